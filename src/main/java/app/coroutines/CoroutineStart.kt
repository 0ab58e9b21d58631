@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs this block on the current thread under the completion's thread context and
 * resumes [completion] with its outcome unless the block suspended.
 */
fun <R, T> (suspend R.() -> T).startUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    // The continuation returned by the debug probe is the one resumed below, so probes see
    // completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // Thread context elements are installed only around the synchronous start and restored
        // even if the block throws.
        val oldState = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // An exception from the synchronous part reaches completion as a failure instead of the
        // caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // If the block suspended, it resumes completion itself later.
    if (result === COROUTINE_SUSPENDED) return
    @Suppress("UNCHECKED_CAST")
    actualCompletion.resumeWith(Result.success(result as T))
}

/**
 * Runs [block] directly inside this scope coroutine and returns its final value, or
 * [COROUTINE_SUSPENDED] when the block suspended or the coroutine still waits for children.
 */
fun <T, R> ScopeCoroutine<in T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the exception lets it pass through makeCompletingOnce like a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children still running will deliver the final state later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
