/*
 * Lets the user search trackers by unit name or driver name and opens the details screen for a
 * tapped result. The tracker map arrives as a sticky EventBus event on the main thread once
 * onStart registers the activity; getTrackers stores it, refreshTrackers snapshots its values into
 * allTrackers, and the sticky event is then removed. Each text change rebuilds the adapter from a
 * filtered copy of allTrackers, and onUnitSelected reads the tapped row from whichever adapter is
 * current.
 */
package com.dalvanix.unitsSearch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseActivity;
import com.dalvanix.trackers.model.response.Driver;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.trackers.TrackerListAdapter;
import com.dalvanix.unitDetails.UnitDetailsActivity;

import app.export.ImageExportConfig;

import listeners.ItemClickListener;
import listeners.VisibilityListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnitSearchActivity extends BaseActivity implements ItemClickListener, VisibilityListener {

    @BindView(R.id.et_search)
    SearchView etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty_filter)
    ConstraintLayout emptyLinearLayout;
    /**
     * Every search filters this list; it starts empty, so a query typed before the event arrives
     * matches nothing and shows the empty-state layout.
     */
    private ArrayList<TrackerItem> allTrackers = new ArrayList<>();
    private ArrayList<TrackerItem> filteredTrackers;
    LinkedHashMap<String, TrackerItem> trackers;
    private TrackerListAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_search;
    }

    @Override
    public void onFilterChanged(String key, boolean isTrue) {

    }

    private void openUnitDetails(TrackerItem trackerItem) {
        startActivity(new Intent(this, UnitDetailsActivity.class).putExtra("tracker", trackerItem));
    }

    /**
     * A new adapter is built on every call rather than updating the old one, so the adapter field
     * always holds the list on screen.
     */
    private void setAdapterUnits(ArrayList<TrackerItem> list) {
        adapter = new TrackerListAdapter(ImageExportConfig.readOnlyMode, this, list);
        adapter.setItemClickListener(this);
        adapter.setVisibilityListener(this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    void submitButton(View view) {
        finish();
    }

    private void readBitmapListExtra() {
        getIntent().getParcelableArrayListExtra("bitmapList");
    }

    /**
     * Both lists are separate copies of the map's values in insertion order. With no trackers the
     * list is hidden and the empty-state layout shown; otherwise an empty adapter is installed, so
     * rows appear only after a query is typed.
     */
    private void refreshTrackers() {
        Collection<TrackerItem> values = trackers.values();
        filteredTrackers = new ArrayList<>(values);
        allTrackers = new ArrayList<>(values);
        if (filteredTrackers.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLinearLayout.setVisibility(View.VISIBLE);
        } else {
            setAdapterUnits(new ArrayList<>());
            recyclerView.setVisibility(View.VISIBLE);
            emptyLinearLayout.setVisibility(View.GONE);
        }
    }

    private void init() {
        etSearch.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        etSearch.findViewById(R.id.search_plate).setBackgroundColor(Color.WHITE);
        etSearch.requestFocus();
        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query clears the list and, by falling through below, shows the
                // empty-state layout rather than every tracker.
                if (query.isEmpty()) {
                    setAdapterUnits(new ArrayList<>());
                } else {
                    String lowerQuery = query.toLowerCase();
                    // Both the query and the names are lowered, making this a case-insensitive
                    // substring test; blockingGet collects the matches synchronously on the
                    // calling thread.
                    List<TrackerItem> filteredList = Observable.fromIterable(allTrackers)
                            .filter(item -> {
                                Driver driver = item.getDriver();
                                if (driver != null) {
                                    // With a driver present, the unit name and the driver name
                                    // must both be non-null before either is tested, so a unit
                                    // named "Van 12" whose driver name is null does not match
                                    // "van"; without a driver only the unit name counts.
                                    return (item.getName() != null && item.getDriver().getDriverName() != null &&
                                            (item.getName().toLowerCase().contains(lowerQuery) ||
                                                    item.getDriver().getDriverName().toLowerCase().contains(lowerQuery)));
                                } else {
                                    return (item.getName() != null && item.getName().toLowerCase().contains(lowerQuery));
                                }
                            })
                            .toList().blockingGet();
                    // The cast relies on toList collecting into an ArrayList; returning false from
                    // both callbacks keeps the SearchView's default handling.
                    setAdapterUnits((ArrayList<TrackerItem>) filteredList);
                    if (filteredList != null && filteredList.size() != 0) {
                        emptyLinearLayout.setVisibility(View.GONE);
                        return false;
                    }
                }
                // empty query or no match: show the empty-state layout
                emptyLinearLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    @Override
    public void onUnitSelected(int position, int code, Bitmap trackerIcon) {
        openUnitDetails(adapter.getItem(position));
    }

    @Override
    public void onItemClick(int speed) {
    }

    /**
     * Sticky delivery lets a map posted before registration still arrive in onStart; removing it
     * afterwards stops the same map being delivered again when onStart re-registers after onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getTrackers(LinkedHashMap<String, TrackerItem> trackers) {
        this.trackers = trackers;
        refreshTrackers();
        EventBus.getDefault().removeStickyEvent(trackers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBitmapListExtra();

        init();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when an already-registered subscriber registers again, so these checks
        // keep registration paired across repeated start and stop cycles.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
