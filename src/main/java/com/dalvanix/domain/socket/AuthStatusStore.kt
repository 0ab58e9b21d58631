/*
 * Holds the current auth status in a BehaviorProcessor seeded with LOGGED_IN, so a value always
 * exists; the property setter pushes a new value and the getter returns the latest one.
 */
package com.dalvanix.domain.socket

import io.reactivex.processors.BehaviorProcessor

class AuthStatusStore {

    private val authStatusProcessor = BehaviorProcessor.createDefault(AuthStatus.LOGGED_IN)

    var authStatus: AuthStatus
        set(authStatus) {
            authStatusProcessor.onNext(authStatus)
        }
        get() = authStatusProcessor.value!!

}
