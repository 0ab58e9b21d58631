/*
 * Shows one tracked unit, taken from the "tracker" extra, with its live position, a chosen day's
 * trip and its commands. onCreate builds the map, timeline, info and command fragments from the
 * tracker and feeds socket messages for this unit to SocketLocationUpdate. A picked day clears the
 * old state and asks the presenter for that day's history and signals. The answers arrive through
 * onHistoryLoaded, loadHistory and showSignals, and the routes are drawn once both routes and
 * signals are present. Auto play runs on a main-thread Handler that reposts playStep, stepping
 * through the shared signal list, or the item list when there are no signals, until it reaches the
 * end.
 */
package com.dalvanix.unitDetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity;
import com.dalvanix.base.model.AddressPoint;
import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.model.BaseUnit;
import com.dalvanix.core.model.PreviewItem;
import com.dalvanix.core.model.UnitSignalsItem;
import com.dalvanix.core.utils.DateTimeUtils;
import com.dalvanix.core.utils.Settings;
import com.dalvanix.favourite.model.FavoriteUser;
import com.dalvanix.favourite.widget.FavoriteWidgetProvider;
import com.dalvanix.main.SocketViewModel;
import com.dalvanix.module.unitdetails.ui.models.Command;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.model.HistoryResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import adapters.CommandAdapter;
import app.map.RoutePreviewFragment;
import app.playback.timeline.TripTimelineFragment;
import app.session.UserStorage;
import bundle.CommandsBundle;
import fragments.ControlFragment;
import fragments.InfoFragment;
import listeners.DateSelectionListener;
import listeners.FragmentListener;
import listeners.PlaybackListener;
import listeners.PreviewListener;
import listeners.TabListener;

/**
 * One unit, opened with the "tracker" extra: its live position on the map with the info panel,
 * a chosen day's trip (routes, stops, events) on the map and timeline with step and auto play,
 * the signals of that day, its commands, favourite toggle and share.
 */
