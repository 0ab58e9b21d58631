/*
 * Exception for unauthorized responses, with an empty message by default.
 */
package com.dalvanix.module.remote.base

class UnAuthorizedException(msg: String = "") : Exception(msg)
