/*
 * Drives the unit details screen. It builds request objects, serializes them with JsonUtils, sends
 * them through the handler from getUnitDetailsHandler, and hands each result back to the
 * UnitDetailsView on the Android main thread. Every subscription goes into the inherited
 * disposables container, so clearSubscriptions can clear all of them together. History previews
 * are folded by loadPreview into shared counters and a list of drive, stop and event objects, and
 * raw signal arrays are filtered by each route's start and end time to build map points.
 * buildTrackerHeader and buildTrackerInfo turn a TrackerItem into display bundles synchronously.
 */
package com.dalvanix.unitDetails;

import android.content.Context;
import android.util.Log;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.model.AddressPoint;
import com.dalvanix.base.model.AddressRequest;
import com.dalvanix.base.model.AddressResponse;
import com.dalvanix.base.model.Sensor;
import com.dalvanix.base.network.RetrofitProvider;
import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.model.PreviewItem;
import com.dalvanix.core.model.UnitSignalsItem;
import com.dalvanix.core.utils.DateTimeUtils;
import com.dalvanix.core.utils.MessageUtils;
import com.dalvanix.trackers.model.response.LastUpdate;
import com.dalvanix.trackers.model.response.SensorsItem;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.model.CommandRequest;
import com.dalvanix.unitDetails.model.CommandResponse;
import com.dalvanix.unitDetails.model.GetSignalsRequest;
import com.dalvanix.unitDetails.model.GetSignalsResponse;
import com.dalvanix.unitDetails.model.HistoryData;
import com.dalvanix.unitDetails.model.HistoryResponse;
import com.dalvanix.unitDetails.model.TrackerHistoryRequest;
import com.google.android.gms.maps.model.LatLng;

import app.ui.base.UnitDetailsBase;

import bundle.CommandsBundle;
import bundle.UnitBundle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;
import json.JsonUtils;

public class UnitDetailsPresenter extends UnitDetailsBase {

    /**
     * The screen that receives every result. It is also cast to Context for strings and date
     * formatting, so the object passed in must implement Context.
     */
    private UnitDetailsView view;

    /**
     * Preview items of the history most recently passed to loadPreview; each call replaces them.
     */
    private List<PreviewItem> previewItems;

    UnitDetailsPresenter(UnitDetailsView view) {
        this.view = view;
    }


    /**
     * Formats the accumulators for view.loadHistory. Durations go through formatDurationShort, and
     * distance uses the pattern #.# followed by the localized km label, so a total of 12.34
     * becomes 12.3 plus the label. Events are passed as the AtomicInteger itself, while stops and
     * trips are passed as ints. Runs on the main thread only after every preview item has been
     * accumulated.
     */
    private void showTripSummary(
            AtomicLong accumulatedDuration,
            AtomicReference accumulatedDistance,
            AtomicLong accumulatedIdle,
            AtomicInteger numEventsCount,
            AtomicInteger numStopCount,
            AtomicInteger numTripsCount,
            ArrayList<Object> lastList
    ) throws Exception {
        view.loadHistory(
                DateTimeUtils.formatDurationShort((Context) view, accumulatedDuration.get()),
                new DecimalFormat("#.#").format((Double) accumulatedDistance.get()) + " " + ((Context) view).getString(R.string.general_km_capitalize),
                DateTimeUtils.formatDurationShort((Context) view, accumulatedIdle.get()),
                numEventsCount,
                numStopCount.intValue(),
                numTripsCount.intValue(),
                lastList
        );
    }

    /**
     * Turns one signal into a one-element LatLng stream for the flatMap in loadRouteSignals.
     */
    private static ObservableSource<LatLng> toSignalObservable(UnitSignalsItem item) throws Exception {
        return Observable.just(new LatLng(item.getLat(), item.getLng()));
    }

