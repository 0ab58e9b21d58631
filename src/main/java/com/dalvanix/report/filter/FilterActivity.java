/*
 * Shows one array of ReportFilter items as a searchable list of checkboxes and returns the user's
 * choice. onCreate reads the intent extras and takes the first non-null list, in a fixed order, as
 * filters. Trackers can instead arrive through a sticky EventBus event. Each row toggle changes
 * the enable flag on the shared filter objects and calls back onSelectionChanged, which recomputes
 * the select-all box. Done puts the select-all flag, the selected count and the filters into a
 * FilterActivityResult. In tracker mode it instead posts the trackers back as a sticky event and
 * returns no filters.
 */
package com.dalvanix.report.filter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity;
import com.dalvanix.core.utils.LanguageHelper;
import com.dalvanix.report.model.CustomerType;
import com.dalvanix.report.model.EventStatus;
import com.dalvanix.report.model.ReportCustomer;
import com.dalvanix.report.model.ReportDriver;
import com.dalvanix.report.model.ReportDriverGroup;
import com.dalvanix.report.model.ReportEvent;
import com.dalvanix.report.model.ReportFields;
import com.dalvanix.report.model.ReportFilter;
import com.dalvanix.report.model.ReportGroup;
import com.dalvanix.report.model.ReportTailer;
import com.dalvanix.report.model.ReportUsers;
import com.dalvanix.report.model.ReportZone;
import com.dalvanix.report.model.TrackersStickyReport;
import com.dalvanix.report.model.UnitStatus;
import com.dalvanix.trackers.model.response.SensorsItem;
import com.dalvanix.trackers.model.response.TrackerItem;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as its adapters' selection listener, so every row toggle ends in
 * updateSelectAllState.
 */
