/*
 * Exception whose message is the validation error text it is given.
 */
package com.dalvanix.module.remote.base

class ValidationException(error: String): Exception(error)
