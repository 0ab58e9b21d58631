/*
 * Two-state authentication status: logged in or logged out.
 */
package com.dalvanix.domain.socket;

public enum AuthStatus {
    LOGGED_IN,
    LOGGED_OUT
}