    /**
     * Accepts a signal only when both bounds parsed, both coordinates are strictly positive, and
     * its start time lies within the inclusive range from minDate to maxDate. With a window from
     * 10:00 to 10:30, a signal at exactly 10:30 passes, but one with lat 0.0 or a negative
     * longitude is dropped. A null bound rejects every signal.
     */
    private static boolean isLocatedInRange(
            Date minDate,
            Date maxDate,
            UnitSignalsItem item
    ) throws Exception {
        if ((minDate != null) && (maxDate != null)) {
            if ((item.getLat() > 0.0D) && (item.getLng() > 0.0D)) {
                if ((minDate.getTime() <= item.getStartDate()) && (item.getStartDate() <= maxDate.getTime())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Attaches the filtered points to the route and tells the view how to draw it from its index.
     * Type 0 marks the first of several routes, 3 the only route, 2 the last route and 1 any
     * middle one; with three routes, indices 0, 1 and 2 give types 0, 1 and 2. Each route's
     * subscription calls this separately, so setLoading(false) runs once per route.
     */
    private void onRouteLoaded(
            BaseRoute route,
            int i,
            ArrayList<BaseRoute> lastList,
            List signals
    ) throws Exception {
        view.setLoading(false);
        // The cast relies on the list from toList being an ArrayList.
        route.setPoints((ArrayList<LatLng>) signals);

        int type;

        if ((i == 0) && (lastList.size() > 1)) // start
            type = 0;
        else if ((i == 0) && (lastList.size() == 1)) // single route
            type = 3;
        else if (i == (lastList.size() - 1))/*end*/ type = 2;
        else type = 1; // route

        view.showRoute(type, route);
    }

    /**
     * Same conversion as toSignalObservable, used by the points pass of loadRouteDetails.
     */
    private static ObservableSource<LatLng> toPointObservable(UnitSignalsItem item) throws Exception {
        return Observable.just(new LatLng(item.getLat(), item.getLng()));
    }

    /**
     * Stores the points on the route for loadRouteDetails, clears loading, then has the view show
     * its empty state.
     */
    private void onRoutePointsLoaded(BaseRoute route, List signals) {
        view.setLoading(false);
        route.setPoints((ArrayList<LatLng>) signals);
        view.showEmptyState();
    }

    /**
     * Hands the result to view.onHistoryLoaded, together with the requested date, only when the
     * message is success and the preview list is non-empty; that path returns before loading is
     * cleared here. A success with a missing or empty preview hides the loading view, and any
     * other message asks the view to refresh; both then clear loading. A null response, which the
     * BiConsumer receives on error, clears loading and hides it; the throwable itself is never
     * inspected.
     */
    private void onHistoryResponse(
            String date,
            HistoryResponse response,
            Throwable throwable
    ) throws Exception {
        if (response != null) {
            if (response.getMessage().equals("success")) {
                if ((response.getData() != null) && (response.getData().getPreview() != null) && (response.getData().getPreview().size() > 0)) {
                    view.onHistoryLoaded(date, response);
                    return;
                } else
                    view.hideLoading();
            } else
                view.refresh();

            view.setLoading(false);
        } else {
            view.setLoading(false);
            view.hideLoading();
        }
    }

    /**
     * Runs from doOnError before the subscribe callback receives the null response; it clears
     * loading and asks the view to refresh.
     */
    private void onSignalsError(Throwable throwable) throws Exception {
        view.setLoading(false);
        view.refresh();
    }

    /**
     * Only refreshes, because requestAddresses never sets the loading flag.
     */
    private void onAddressError(Throwable t) throws Exception {
        view.refresh();
    }

    /**
     * Runs from doOnError ahead of onHistoryResponse, which then also clears loading on its
     * null-response path.
     */
    private void onHistoryError(Throwable throwable) throws Exception {
        view.setLoading(false);
        view.refresh();
    }

    /**
     * Runs from doOnError ahead of onCommandResponse, which then sees a null response.
     */
    private void onCommandError(Throwable throwable) throws Exception {
        view.setLoading(false);
        view.refresh();
    }

    /**
     * Uses the same inclusive time window as isLocatedInRange but skips the coordinate check, so
     * signals at 0,0 pass. It first logs every signal's start time at error level, whether or not
     * the signal matches.
     */
    private static boolean isSignalInRange(
            Date minDate,
            Date maxDate,
            UnitSignalsItem item
    ) throws Exception {
        Log.e("start date signal", DateTimeUtils.formatLocalDateTime(new Date(item.getStartDate())));
        if ((minDate != null) && (maxDate != null)) {
            if ((minDate.getTime() <= item.getStartDate()) && (item.getStartDate() <= maxDate.getTime())) {
                return true;
            }
        }
        return false;
    }

    private void onSignalsResponse(
            GetSignalsResponse response,
            Throwable throwable
    ) throws Exception {
        // Cleared first so that every path, including a null response, leaves the screen out of
        // loading.
        view.setLoading(false);
        if (response != null) {
            if (response.getMessage().equals("success")) {
                ArrayList<UnitSignalsItem> signals = new ArrayList<UnitSignalsItem>();
                // On success, entries whose longitude is exactly 0 are dropped, while a latitude
                // of 0 alone is kept; the rest go to showSignals in their original order.
                for (int i = 0; i < response.getData().size(); i++)
                    if (response.getData().get(i).getLng() != 0)
                        signals.add(response.getData().get(i));
                view.showSignals(signals);
            } else
                view.refresh();
        }
    }

    /**
     * Stores the raw in-window signals on the route; the cast relies on toList producing an
     * ArrayList.
     */
    private static void setRouteSignals(BaseRoute route, List signals) throws Exception {
        route.setUnitSignalsItems((ArrayList<UnitSignalsItem>) signals);
    }

    /**
     * Pass-through step that lets the details pass of loadRouteDetails flatMap items without
     * changing them.
     */
    private static ObservableSource<UnitSignalsItem> toRouteDetailsObservable(UnitSignalsItem item) throws Exception {
        return Observable.just(item);
    }

    /**
     * On success, only the first element of the returned data is used, so the data must hold at
     * least one address; its text is shown through view.showError. Any other message triggers a
     * refresh, and a null response is left to onAddressError.
     */
    private void onAddressResponse(
            AddressResponse response,
            Throwable throwable
    ) throws Exception {
        if (response != null) {
            if (response.getMessage().equals("success")) {
                AddressPoint address = response.getData()[0];
                this.view.showError(address.getAddress());
            } else
                this.view.refresh();
        }
    }

    /**
     * Folds one preview item into the shared accumulators, matching its type case-insensitively. A
     * drive adds its route length divided by 1000 to the distance (2500 becomes 2.5 km), adds its
     * duration, counts a trip and appends getBaseDrive. A stop or parking adds its duration to
     * idle time and counts a stop; the two differ only in the flag passed to getBaseStop. An event
     * appends getBaseEvent and counts an event, and any other type is ignored. A null duration is
     * skipped rather than counted as zero.
     */
    private Integer accumulateItem(
            AtomicReference accumulatedDistance,
            AtomicLong accumulatedDuration,
            AtomicInteger numTripsCount,
            ArrayList<Object> lastList,
            AtomicLong accumulatedIdle,
            AtomicInteger numStopCount,
            AtomicInteger numEventsCount,
            PreviewItem item
    ) throws Exception {
        if (item.getType().equalsIgnoreCase("drive")) {
            BaseRoute baseRoute = item.getBaseDrive((Context) view);
            Double distance = item.getRouteLength() / 1000.0D;
            // Get followed by set is not one atomic step; it relies on map handling one item at a
            // time.
            accumulatedDistance.set((Double) accumulatedDistance.get() + distance);
            if (item.getDuration() != null) {
                accumulatedDuration.addAndGet(item.getDuration().longValue());
            }
            numTripsCount.getAndIncrement();
            lastList.add(baseRoute);
        } else {
            if (item.getType().equalsIgnoreCase("stop")) {
                lastList.add(item.getBaseStop((Context) view, false));
                if (item.getDuration() != null) {
                    accumulatedIdle.addAndGet(item.getDuration().longValue());
                }
                numStopCount.getAndIncrement();
            } else {
                if (item.getType().equalsIgnoreCase("parking")) {
                    lastList.add(item.getBaseStop((Context) view, true));
                    if (item.getDuration() != null) {
                        accumulatedIdle.addAndGet(item.getDuration().longValue());
                    }
                    numStopCount.getAndIncrement();
                } else if (item.getType().equalsIgnoreCase("event")) {
                    lastList.add(item.getBaseEvent((Context) view));
                    numEventsCount.getAndIncrement();
                }
            }
        }
        return 1;
    }

    /**
     * Ignores the list of 1s collected by toList and emits the shared lastList, which by then
     * holds one object per recognized item in preview order.
     */
    private static SingleSource toRoutesObservable(
            ArrayList<Object> lastList,
            List list
    ) throws Exception {
        return Single.just(lastList);
    }

    /**
     * Static bridge used by PreviewMapper. It calls accumulateItem and passes any throwable on
     * unchanged through sneakyThrow, so the Function needs no checked-exception handling.
     */
    public static Integer processPreviewItem(
            UnitDetailsPresenter pre,
            AtomicReference accumulatedDistance,
            AtomicLong accumulatedDuration,
            AtomicInteger numTripsCount,
            ArrayList<Object> lastList,
            AtomicLong accumulatedIdle,
            AtomicInteger numStopCount,
            AtomicInteger numEventsCount,
            PreviewItem previewItem
    ) {
        try {
            return pre.accumulateItem(accumulatedDistance, accumulatedDuration, numTripsCount, lastList,
                    accumulatedIdle, numStopCount, numEventsCount, previewItem);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the info tree for a tracker. params supplies the section titles at indices 4 to 9, so
     * it needs at least ten entries. The root's children are counters (odometer and engine hours),
     * sensors, parameters and last update, and the sensors section is included only when at least
     * one sensor produced a value.
     */
    public CommandsBundle buildTrackerInfo(
            TrackerItem tracker,
            String[] params
    ) {
        // Stays empty when the server date cannot be formatted; the exception is only logged.
        String formattedFixDate = "";
        try {
            Date date = new Date(tracker.getLastUpdate().getServerDate());
            formattedFixDate = DateTimeUtils.formatLocalDateTime(date);
        } catch (Exception e) {
            MessageUtils.logException(e);
        }

        CommandsBundle odometerSection = new CommandsBundle(params[4],
                "" + tracker.getCounters().getOdometer()
        );

        CommandsBundle engineSection = new CommandsBundle(params[5],
                "" + tracker.getCounters().getEngineHours()
        );

        CommandsBundle countersParent = new CommandsBundle(params[6],
                new CommandsBundle[]{odometerSection, engineSection}
        );

        HashMap<String, Object> paramsObj = tracker.getLastUpdate().getParamters();

        ArrayList<CommandsBundle> paramsList = new ArrayList<CommandsBundle>();
        CommandsBundle[] paramsChildren = new CommandsBundle[0];

        if (paramsObj != null) {
            if (paramsObj.size() > 0) {
                // Sized one below the map, which fits exactly when a protocol key is present and
                // skipped. When there is no protocol key, toArray finds the array too small and
                // allocates one of the exact size. The size check above keeps the length from
                // reaching -1.
                paramsChildren = new CommandsBundle[paramsObj.size() - 1];

                String[] keys = new String[paramsObj.size()];
                paramsObj.keySet().toArray(keys);

                // Every key except protocol becomes a name/value child, with the value rendered by
                // String.valueOf so that a null value shows as null. HashMap iteration order is
                // unspecified, so the order of the children can vary between calls.
                for (int i = 0; i < keys.length; i++) {
                    if (!keys[i].equals("protocol")) {
                        if (keys[i].equals("sat")) {
                            final String sat = "" + paramsObj.get("sat");
                        }
                        paramsList.add(new CommandsBundle(
                                keys[i],
                                String.valueOf(paramsObj.get(keys[i]))
                        ));
                    }
                }
            }
        }

        ArrayList<CommandsBundle> sensorsList = new ArrayList<>();
        // Sensors are resolved only when the parameter map exists. A sensor whose getSensorValue
        // result is empty is skipped; otherwise its name is paired with the map's str entry.
        if (paramsObj != null && tracker.getSensors() != null) {
            List<SensorsItem> sensors = tracker.getSensors();
            for (int i = 0; i < sensors.size(); i++) {
                Map<String, Object> m = Sensor.getSensorValue(paramsObj, sensors.get(i));
                if (!m.isEmpty()) {
                    String v = m.get("str").toString();
                    sensorsList.add(new CommandsBundle(
                            sensors.get(i).getName(),
                            v
                    ));
                }
            }
        }

        CommandsBundle sensorsParent = new CommandsBundle(params[7], sensorsList.toArray(new CommandsBundle[0]));
        CommandsBundle paramsParent = new CommandsBundle(params[8], paramsList.toArray(paramsChildren));
        CommandsBundle lastUpdatedParent = new CommandsBundle(params[9], formattedFixDate);

        CommandsBundle rootSection = new CommandsBundle();

        // Parameters and the last update always appear; the sensors section is inserted second
        // only when it has children.
        if (sensorsList.size() > 0)
            rootSection.setChildren(new CommandsBundle[]{countersParent, sensorsParent, paramsParent, lastUpdatedParent});
        else rootSection.setChildren(new CommandsBundle[]{countersParent, paramsParent, lastUpdatedParent});

        return rootSection;
    }

    /**
     * Requests one whole day: a date string D becomes the range from D 00:00:00 to D 23:59:59. The
     * same D is passed to onHistoryResponse so the view knows which day was loaded.
     */
    public void requestHistory(String fromDate, String unitId) {
        view.setLoading(true);

        TrackerHistoryRequest historyRequest = new TrackerHistoryRequest();
        historyRequest.setUnitId(unitId);
        historyRequest.getDate().setFrom(fromDate + " 00:00:00");
        historyRequest.getDate().setTo(fromDate + " 23:59:59");

        disposables.add(getUnitDetailsHandler().useHistory(JsonUtils.toJson(historyRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> onHistoryError(t))
                .subscribe((response, throwable) -> onHistoryResponse(fromDate, response, throwable)));
    }

    /**
     * Uses the same whole-day range as requestHistory; matching signals reach showSignals through
     * onSignalsResponse.
     */
    public void requestSignals(String fromDate, String unitId) {
        view.setLoading(true);

        GetSignalsRequest signalsRequest = new GetSignalsRequest();
        signalsRequest.setUnitId(unitId);
        signalsRequest.getDate().setFrom(fromDate + " 00:00:00");
        signalsRequest.getDate().setTo(fromDate + " 23:59:59");

        disposables.add(getUnitDetailsHandler().unitSignals(JsonUtils.toJson(signalsRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> onSignalsError(t))
                .subscribe((response, throwable) -> onSignalsResponse(response, throwable)));
    }

    public void requestAddresses(ArrayList<AddressPoint> addressList) {
        // An empty list sends no request and leaves the view untouched.
        if (addressList.size() > 0) {
            AddressRequest addressRequest = new AddressRequest(addressList);
            disposables.add(getUnitDetailsHandler().unitAddress(JsonUtils.toJson(addressRequest))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(t -> onAddressError(t))
                    .subscribe((response, throwable) -> onAddressResponse(response, throwable)));
        }
    }

    public UnitBundle buildTrackerHeader(TrackerItem tracker) {
        UnitBundle header = new UnitBundle();
        header.setName(tracker.getName());
        // The icon URL is the shared image base URL with the tracker's icon path appended.
        header.setIconUrl(RetrofitProvider.imageBaseUrl +
                tracker.getIcon());

        LastUpdate lastUpdate = tracker.getLastUpdate();
        header.setSpeed(String.valueOf(lastUpdate.getSpeed()));
        header.setValidConnection(String.valueOf(lastUpdate.isValidConnection()));
        // If formatting fails, the error is logged and the header keeps no last-update text.
        try {
            Date dataTime = new Date(lastUpdate.getServerDate());
            header.setLastUpdate(DateTimeUtils.formatLocalDateTime(dataTime));
        } catch (Exception e) {
            MessageUtils.logException(e);
        }

        // Measures the time from the server date to now, with both given as formatted local
        // date-time strings.
        header.setSinceLastUpdate(DateTimeUtils.formatDurationBetween(
                (Context) this.view,
                DateTimeUtils.currentDateTimeString(),
                DateTimeUtils.formatLocalDateTime(new Date(lastUpdate.getServerDate())))
        );

        header.setAccOn(lastUpdate.getAccOn());

        header.setAddress(tracker.getAddress());
        return header;
    }

    public void clearSubscriptions() {
        // Null-guarded because the container comes from the base class; after clearing, later
        // requests can still be added.
        if (disposables != null)
            disposables.clear();
    }

    /**
     * Sends the command and unit ids as JSON and shows the device's answer through
     * onCommandResponse.
     */
    public void executeCommand(String commandId, String unitId) {
        view.setLoading(true);

        CommandRequest commandRequest = new CommandRequest();
        commandRequest.setCommandId(commandId);
        commandRequest.setUnitId(unitId);

        disposables.add(getUnitDetailsHandler().sendCommand(JsonUtils.toJson(commandRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> onCommandError(t))
                .subscribe((response, throwable) -> onCommandResponse(response, throwable)));
    }

    private void onCommandResponse(
            CommandResponse response,
            Throwable throwable
    ) throws Exception {
        // Cleared on every path; a non-success message asks for a refresh, and a null response is
        // left to onCommandError.
        view.setLoading(false);
        if (response != null) {
            // On success the device's answer (GPRS and SMS) is shown.
            if (response.getMessage().equals("success")) {
                view.showMessage(response.getGprs() + "\n" + response.getSms());
            } else
                view.refresh();
        }
    }

    /**
     * Counters start at zero and distance at 0.0 on every call, so a summary never mixes two
     * histories. On an io thread, map fills the shared accumulators item by item, toList waits for
     * all of them, and toRoutesObservable swaps in lastList. showTripSummary then runs on the main
     * thread with the final totals. For example, a drive of 3000 m, a stop and a drive of 1500 m
     * give 2 trips, 1 stop and a distance of 4.5.
     */
    void loadPreview(HistoryData historyData, TrackerItem tracker) {
        previewItems = historyData.getPreview();

        AtomicInteger numEventsCount = new AtomicInteger();
        AtomicInteger numStopCount = new AtomicInteger();
        AtomicInteger numTripsCount = new AtomicInteger();

        AtomicReference accumulatedDistance = new AtomicReference(Double.valueOf(0.0D));
        AtomicLong accumulatedDuration = new AtomicLong();
        AtomicLong accumulatedIdle = new AtomicLong();

        ArrayList<Object> lastList = new ArrayList<Object>();

       disposables.add(Observable.fromIterable(previewItems)
               .map(new PreviewMapper(this, accumulatedDistance, accumulatedDuration, numTripsCount, lastList, accumulatedIdle, numStopCount, numEventsCount))
               .toList()
               .flatMap(list -> toRoutesObservable(lastList, (List) list))
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(ok -> showTripSummary(accumulatedDuration, accumulatedDistance, accumulatedIdle, numEventsCount, numStopCount, numTripsCount, (ArrayList<Object>) ok)));
    }

    /**
     * Parses the route's start and end times. If the start fails, the end is never parsed; if the
     * end fails, it stays null. Either way isSignalInRange then drops every signal.
     */
    void loadRouteDetails(
            BaseRoute route,
            UnitSignalsItem[] responseArray
    ) {
        view.setLoading(true);

        Date minDate = null;
        Date maxDate = null;

        try {
            minDate = DateTimeUtils.parseDateTime(route.getTime());
            maxDate = DateTimeUtils.parseDateTime(route.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("min date", route.getTime());
        Log.e("max date", route.getEndTime());

        Date finalMinDate = minDate;
        Date finalMaxDate = maxDate;
        // This filtered stream is subscribed twice, and each subscription scans the array again:
        // one pass stores the raw items on the route, and the other stores LatLng points and shows
        // the empty state. The two passes complete independently of each other.
        Observable<UnitSignalsItem> signalsObs = Observable
                .fromArray(responseArray)
                .filter((UnitSignalsItem it) -> isSignalInRange(finalMinDate, finalMaxDate, it));

        disposables.add(signalsObs
                .flatMap((UnitSignalsItem it) -> toRouteDetailsObservable(it))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signals -> setRouteSignals(route, signals)));

        disposables.add(signalsObs
                .flatMap((UnitSignalsItem it) -> toPointObservable(it))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(points -> onRoutePointsLoaded(route, points)));
    }

    /**
     * For each route, filters the full signal array by that route's time window and by positive
     * coordinates, then hands the points to onRouteLoaded along with the route's index and the
     * whole list, so the view can mark start, middle or end.
     */
    void loadRouteSignals(
            ArrayList<BaseRoute> routes,
            UnitSignalsItem[] responseArray
    ) {
        view.setLoading(true);

        for (int i = 0; i < routes.size(); i++) {
            try {
                BaseRoute route = routes.get(i);
                Date minDate = null;
                Date maxDate = null;

                try {
                    minDate = DateTimeUtils.parseDateTime(route.getTime());
                    maxDate = DateTimeUtils.parseDateTime(route.getEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e("min date", route.getTime());
                Log.e("max date", route.getEndTime());

                Date finalMinDate = minDate;
                Date finalMaxDate = maxDate;

                // An effectively final copy of the loop index for the lambda.
                int finali = i;
                disposables.add(Observable
                        .fromArray(responseArray)
                        .filter((UnitSignalsItem it) -> isLocatedInRange(finalMinDate, finalMaxDate, it)).flatMap((UnitSignalsItem it) -> toSignalObservable(it))
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(signals -> onRouteLoaded(route, finali, routes, signals)));
            } catch (Exception e) {
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