public class UnitDetailsActivity extends BaseToolbarActivity<ViewDataBinding> implements UnitDetailsView,
        PlaybackListener, TabListener, PreviewListener, FragmentListener, DateSelectionListener,
        CommandAdapter.CommandClickListener {

    /** What the pending address request is for; the presenters route the answer by it. */
    public enum AddressRequestType { EVENTS, UNIT_TIMER, HISTORY_STOP, HISTORY_START_END, HISTORY_EVENT, NOTIFICATION_EVENT }

    /**
     * Menu item id, added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_SHARE = 1;
    /**
     * Milliseconds between auto-play steps, indexed by playSpeed and capped at the last entry:
     * speed 0 waits 2000 ms, and speed 4 or any higher index waits 100 ms.
     */
    private static final int[] PLAY_DELAYS = {2000, 1000, 500, 250, 100};

    // Set by UnitDetailsActivity_ViewBinding.
    Drawable liveTrackingOn, liveTrackingOff;
    /**
     * infoLabelArray passes these label strings to buildTrackerInfo. error is shown when a step
     * fails, and addressUnknown replaces a null message in showMessage.
     */
    String infoHardware, infoCounters, infoParameters, infoSensors, infoDeviceType, infoPhone, infoId,
            infoCountersMileage, infoEngineHours, infoLastMessage, infoAddress, infoSatellites, infoAltitude,
            error, addressUnknown, gpsError, playTitle, pauseTitle;

    /**
     * onCreate finishes the activity when this is null, so every later method uses it without a
     * check.
     */
    TrackerItem mTracker;
    UnitDetailsPresenter presenter;
    TripTimelineFragment unitsDetailFragment;
    InfoFragment infoFragment;
    ControlFragment controlFragment;
    RoutePreviewFragment mapFragment;
    boolean isInfoVisible = true;
    Bitmap markerBitmap;
    String markerType;
    String[] infoLabelArray;

    /**
     * The day's timeline items. onHistoryLoaded and clearRoute replace the list rather than
     * emptying it, so a list already handed to a fragment is left unchanged.
     */
    private List<PreviewItem> previewItems = new ArrayList<>();
    private ArrayList<UnitSignalsItem> signals = new ArrayList<>();
    private ArrayList<BaseRoute> routes = new ArrayList<>();
    /**
     * The index -1 means nothing is picked yet, so the next step or playback starts at index 0.
     */
    private int selectedItem = -1;
    private int selectedSignal = -1;
    /**
     * Index into PLAY_DELAYS. setPlaybackSpeed never lets it go below 0, and playStep caps it at
     * the top.
     */
    private int playSpeed = 0;
    /**
     * startAutoPlayback toggles this. clearRoute, resumePlayback and onDestroy clear it, and
     * playStep clears it when it runs past the end.
     */
    private boolean playing;
    private final Handler playHandler = new Handler(Looper.getMainLooper());
    private final Runnable playStep = new Runnable() {
        @Override
        public void run() {
            // clearRoute clears playing without removing a step that is already posted, so that
            // step ends here and does not post another.
            if (!playing) return;
            // plays the day's signals on the timeline, or its items where it has no signals
            boolean bySignal = !signals.isEmpty();
            // For example, with 3 signals and selectedSignal at 2, next is 3, which is not below
            // 3, so play stops and the selection resets.
            int next = (bySignal ? selectedSignal : selectedItem) + 1;
            if (next >= (bySignal ? signals.size() : previewItems.size())) {
                playing = false;
                // the next auto play starts the day again from its first signal or item
                selectedItem = -1;
                selectedSignal = -1;
                unitsDetailFragment.resetPlayMode();
                return;
            }
            if (bySignal) {
                selectedSignal = next;
                // The timeline is rebuilt with the signal at index next selected. previewItems is
                // not passed here, only the signals.
                unitsDetailFragment.buildTimeline(true, true, true, null, signals, next, true);
                unitsDetailFragment.showBottomLayout();
            } else onTimelineItemSelected(next);
            // Each step schedules the next one with the delay for the current speed, so a speed
            // change takes effect from the next step.
            playHandler.postDelayed(this, PLAY_DELAYS[Math.min(playSpeed, PLAY_DELAYS.length - 1)]);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = (TrackerItem) getIntent().getSerializableExtra("tracker");
        if (mTracker == null) {
            finish();
            return;
        }
        // The bar may be absent depending on the theme, so the up arrow is only set when there is
        // one.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(mTracker.getName());
        presenter = new UnitDetailsPresenter(this);
        // refreshUnitInfo passes this same array again, so the label order stays the same on every
        // redraw.
        infoLabelArray = new String[]{infoHardware, infoDeviceType, infoPhone, infoId, infoCountersMileage,
                infoEngineHours, infoCounters, infoSensors, infoParameters, infoLastMessage};
        markerType = Settings.loadSettings(this).getMapIcon();
        // The icon must be set before currentUnit, which puts markerBitmap into the BaseUnit.
        markerBitmap = TrackerItem.Utils.getTrackerIcon(this, mTracker);

        BaseUnit unit = currentUnit();
        CommandsBundle info = presenter.buildTrackerInfo(mTracker, infoLabelArray);
        // A tracker with no commands gets an empty list, so each fragment receives a list.
        ArrayList<Command> commands = mTracker.getCommands() == null ? new ArrayList<>() : mTracker.getCommands();
        unitsDetailFragment = TripTimelineFragment.newInstance(mTracker.getHasCCTV(), mTracker.getCctv(),
                presenter.buildTrackerHeader(mTracker), info, unit, isFavourite(), commands);
        // The activity serves the timeline fragment as its events, timeline, control and fragment
        // listener.
        unitsDetailFragment.setEventsListener(this);
        unitsDetailFragment.setTimelineListener(this);
        unitsDetailFragment.setControlListener(this);
        unitsDetailFragment.setFragmentListener(this);
        infoFragment = InfoFragment.newInstance(info, unit, mTracker.getHasCCTV(), false, false);
        controlFragment = ControlFragment.newInstance(commands, unit);
        mapFragment = RoutePreviewFragment.newInstance();
        // commitNow attaches both fragments at once, so mapFragment is ready for showUnit on the
        // next line.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.unitDetailsMapContainer, mapFragment)
                .replace(R.id.unitDetailsTimelineContainer, unitsDetailFragment)
                .commitNow();
        mapFragment.showUnit(unit);

        SocketViewModel socketViewModel = new ViewModelProvider(this).get(SocketViewModel.class);
        socketViewModel.setSelectedUnitId(mTracker.getUnitId());
        socketViewModel.observeSocketMessageSingleUnits(mTracker.getUnitId());
        socketViewModel.getSingleUnitMessageLiveData().observe(this, message -> {
            // A null message is skipped; any other message becomes a location update for this
            // unit.
            if (message != null) new SocketLocationUpdate(message, this).invoke(message);
        });
        socketViewModel.getData(); // loads the units and adds them to this socket session
    }

    /**
     * A new BaseUnit is built on every call from mTracker's last update, with the server time
     * converted to a local string and an accOn value of 1 read as true.
     */
    private BaseUnit currentUnit() {
        return new BaseUnit(mTracker.getName(), mTracker.getUnitId(), mTracker.getLastUpdate().getLat(),
                mTracker.getLastUpdate().getLng(), mTracker.getAddress(), markerBitmap, markerType,
                DateTimeUtils.formatLocalDateTime(new Date(mTracker.getLastUpdate().getServerDate())),
                mTracker.getLastUpdate().getSpeed(), mTracker.getLastUpdate().getAngle(),
                mTracker.getLastUpdate().getAccOn() == 1);
    }

    /** Redraws the header and the info tab from mTracker. */
    void refreshUnitInfo() {
        // infoFragment may have been replaced by the details tab's fragment, and it can be null,
        // so it is checked.
        unitsDetailFragment.setUnitModel(presenter.buildTrackerHeader(mTracker));
        if (infoFragment != null) infoFragment.setCommands(presenter.buildTrackerInfo(mTracker, infoLabelArray));
    }

    @Override
    protected void onDestroy() {
        // Play is stopped and its pending step removed before the presenter drops its
        // subscriptions, so no step runs against a closing screen.
        playing = false;
        playHandler.removeCallbacks(playStep);
        if (presenter != null) presenter.clearSubscriptions();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SHARE, 0, getString(R.string.share_unit_title, mTracker.getName())).setIcon(android.R.drawable.ic_menu_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            TrackerItem.Utils.shareTracker(this, mTracker);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- favourite ----

    private boolean isFavourite() {
        // The check relies on TrackerItem's equals, and with no list at all it reports the unit as
        // not a favourite.
        ArrayList<TrackerItem> list = favourites(FavoriteUser.loadFavoriteUsers(this));
        return list != null && list.contains(mTracker);
    }

    private ArrayList<TrackerItem> favourites(FavoriteUser favoriteUser) {
        // The result is null when no user is stored, or when the favourites map has no entry for
        // the current username.
        return UserStorage.loadUser() == null ? null
                : favoriteUser.getUserFavorites().get(UserStorage.loadUser().getUsername());
    }

    @Override
    public void onFavoriteClick() {
        // Favourites are kept per username, so nothing changes while no user is stored.
        if (UserStorage.loadUser() == null) return;
        FavoriteUser favoriteUser = FavoriteUser.loadFavoriteUsers(this);
        ArrayList<TrackerItem> list = favourites(favoriteUser);
        if (list == null) list = new ArrayList<>();
        // The tap toggles: a unit already in the list is removed, and any other unit is added.
        if (list.contains(mTracker)) list.remove(mTracker);
        else list.add(mTracker);
        HashMap<String, ArrayList<TrackerItem>> map = favoriteUser.getUserFavorites();
        map.put(UserStorage.loadUser().getUsername(), list);
        favoriteUser.setUserFavorites(map);
        FavoriteUser.saveFavoriteUsers(this, favoriteUser);
        // After saving, the favourites widget is told to refresh so that it shows the new list.
        sendBroadcast(new Intent(FavoriteWidgetProvider.refreshAction).setClass(this, FavoriteWidgetProvider.class));
        unitsDetailFragment.toggleFavorite();
    }

    // ---- tabs ----

    @Override
    public void onTimelineTabSelected() {
        isInfoVisible = false;
        unitsDetailFragment.showEvents();
        unitsDetailFragment.getEventsFragment().setListener(this);
    }

    @Override
    public void onCommandsTabSelected() {
        isInfoVisible = true;
        unitsDetailFragment.showCommands();
        // The commands tab's own fragment replaces the one built in onCreate, so later speed
        // updates reach the visible tab.
        controlFragment = unitsDetailFragment.getCommandsFragment();
    }

    @Override
    public void onDetailsTabSelected() {
        isInfoVisible = true;
        unitsDetailFragment.showTripDetails(mTracker.getHasCCTV(), false, false);
        // The details fragment is only adopted when it exists, so infoFragment never becomes null
        // here.
        if (unitsDetailFragment.getTripDetailsFragment() != null) infoFragment = unitsDetailFragment.getTripDetailsFragment();
        mapFragment.onPanelState(1);
        mapFragment.showUnit(currentUnit());
    }

    // ---- day history ----

    @Override
    public void onDateSelected(String date) {
        try {
            // The picked day comes as "dd MMM yyyy" in English and is sent to the server as
            // "yyyy-MM-dd". A text that fails to parse shows the error toast, and the current
            // day's state is left as it was.
            Date day = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(date);
            String serverDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day);
            // The old day is cleared before the requests go out, so the new results never mix with
            // the old items, signals or routes.
            clearRoute();
            presenter.requestHistory(serverDay, mTracker.getUnitId());
            presenter.requestSignals(serverDay, mTracker.getUnitId());
        } catch (Exception e) {
            showError(error);
        }
    }

    @Override
    public void onHistoryLoaded(String action, HistoryResponse response) {
        // The preview list is copied, so the activity's list is separate from the response object.
        previewItems = new ArrayList<>(response.getData().getPreview());
        presenter.loadPreview(response.getData(), mTracker);
    }

    @Override
    public void loadHistory(String duration, String distance, String idle, AtomicInteger events, int stops, int trips, ArrayList routes) {
        setLoading(false);
        // A fresh day starts with no item or signal selected and the play mode reset.
        selectedItem = -1;
        selectedSignal = -1;
        unitsDetailFragment.resetPlayMode();
        this.routes = routesOf(routes);
        // the map keeps the items and routes first: building the timeline selects its first item there
        mapFragment.setRoutes(this.routes);
        mapFragment.updateCards(events.get(), stops, trips);
        mapFragment.showPreviewItems(true, true, true, previewItems, previewItems, -1);
        // The timeline gets the current signals too, which may still be empty if they have not
        // arrived yet.
        unitsDetailFragment.buildTimeline(true, true, true, previewItems, signals, -1, false);
        unitsDetailFragment.showBottomLayout();
        // If the signals came first, the routes can be drawn now; otherwise showSignals draws them
        // later.
        drawRoutes();
    }

    /** The day's routes are drawn from its signals once both have come, whichever comes last. */
    private void drawRoutes() {
        // Both lists must be non-empty: with routes loaded but no signals yet, this waits for
        // showSignals.
        if (signals.size() > 0 && routes.size() > 0) presenter.loadRouteSignals(routes, signals.toArray(new UnitSignalsItem[0]));
    }

    private static ArrayList<BaseRoute> routesOf(ArrayList<?> items) {
        ArrayList<BaseRoute> routes = new ArrayList<>();
        // The list passed to loadHistory is untyped, so entries that are not BaseRoute are
        // dropped.
        for (Object item : items) if (item instanceof BaseRoute) routes.add((BaseRoute) item);
        return routes;
    }

    @Override
    public void showSignals(ArrayList<UnitSignalsItem> signalList) {
        // The list is stored as given, not copied, and replaces the previous day's signals.
        signals = signalList;
        drawRoutes();
    }

    @Override
    public void showRoute(int type, BaseRoute baseRoute) {
        mapFragment.showRoute(type, baseRoute);
    }

    @Override
    public void clearRoute() {
        playing = false;
        // the map is drawn on (and ready) only once a day's items came
        if (mapFragment != null && !previewItems.isEmpty()) mapFragment.clearOverlays();
        previewItems = new ArrayList<>();
        signals = new ArrayList<>();
        routes = new ArrayList<>();
        selectedItem = -1;
        selectedSignal = -1;
    }

    @Override
    public void onTimelineItemSelected(int position) {
        selectedItem = position;
        // The map preview is refreshed for any position. The address is only requested for an
        // in-range item that has a location.
        mapFragment.refreshPreview(position);
        // a stop, parking or event is shown with its address
        if (position >= 0 && position < previewItems.size() && previewItems.get(position).getLoc() != null) {
            BaseEvent at = previewItems.get(position).getBaseEvent(this);
            // One point is sent as a one-element list, and the answer comes back through
            // showAddress.
            presenter.requestAddresses(new ArrayList<>(Collections.singletonList(new AddressPoint(at.getLat(), at.getLng()))));
        }
    }

    @Override
    public void startPlayback() {
        // Steps one item forward and wraps: with 4 items and selectedItem at 3, the next index 4
        // is not below 4, so it goes back to 0.
        onTimelineItemSelected(selectedItem + 1 < previewItems.size() ? selectedItem + 1 : 0);
    }

    @Override
    public void startAutoPlayback() {
        // Each tap toggles play. Removing the pending step first means two taps never leave two
        // chains of steps running.
        playing = !playing;
        playHandler.removeCallbacks(playStep);
        if (playing) playHandler.post(playStep);
    }

    @Override
    public void resumePlayback() {
        // Pausing keeps the selection, so the next auto play continues from the current position.
        playing = false;
        playHandler.removeCallbacks(playStep);
    }

    @Override
    public void setPlaybackSpeed(int speedIndex) {
        // Negative indexes become 0. Indexes above the table are capped when playStep picks its
        // delay.
        playSpeed = Math.max(0, speedIndex);
    }

    // ---- commands ----

    @Override
    public void onCommandClick(Command command) {
        presenter.executeCommand(command.getId(), mTracker.getUnitId());
    }

    // ---- messages from the presenters ----

    @Override
    public void showTitle(String text) {
        showMessage(text);
    }

    @Override
    public void showMessage(String s) {
        // A null text shows the unknown-address string, because showAddress and the other message
        // methods all pass their text through here.
        Toast.makeText(this, s == null ? addressUnknown : s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDate(String date) {
        showMessage(date);
    }

    @Override
    public void showAddress(String address) {
        showMessage(address);
    }

    @Override
    public void refresh() {
        // Ends loading and shows the generic error string rather than reloading.
        setLoading(false);
        showMessage(error);
    }

    @Override
    public void showEmptyState() {
        setLoading(false);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }
}
