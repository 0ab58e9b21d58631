/*
 * Declares an empty final class in the touchId package, with no members.
 */
package com.dalvanix.touchId;

public final class TouchIdError {}
