package app.schedulers

import io.reactivex.Scheduler

/** Where Rx work is observed (main thread) and where it runs (IO). */
interface SchedulerProvider {
    fun mainThread(): Scheduler
    fun io(): Scheduler
}
