/*
 * Declares an empty final class in the trackers package, with no members.
 */
package com.dalvanix.trackers;

public final class TrackersConstants {}
