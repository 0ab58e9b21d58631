/*
 * Lowercase kinds of timeline entries: drive, parking, event and start.
 */
package com.dalvanix.core.app;

public enum TimelineTypes {
    drive, parking, event, start,
}
