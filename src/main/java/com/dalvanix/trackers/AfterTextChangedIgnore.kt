package com.dalvanix.trackers

/**
 * Subscriber for the group search; GroupKeyFilter does the actual work.
 */
internal object AfterTextChangedIgnore : Function1<Int, Unit> {
    // Nothing to do for each emitted group
    override fun invoke(integer: Int) {
    }
}
