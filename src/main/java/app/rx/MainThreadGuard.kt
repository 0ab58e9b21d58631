/*
 * Returns true when called on the main looper. Otherwise it fails the observer with an
 * IllegalStateException naming the current thread and returns false, so the caller stops
 * subscribing.
 */
package app.rx

import android.os.Looper

import io.reactivex.Observer
import io.reactivex.disposables.Disposables

internal fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The observer must receive a disposable before any terminal event, so an empty one is
        // passed ahead of onError.
        observer.onSubscribe(Disposables.empty())

        observer.onError(
            IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name,
            ),
        )
        return false
    }
    return true
}
