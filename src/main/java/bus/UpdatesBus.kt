package bus

import com.dalvanix.trackers.model.response.TrackerItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Hands units whose live position was just applied to whoever listens. */
class UpdatesBus private constructor() {
    private val updates = PublishSubject.create<TrackerItem>()

    fun send(trackerItem: TrackerItem) = updates.onNext(trackerItem)

    fun toObservable(): Observable<TrackerItem> = updates.hide()

    companion object {
        private val instance = UpdatesBus()

        @JvmStatic
        fun getInstance(): UpdatesBus = instance
    }
}
