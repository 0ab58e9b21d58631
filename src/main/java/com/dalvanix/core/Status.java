/*
 * Three states, LOADING, ERROR and SUCCESS, for the state of an operation.
 */
package com.dalvanix.core;

public enum  Status {
    LOADING, ERROR, SUCCESS,
}
