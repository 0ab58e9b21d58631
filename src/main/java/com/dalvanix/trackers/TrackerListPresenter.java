/*
 * Drives the tracker list and unit details screens: it sorts trackers flat or within groups,
 * groups them by group name, loads their icons and restores their hidden flags, handing each
 * result to the view on the main thread. A five-second timer resolves street addresses.
 * onTimerTick passes the gate of the static firstLoad flag, resolveAddresses turns trackers with a
 * freshly updated location into points while recording their ids in unitIdsToLocate,
 * fetchAddresses sends them to the address endpoint, and onProgressChanged writes the returned
 * addresses back by position and reopens the gate. Every subscription goes into the inherited
 * disposables, which release clears.
 */
package com.dalvanix.trackers;

import android.util.Log;

import store.TrackerStore;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.model.Address;
import com.dalvanix.base.model.AddressPoint;
import com.dalvanix.base.model.AddressRequest;
import com.dalvanix.base.model.AddressResponse;
import com.dalvanix.core.model.BaseUnit;
import com.dalvanix.core.utils.BitmapUtil;
import com.dalvanix.core.utils.DateTimeUtils;
import com.dalvanix.core.utils.MessageUtils;
import com.dalvanix.trackers.expandable.Group;
import com.dalvanix.trackers.model.response.GroupItem;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.UnitDetailsActivity;
import com.dalvanix.unitDetails.UnitDetailsView;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import app.logging.AppLog;
import app.ui.base.UnitDetailsBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

/**
 * Serves either a list view or a details view; the constructor used decides which one is set, and
 * the other stays null.
 */
public class TrackerListPresenter extends UnitDetailsBase {
    /**
     * Only the address endpoint is handled; the static addressRequestType picks how its points are
     * used.
     */
    @Override
    public void onProgressChanged(boolean success, String apiEndPoint, Object result) {
        if (view != null) {
            view.setLoading(false);
        }
        switch (apiEndPoint) {
            case "/units/getMultipleAddresses":
                if (detailsView != null) {
                    detailsView.setLoading(false);
                    // A failure with a details view refreshes it before stopping.
                    if (!success) {
                        firstLoad = true;
                        detailsView.refresh();
                        return;
                    }
                }
                // A failed or empty response reopens the gate so later timer ticks can request again.
                if (!success || result == null) {
                    firstLoad = true;
                    return;
                }
                AddressResponse addressResponse = (AddressResponse) result;
                AddressPoint[] addressPoints = addressResponse.getData();
                // The single-address request types use only the first returned point and show it
                // in the details view.
                if(addressRequestType == UnitDetailsActivity.AddressRequestType.EVENTS){
                    detailsView.showDate(addressPoints[0].getAddress());
                } else if(addressRequestType == UnitDetailsActivity.AddressRequestType.UNIT_TIMER){
                    // Points are matched to units by index, so this depends on the response
                    // keeping the request's order and on unitIdsToLocate listing ids in the order
                    // their points were kept. For example, ids [A, B] with two points: point 0
                    // goes to A and point 1 goes to B.
                    for (int i = 0; i < addressPoints.length; i++) {
                        String unitId = unitIdsToLocate.get(i);
                        String address = addressPoints[i].getAddress();
                        // Every tracker with this unit id gets the address as both values of
                        // Address, and the changed item is pushed to the TrackerStore singleton.
                        Observable.fromIterable(trackers)
                                .filter(filterItem -> filterItem.getUnitId().equals(unitId))
                                .subscribe(trackerItem -> {
                                    trackers.indexOf(trackerItem);
                                    trackerItem.getLastUpdate().setAddress(new Address(address, address));
                                    TrackerStore.getInstance().update(trackerItem);
                                }, throwable -> {
                                    Log.e("init timer", throwable.getMessage());
                                });
                    }
                    // Reopened only after all addresses are applied, so the next timer tick can
                    // send a new request.
                    firstLoad = true;
                } else if(addressRequestType == UnitDetailsActivity.AddressRequestType.HISTORY_STOP) {
                    detailsView.showMessage(addressPoints[0].getAddress());
                } else if(addressRequestType == UnitDetailsActivity.AddressRequestType.HISTORY_START_END){
                    detailsView.showAddress(addressPoints[0].getAddress());
                } else if(addressRequestType == UnitDetailsActivity.AddressRequestType.HISTORY_EVENT ||
                        addressRequestType == UnitDetailsActivity.AddressRequestType.NOTIFICATION_EVENT){
                    detailsView.showTitle(addressPoints[0].getAddress());
                }
                break;
        }
    }

