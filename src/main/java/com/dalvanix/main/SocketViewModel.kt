/*
 * Keeps a live, grouped view of tracked units for the screen. getAllUnits pages the unit list from
 * the repository, sorts each tracker into one of five status groups and then subscribes the socket
 * to their IMEIs. Socket messages are buffered per unit and flushed every 5 seconds on the main
 * looper; each flush updates and re-sorts the affected trackers and republishes the list chosen by
 * unitType. A lifecycle collector restarts the message observers when the socket opens and
 * schedules a reconnect after it closes or fails. onCleared stops both handlers and releases the
 * socket.
 */
package com.dalvanix.main

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLog
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.model.WebSocketData
import com.dalvanix.base.model.WebSocketsMessage
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Resource
import com.dalvanix.core.Result
import com.dalvanix.core.app.Application
import com.dalvanix.domain.home.getCacheGateway
import com.dalvanix.domain.home.model.UnitsListBody
import com.dalvanix.domain.home.repository.HomeRepository
import com.dalvanix.domain.home.repository.mainRepositoryImpl
import com.dalvanix.domain.socket.SocketManager
import com.dalvanix.domain.socket.socketRepository
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.trackers.model.response.UnitsResponse
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ua.naiksoftware.stomp.LifecycleEvent

class SocketViewModel(
  private  val mainRepository: HomeRepository = mainRepositoryImpl,
  private val socketRepository: SocketManager = socketRepository(),

) : ViewModel() {
    /**
     * Keyed by unitId and holding only non-hidden trackers. The same TrackerItem objects also sit
     * in the group maps, so socket updates applied through a group are visible here too.
     */
    val allTrackers = LinkedHashMap<String?, TrackerItem>()
    /**
     * Holds only the latest message per id. A second message for the same id within one 5 second
     * window overwrites the first but keeps its place in the insertion order.
     */
    private val webSocketMessages = LinkedHashMap<String, WebSocketsMessage>()
    /**
     * Each group map is keyed by unitId and filled by categorizeTracker; refreshTrackerGroup moves
     * entries between them.
     */
    private var inactiveTrackers = LinkedHashMap<String?, TrackerItem>()
    private var movingEngineOnTrackers = LinkedHashMap<String?, TrackerItem>()
    private var movingEngineOffTrackers = LinkedHashMap<String?, TrackerItem>()
    private var stopEngineOnTrackers = LinkedHashMap<String?, TrackerItem>()
    private var stopEngineOffTrackers = LinkedHashMap<String?, TrackerItem>()

    /**
     * An empty or unknown value selects no group, so both published lists stay empty until
     * setUnitType is called with one of the six known values.
     */
    private var unitType: String = ""
    /**
     * Fraction of pages loaded, from 0 to 1. It is written with setValue, so every write must
     * happen on the main thread.
     */
    private val progress = MutableLiveData<Float>()
    private val filteredTrackers = MutableLiveData<List<TrackerItem>>()
    private val displayedTrackers = MutableLiveData<List<TrackerItem>>()
    private val throttler = CompositeDisposable()
    private val socketData = MutableLiveData<WebSocketData>()
    /**
     * The sum of the five group sizes, so hidden trackers are counted even though allTrackers
     * leaves them out.
     */
    var unitCount: Int = 0
        private set
    var mainHandler = Handler(Looper.getMainLooper())
        private set
    /**
     * Read when the socket opens: a non-blank value starts the single-unit observer.
     */
    var selectedUnitId: String = ""
    /**
     * Read when the socket opens: a non-empty list starts the favorites observer.
     */
    var favoriteUnits: List<String> = emptyList()

    // Flushes the buffered socket messages every 5 seconds
    private val periodicUpdateTask: Runnable = object : Runnable {
        override fun run() {
            if (webSocketMessages.isNotEmpty()) {
                // A copy, because the buffer is cleared before the update and the observers read it.
                val batch = WebSocketData(data = LinkedHashMap<String?, WebSocketsMessage?>(webSocketMessages))
                // updateTrackerMap launches a coroutine, so the groups and lists may change after
                // the batch is posted on the next line.
                updateTrackerMap(batch)
                socketData.postValue(batch)
                webSocketMessages.clear()
            }
            // Re-posts itself even when the buffer is empty, so the loop runs until onCleared
            // removes it.
            mainHandler.postDelayed(this, 5000)
        }
    }
    var reconnectHandler = Handler(Looper.getMainLooper())
        private set
    /**
     * Connecting again starts a fresh lifecycle collector.
     */
    private val reconnectRunnable = Runnable { this.connectToSocket() }

    /**
     * Kotlin runs property initializers and init blocks in textual order. The handlers,
     * periodicUpdateTask and reconnectRunnable used here are declared above this block, so they
     * already exist when it runs.
     */
    init {
        mainHandler.post(periodicUpdateTask)
        progress.setValue(0F)
        connectToSocket()

    }

    val filteredTrackersLiveData: LiveData<List<TrackerItem>> get()  = filteredTrackers

    val displayedTrackersLiveData: LiveData<List<TrackerItem>> get() = displayedTrackers

    val socketDataLiveData: LiveData<WebSocketData>
        get() = socketData

    private val _singleUnitMessage = MutableLiveData<WebSocketsMessage?>()
    private val allUnitsData = MutableLiveData<WebSocketData>()
    private val filteredUnitsData = MutableLiveData<WebSocketData>()

    val allUnitsDataLiveData: LiveData<WebSocketData?>
        get() = allUnitsData

    val filteredUnitsDataLiveData: LiveData<WebSocketData?>
        get() = filteredUnitsData

    val singleUnitMessageLiveData: LiveData<WebSocketsMessage?>
        get() = _singleUnitMessage

    private val unitsResource = MutableLiveData<Resource<UnitsResponse>>()
    val unitsResourceLiveData: LiveData<Resource<UnitsResponse>> get() = unitsResource

    val progressLiveData: LiveData<Float>
        get() = progress

    /**
     * Passes the arguments in swapped order, so newer server dates sort first; with dates 5 and 9,
     * the 9 entry comes first.
     */
    fun compareByDateDesc(trackerItem: TrackerItem, trackerItem2: TrackerItem): Int {
        return trackerItem2.lastUpdate.serverDate.compareTo(trackerItem.lastUpdate.serverDate)
    }
    fun compareBySpeedDesc(trackerItem: TrackerItem, trackerItem2: TrackerItem): Int {
        return trackerItem2.lastUpdate.speed.compareTo(trackerItem.lastUpdate.speed)
    }
    fun compareBySpeedAsc(trackerItem: TrackerItem, trackerItem2: TrackerItem): Int {
       return trackerItem.lastUpdate.speed.compareTo(trackerItem2.lastUpdate.speed)
    }
    fun compareByNameDesc(trackerItem: TrackerItem, trackerItem2: TrackerItem): Int {
        // The !! operator throws when either name is null, so a list with an unnamed tracker
        // cannot be sorted by name.
        return trackerItem2.name!!.compareTo(trackerItem.name!!)
    }
    fun compareByNameAsc(trackerItem: TrackerItem, trackerItem2: TrackerItem): Int {
        return trackerItem.name!!.compareTo(trackerItem2.name!!)
    }

    /**
     * ACTIVE_UNITS builds a new merged map on every read. When a key appears in more than one
     * group, the value from the group added later wins.
     */
    val trackersMap: Map<String?, TrackerItem>
        get() {

            return when (unitType) {
                "STOP_OFF" -> stopEngineOffTrackers
                "STOP_ON" -> stopEngineOnTrackers
                "MOVING_OFF" -> movingEngineOffTrackers
                "MOVING_ON" -> movingEngineOnTrackers
                "ACTIVE_UNITS" -> movingEngineOnTrackers + movingEngineOffTrackers +
                        stopEngineOnTrackers + stopEngineOffTrackers

                "INACTIVE_UNITS" -> inactiveTrackers
                else -> mutableMapOf()
            }
        }

    /**
     * Returns a new list on each call, so the two LiveData objects that receive it never share a
     * list instance. ACTIVE_UNITS lists moving with engine on, moving with engine off, stopped
     * with engine on, then stopped with engine off.
     */
    private fun getFiltratedTrackers(): List<TrackerItem> {
        return when (unitType) {
            "STOP_OFF" -> stopEngineOffTrackers.values.toList()
            "STOP_ON" -> stopEngineOnTrackers.values.toList()
            "MOVING_OFF" -> movingEngineOffTrackers.values.toList()
            "MOVING_ON" -> movingEngineOnTrackers.values.toList()
            "ACTIVE_UNITS" -> {
                val allActiveTrackers = mutableListOf<TrackerItem>()
                allActiveTrackers.addAll(movingEngineOnTrackers.values.toList())
                allActiveTrackers.addAll(movingEngineOffTrackers.values.toList())
                allActiveTrackers.addAll(stopEngineOnTrackers.values.toList())
                allActiveTrackers.addAll(stopEngineOffTrackers.values.toList())
                allActiveTrackers
            }
            "INACTIVE_UNITS" -> inactiveTrackers.values.toList()
            else -> emptyList()
        }
    }
    /**
     * Disposes the throttler first, then disconnects and disposes the socket repository.
     */
    private fun releaseResources() {
        throttler.dispose()
        disconnectSocket()
        socketRepository.dispose()
    }

    private suspend fun getAllUnits() {
        val params = UnitsListBody.Data()
        // allCount starts at 0, so the loop runs once and keeps going only after a successful page
        // reports a count.
        var offset = params.offset
        var allCount = 0
        var loaded = false
        val trackers = ArrayList<TrackerItem>()

        unitsResource.postValue(Resource.loading())
        do {
            // Each request changes only the offset; every other field keeps its default from
            // UnitsListBody.Data.
            val data = UnitsListBody(UnitsListBody.Data(offset = offset))
            when (val response = mainRepository.getUnitsList(data)) {
                is Result.Success -> {
                    response.data.let { result ->
                        if (result.data != null) {
                            // Each page that carries data is loaded and posted with the pages
                            // before it. Subscribing waits until every page has been fetched.
                            progress.value = 1f
                            loadTrackers(result.data!!)
                            trackers.addAll(result.data!!)
                            // Posts a copy of the accumulated list, so pages added later do not
                            // alter a value already handed to observers.
                            unitsResource.postValue(Resource.success(result.copy(data = ArrayList(trackers))))
                            loaded = true
                        }
                        result.pagination.allCount?.let { count ->
                            allCount = count
                            // With a page offset of 0, a page limit of 50 and allCount 200,
                            // progress becomes 50 / 200 = 0.25. The value is null when the
                            // response has no offset.
                            progress.value = result.pagination.offset?.let { pageOffset ->
                                (pageOffset + UnitsListBody.Data().limit).toFloat() / allCount
                            }
                        }
                    }
                }

                is Result.Error -> {
                    // On an error allCount keeps any value set earlier, so later pages are still
                    // requested after a failed one.
                    progress.value = 0F
                    when (response.error) {
                        is ErrorEntity.Network -> {
                            unitsResource.postValue(
                                Resource.error(
                                    msg = Application.appContext.getString(R.string.network_error)

                                )
                            )
                        }

                        is ErrorEntity.Unknown -> {
                            unitsResource.postValue(
                                Resource.error(
                                    msg = Application.appContext.getString(R.string.error_occ)
                                )
                            )
                        }

                        else -> {
                            // Other error kinds show the exception message with underscores turned
                            // into spaces; a null message becomes the text "null".
                            unitsResource.postValue(
                                Resource.error(
                                    msg = response.error.originalException.message.toString()
                                        .replace("_", " ")
                                )
                            )
                        }
                    }
                }
            }
            // Advances by the default limit whether or not the page succeeded. With a limit of 50
            // and allCount 120, pages are requested at offsets 0, 50 and 100.
            offset += UnitsListBody.Data().limit
        } while (offset < allCount)
        // Subscription is skipped only when no page carried data.
        if (loaded) {
            subscribeToUnits()
        }
    }
    private fun loadTrackers(trackerItems: List<TrackerItem>) {
        for (item in trackerItems) {
            // Hidden trackers stay out of allTrackers but are still sorted into a group.
            if (!item.isHidden) {
                allTrackers[item.unitId] = item
            }
            categorizeTracker(item)
        }
        unitCount = inactiveTrackers.size + movingEngineOnTrackers.size + movingEngineOffTrackers.size +
                stopEngineOnTrackers.size + stopEngineOffTrackers.size
        // loadTrackers runs on the caller's thread, and these setValue calls require the main
        // thread.
        filteredTrackers.value = getFiltratedTrackers()
        displayedTrackers.value = getFiltratedTrackers()
    }

    // Sorts a tracker into the inactive, moving or stopped group by engine state and speed
    private fun categorizeTracker(tracker: TrackerItem) {
        val lastUpdate = tracker.lastUpdate
        // Uses the tracker's own trackerDate as the cutoff, or the cached ACTIVE_DURATION value
        // when that is null. The cast throws when the cache returns no Long.
        val activeDuration = tracker.lastUpdate.trackerDate
            ?: getCacheGateway().get("ACTIVE_DURATION") as Long
        // A server date at or below the cutoff marks the tracker inactive. For example, serverDate
        // 1000 with a cutoff of 1200 goes to inactiveTrackers.
        val trackerMap = if (lastUpdate.serverDate <= activeDuration) {
            inactiveTrackers
        } else {
            // Only an accOn of exactly 1 counts as engine on; any other value is sorted as engine
            // off.
            if (lastUpdate.accOn == 1) {
                if (lastUpdate.speed > 0) {
                    movingEngineOnTrackers
                } else {
                    stopEngineOnTrackers
                }
            } else {
                if (lastUpdate.speed > 0) {
                    movingEngineOffTrackers
                } else {
                    stopEngineOffTrackers
                }
            }
        }
        // Adds the tracker to the chosen group but does not remove it from any other group;
        // callers that move a tracker remove it first.
        trackerMap[tracker.unitId] = tracker
    }
    /**
     * Does nothing for a null tracker. With null updates the position does not change, so both
     * location flags are reset to false.
     */
    private fun updateTracker(trackerItem: TrackerItem?, updates: WebSocketsMessage?) {
        trackerItem?.let {
            val oldLat = it.lastUpdate.lat
            val oldLng = it.lastUpdate.lng
            updates?.let { it1 -> it.updateFromSocket(it1) }

            // Both flags are set together: true when either coordinate changed in this update,
            // false otherwise.
            if (it.lastUpdate.lng != oldLng || it.lastUpdate.lat != oldLat) {
                it.lastUpdate.isUnitUpdatedLocation = true
                it.lastUpdate.isTrackerUpdatedLocation = true
            } else {
                it.lastUpdate.isUnitUpdatedLocation = false
                it.lastUpdate.isTrackerUpdatedLocation = false
            }
        }

    }
    /**
     * Only the first group, in the order checked here, that holds the key is updated. A key found
     * in no group is ignored.
     */
    private fun refreshTrackerGroup( imei: String?, socketMessage: WebSocketsMessage?) {
        if (inactiveTrackers.containsKey(imei)) {
            val tracker = inactiveTrackers[imei]
            updateTracker(tracker, socketMessage)
            if (tracker != null) {
                val activeDuration = tracker.lastUpdate.trackerDate
                    ?: getCacheGateway().get("ACTIVE_DURATION") as Long
                // Leaves the inactive group only once its server date passes the cutoff; it is
                // then sorted into one of the active groups.
                if (tracker.lastUpdate.serverDate > activeDuration) {
                    inactiveTrackers.remove(imei)
                    categorizeTracker(tracker)
                }
            }
        } else if (movingEngineOnTrackers.containsKey(imei)) {
            val tracker = movingEngineOnTrackers[imei]
            updateTracker(tracker, socketMessage)
            if (tracker != null) {
                val activeDuration = tracker.lastUpdate.trackerDate
                    ?: getCacheGateway().get("ACTIVE_DURATION") as Long
                // Leaves this group when it turns inactive, its accOn is no longer 1, or its speed
                // is no longer above zero.
                if (tracker.lastUpdate.serverDate <= activeDuration || tracker.lastUpdate.accOn != 1 || tracker.lastUpdate.speed <= 0) {
                    movingEngineOnTrackers.remove(imei)
                    categorizeTracker(tracker)
                }
            }
        } else if (movingEngineOffTrackers.containsKey(imei)) {
            val tracker = movingEngineOffTrackers[imei]
            updateTracker(tracker, socketMessage)
            if (tracker != null) {
                val activeDuration = tracker.lastUpdate.trackerDate
                    ?: getCacheGateway().get("ACTIVE_DURATION") as Long
                // Leaves this group when it turns inactive, its accOn is no longer 0, or its speed
                // is no longer above zero.
                if (tracker.lastUpdate.serverDate <= activeDuration || tracker.lastUpdate.accOn != 0 || tracker.lastUpdate.speed <= 0) {
                    movingEngineOffTrackers.remove(imei)
                    categorizeTracker(tracker)
                }
            }
        } else if (stopEngineOnTrackers.containsKey(imei)) {
            val tracker = stopEngineOnTrackers[imei]
            updateTracker(tracker, socketMessage)
            if (tracker != null) {
                val activeDuration = tracker.lastUpdate.trackerDate
                    ?: getCacheGateway().get("ACTIVE_DURATION") as Long
                // Leaves this group when it turns inactive, its accOn is no longer 1, or its speed
                // is no longer exactly zero.
                if (tracker.lastUpdate.serverDate <= activeDuration || tracker.lastUpdate.accOn != 1 || tracker.lastUpdate.speed != 0) {
                    stopEngineOnTrackers.remove(imei)
                    categorizeTracker(tracker)
                }
            }
        } else if (stopEngineOffTrackers.containsKey(imei)) {
            val tracker = stopEngineOffTrackers[imei]
            updateTracker(tracker, socketMessage)
            if (tracker != null) {
                val activeDuration = tracker.lastUpdate.trackerDate
                    ?: getCacheGateway().get("ACTIVE_DURATION") as Long
                // Leaves this group when it turns inactive, its accOn is no longer 0, or its speed
                // is no longer exactly zero.
                if (tracker.lastUpdate.serverDate <= activeDuration || tracker.lastUpdate.accOn != 0 || tracker.lastUpdate.speed != 0) {
                    stopEngineOffTrackers.remove(imei)
                    categorizeTracker(tracker)
                }
            }
        }
    }
    private fun updateTrackerMap(trackerData: WebSocketData) {
        viewModelScope.launch {
            // A batch with null data skips the per-key work but still republishes the lists below.
            trackerData.data?.keys?.let {
                // Each key is handled in viewModelScope, and the lists are published only after
                // every block has finished.
                processInParallel(it) { imei ->
                    val errorMessage = trackerData.data?.get(imei)
                    refreshTrackerGroup(imei, errorMessage)
                    AppLog.log("Tracker_updated")
                }
            }
            // Runs after processInParallel returns, so the lists reflect every key in the batch.
            filteredTrackers.value = getFiltratedTrackers()
            displayedTrackers.value = getFiltratedTrackers()
        }
    }
    /**
     * Starts one async block per item inside coroutineScope and returns their results in the order
     * of the items. A failure in any block cancels the others and is rethrown to the caller.
     */
    private suspend fun <T, R> processInParallel(
        items: Iterable<T>,
        processBlock: suspend (T) -> R
    ): List<R> = coroutineScope {
        items.map {
            async { processBlock(it) }
        }.awaitAll()
    }
    private fun subscribeToUnits() {
        // The IMEIs of all trackers in every group. Hidden trackers are included, and a key
        // present in more than one group is counted once.
        val allTrackersMap = (inactiveTrackers + movingEngineOnTrackers +
                movingEngineOffTrackers + stopEngineOnTrackers +
                stopEngineOffTrackers).values.map { it.imei }
        val limit = UnitsListBody.Data().limit
        // With no more IMEIs than the limit, a single comma-joined subscription is sent.
        if (allTrackersMap.size > limit) {
            // Each chunk holds at most limit IMEIs. With 250 IMEIs and a limit of 100, 3
            // subscriptions are made.
            val imeiChunks: List<List<String?>> = allTrackersMap.chunked(limit)
            imeiChunks.forEach {
                socketRepository.subscribe(it.joinToString(","))
            }
        } else {
            socketRepository.subscribe(allTrackersMap.joinToString(","))
        }
    }

    private fun connectToSocket() {
        viewModelScope.launch {
            // Every OPENED event launches a new set of message collectors through the calls below.
            socketRepository.observeLifecycle().collect {
                when (it) {
                    LifecycleEvent.Type.OPENED -> {
                        observeSocketMessageAllUnits()
                        // Starts the single-unit observer only when a unit was selected before the
                        // socket opened.
                        if (selectedUnitId.isNotBlank()) {
                            observeSocketMessageSingleUnits(selectedUnitId)
                        }
                        if (favoriteUnits.isNotEmpty()) {
                            observeFavoriteUnits(favoriteUnits)
                        }
                        // Cancels any reconnect scheduled by an earlier close or error.
                        reconnectHandler.removeCallbacks(reconnectRunnable)
                    }
                    LifecycleEvent.Type.CLOSED,LifecycleEvent.Type.ERROR -> {
                        // Reconnects 30 seconds after a close or error, unless the socket opens
                        // again first.
                        reconnectHandler.postDelayed(reconnectRunnable, 30000)
                    }

                     else ->{

                    }

                }
            }
        }
    }
    private fun disconnectSocket() {
        socketRepository.disconnect()
    }
    /**
     * Loads every page of units in viewModelScope, subscribes the socket to them, and reports
     * status through unitsResourceLiveData.
     */
    fun getData() {
        viewModelScope.launch {
            getAllUnits()
        }
    }


    fun getUnits() {
        viewModelScope.launch {
            getAllUnits()
        }
    }
    /**
     * Each matching message is posted to allUnitsData as a one-entry WebSocketData. A null list
     * posts nothing, and a message with a null id throws at the !! operator.
     */
    fun observeFavoriteUnits(favoriteIds: List<String>?) {
        viewModelScope.launch {
            socketRepository.observeMessages().collect { message ->
                message?.let {
                    if (favoriteIds != null && favoriteIds.contains(it.id!!)) {
                        val unitData = mutableMapOf<String?, WebSocketsMessage?>()
                        unitData[it.id!!] = it
                        allUnitsData.postValue(WebSocketData(data = unitData))

                    }
                }
            }
        }
    }

    /**
     * Posts to filteredUnitsData only the messages whose id equals selectedUnit; a null
     * selectedUnit posts nothing.
     */
    fun observeRemoveUnits(selectedUnit: String?) {
        viewModelScope.launch {
            socketRepository.observeMessages().collect { message ->
                message?.let {
                    if (selectedUnit != null && it.id!! == selectedUnit) {
                        val unitData = mutableMapOf<String?, WebSocketsMessage?>()
                        unitData[it.id!!] = it
                        filteredUnitsData.postValue(WebSocketData(data = unitData))

                    }
                }
            }
        }
    }

    /**
     * Only fills the buffer; the 5 second periodic task applies and publishes it.
     */
    fun observeSocketMessageAllUnits() {

        viewModelScope.launch {
            socketRepository.observeMessages().collect { message ->
                message?.let {
                            webSocketMessages[it.id!!] = it

                }
            }
        }
    }

    /**
     * Posts each message whose id matches unitId at once, without waiting for the 5 second buffer.
     */
    fun observeSocketMessageSingleUnits(unitId: String) {
        viewModelScope.launch {
            socketRepository.observeMessages().collect { message ->
                message?.let {
                    if (it.id == unitId) {
                        _singleUnitMessage.postValue(it)
                    }
                }
            }
        }
    }

    /**
     * Republishes both lists at once from the current groups, using setValue, so it must be called
     * on the main thread.
     */
    fun setUnitType(unitTypeArg: String) {
        this.unitType = unitTypeArg
        filteredTrackers.value = getFiltratedTrackers()
        displayedTrackers.value = getFiltratedTrackers()
    }

    override fun onCleared() {
        super.onCleared()
        releaseResources()
        // Without these removals the periodic task would keep re-posting itself and a pending
        // reconnect would still run after the view model is cleared.
        mainHandler.removeCallbacks(periodicUpdateTask)
        reconnectHandler.removeCallbacks(reconnectRunnable)
        AppLog.log("onCleared")
    }
}
