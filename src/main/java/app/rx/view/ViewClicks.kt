package app.rx.view

import android.view.View

import io.reactivex.Observable

/**
 * Create an observable which emits on `view` click events. The emitted value is unspecified and
 * should only be used as notification.
 *
 *
 * *Warning:* The created observable uses [View.setOnClickListener] to observe clicks.
 * Only one observable can be used for a view at a time.
 */
fun View.clicks(): Observable<Unit> = ViewClickObservable(this)