    /**
     * Static, so one outstanding address request blocks the timers of every presenter instance;
     * false means a request is in flight.
     */
    private static boolean firstLoad = true;
    /**
     * Static as well; setPaused on any instance pauses the address checks of all of them.
     */
    private static boolean paused = false;
    TrackerListView view;
    private UnitDetailsView detailsView;
    TrackerStore trackerStore;
    /**
     * The list shown when icon loading completes, and the list whose items receive resolved
     * addresses.
     */
    private List<TrackerItem> trackers;
    private final int counter = 0;
    /**
     * Set from outside and read in onProgressChanged to choose how address results are shown.
     */
    public static UnitDetailsActivity.AddressRequestType addressRequestType;
    /**
     * Rebuilt on each resolveAddresses call and filled on the io thread by toAddressPoint.
     */
    private ArrayList<String> unitIdsToLocate;
    private boolean running;
    private boolean groupMode;
    private boolean showLoading;
    List<TrackerItem> units;

    /**
     * Copies the caller's list into a new ArrayList, so adding or removing items there does not
     * change this list, though the items themselves are shared.
     */
    public TrackerListPresenter(TrackerListView view, List<TrackerItem> trackers) {
        this.view = view;
        this.trackers = new ArrayList<>();
        this.trackers.addAll(trackers);
    }

    /**
     * Leaves view and trackers null, so the list methods need the other constructor.
     */
    public TrackerListPresenter(UnitDetailsView detailsView){
        this.detailsView = detailsView;
    }

    public void onTrackersLoaded(List<TrackerItem> trackers) {
    }


    public void release() {
        trackerStore = null;
        // clear() rather than dispose(), so the presenter can start new work afterwards.
        disposables.clear();
    }

    /**
     * Items are emitted on the io thread, but loadIcon runs on the main thread because of
     * observeOn. Completion shows the presenter's own trackers list, not the argument, and it does
     * not wait for Picasso downloads started by loadIcon.
     */
    void loadIcons(List<TrackerItem> trackers) {
        Disposable trackersIconLoader = Observable.fromIterable(trackers)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(
                        this::loadIcon,
                        AppLog.INSTANCE::error,
                        this::showTrackers
                );
        disposables.add(trackersIconLoader);
    }

    /**
     * With no groups, the given list is sorted in place on the calling thread and shown at once.
     * With groups, each group's item list is sorted on the main thread and only onSortFinished is
     * called. String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
     */
    void sortByName(List<TrackerItem> trackers, ArrayList<Group> groups) {
        // Flat list when no groups are showing
        if(groups == null) {
            Collections.sort(trackers, (o1, o2) -> o1.getName()
                    .compareTo(o2.getName()));
            view.showSortedTrackers(trackers);
        } else {
            // The sorted lists are not passed to the view; onSortFinished carries no data.
            Disposable trackerSorter = Observable.fromIterable(groups)
                    .map(group -> group.getItems())
                    .toList()
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .subscribe(this::sortGroupsByName, AppLog.INSTANCE::error);
            disposables.add(trackerSorter);
        }
    }

    private void sortGroupsByName(List<List<BaseUnit>> groups) throws Exception {
        for(List<BaseUnit> group : groups) {
            Collections.sort(group, (o1, o2) -> o1.getName()
                    .compareTo(o2.getName()));
        }
        view.onSortFinished();
    }

    /**
     * Same paths as sortByName with the operands swapped, so "alpha" comes before "Zeta".
     */
    void sortByNameDescending(List<TrackerItem> trackers, ArrayList<Group> groups) {
        // Flat list when no groups are showing
        if(groups == null) {
            Collections.sort(trackers, (o1, o2) -> o2.getName()
                    .compareTo(o1.getName()));
            view.showSortedTrackers(trackers);
        } else {
            Disposable trackerSorter = Observable.fromIterable(groups)
                    .map(group -> group.getItems())
                    .toList()
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .subscribe(this::sortGroupsByNameDescending, AppLog.INSTANCE::error);
            disposables.add(trackerSorter);
        }

    }

    private void sortGroupsByNameDescending(List<List<BaseUnit>> groups) throws Exception {
        for(List<BaseUnit> group : groups) {
            Collections.sort(group, (o1, o2) -> o2.getName()
                    .compareTo(o1.getName()));
        }
        view.onSortFinished();
    }

