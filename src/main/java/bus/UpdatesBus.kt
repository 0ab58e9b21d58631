package bus

import com.dalvanix.trackers.model.response.TrackerItem
import io.reactivex.subjects.PublishSubject

/** Hands units whose live position was just applied to whoever listens. */
class UpdatesBus private constructor() {
    private val updates = PublishSubject.create<TrackerItem>()

    fun send(trackerItem: TrackerItem) = updates.onNext(trackerItem)

    companion object {
        private val instance = UpdatesBus()

        @JvmStatic
        fun getInstance(): UpdatesBus = instance
    }
}
