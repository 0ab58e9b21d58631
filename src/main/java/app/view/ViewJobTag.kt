package app.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The coroutine scope of a view's jobs, kept in its tag so they end with the view.
 */
class ViewJobTag : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    fun cancel() = coroutineContext.cancel()
}