    /**
     * The flat list compares the last update's speed, while grouped lists compare
     * BaseUnit.getSpeed. Integer.compare avoids the overflow that subtracting speeds could cause.
     */
    void sortBySpeed(List<TrackerItem> trackers, ArrayList<Group> groups) {
        // Flat list when no groups are showing
        if(groups == null) {
            Collections.sort(trackers, (o1, o2) -> Integer.compare(o1.getLastUpdate().getSpeed(), o2.getLastUpdate().getSpeed()));
            view.showSortedTrackers(trackers);
        } else {
            Disposable trackerSorter = Observable.fromIterable(groups)
                    .map(group -> group.getItems())
                    .toList()
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .subscribe(this::sortGroupsBySpeed, AppLog.INSTANCE::error);
            disposables.add(trackerSorter);
        }
    }

    private void sortGroupsBySpeed(List<List<BaseUnit>> groups) throws Exception {
        for(List<BaseUnit> group : groups) {
            Collections.sort(group, (o1, o2) -> Integer.compare(o1.getSpeed(), o2.getSpeed()));
        }
        view.onSortFinished();
    }

    /**
     * Swapped operands give fastest first: speeds 10, 80, 40 become 80, 40, 10.
     */
    void sortBySpeedDescending(List<TrackerItem> trackers, ArrayList<Group> groups) {
        // Flat list when no groups are showing
        if(groups == null) {
            Collections.sort(trackers, (o1, o2) -> Integer.compare(o2.getLastUpdate().getSpeed(), o1.getLastUpdate().getSpeed()));
            view.showSortedTrackers(trackers);
        } else {
            Disposable trackerSorter = Observable.fromIterable(groups)
                    .map(group -> group.getItems())
                    .toList()
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .subscribe(this::sortGroupsBySpeedDescending, AppLog.INSTANCE::error);
            disposables.add(trackerSorter);
        }
    }

    private void sortGroupsBySpeedDescending(List<List<BaseUnit>> groups) throws Exception {
        for(List<BaseUnit> group : groups) {
            Collections.sort(group, (o1, o2) -> Integer.compare(o2.getSpeed(), o1.getSpeed()));
        }
        view.onSortFinished();
    }

    /**
     * The flat list is sorted newest first by the numeric server date, for example 200 before 100.
     * Grouped lists parse the server time string instead.
     */
    void sortByServerDate(List<TrackerItem> trackers, ArrayList<Group> groups) {
        // Flat list when no groups are showing
        if(groups == null) {
            Collections.sort(trackers, (o1, o2) -> Long.compare(o2.getLastUpdate().getServerDate(), o1.getLastUpdate().getServerDate()));
            view.showSortedTrackers(trackers);
        } else {
            Disposable trackerSorter = Observable.fromIterable(groups)
                    .map(group -> group.getItems())
                    .toList()
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .subscribe(this::sortGroupsByServerTime, AppLog.INSTANCE::error);
            disposables.add(trackerSorter);
        }
    }

