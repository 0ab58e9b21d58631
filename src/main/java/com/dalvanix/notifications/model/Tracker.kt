/*
 * Holds a tracker whose only data is a nullable name.
 */
package com.dalvanix.notifications.model

data class Tracker(val name: String?)
