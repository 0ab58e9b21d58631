/*
 * Turns a view's clicks into an Observable that emits Unit once per click. Subscribing off the
 * main thread fails through checkMainThread. Otherwise the ClickListener serves as both the
 * observer's disposable and the view's click listener, and disposing it removes the listener.
 */
package app.rx.view

import android.view.View

import app.rx.checkMainThread

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class ViewClickObservable(private val view: View) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) return
        val listener = ClickListener(view, observer)
        // The observer gets its disposable before the listener is installed, so it can dispose
        // before any click arrives.
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    private class ClickListener(private val view: View, private val observer: Observer<in Unit>) : MainThreadDisposable(),
        View.OnClickListener {
        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // Clicks that arrive after disposal are dropped.
            if (!isDisposed) observer.onNext(Unit)
        }
    }
}