public class FilterActivity extends BaseToolbarActivity implements FilterAdapter.FilterSelectionListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view_filter)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty_filter)
    ConstraintLayout emptyLinearLayout;

    @BindView(R.id.btn_select_all)
    CheckBox btSelectAll;
    @BindString(R.string.reports_sensor_filter)
    String filterTitle;
    @BindString(R.string.zones)
    String zonesTitle;
    @BindString(R.string.driver)
    String driverTitle;
    @BindString(R.string.trailers)
    String trailerTitle;
    @BindString(R.string.reports_fields)
    String reportFieldsTitle;
    @BindString(R.string.reports_groups)
    String groupsTitle;

    /**
     * Adapter over the full list. It stays null while the list is empty, and search results get a
     * separate adapter, so this one keeps counting over every item.
     */
    private FilterAdapter adapter;
    /**
     * Reported in the result; recomputed from the selected count after each toggle and flipped on
     * each select-all click.
     */
    private boolean allSelected;
    /**
     * Set once trackers arrive through the sticky event; it makes DoneOnClick post the trackers
     * back instead of returning them.
     */
    private boolean sendTrackersOnly;

    /**
     * Null until selectActiveItems finds a non-null extra or a tracker event fills it; the methods
     * that read its length need it set.
     */
    private ReportFilter[] filters;
    private String resource;
    private TrackerItem[] trackers;
    private ReportGroup[] groups;
    private ReportFields[] reportFields;
    private ReportTailer[] trailers;
    private ReportEvent[] events;
    private ReportUsers[] subUsers;
    private ReportZone[] geofences;
    private ReportDriver[] drivers;
    private ReportCustomer[] customers;
    private ReportDriverGroup[] driverGroups;
    private CustomerType[] customerTypes;
    private UnitStatus[] unitStatuses;
    private EventStatus[] eventStatuses;
    private SensorsItem[] digitalSensors;

    /**
     * Uses the first list read from the extras as the filters to show, setting the toolbar title for some of them
     */
    private void selectActiveItems() {
        // Only the first non-null list in this chain is shown, e.g. when both groups and report
        // fields were sent, groups win.
        if (groups != null) {
            setToolbarTitle(groupsTitle);
            filters = groups;
        } else if (reportFields != null) {
            setToolbarTitle(reportFieldsTitle);
            // In Arabic the names are overwritten with the Arabic title, so search and the
            // returned objects both carry that name.
            if (LanguageHelper.INSTANCE.isArabic()) {
                for (ReportFields field : reportFields)
                    field.setName(field.getTitles().getAr());
            }
            filters = reportFields;
        }  else if (events != null) {
            filters = events;
        } else if (subUsers != null) {
            filters = subUsers;
        } else if (geofences != null) {
            setToolbarTitle(zonesTitle);
            filters = geofences;
        } else if (trailers != null) {
            setToolbarTitle(trailerTitle);
            filters = trailers;
        } else if (drivers != null) {
            setToolbarTitle(driverTitle);
            filters = drivers;
        } else if (driverGroups != null) {
            filters = driverGroups;
        } else if (customerTypes != null) {
            filters = customerTypes;
        } else if (customers != null) {
            filters = customers;
        } else if (unitStatuses != null) {
            filters = unitStatuses;
        } else if (eventStatuses != null) {
            filters = eventStatuses;
        } else if (digitalSensors != null) {
            filters = digitalSensors;
        }
    }

    /**
     * establish this activity layout, needs to be provided by any implementer
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_filter;
    }

    /**
     * Broadcasted by the adapter to notify the executor with the selection count changes!
     */
    @Override
    public void onSelectionChanged() {
        updateSelectAllState();
    }

    /**
     * Shows the filters in the Recycler View, or the empty layout when there are none, then tints the select all box
     */
    private void refreshList() {
        // An empty array shows the empty layout and does not create an adapter, so adapter may
        // stay null.
        if (filters.length == 0) {
            emptyLinearLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLinearLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            // A new adapter is made on each call, so a later tracker event replaces the earlier
            // list and its cached checkbox states.
            adapter = new FilterAdapter(this, filters, this);
            recyclerView.setAdapter(adapter);
        }
        // The checked state uses the dashboard colour and any other state blue grey; the empty
        // state set must come last because the first matching set wins.
        CompoundButtonCompat.setButtonTintList(btSelectAll, new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{} // unchecked
        },
                new int[]{
                        getResources().getColor(R.color.main_dashboard), // checked
                        getResources().getColor(R.color.md_blue_grey_400)  // unchecked

                }
        ));
    }

    /**
     * Read extras from the intent provided
     */
    private void readExtras() {
        // getExtras gives null when the intent has no extras, so callers must always send a
        // bundle.
        Bundle bundle = getIntent().getExtras();
        resource = bundle.getString("res");
        // An absent key reads as null, which is how selectActiveItems tells which list was sent.
        trackers = (TrackerItem[]) bundle.getSerializable("trackers");
        groups = (ReportGroup[]) bundle.getSerializable("groups");
        reportFields = (ReportFields[]) bundle.getSerializable("report_fields");
        // These keys are the FilterType constant names, e.g. FilterType.EVENTS gives "EVENTS", so
        // the caller must fill the bundle with the same names.
        events = (ReportEvent[]) bundle.getSerializable(FilterType.EVENTS.name());
        subUsers = (ReportUsers[]) bundle.getSerializable(FilterType.SUB_USERS.name());
        geofences = (ReportZone[]) bundle.getSerializable(FilterType.GEOFENCES.name());
        trailers = (ReportTailer[]) bundle.getSerializable(FilterType.TRAILER.name());
        drivers = (ReportDriver[]) bundle.getSerializable(FilterType.DRIVER.name());
        customers = (ReportCustomer[]) bundle.getSerializable(FilterType.CUSTOMERS.name());
        driverGroups = (ReportDriverGroup[]) bundle.getSerializable(FilterType.DRIVER_GROUP.name());
        customerTypes = (CustomerType[]) bundle.getSerializable(FilterType.CUSTOMER_TYPE.name());
        unitStatuses = (UnitStatus[]) bundle.getSerializable(FilterType.UNIT_STATUS.name());
        eventStatuses = (EventStatus[]) bundle.getSerializable(FilterType.EVENT_STATUS.name());
        digitalSensors = (SensorsItem[]) bundle.getSerializable(FilterType.DIGITAL_SENSOR.name());
    }

    /**
     * Updates the all selected boolean state and the UI, updates the boolean first
     */
    private void updateSelectAllState() {
        // Skipped for an empty list, where no adapter exists; e.g. with 5 filters, 5 enabled
        // checks the box and 4 enabled clears it.
        if (filters.length > 0) {
            allSelected = filters.length == adapter.countSelected();
            if (allSelected) {
                btSelectAll.setChecked(true);
            } else {
                btSelectAll.setChecked(false);
            }
        }
    }

    /**
     * Sets up the toolbar's home button and, when given, its title
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_toolbar);
        // Runs after selectActiveItems, so a non-empty res extra overrides the title it set.
        if (resource != null && !resource.isEmpty())
            setToolbarTitle(resource);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before selectActiveItems picks the list, and the toolbar comes after
        // so the res title wins.
        readExtras();
        selectActiveItems();
        setupToolbar();
        // With no list in the extras, filters stays null and nothing is shown until a tracker
        // event fills it.
        if (filters != null) {
            refreshList();
            updateSelectAllState();
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lower-cased to match the lower-cased names in searchFilters.
                searchFilters(s.toString().trim().toLowerCase());
            }
        });
    }

    /**
     * Shows only the filters whose name contains the text; selection and counts still cover the
     * whole list, whose cached states are dropped when it is shown again.
     */
    private void searchFilters(String text) {
        // No adapter means the list was empty, so there is nothing to search.
        if (adapter == null) return;
        if (text.isEmpty()) {
            // Clearing the cached states makes rows rebind from each model's enable flag, which
            // picks up toggles made while filtered.
            adapter.checkedStates.clear();
            recyclerView.setAdapter(adapter);
            return;
        }
        java.util.List<ReportFilter> matches = new java.util.ArrayList<>();
        for (ReportFilter filter : filters) {
            // Null names never match; e.g. the text "van" matches "Van 12".
            if (filter.getName() != null && filter.getName().toLowerCase().contains(text)) matches.add(filter);
        }
        // The temporary adapter holds the same filter objects, so toggles made there change what
        // countSelected sees on the full adapter.
        recyclerView.setAdapter(new FilterAdapter(this, matches.toArray(new ReportFilter[0]), this));
    }

    /**
     * Initialize the menu to the toolbar
     *
     * @param menu initial menu
     * @return is menu allowed
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    /**
     * Leaves menu item handling to the base activity
     *
     * @param item the clicked item
     * @return is itemSelected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids registering twice. Registering also delivers any pending sticky
        // TrackersStickyReport straight to onTrackersSent.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            // Events posted while the activity is stopped are missed, except sticky ones, which
            // arrive again on the next onStart.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reading the trackers from the sticky Event Bus event
     *
     * @param trackersStickyReport - the sticky data
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTrackersSent(TrackersStickyReport trackersStickyReport) {
        // Events with send false are ignored, including the one DoneOnClick posts.
        if (trackersStickyReport.getSend()) {
            trackers = trackersStickyReport.getTrackerItems();
            filters = trackers;
            sendTrackersOnly = true;
            refreshList();
            updateSelectAllState();
            // Removed after use so a later onStart does not reload the trackers and reset the
            // selection.
            EventBus.getDefault().removeStickyEvent(trackersStickyReport);
        }
    }

    /**
     * Sets all the items in the filters list to the select all box's state
     *
     * @param view - the clicked view
     */
    @OnClick(R.id.btn_select_all)
    public void selectAllOnClick(View view) {
        // The click has already toggled the box, so its new state goes to every model, including
        // ones hidden by a search.
        for (ReportFilter filter : filters)
            filter.setEnable(btSelectAll.isChecked());
        // No adapter exists while the list is empty
        if (adapter != null) {
            // States are cleared before setItems so rows rebind from the new enable flags instead
            // of the old cache.
            adapter.checkedStates.clear();
            adapter.setItems(filters);
        }
        // Flipped rather than recomputed; updateSelectAllState sets it from the count on the next
        // row toggle.
        allSelected = !allSelected;
    }

    /**
     * Returns the selection as this activity's result, then closes it.
     *
     * @param view - the clicked view
     */
    @OnClick(R.id.bt_filter_done)
    public void DoneOnClick(View view) {
        FilterActivityResult result;
        // In normal mode the filter objects themselves are returned, and their enable flags carry
        // the choice.
        if (!sendTrackersOnly) {
            // The count is 0 for an empty list because no adapter exists then.
            result = new FilterActivityResult(allSelected, filters.length > 0 ? adapter.countSelected() : 0, filters);
        } else {
            // Posted with send false so this screen's own subscriber ignores it; the result then
            // carries no filters.
            EventBus.getDefault().postSticky(new TrackersStickyReport((TrackerItem[]) filters, false));
            result = new FilterActivityResult(allSelected, filters.length > 0 ? adapter.countSelected() : 0, null);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

}
