/*
 * Callbacks the presenter uses to drive the notifications screen; getSelectedEvent lets it read
 * back the clicked event when the address reply arrives.
 */
package com.dalvanix.events;

import app.ui.base.ApiView;

import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.events.model.EventDataItem;

import java.util.ArrayList;

public interface NotificationsView extends ApiView {

    void setLoading(boolean isLoading);

    void onEventsLoaded(int allCount, ArrayList<EventDataItem> eventDataItems);

    void showError(boolean isToast);

    void onEventsUpdated();

    void navigateToEventMap(BaseEvent event);

    BaseEvent getSelectedEvent();

    void onAuthError();

    void setSearchText(String text);

}
