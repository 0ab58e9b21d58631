/*
 * Holds a username and password for login, plus a mutable expire value that defaults to 720.
 */
package com.dalvanix.login.model

data class LoginRequest (val username: String, val password: String, var expire: Int = 720)
