/*
 * Presenter for the notifications screen. It sends authenticated requests through the inherited
 * services object and routes every reply back to the NotificationsView. Each request method posts
 * a body to one endpoint, and onProgressChanged receives the reply under the same URL string and
 * switches on it. A URL used in a request must therefore match a case there, or its reply only
 * clears the loading state. Event pages end in onEventsLoaded, read or unread changes in
 * onEventsUpdated, and an address lookup in navigateToEventMap.
 */
package com.dalvanix.events;

import android.util.Log;

import androidx.annotation.NonNull;

import app.ui.base.UnitDetailsBase;

import com.dalvanix.base.model.AddressPoint;
import com.dalvanix.base.model.AddressRequest;
import com.dalvanix.base.model.AddressResponse;
import com.dalvanix.base.model.Desc;
import com.dalvanix.base.model.Filter;
import com.dalvanix.base.model.NotificationRequest;
import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.events.model.EventDataItem;
import com.dalvanix.events.model.EventsResponse;
import com.dalvanix.events.model.read.EventReadResponse;
import com.dalvanix.events.model.read.EventReadingRequest;

import java.util.ArrayList;

public class NotificationsPresenter extends UnitDetailsBase {

    private  NotificationsView view;

    NotificationsPresenter(NotificationsView view){
        this.view = view;
    }

    public void requestEvents(int offset, int limit, @NonNull String search) {
        view.setLoading(true);
        Log.d(NotificationsPresenter.class.getSimpleName(), "eventsRequest " + offset + " " + limit);
        NotificationRequest notificationRequest = new NotificationRequest();
        notificationRequest.setOffset(offset);
        notificationRequest.setLimit(limit);
        // The description filter uses the operator "like" with the raw search text and is added
        // only for a non-empty search; an empty string fetches all events.
        if (!search.equals("")) {
            Filter filter = new Filter();
            filter.setDesc(new Desc("like", search));
            notificationRequest.setFilter(filter);
        }
        // Echoes the text back, so the view's searchText matches the text this page was requested
        // with.
        view.setSearchText(search);
        services.requestWithAuth("/events/data",
                notificationRequest, EventsResponse.class, true);
    }

    public void requestAddress(double lat, double lng) {
        view.setLoading(true);
        ArrayList<AddressPoint> ps = new ArrayList<>();
        ps.add(new AddressPoint(lat, lng));
        AddressRequest request = new AddressRequest(ps);
        services.requestWithAuth("/units/getMultipleAddresses",
                request, AddressResponse.class, true);
    }

    public void markEventRead(boolean read, String id, boolean all) {
        ArrayList<String> ids = new ArrayList<>();
        // With all set, the id list stays empty and the id argument is ignored; markAllRead relies
        // on this.
        if (!all) ids.add(id);
        EventReadingRequest request = new EventReadingRequest(ids);
        // read picks /events/read and unread picks /events/unread; both replies share one case in
        // onProgressChanged.
        String uri = "/events/" + (read ? "read" : "unread");
        services.requestWithAuth(uri,
                request, EventReadResponse.class, true);
    }

    @Override
    public void onProgressChanged(boolean success, String url, Object obj) {
        // Runs for every reply, including read and unread replies whose requests never turned
        // loading on.
        view.setLoading(false);
        switch (url) {
            case "/events/data": {
                EventsResponse response = (EventsResponse) obj;
                if (success && response != null) {
                    if (response.getMessage().equals("success")) {
                        ArrayList<EventDataItem> data = (ArrayList<EventDataItem>) response.getData();
                        // A success reply without a pagination count or without data reaches no
                        // view method, so the screen only stops loading.
                        if (response.getPagination() != null && response.getPagination().getAllCount() != null && data != null) {
                            view.onEventsLoaded(response.getPagination().getAllCount() , data);
                        }
                    } else {
                        // A non-success message with status 401 goes to onAuthError and any other
                        // gives a dialog; a failed transport or a null body gives a toast instead.
                        if (response.getStatusCode() == 401) {
                            view.onAuthError();
                        }else {
                            view.showError(false);
                        }
                    }
                } else {
                    view.showError(true);
                }
                break;
            }
            case "/events/read":
            case "/events/unread": {
                EventReadResponse response = (EventReadResponse) obj;
                if (success && response != null) {
                    if (response.getMessage().equals("success")) {
                        view.onEventsUpdated();
                    } else {
                        view.showError(false);
                    }
                } else {
                    view.showError(true);
                }
                break;
            }
            case "/units/getMultipleAddresses": {
                AddressResponse response = (AddressResponse) obj;
                if (success && response != null) {
                    if (response.getMessage().equals("success")) {
                        AddressPoint[] data = response.getData();

                        BaseEvent event = view.getSelectedEvent();
                        // The first returned address, if any, is stored on the selected event. The
                        // map opens either way, and the event keeps its old address when none came
                        // back.
                        if (data.length > 0) {
                            event.setAddress(data[0].getAddress());
                        }
                        view.navigateToEventMap(event);
                    } else {
                        view.showError(false);
                    }
                } else {
                    view.showError(true);
                }
                break;
            }
        }
    }

}
