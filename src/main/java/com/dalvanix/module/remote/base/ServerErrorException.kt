/*
 * Exception whose message is the server error text it is given.
 */
package com.dalvanix.module.remote.base

class ServerErrorException(error: String) : Exception(error)
