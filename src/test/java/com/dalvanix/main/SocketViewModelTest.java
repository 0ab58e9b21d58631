/*
 * Builds a SocketViewModel on an in-memory HomeRepository that answers getUnitsList from JSON
 * strings, and on a SocketManager whose flows are empty, so the initial load is the model's only
 * input. load calls getData and then drains the main looper so that posted values can be read.
 * names sets the unit-type filter and collects the names in the filtered list. Tests cover the
 * bucket grouping, loading over several pages, and the five comparators.
 */
package com.dalvanix.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvanix.base.model.WebSocketsMessage;
import com.dalvanix.core.Result;
import com.dalvanix.domain.home.model.UnitsListBody;
import com.dalvanix.domain.home.repository.HomeRepository;
import com.dalvanix.domain.socket.SocketManager;
import com.dalvanix.events.model.EventsCountResponse;
import com.dalvanix.module.remote.base.BaseResponse;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.trackers.model.response.UnitsResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import ua.naiksoftware.stomp.LifecycleEvent;

/** How SocketViewModel groups the units of /units/lists and orders them for the dashboard sheets. */
@RunWith(RobolectricTestRunner.class)
public class SocketViewModelTest {
    /**
     * Read once when the class loads, so every unit's dates are offsets from the same instant and
     * ages compare exactly.
     */
    private static final long NOW = System.currentTimeMillis();

    /** A unit whose server date is 2 s past its tracker date is live; equal dates make it stale. */
    private static String unit(String name, int acc, int speed, boolean live, long age) {
        // For example, unit("x", 1, 10, true, 0) gives dts = NOW and dtt = NOW - 2000, while live
        // = false makes both equal. acc and spd carry the values the grouping test reads: acc 1
        // with spd 0 lands in STOP_ON.
        return "{\"_id\":\"" + name + "\",\"name\":\"" + name + "\",\"last_update\":{\"acc\":" + acc + ",\"spd\":" + speed
                + ",\"dts\":" + (NOW - age) + ",\"dtt\":" + (NOW - age - (live ? 2000 : 0)) + "}}";
    }

    /** The server pages the units by the body's offset and limit, as /units/lists does. */
    private static SocketViewModel load(String... units) {
        // Slices the given units by the requested offset and limit and reports the full count in
        // allCount. For example, with 101 units, offset 100 and limit 100, end = min(101, 200) =
        // 101, so that page holds one unit.
        HomeRepository server = new HomeRepository() {
            // These Java overrides of Kotlin suspend functions take a Continuation. A value
            // returned without suspending completes the call at once. The methods the model is not
            // expected to call simply return null.
            public Object registerDeviceToken(String token, Continuation<? super Result<BaseResponse>> c) { return null; }
            public Object unRegisterDeviceToken(String token, Continuation<? super Result<BaseResponse>> c) { return null; }
            public Object getUnitsList(UnitsListBody body, Continuation<? super Result<UnitsResponse>> c) {
                int offset = body.getData().getOffset(), end = Math.min(units.length, offset + body.getData().getLimit());
                return new Result.Success<>(new Gson().fromJson("{\"data\":[" + String.join(",", asList(units).subList(offset, end))
                        + "],\"pagination\":{\"allCount\":" + units.length + ",\"offset\":" + offset + "}}", UnitsResponse.class));
            }
            public Object getUnreadNotificationsCount(Continuation<? super Result<EventsCountResponse>> c) { return null; }
        };
        // Empty message and lifecycle flows mean no live update can change the units after
        // loading.
        SocketManager socket = new SocketManager() {
            public void disconnect() { }
            public void subscribe(String topic) { }
            public void dispose() { }
            public Flow<WebSocketsMessage> observeMessages() { return FlowKt.emptyFlow(); }
            public Flow<LifecycleEvent.Type> observeLifecycle() { return FlowKt.emptyFlow(); }
        };
        SocketViewModel model = new SocketViewModel(server, socket);
        model.getData();
        // Runs the main-looper tasks queued by getData, so the LiveData values are set before any
        // assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return model;
    }

    private static List<String> names(SocketViewModel model, String type) {
        // The filtered list is read right after the type is set, so each call sees the result of
        // its own filter.
        model.setUnitType(type);
        List<String> names = new ArrayList<>();
        for (TrackerItem item : model.getFilteredTrackersLiveData().getValue()) names.add(item.getName());
        return names;
    }

    @Test
    public void groupsUnitsByActivityMotionAndEngine() {
        // Covers one unit per bucket. "stale" has equal dates, so it is inactive despite its speed
        // of 60 and appears in no motion bucket.
        SocketViewModel model = load(unit("stopOff", 0, 0, true, 0), unit("movingOn", 1, 40, true, 0), unit("stale", 1, 60, false, 0),
                unit("stopOn", 1, 0, true, 0), unit("movingOff", 0, 15, true, 0));
        assertEquals(asList("movingOn"), names(model, "MOVING_ON"));
        assertEquals(asList("movingOff"), names(model, "MOVING_OFF"));
        assertEquals(asList("stopOn"), names(model, "STOP_ON"));
        assertEquals(asList("stopOff"), names(model, "STOP_OFF"));
        // The active list groups the units by bucket in this order, not in load order, where
        // stopOff came first.
        assertEquals(asList("movingOn", "movingOff", "stopOn", "stopOff"), names(model, "ACTIVE_UNITS"));
        assertEquals(asList("stale"), names(model, "INACTIVE_UNITS"));
        // The count includes the inactive unit: 4 active plus 1 stale.
        assertEquals(5, model.getUnitCount());
    }

    /** A fleet of more than one page: every page is loaded, counted and posted together. */
    @Test
    public void loadsEveryPageOfTheUnits() {
        String[] units = new String[101];
        for (int i = 0; i < units.length; i++) units[i] = unit("u" + i, 1, 10, true, 0);
        SocketViewModel model = load(units);
        // Both the count and the posted list must be 101, so no page may be dropped or loaded
        // twice.
        assertEquals(101, model.getUnitCount());
        assertEquals(101, model.getUnitsResourceLiveData().getValue().getData().getData().size());
    }

    @Test
    public void comparatorsOrderByNameSpeedAndLatestUpdate() {
        // Ages are 60 s for b, 0 for a and 120 s for c; speeds are 30, 90 and 10.
        SocketViewModel model = load(unit("b", 1, 30, true, 60_000), unit("a", 1, 90, true, 0), unit("c", 1, 10, true, 120_000));
        List<TrackerItem> units = new ArrayList<>(model.getAllTrackers().values());
        List<String> orders = new ArrayList<>();
        for (java.util.Comparator<TrackerItem> order : asList((java.util.Comparator<TrackerItem>) model::compareByNameAsc, model::compareByNameDesc,
                model::compareBySpeedAsc, model::compareBySpeedDesc, model::compareByDateDesc)) {
            units.sort(order);
            StringBuilder names = new StringBuilder();
            for (TrackerItem unit : units) names.append(unit.getName());
            orders.add(names.toString());
        }
        // Tracing the orders: by name gives abc and cba; by speed ascending gives c(10) b(30)
        // a(90), that is cba, and descending gives abc; newest first gives a(0 s), b(60 s), c(120
        // s), that is abc.
        assertEquals(asList("abc", "cba", "cba", "abc", "abc"), orders);
    }
}
