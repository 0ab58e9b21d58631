/*
 * Shows the stored user's favourite trackers as a searchable, sortable list and keeps them current
 * from live socket data. onResume reads that user's stored favourites into trackers and
 * trackersById, hands their unit ids to the activity-scoped SocketViewModel and observes two of
 * its streams. Each message updates matching items, redraws, writes the user's list back to
 * FavoriteUser storage and reapplies the chosen sort. Search, sort, focus and scrolling go through
 * the TrackerListPresenter in trackerAdapter, and clicking an item removes it from the stored
 * favourites and broadcasts a widget refresh. onResume relies on the presenter and view model that
 * setupViews creates from onViewCreated.
 */
package com.dalvanix.trackers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.model.WebSocketData;
import com.dalvanix.base.model.WebSocketsMessage;
import com.dalvanix.core.model.UserModel;
import com.dalvanix.core.utils.LanguageHelper;
import com.dalvanix.core.utils.LoadingDialog;
import com.dalvanix.favourite.model.FavoriteUser;
import com.dalvanix.favourite.widget.FavoriteWidgetProvider;
import com.dalvanix.main.SocketViewModel;
import com.dalvanix.main.ui.dashboard.SortENUM;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.UnitDetailsActivity;

import app.ui.binding.UnitsBinding;
import app.export.ImageExportConfig;
import listeners.ItemClickListener;
import listeners.VisibilityListener;
import app.logging.AppLog;
import app.session.UserStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackerListFragment extends Fragment implements TrackerListView, ItemClickListener, VisibilityListener {

    private UnitsBinding binding;
    private TrackerListAdapter unitsAdapter;
    ConstraintLayout emptyLayout;

    /**
     * A TrackerListPresenter created in initTrackerAdapter, used for sorting, visibility refresh,
     * pausing and address refresh of this list.
     */
    private TrackerListPresenter trackerAdapter;
    /**
     * Full favourite list. showTrackerList refills the same list object, but the socket observers
     * and persistRemoval replace it with a new list built from trackersById, so an earlier
     * reference to the list object does not see later contents.
     */
    private List<TrackerItem> trackers = new ArrayList<>();
    /**
     * Result of the last search, null until the first search finishes. Once set, socket updates
     * display it instead of trackers, applySort sorts it, and persistRemoval drops removed units
     * from it.
     */
    private List<TrackerItem> filteredTrackers;
    /**
     * Unit id to item, in the order loadFavorites inserted them, so rebuilding trackers from
     * values() keeps that order. Putting an existing key keeps its first position: stored [A, B,
     * A'] with A' sharing A's id become [A', B] on the next rebuild.
     */
    private LinkedHashMap<String, TrackerItem> trackersById;
    /**
     * One-shot switch: when true, the next text change skips filtering and resets it to false.
     */
    private boolean skipNextFilter;
    /**
     * Real name of the last chosen SortENUM; while it is NONE, applySort changes nothing.
     */
    private String sortOrder = SortENUM.NONE.getRealName();
    /**
     * onDestroyView clears it rather than disposing it, so the same container still accepts
     * subscriptions if a new view is created for this fragment.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SocketViewModel socketViewModel;
    /**
     * Holds only the subscription from the latest socket message, and onDestroyView disposes that
     * one.
     */
    Disposable socketSubscription;
    public static TrackerListFragment newInstance() {
        return new TrackerListFragment();
    }

    /**
     * Compares unit ids ignoring case, so "ab12" matches "AB12"; current must have a non-null unit
     * id.
     */
    private static boolean sameUnit(TrackerItem tracker, TrackerItem current) throws Exception {
        return current.getUnitId().equalsIgnoreCase(tracker.getUnitId());
    }

    /**
     * Emits each unit id key of the first argument's data map in that map's iteration order;
     * observeLocationUpdates turns each into one update.
     */
    private static ObservableSource<String> socketKeys(WebSocketData mainSocket, WebSocketData socketData) throws Exception {
        return Observable.fromIterable(mainSocket.getData().keySet());
    }

    /**
     * Emits keys the same way as socketKeys; observeStatusUpdates uses this one.
     */
    private static ObservableSource<String> socketKeysCopy(WebSocketData mainSocket, WebSocketData socketData) throws Exception {
        return Observable.fromIterable(mainSocket.getData().keySet());
    }

    /**
     * Redraws all rows, but only once displayTrackers has created the adapter.
     */
    @Override
    public void onTimerSkipped() {
        if (unitsAdapter != null) {
            unitsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After a sort completes, visibility is refreshed against the full list, not the search
     * result.
     */
    @Override
    public void onSortFinished() {
        trackerAdapter.refreshVisibility(trackers);
    }

    /**
     * Refills the existing list object instead of replacing it, then refreshList shows it and
     * schedules address refreshes; trackersById is not rebuilt here.
     */
    @Override
    public void showTrackerList(List<TrackerItem> trackerItems) {
        this.trackers.clear();
        this.trackers.addAll(trackerItems);
        refreshList();
    }
    
    @Override
    public void showGroupedTrackers(Map<String, ArrayList<TrackerItem>> groups) {}

    @Override
    public void onItemClick(int position) {
        // The position is in the adapter's list, which may be a search result.
        removeFavorite(unitsAdapter.getItem(position));
    }

    /**
     * The dialog appears only while the fragment has a context, but the swipe indicator follows
     * isLoading either way, so binding must exist.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            Context context = getContext();
            if (context != null) LoadingDialog.INSTANCE.show(context, null);
            binding.swipeRefresh.setRefreshing(true);
        } else {
            LoadingDialog.INSTANCE.dismiss();
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onFilterChanged(String activeFilter, boolean isSelected) {

    }
    /**
     * The view model comes from the activity's ViewModelProvider, so this is the instance shared
     * by that activity and its other fragments. The presenter is created before refreshList, which
     * calls into it.
     */
    void setupViews() {
        socketViewModel = new ViewModelProvider(requireActivity()).get(SocketViewModel.class);
        setHasOptionsMenu(false);
        initTrackerAdapter();
        setupRefresh();
        setupScrollListener();
        // trackers is normally still empty here, so the empty layout shows until onResume loads
        // favourites.
        refreshList();
        binding.searchInput.addTextChangedListener(new TextWatcher() {

            // With a driver, both name and driver name must be non-null and either may contain the
            // filter; without one, only the name is tested. Filter "van" matches name "Van 3", but
            // a tracker whose driver has a null name never matches. An empty filter matches every
            // tracker passing those null checks.
            private static boolean matchesSearch(String filterValue, TrackerItem trackerItem) throws Exception {
                if (trackerItem.getDriver() != null) {
                    return trackerItem.getName() != null && trackerItem.getDriver().getDriverName() != null && (trackerItem.getName().toLowerCase().contains(filterValue) || trackerItem.getDriver().getDriverName().toLowerCase().contains(filterValue));
                } else if (trackerItem.getName() != null) {
                    return trackerItem.getName().toLowerCase().contains(filterValue);
                }
                return false;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The search runs on the io scheduler and its result arrives later on the main thread
            // in applyFilteredResults, so each text change releases the presenter and starts a new
            // filter.
            public void afterTextChanged(Editable string) {
                if (!skipNextFilter) {
                    trackerAdapter.release();
                    // Trimmed and lower-cased to match the lower-cased names in matchesSearch: "
                    // Truck " becomes "truck".
                    String filterValue = string.toString().trim().toLowerCase();
                    disposables.add(Observable.fromIterable(trackers).subscribeOn(Schedulers.io())
                            .filter(trackerItem -> matchesSearch(filterValue, trackerItem))
                            .toList().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::applyFilteredResults, AppLog.INSTANCE::error));
                    // Runs right after subscribing, before the filtered result arrives, and always
                    // with the full list.
                    trackerAdapter.refreshVisibility(trackers);
                } else {
                    skipNextFilter = false;
                }
            }

            // Stored so later socket updates keep showing the search result instead of the full
            // list.
            private void applyFilteredResults(List<TrackerItem> filtered) throws Exception {
                filteredTrackers = filtered;
                displayTrackers(filteredTrackers);
            }
        });
        binding.searchInput.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(view, hasFocus));
        binding.sortButton.setOnClickListener(this::showSortMenu);
    }

    @Override
    public void showSortedTrackers(List<TrackerItem> trackerItems) {
        displayTrackers(trackerItems);
    }

    /**
     * The first call creates the adapter with this list and routes its click and visibility
     * callbacks to this fragment; later calls only swap its items.
     */
    private void displayTrackers(List<TrackerItem> trackerItems) {
        if (unitsAdapter == null) {
            unitsAdapter =new TrackerListAdapter(ImageExportConfig.favouritesMode, getContext(), trackerItems);
            unitsAdapter.setItemClickListener(this);
            unitsAdapter.setVisibilityListener(this);
            binding.unitsList.setAdapter(unitsAdapter);
        } else {
            unitsAdapter.setItems(trackerItems);
        }
        // The empty layout shows for a null or empty list and hides otherwise.
        if (trackerItems != null && trackerItems.size() > 0 ) {
            emptyLayout.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored map of username to favourites and takes this user's entry, falling back to
     * an empty list when there is none. A stored user is required, since its username is read
     * directly.
     */
    private void loadFavorites() {
        ArrayList<TrackerItem> favoriteTrackers = FavoriteUser
                .loadFavoriteUsers(getActivity())
                .getUserFavorites()
                .get(UserStorage.loadUser().getUsername());
        trackers.clear();
        trackers.addAll(favoriteTrackers == null ? new ArrayList<>() : favoriteTrackers);
        // Rebuilt from the refilled list on every call; onResume passes its keys to the view model
        // next.
        trackersById = new LinkedHashMap<>();
        for (TrackerItem item : trackers) {
            trackersById.put(item.getUnitId(), item);
        }
        displayTrackers(trackers);
        // Beyond what displayTrackers sets, the list itself is hidden when there are no favourites
        // and shown otherwise.
        if (trackers.size() == 0) {
            binding.unitsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.unitsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UnitsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        emptyLayout = view.findViewById(R.id.emptyLayout);
        return view;
    }

    /**
     * Tears down Rx work, the presenter, the four LiveData observers tied to the view lifecycle
     * owner, the last socket subscription and the loading dialog; binding is set to null last, so
     * nothing may touch the views afterwards.
     */
    @Override
    public void onDestroyView() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        trackerAdapter.release();
        socketViewModel.getSocketDataLiveData().removeObservers(getViewLifecycleOwner());
        socketViewModel.getUnitsResourceLiveData().removeObservers(getViewLifecycleOwner());
        socketViewModel.getAllUnitsDataLiveData().removeObservers(getViewLifecycleOwner());
        socketViewModel.getFilteredUnitsDataLiveData().removeObservers(getViewLifecycleOwner());
        if (socketSubscription != null) {
            socketSubscription.dispose();
        }
        LoadingDialog.INSTANCE.dismiss();
        binding = null;
        super.onDestroyView();
    }

    /**
     * Gives the view model an empty favourite-unit list while paused; onResume gives it the
     * current ids again.
     */
    @Override
    public void onPause() {
        super.onPause();
        socketViewModel.setFavoriteUnits(new ArrayList<>());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must run first: it builds trackersById, whose keys the view model receives below.
        loadFavorites();
        trackerAdapter.refreshVisibility(trackers);
        socketViewModel.setFavoriteUnits(new ArrayList<>(trackersById.keySet()));
        socketViewModel.observeFavoriteUnits(new ArrayList<>(trackersById.keySet()));
        // Existing observers are removed before observing again, so repeated resumes leave no more
        // than one observer per stream.
        socketViewModel.getAllUnitsDataLiveData().removeObservers(getViewLifecycleOwner());
        socketViewModel.getFilteredUnitsDataLiveData().removeObservers(getViewLifecycleOwner());
        socketViewModel.getAllUnitsDataLiveData().observe(getViewLifecycleOwner(), this::observeLocationUpdates);
        socketViewModel.getFilteredUnitsDataLiveData().observe(getViewLifecycleOwner(), this::observeStatusUpdates);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }


    private void showSortMenu(View anchorView) {
        PopupMenu popup = new PopupMenu(getContext(), anchorView);
        popup.setOnMenuItemClickListener(this::onSortItemSelected);
        popup.getMenuInflater().inflate(R.menu.units_sorting_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Sorts the full trackers list through the presenter and remembers the choice for applySort;
     * an unrecognised item sorts nothing.
     */
    private boolean onSortItemSelected(MenuItem item) {
        trackerAdapter.release();
        SortENUM sort = null;

        if (item.getItemId() == R.id.item_latest_update) {
            trackerAdapter.sortByServerDate(trackers, null);
            sort = SortENUM.LAST_UPDATE;

        } else if (item.getItemId() == R.id.item_speed_high_to_low) {
            trackerAdapter.sortBySpeedDescending(trackers, null);
            sort = SortENUM.HIGH_TO_LOW;

        } else if (item.getItemId() == R.id.item_speed_low_to_high) {
            trackerAdapter.sortBySpeed(trackers, null);
            sort = SortENUM.LOW_TO_HIGH;

        } else if (item.getItemId() == R.id.item_name_a_to_z) {
            trackerAdapter.sortByName(trackers, null);
            sort = SortENUM.A_TO_Z;

        } else if (item.getItemId() == R.id.item_name_z_to_a) {
            trackerAdapter.sortByNameDescending(trackers, null);
            sort = SortENUM.Z_TO_A;
        }

        // an unknown item keeps the previous sort order
        if (sort != null) {
            sortOrder = sort.getRealName();
        }
        // Setting the search text to its own value fires afterTextChanged, which reruns the
        // current search over trackers and redisplays the result.
        CharSequence value = binding.searchInput.getText();
        binding.searchInput.setText(value);
        // Keeps the cursor at the end of the text after setText.
        binding.searchInput.setSelection(binding.searchInput.getText().length());
        // Returning true marks the menu click as handled.
        return true;
    }

    /**
     * trackers is assigned at declaration and only ever replaced with new lists, so the presenter
     * is always created here, with this fragment as its view and its loading display turned off.
     */
    private void initTrackerAdapter() {
        if (trackers != null) {
            trackerAdapter = new TrackerListPresenter( this, trackers);
            trackerAdapter.setShowLoading(false);
        }
    }

    private void setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    /**
     * The presenter is paused while the list is dragged or settling and resumed once scrolling is
     * idle.
     */
    private void setupScrollListener() {
        binding.unitsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackerAdapter.setPaused(false);
                } else {
                    trackerAdapter.setPaused(true);
                }
            }
        });
    }


    /**
     * The removal is posted through the io scheduler and back, so removeFavoriteAndNotify runs
     * later on the main thread.
     */
    private void removeFavorite(TrackerItem trackerItem) {
        disposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> removeFavoriteAndNotify(trackerItem, value),
                        AppLog.INSTANCE::error));
    }

    /**
     * Acts only when a user is stored and has a favourites entry, then sends an explicit broadcast
     * to FavoriteWidgetProvider with its refresh action.
     */
    private void removeFavoriteAndNotify(TrackerItem trackerItem, Integer current) throws Exception {
        // Filled with every stored user's entry, so the map saved later keeps the other users' favourites.
        HashMap<String, ArrayList<TrackerItem>> favorites = new HashMap<>();
        FavoriteUser favoriteUser = FavoriteUser.loadFavoriteUsers(getActivity());
        HashMap<String, ArrayList<TrackerItem>> userFavorites = favoriteUser.getUserFavorites();
        favorites.putAll(userFavorites);
        UserModel user = UserStorage.loadUser();
        if (user != null && userFavorites.containsKey(user.getUsername())) {
            showSortedTrackersOn(trackerItem, userFavorites.get(user.getUsername()), favorites, favoriteUser);
            requireActivity().sendBroadcast(new Intent(FavoriteWidgetProvider.refreshAction).setClass(requireActivity
                    (), FavoriteWidgetProvider.class));
        }
    }

    /**
     * The trackers parameter is the user's stored favourites list and shadows the field. Each
     * stored item with trackerItem's unit id becomes its index for persistRemoval: for stored [A,
     * B, C] and a click on B, index 1 is emitted and the list becomes [A, C].
     */
    private void showSortedTrackersOn(TrackerItem trackerItem, ArrayList<TrackerItem> trackers, HashMap<String,
            ArrayList<TrackerItem>> favorites, FavoriteUser favoriteUser) {

        disposables.add(Observable.fromIterable(trackers)
                .filter(tracker -> sameUnit(trackerItem, tracker))
                .map(trackers::indexOf)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(index -> persistRemoval(trackers, trackerItem, favorites, favoriteUser, index),
                        AppLog.INSTANCE::error));
        // Runs before the removal arrives, so the adapter first shows the stored list and
        // persistRemoval then redisplays.
        displayTrackers(trackers);
    }

    private void persistRemoval(ArrayList<TrackerItem> trackers, TrackerItem trackerItem,
                                HashMap<String, ArrayList<TrackerItem>> favorites, FavoriteUser favoriteUser, Integer integer) throws Exception {
        // intValue() selects remove(int); passing the Integer would call remove(Object), which
        // matches no TrackerItem and removes nothing.
        trackers.remove(integer.intValue());
        // The shown list drops it too, and live updates of the others no longer bring it back.
        trackersById.remove(trackerItem.getUnitId());
        if (filteredTrackers != null) {
            // Walks backwards so removing element i does not shift those still to check: for [A,
            // B, B'] with B' sharing B's id, index 2 goes first, then index 1.
            for (int i = filteredTrackers.size() - 1; i >= 0; i--) {
                if (sameUnit(trackerItem, filteredTrackers.get(i))) filteredTrackers.remove(i);
            }
        }
        // Rebuilt from the map, so the field no longer shares its object with the stored list
        // changed above.
        this.trackers = new ArrayList<>(trackersById.values());
        displayTrackers(this.trackers);
        socketViewModel.observeRemoveUnits(trackerItem.getUnitId());
        UserModel user = UserStorage.loadUser();
        if (user != null) {
            // Saves the shortened stored list under this user's key.
            favorites.put(user.getUsername(), trackers);
            favoriteUser.setUserFavorites(favorites);
            FavoriteUser.saveFavoriteUsers(getActivity(), favoriteUser);
        }
    }

    /**
     * addressRequestType is a static field of TrackerListPresenter, so its value is shared by
     * every use of that class; it is set before the refresh is scheduled in the saved language.
     */
    private void refreshList() {
        displayTrackers(trackers);
        TrackerListPresenter.addressRequestType = UnitDetailsActivity.AddressRequestType.UNIT_TIMER;
        trackerAdapter.scheduleAddressRefresh(trackers, LanguageHelper.INSTANCE.getSavedLanguage());
    }

    /**
     * Focusing the search box releases the presenter; leaving it refreshes visibility against the
     * full list.
     */
    private void onFocusChanged(View view, boolean isFocused) {
        if (isFocused) {
            trackerAdapter.release();
        } else {
            trackerAdapter.refreshVisibility(trackers);
        }
    }

    /**
     * The spinner this refresh starts is turned off at the start of observeLocationUpdates or
     * observeStatusUpdates when the next socket data arrives.
     */
    private void onRefresh() {
        socketViewModel.getUnitsResourceLiveData();
    }

    /**
     * position indexes the adapter's current items, which may be the search result.
     */
    @Override
    public void onUnitSelected(int position, int type, Bitmap image) {
        TrackerItem item = unitsAdapter.getItem(position);
        openUnitDetails(item);
    }

    /**
     * TrackerItem goes in as the "tracker" extra, which putExtra accepts only for Serializable or
     * Parcelable values.
     */
    private void openUnitDetails(TrackerItem trackerItem) {
        startActivity(new Intent(getActivity(), UnitDetailsActivity.class)
                .putExtra("tracker", trackerItem));
    }

    /**
     * For each unit id in the message, on the main thread, ids outside the favourites are skipped.
     * A known item is updated from a new WebSocketsMessage built from six fields of the incoming
     * one, then trackers is rebuilt, the search result or full list is shown, the user's
     * favourites are saved and the sort is reapplied. A message with three known ids saves and
     * sorts three times.
     */
    private void observeLocationUpdates(WebSocketData webSocketData) {
        if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);
        socketSubscription = Observable.just(webSocketData)
                .flatMap(trackerId -> socketKeys(webSocketData, trackerId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackerId -> {
                    WebSocketsMessage trackerSocketData = webSocketData.getData().get(trackerId);
                    TrackerItem trackerItem = trackersById.get(trackerId);
                    if (trackerItem != null) {
                        trackerItem.updateFromSocket(new WebSocketsMessage(trackerSocketData.getConnectionValid(),
                                trackerSocketData.getLocationValid(), trackerSocketData.getOdometer(),
                                trackerSocketData.getEngineHours(),
                                trackerSocketData.getPositionData(), trackerSocketData.getAddress()));
                        // Same key, so the item keeps its place in the map's order.
                        trackersById.put(trackerItem.getUnitId(), trackerItem);
                        trackers = new ArrayList<>(trackersById.values());
                        displayTrackers(filteredTrackers != null ? filteredTrackers : trackers);

                        // A stored user is required here; its username is read directly.
                        UserModel user = UserStorage.loadUser();
                        // The other users' favourites are kept.
                        FavoriteUser favoriteUser = FavoriteUser.loadFavoriteUsers(getActivity());
                        HashMap<String, ArrayList<TrackerItem>> favorites = new HashMap<>(favoriteUser.getUserFavorites());
                        // The cast holds because trackers was just rebuilt as an ArrayList.
                        favorites.put(user.getUsername(), (ArrayList<TrackerItem>) trackers);
                        favoriteUser.setUserFavorites(favorites);
                        FavoriteUser.saveFavoriteUsers(getActivity(), favoriteUser);
                        applySort();
                    }
                }, AppLog.INSTANCE::error);
    }


    /**
     * Handles the filtered-units stream the same way observeLocationUpdates handles the all-units
     * stream.
     */
    private void observeStatusUpdates(WebSocketData webSocketData) {
        if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);
        socketSubscription = Observable.just(webSocketData)
                .flatMap(trackerId -> socketKeysCopy(webSocketData, trackerId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackerId -> {
                    WebSocketsMessage trackerSocketData = webSocketData.getData().get(trackerId);
                    TrackerItem trackerItem = trackersById.get(trackerId);

                    if (trackerItem != null) {
                        trackerItem.updateFromSocket(new WebSocketsMessage(trackerSocketData.getConnectionValid(),
                                trackerSocketData.getLocationValid(), trackerSocketData.getOdometer(),
                                trackerSocketData.getEngineHours(),
                                trackerSocketData.getPositionData(), trackerSocketData.getAddress()));
                        trackersById.put(trackerItem.getUnitId(), trackerItem);
                        trackers = new ArrayList<>(trackersById.values());
                        displayTrackers(filteredTrackers != null ? filteredTrackers : trackers);

                        UserModel user = UserStorage.loadUser();
                        // The other users' favourites are kept.
                        FavoriteUser favoriteUser = FavoriteUser.loadFavoriteUsers(getActivity());
                        HashMap<String, ArrayList<TrackerItem>> favorites = new HashMap<>(favoriteUser.getUserFavorites());
                        // The cast holds because trackers was just rebuilt as an ArrayList.
                        favorites.put(user.getUsername(), (ArrayList<TrackerItem>) trackers);
                        favoriteUser.setUserFavorites(favorites);
                        FavoriteUser.saveFavoriteUsers(getActivity(), favoriteUser);
                        applySort();
                    }
                }, AppLog.INSTANCE::error);
    }

    /**
     * Reapplies the last menu choice to filteredTrackers, the search result, not to trackers; with
     * NONE no branch runs.
     */
    private void applySort() {
        if (sortOrder.equals(SortENUM.LAST_UPDATE.getRealName())) {
            trackerAdapter.sortByServerDate(filteredTrackers, null);
        } else if (sortOrder.equals(SortENUM.HIGH_TO_LOW.getRealName())) {
            trackerAdapter.sortBySpeedDescending(filteredTrackers, null);
        } else if (sortOrder.equals(SortENUM.LOW_TO_HIGH.getRealName())) {
            trackerAdapter.sortBySpeed(filteredTrackers, null);
        } else if (sortOrder.equals(SortENUM.A_TO_Z.getRealName())) {
            trackerAdapter.sortByName(filteredTrackers, null);
        } else if (sortOrder.equals(SortENUM.Z_TO_A.getRealName())) {
            trackerAdapter.sortByNameDescending(filteredTrackers, null);
        }
    }
}
