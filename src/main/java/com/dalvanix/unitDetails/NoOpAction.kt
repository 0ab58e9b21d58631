/*
 * A shared action that does nothing when invoked.
 */
package com.dalvanix.unitDetails

internal object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
