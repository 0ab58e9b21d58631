/*
 * Emits each key of a WebSocketData's second component, its message map; a null map throws, an
 * empty one emits nothing.
 */
package com.dalvanix.trackers

import com.dalvanix.base.model.WebSocketData
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object WebSocketKeysSource : Function1<WebSocketData, ObservableSource<out String?>?> {
    override fun invoke(data: WebSocketData): ObservableSource<out String?>? {
        val (_, messages) = data
        return Observable.fromIterable(messages!!.keys)
    }
}
