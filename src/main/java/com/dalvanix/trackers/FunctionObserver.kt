/*
 * Adapts a one-argument Kotlin function into a LiveData Observer and forwards each changed value
 * to it unchecked. Equality and hash come from the wrapped function, so two wrappers of the same
 * function are equal.
 */
package com.dalvanix.trackers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(val function: Function1<*, Unit>) : Observer<Any?>, FunctionAdapter {
    @Suppress("UNCHECKED_CAST")
    public override fun onChanged(value: Any?) {
        (function as Function1<Any?, Unit>).invoke(value)
    }

    public override fun getFunctionDelegate(): Function<*> = function

    public override fun equals(that: Any?): Boolean {
        return that is Observer<*> && that is FunctionAdapter && getFunctionDelegate() == that.getFunctionDelegate()
    }

    public override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
