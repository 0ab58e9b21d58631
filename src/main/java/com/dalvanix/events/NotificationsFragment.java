/*
 * Paged, searchable list of notification events. onViewCreated parses the trackers map from the
 * navigation argument, and setupViews creates the presenter and asks for the first page.
 * NotificationsPresenter answers through the NotificationsView callbacks: onEventsLoaded advances
 * offset, then addEvents turns each EventDataItem into a BaseEvent, filters by the user's settings
 * and refreshes the adapter. Scrolling to the end, pull-to-refresh and the search action all go
 * back through requestEvents, while clicking an item marks it read and asks for its address, whose
 * reply opens the map screen.
 */
package com.dalvanix.events;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.core.utils.AppDialogs;
import com.dalvanix.core.utils.AppUtils;
import com.dalvanix.core.utils.CancelableDialogFactory;
import com.dalvanix.core.utils.DateTimeUtils;
import com.dalvanix.core.utils.FontUtils;
import com.dalvanix.core.utils.MessageUtils;
import com.dalvanix.core.utils.Settings;
import com.dalvanix.events.model.EventDataItem;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.logging.AppLog;

import adapters.EventAdapter;

import app.ui.binding.NotificationsBinding;

import decor.OnItemChangeListener;

import listeners.ReadListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class NotificationsFragment extends Fragment implements ReadListener, NotificationsView, SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, OnItemChangeListener {
    private NotificationsPresenter presenter;
    private NotificationsBinding binding;
    private Dialog loadingDialog;
    private EventAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Tracker items keyed by unit id, parsed from the navigation argument's JSON; addEvents looks
     * up each event's unit here to get its icon URL.
     */
    private LinkedHashMap<String, TrackerItem> trackersById;


    /**
     * Every request asks for this many events, and addEvents takes offset equal to pageSize as the
     * sign that the first page has just arrived.
     */
    private final int pageSize = 10;
    /**
     * Handed to the EventAdapter and changed in place by loading, filtering, searching and
     * mark-all-read; refreshAdapter follows each change.
     */
    private final ArrayList<BaseEvent> events = new ArrayList<>();

    /**
     * Which event types to keep. They are read from Settings only when the first page arrives and
     * stay false until then.
     */
    private boolean showZoneIn, showOverSpeed, showZoneOut;

    /**
     * selectedPosition is the last clicked index, read back by getSelectedEvent. totalCount is the
     * server's total event count; paging stops once offset reaches it.
     */
    private int selectedPosition, totalCount;
    private String searchText = "";
    /**
     * Number of events already requested. onEventsLoaded adds pageSize on each reply, so offset is
     * 10 after the first page and 20 after the second.
     */
    private int offset = 0;
    /**
     * Cleared when a scroll triggers a load and set again at the end of addEvents, so repeated
     * scroll events cannot send the same page request twice.
     */
    private boolean canLoadMore = true;
    private ConstraintLayout emptyLayout;

    private void setupSearchListener() {
        binding.eventsEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon while the box has text and the search icon when it is
                // empty; this also runs for the setText("") in resetSearch.
                if (binding.eventsEtSearch.getText().length() > 0) {
                    binding.eventsIvClear.setVisibility(View.VISIBLE);
                    binding.eventsIvSearch.setVisibility(View.GONE);
                } else {
                    binding.eventsIvClear.setVisibility(View.GONE);
                    binding.eventsIvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        // A search runs only on the keyboard's search action, through onEditorAction, not on each
        // keystroke.
        binding.eventsEtSearch.setOnEditorActionListener(this);
    }

    private void updateEmptyView() {
        // Nothing to filter when every notification type is enabled; the empty view is still updated
        if (!(showZoneIn && showOverSpeed && showZoneOut)) {
        // The list is rebuilt from events whose lowercased description starts with "zone in",
        // "zone out" or "overspeed", grouped in that order, and events matching none of these are
        // dropped. For example, [overspeed A, zone in B, other C] with only zone in and zone out
        // shown becomes [B].
        List<BaseEvent> zoneIns = io.reactivex.Observable.fromIterable(events).filter(event -> isZoneIn(event)).toList().blockingGet();
        List<BaseEvent> zoneOuts = io.reactivex.Observable.fromIterable(events).filter(event -> isZoneOut(event)).toList().blockingGet();
        List<BaseEvent> overSpeeds = io.reactivex.Observable.fromIterable(events).filter(event -> isOverSpeed(event)).toList().blockingGet();

        ArrayList<BaseEvent> filtered = new ArrayList<>();

        if (showZoneIn) filtered.addAll(zoneIns);
        if (showZoneOut) filtered.addAll(zoneOuts);
        if (showOverSpeed) filtered.addAll(overSpeeds);
        events.clear();
        events.addAll(filtered);
        }
        if (events == null || events.size() == 0)
            emptyLayout.setVisibility(View.VISIBLE);
        else
            emptyLayout.setVisibility(View.GONE);
    }

    private void createPresenter() {
        // Must run before any requestEvents call, since every later request goes through this
        // presenter.
        presenter = new NotificationsPresenter(this);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.eventsSrRefreshLayout.setOnRefreshListener(this);
        binding.eventsRvEvents.setItemAnimator(new DefaultItemAnimator());
        binding.eventsRvEvents.setLayoutManager(layoutManager);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the search text and the loaded pages, then reloads from offset 0.
        resetSearch();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Replies can arrive after onDestroyView has cleared binding, so the views are touched
        // only while binding is set.
        if (binding != null) {
            binding.progressAnim.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            // Every response ends a pull-to-refresh, a refused one too.
            if (!isLoading) binding.eventsSrRefreshLayout.setRefreshing(false);
        }
    }

    protected void setupViews() {
        setHasOptionsMenu(true);
        createPresenter();
        // With no network, a dialog is shown and no first request is sent. The rest of the view is
        // still set up, so a later refresh or search can load.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (getActivity() != null)
                AppDialogs.showOkDialog(getActivity(), getString(R.string.network_error));
        } else {
            presenter.requestEvents(offset, pageSize, searchText);
        }
        restoreSearchText();
        setupSearchListener();
        setupRecyclerView();
        setupScrollListener();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new EventAdapter(getContext(), events);
        adapter.setItemClickListener(this);
        adapter.setReadListener(this);
        binding.eventsRvEvents.setAdapter(adapter);
    }


    private static boolean isZoneIn(BaseEvent e) throws Exception {
        return e.getDesc().toLowerCase().startsWith("zone in");
    }

    private static boolean isZoneOut(BaseEvent e) throws Exception {
        return e.getDesc().toLowerCase().startsWith("zone out");
    }

    private static boolean isOverSpeed(BaseEvent e) throws Exception {
        return e.getDesc().toLowerCase().startsWith("overspeed");
    }

    private void setupScrollListener() {
        binding.eventsRvEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // first holds the count of laid-out children and last the first visible position.
                // Their sum reaching the item count means the list end is on screen: for example,
                // 6 children from position 4 of 10 items gives 10 >= 10.
                int first = layoutManager.getChildCount();
                int total = layoutManager.getItemCount();
                int last = layoutManager.findFirstVisibleItemPosition();
                if (canLoadMore && last + first >= total) {
                    // The flag is cleared even when offset has reached totalCount. Scrolling then
                    // sends nothing until a later page reply reaches addEvents and sets it again.
                    canLoadMore = false;
                    if (offset < totalCount) {
                        presenter.requestEvents(offset, pageSize, searchText);
                    }
                }
            }
        });
    }

    @Override
    public BaseEvent getSelectedEvent() {
        // selectedPosition is set by onItemChanged before it requests the address; the presenter
        // calls this method when that reply arrives.
        return events.get(selectedPosition);
    }

    @Override
    public void onReadChanged(String id, int state) {
        // State 0 is taken as read and any other state as unread; only this one event id is sent.
        boolean read = (state == 0);
        presenter.markEventRead(read, id, false);
    }

    @Override
    public void onItemChanged(int position, int state) {
        selectedPosition = position;
        try {
            // A position outside the list makes get throw before any request is sent; the
            // exception is logged and the click does nothing more.
            BaseEvent event = events.get(position);
            presenter.markEventRead(true, event.getEventId(), false);
            // The map screen opens only when this address reply comes back, through
            // onProgressChanged calling navigateToEventMap.
            presenter.requestAddress(event.getLat(), event.getLng());
        } catch (Exception e) {
            Log.e("onEventItemClicked", e.getMessage());
        }
    }

    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventsUpdated() {
        refreshAdapter();
    }

    @Override
    public void showError(boolean showToast) {
        if (isAdded() && getActivity() != null) {
            String error = getActivity().getString(R.string.error_occ);
            // The presenter passes true for a failed transport or an empty reply, which gives a
            // toast, and false for a reply whose message is not "success", which gives a dialog.
            if (!showToast) {
                AppDialogs.showOkDialog(getActivity(), error);
            } else {
                MessageUtils.showToast(getActivity(), error);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NotificationsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        emptyLayout = view.findViewById(R.id.emptyLayout);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding null checks in setLoading and onEventsLoaded guard against this cleared
        // binding.
        binding = null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A new search starts over: offset goes to 0, loaded events are cleared, and the trimmed
        // text is sent as the first-page filter.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(getActivity());
            offset = 0;
            events.clear();
            refreshAdapter();
            searchText = binding.eventsEtSearch.getText().toString().trim();
            presenter.requestEvents(0, pageSize, searchText);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The menu is cleared and inflated again on every prepare, so items do not pile up. The
        // read_all item then gets a custom text view as its action view.
        menu.clear();
        requireActivity().getMenuInflater().inflate(R.menu.notifications_menu, menu);
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = li.inflate(R.layout.item_menu, null);

        TextView mBadgeTV = view.findViewById(R.id.menu_tv_title);
        MenuItem mMenu = menu.findItem(R.id.read_all);

        // The action view takes the item's title and the Arabic typeface, and tapping it marks all
        // events read.
        mBadgeTV.setTypeface(FontUtils.loadArabicTypeface(getActivity()));
        mBadgeTV.setText(mMenu.getTitle());
        mBadgeTV.setOnClickListener(this::onReadAllClicked);

        mMenu.setActionView(view);
        super.onPrepareOptionsMenu(menu);
    }

    private void onReadAllClicked(View view) {
        markAllRead();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        Gson gson = new Gson();
        // The trackers argument is a JSON string; the TypeToken supplies the generic map type so
        // that Gson yields TrackerItem values keyed by unit id.
        String itemsString = NotificationsFragmentArgs.fromBundle(getArguments()).getTrackersList();
        Type type = new TypeToken<LinkedHashMap<String, TrackerItem>>() {
        }.getType();
        trackersById = gson.fromJson(itemsString, type);

        if (activity != null) {
            loadingDialog = new CancelableDialogFactory(activity).createDialog(null, true, false);
        }

        binding.eventsIvClear.setOnClickListener(this::onClearSearchClicked);

        // Runs after trackersById is parsed, because addEvents uses that map to convert the first
        // page requested in setupViews.
        setupViews();
    }

    @Override
    public void navigateToEventMap(BaseEvent event) {
        // The event, with any address the presenter filled in, becomes the map screen's baseEvent
        // argument.
        NavHostFragment.findNavController(this).navigate(NotificationsFragmentDirections.actionToNotificationMapFragment().setBaseEvent(event));
    }

    @Override
    public void setSearchText(String text) {
        // The presenter echoes each request's search text here, keeping searchText in step with
        // the page being loaded.
        searchText = text;
    }

    @Override
    public void onAuthError() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppDialogs.showOkDialog(activity, activity.getString(R.string.error_auth_notifications));
        }
    }

    private void onClearSearchClicked(View view) {
        // Does nothing when the box is already empty; otherwise it clears the search and reloads
        // from the first page.
        if (binding.eventsEtSearch.getText().length() > 0) {
            AppUtils.hideKeyboard(getActivity());
            resetSearch();
        }
    }

    private void restoreSearchText() {
        binding.eventsEtSearch.setText(searchText);
        if (searchText != null && searchText.length() > 0) {
            binding.eventsIvClear.setVisibility(View.VISIBLE);
            binding.eventsIvSearch.setVisibility(View.GONE);
        } else {
            binding.eventsIvClear.setVisibility(View.GONE);
            binding.eventsIvSearch.setVisibility(View.VISIBLE);
        }
    }

    private void resetSearch() {
        binding.eventsEtSearch.setText("");
        searchText = "";
        offset = 0;
        events.clear();
        refreshAdapter();
        // The reload goes out after events is cleared, so the first page replaces the old list
        // instead of adding to it.
        presenter.requestEvents(offset, pageSize, searchText);
    }

    private void markAllRead() {
        // With all set, the presenter sends an empty id list to the read endpoint. Local events
        // are marked read at once, without waiting for the reply.
        presenter.markEventRead(true, "", true);
        for (int i = 0; i < events.size(); i++) {
            events.get(i).setRead(true);
        }
        refreshAdapter();
    }

    private void addEvents(ArrayList<EventDataItem> newEvents) {
        for (int i = 0; i < newEvents.size(); i++) {
            EventDataItem e = newEvents.get(i);
            AppLog.INSTANCE.log("EVENT_READ ${event.isRead()");
            // An event without a position keeps lat, lng and time at 0, so its date is formatted
            // from the epoch start.
            double lat = 0d, lng = 0d;
            long loc_time = 0;
            if (e.getPos() != null) {
                // The coordinates list holds longitude first and latitude second, hence index 1
                // for lat and index 0 for lng.
                List<Double> locData = e.getPos().getLoc().getCoordinates();
                lat = locData.get(1);
                lng = locData.get(0);
                if (e.getPos().getDts() != null)
                    loc_time = e.getPos().getDts();
            }
            // A unit missing from trackersById gets an empty icon URL.
            TrackerItem tracker = trackersById.get(e.getUnitId());
            BaseEvent event = new BaseEvent(
                    e.getId(),
                    e.getUnitName(),
                    e.getDesc(),
                    DateTimeUtils.formatLocalDateTime(new Date(loc_time)),
                    tracker != null ? tracker.getIconUrl() : "",
                    "",
                    lat,
                    lng,
                    e.isRead()
            );
            events.add(event);
        }
        // onEventsLoaded has already added pageSize, so offset equal to pageSize means the first
        // page has just arrived. Only then are the type settings reloaded; later pages reuse them.
        // The filter and refresh run even for an empty first page, so the empty layout can appear.
        if (offset == pageSize) {
            Settings settings = Settings.loadSettings(getActivity());
            showZoneIn = settings.isShowZoneInNotifications();
            showZoneOut = settings.isShowZoneOutNotifications();
            showOverSpeed = settings.isShowOverSpeedNotifications();
            updateEmptyView();
            refreshAdapter();
        } else {
            // A later page is filtered and shown only when it holds events. The list then scrolls
            // to position offset, for example 20 after the second page.
            if (newEvents.size() > 0) {
                updateEmptyView();
                refreshAdapter();
                layoutManager.scrollToPosition(offset);
            }
        }
        // Re-enables scroll paging whether or not this page had events.
        canLoadMore = true;
    }

    @Override
    public void onEventsLoaded(int count, ArrayList<EventDataItem> eventDataItems) {
        if (binding != null) {
            totalCount = count;
            // Advanced before addEvents, which relies on the new value to spot the first page.
            offset += pageSize;
            addEvents(eventDataItems);
        }
    }
}
