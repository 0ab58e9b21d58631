/*
 * Subtype of LoginData that adds a loggedAsUser list of strings.
 */
package com.dalvanix.login.modelupdated.session.response

import com.dalvanix.domain.auth.model.LoginData

data class LoginSessionData(val loggedAsUser: List<String>):LoginData()
