package app.view

import kotlinx.coroutines.SupervisorJob

/**
 * The job of a view's work, kept in its tag so the work ends with the view.
 */
class ViewJobTag {
    private val job = SupervisorJob()

    fun cancel() = job.cancel()
}
