/*
 * Pairs each login failure case with the error string given to its constructor, which getError
 * returns unchanged.
 */
package com.dalvanix.domain.auth.model;

public enum LoginErrorCode {
    InvalidSession("invalid_session"),
    InvalidCredentials("invalid_credentials"),
    InvalidUser("account_not_active");

    private final String error;

    private LoginErrorCode(String error) {
        this.error = error;
    }

    public final String getError() {
        return error;
    }
}
