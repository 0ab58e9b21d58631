/*
 * Callbacks the tracker presenter drives: it hands over flat, grouped or sorted tracker lists and
 * signals finished group sorts and skipped address timer ticks.
 */
package com.dalvanix.trackers;

import com.dalvanix.trackers.model.response.TrackerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.base.ApiView;

public interface TrackerListView extends ApiView {
    void showTrackerList(List<TrackerItem> trackers);
    void showGroupedTrackers(Map<String, ArrayList<TrackerItem>> groups);
    void showSortedTrackers(List<TrackerItem> trackerItems);
    void onSortFinished();
    void onTimerSkipped();
}