    private void sortGroupsByServerTime(List<List<BaseUnit>> groups) throws Exception {
        for(List<BaseUnit> group : groups) {
            // Newest server time first; unparsable dates compare as equal
            Collections.sort(group
                    , (o1, o2) -> {
                        // Both times are parsed again on every comparison.
                        try {
                            return DateTimeUtils
                                    .parseDateTime(o2.getServerTime())
                                    .compareTo(DateTimeUtils.parseDateTime(o1.getServerTime()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    });
        }
        view.onSortFinished();
    }

    /**
     * Observable.just(1) only moves the work. Because observeOn comes before subscribe, the
     * visibility load and the updates run on the main thread.
     */
    void refreshVisibility(List<TrackerItem> trackers) {
        Disposable visibilityRefresher = Observable.just(1)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(integer -> {
                    TreeMap<String, Boolean> trackersVisibility = TrackerItem.Utils.loadTrackersVisibility(((UnitsFragment) view).getActivity());
                    for (int i = 0; i < trackers.size(); i++) {
                        String id = trackers.get(i).getUnitId();
                        // Trackers whose id has no saved entry keep their current hidden state.
                        if (trackersVisibility.get(id) != null) {
                            trackers.get(i).setHidden(trackersVisibility.get(id));
                        }
                    }
                }, AppLog.INSTANCE::error);
        disposables.add(visibilityRefresher);
    }

    private void showTrackers() throws Exception {
        view.showTrackerList(trackers);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Writes the static field through the instance.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * An empty icon URL gets the car drawable at once. Otherwise Picasso downloads the icon
     * without reading from or writing to its memory cache, and the callback sets the icon later.
     */
    private void loadIcon(TrackerItem trackerItem) throws Exception {
        IconLoadCallback iconLoadCallback;
        if (!trackerItem.getIconUrl().isEmpty()) {
            iconLoadCallback = new IconLoadCallback(this, trackerItem);
            Picasso.get()
                    .load(trackerItem.getIconUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(iconLoadCallback);
        } else {
            trackerItem.setDownloadedIcon(BitmapUtil.INSTANCE.load(((UnitsFragment) view).getActivity(), R.drawable.car));
        }
    }

    /**
     * Moves "Favourites" to the front only when the map keeps insertion order. The remaining
     * entries come back in their previous order, and an existing "Favourites" entry replaces
     * favouriteTrackers.
     */
    void addFavourites(ArrayList<TrackerItem> favouriteTrackers, Map<String, ArrayList<TrackerItem>> map) {
        // A null or empty favourites list leaves the map untouched.
        if (favouriteTrackers != null && favouriteTrackers.size() > 0) {
            // The map is copied before it is cleared so its entries can be put back after
            // "Favourites".
            Map<String, ArrayList<TrackerItem>> tmpMap = new LinkedHashMap<>();
            tmpMap.putAll(map);
            map.clear();
            map.put("Favourites", favouriteTrackers);
            map.putAll(tmpMap);
        }
    }

    /**
     * Each tracker is turned on the io thread into an Observable of group adds. onGroupingDone
     * runs those adds on the main thread, and completion shows the finished map.
     */
    public void groupTrackers(List<TrackerItem> trackers) {
        // Synchronized because it is filled on the io and main threads and read on completion on
        // the main thread.
        Map<String, ArrayList<TrackerItem>> map =
                Collections.synchronizedMap(new LinkedHashMap<>());
        // Shared by all items and overwritten for each one; the names are not deduplicated, so a
        // tracker listing a group twice is added to it twice.
        AtomicReference<List<String>> distinctGroupNames = new AtomicReference<>();
        Disposable groupManager = Observable.fromIterable(trackers)
                .subscribeOn(io())
                .map(item -> groupItem(map, distinctGroupNames, item))
                .observeOn(mainThread())
                .subscribe(
                        TrackerListPresenter::onGroupingDone,
                        AppLog.INSTANCE::error,
                        () -> showGroups(map)
                );
        disposables.add(groupManager);
    }

    /**
     * Trackers with no groups go into "Ungrouped" at once. For the others, the returned Observable
     * adds the tracker to each of its groups only when it is subscribed.
     */
    private static Observable groupItem(Map<String, ArrayList<TrackerItem>> map,
                                        AtomicReference<List<String>> distinctGroupNames,
                                        TrackerItem trackerItem) throws Exception {
        List<GroupItem> groups = trackerItem.getGroups();
        // The map is rebuilt so "Ungrouped" is first again: {A, B} becomes {Ungrouped, A, B}.
        // Groups created later come after it, because LinkedHashMap appends new keys.
        if(groups.size() == 0) synchronized (map) {
            ArrayList<TrackerItem> trackerItems;
            if (!map.containsKey("Ungrouped")) {
                trackerItems = new ArrayList<>();
            } else {
                trackerItems = map.get("Ungrouped");
            }
            trackerItems.add(trackerItem);
            // Making Ungrouped first item
            Map<String, ArrayList<TrackerItem>> tempMap = new LinkedHashMap<>(map);
            map.clear();
            map.put("Ungrouped", trackerItems);
            // Combining ungrouped and groups
            map.putAll(tempMap);
        }
        Observable<String> _strings =
                Observable.fromIterable(groups)
                        .map(GroupItem::getName);
        // blockingGet returns at once here because the source is a plain in-memory list.
        distinctGroupNames.set(_strings.toList().blockingGet());
        return Observable.fromIterable(distinctGroupNames.get())
                .map(group -> addToGroup(map, trackerItem, group));
    }

    private static void onGroupingDone(Observable observable) throws Exception {
        // Runs the item's adds to its groups, before the completion shows them.
        observable.subscribe();
    }

    private void showGroups(Map<String, ArrayList<TrackerItem>> map) throws Exception {
        view.showGroupedTrackers(map);
    }

    /**
     * The group's list is created on first use; for an existing group, put stores the same list
     * again.
     */
    private static Observable addToGroup(Map<String, ArrayList<TrackerItem>> map,
                                            TrackerItem trackerItem,
                                            String group) throws Exception {
        synchronized (map) {
            ArrayList<TrackerItem> trackerItems;
            if(! map.containsKey(group)) {
                trackerItems = new ArrayList<>();
            } else {
                trackerItems = map.get(group);
            }
            trackerItems.add(trackerItem);
            map.put(group, trackerItems);
        }
        return Observable.just(map);
    }

    /**
     * An empty list sends no request, so firstLoad is reset here at once.
     */
    public void fetchAddresses(ArrayList<AddressPoint> addressPoints, String requestType) {
        // A non-empty list sends the request, and firstLoad stays false until onProgressChanged
        // resets it.
        if(addressPoints.size() > 0) {
            AddressRequest addressRequest = new AddressRequest(addressPoints);
            // Shows the request body, serialized by Gson, as a message before sending.
            MessageUtils.showMessage("Address : "+new Gson().toJson(addressRequest));
            services.requestWithAuth("/units/getMultipleAddresses", addressRequest, AddressResponse.class, true);
        } else {
            firstLoad = true;
        }
    }

    /**
     * Ticks every 5 seconds, with the first tick after 5 seconds, and delivers them on the main
     * thread. Each call adds another timer, and each timer runs until release clears the
     * disposables.
     */
    void scheduleAddressRefresh(List<TrackerItem> trackers, String requestType) {
        Disposable timer = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(aLong -> {
                    onTimerTick(trackers, requestType, aLong);
                }, AppLog.INSTANCE::error);
        disposables.add(timer);
    }

    private void onTimerTick(List<TrackerItem> trackers,
                             String requestType,
                             Long aLong) throws Exception {
        // firstLoad lets only one address request run until its response arrives
        if(! paused && firstLoad) {
            firstLoad = false;
            resolveAddresses(trackers, requestType);
        } else {
            // Paused, or a request is still outstanding; uses the list view, so the details-view
            // constructor cannot reach this.
            view.onTimerSkipped();
        }
    }


    /**
     * Clears the ids before mapping so they line up with this request's points. The cast in
     * fetchAddressesFor relies on toList delivering an ArrayList.
     */
    private void resolveAddresses(List<TrackerItem> trackers, String requestType) {
        this.unitIdsToLocate = new ArrayList<>();
        Disposable addresses = Observable.fromIterable(trackers)
                .subscribeOn(io())
                .map(this::toAddressPoint)
                .filter(TrackerListPresenter::hasCoordinates)
                .toList()
                .observeOn(mainThread())
                .subscribe(addressPoints -> {
                    fetchAddressesFor(requestType, addressPoints);
                }, TrackerListPresenter::logAddressError);
        disposables.add(addresses);
    }

    private static void logAddressError(Throwable throwable) throws Exception {
        Log.e("get unit address", throwable.getMessage());
    }

    private void fetchAddressesFor(String requestType, List o) throws Exception {
        fetchAddresses((ArrayList<AddressPoint>) o, requestType);
    }

    private static boolean hasCoordinates(AddressPoint addressPoint) throws Exception {
        // A point is dropped if either coordinate is exactly 0. For example, lat 0, lng 35 is
        // dropped, and so is the empty point toAddressPoint returns for trackers whose location
        // did not change.
        return addressPoint.getLat() != 0 && addressPoint.getLng() != 0;
    }

    /**
     * Only trackers flagged with an updated location get coordinates and have their id recorded.
     * The flag is cleared so later ticks skip them until it is set again.
     */
    private AddressPoint toAddressPoint(TrackerItem trackerItem) throws Exception {
        AddressPoint addressPoint = new AddressPoint();
        if (trackerItem.getLastUpdate().isUnitUpdatedLocation()) {
            addressPoint.setLat(trackerItem.getLastUpdate().getLat());
            addressPoint.setLng(trackerItem.getLastUpdate().getLng());
            trackerItem.getLastUpdate().setUnitUpdatedLocation(false);
            this.unitIdsToLocate.add(trackerItem.getUnitId());
        }
        return addressPoint;
    }
}
