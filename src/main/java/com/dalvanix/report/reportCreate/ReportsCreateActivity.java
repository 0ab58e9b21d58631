/*
 * Lets the user configure and request one report. The user picks a report definition, sets the
 * filters its options call for, and sends the result to the presenter. init prepares the date,
 * time and email widgets, creates the presenter and starts loading; presenter callbacks then chain
 * onDataLoaded into loadReports into onReportsLoaded, and showReport hides every optional view and
 * shows only those the report's options name. Filters are edited either in FilterActivity, keyed
 * by a FilterType request code, or in in-place selection dialogs whose picks live in
 * ReportSelectionAdapter's companion. Tracker data arrives through sticky EventBus events,
 * received only between onResume and onPause. onGenerateClick walks the report's options,
 * validates them, fills a GenerateReportRequest.Builder and hands it to the presenter.
 */
package com.dalvanix.report.reportCreate;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity;
import com.dalvanix.core.utils.AppDialogs;
import com.dalvanix.core.utils.DateTimeUtils;
import com.dalvanix.core.utils.LanguageHelper;
import com.dalvanix.core.utils.MessageUtils;
import com.dalvanix.core.utils.AppUtils;
import com.dalvanix.report.adapters.EmailAdapter;
import com.dalvanix.report.adapters.ReportSelectionAdapter;
import com.dalvanix.report.components.CheckButtonsCompoundView;
import com.dalvanix.report.components.SensorsCompoundView;
import com.dalvanix.report.filter.DialogMultipleSelectionType;
import com.dalvanix.report.filter.FilterActivity;
import com.dalvanix.report.filter.FilterActivityResult;
import com.dalvanix.report.filter.FilterType;
import com.dalvanix.report.model.BetweenGeofences;
import com.dalvanix.report.model.CustomField;
import com.dalvanix.report.model.CustomerType;
import com.dalvanix.report.model.DateModel;
import com.dalvanix.report.model.Driver;
import com.dalvanix.report.model.Duration;
import com.dalvanix.report.model.EventStatus;
import com.dalvanix.report.model.FieldsItem;
import com.dalvanix.report.model.GenerateReportRequest;
import com.dalvanix.report.model.Mileage;
import com.dalvanix.report.model.Options;
import com.dalvanix.report.model.ReportCustomer;
import com.dalvanix.report.model.ReportDriver;
import com.dalvanix.report.model.ReportDriverGroup;
import com.dalvanix.report.model.ReportEvent;
import com.dalvanix.report.model.ReportFields;
import com.dalvanix.report.model.ReportFilter;
import com.dalvanix.report.model.ReportGroup;
import com.dalvanix.report.model.ReportList;
import com.dalvanix.report.model.ReportTailer;
import com.dalvanix.report.model.ReportUsers;
import com.dalvanix.report.model.ReportZone;
import com.dalvanix.report.model.ResourceTypes;
import com.dalvanix.report.model.SendMailParentRequest;
import com.dalvanix.report.model.SensorInterval;
import com.dalvanix.report.model.SensorModelRequest;
import com.dalvanix.report.model.SharedCustomerTypeAndUnitStatus;
import com.dalvanix.report.model.Speed;
import com.dalvanix.report.model.Tailer;
import com.dalvanix.report.model.Time;
import com.dalvanix.report.model.TimeLimit;
import com.dalvanix.report.model.TrackersStickyReport;
import com.dalvanix.report.model.UnitStatus;
import com.dalvanix.report.model.ZoneGroup;
import com.dalvanix.trackers.model.response.SensorsItem;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import contract.ReportsCreateView;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportsCreateActivity extends BaseToolbarActivity implements ReportsCreateView, View.OnClickListener, SwitchDateTimeDialogFragment.OnButtonClickListener
{
  /**
   * Static, so it is shared by every instance of this screen. The listener in showSelectionDialog
   * overwrites it on any tap in any dialog, and only onDialogOk reads it, for the driver dialog.
   */
  private static int selectedIndex;
  /**
   * Holds the HH:mm:ss text from the seconds picker. onGenerateClick re-reads both durations from
   * their edit texts before sending.
   */
  private String minDuration;
  private String maxDuration;
  /**
   * Local date-time strings sent in DateModel. setDefaultDates sets them to the start and end of
   * today, and onPositiveButtonClick replaces whichever one pickerTarget names.
   */
  private String startDateValue;
  private String endDateValue;
  /**
   * Loaded from a resource array in loadInitialData. It is both the item list of the
   * digital-sensor-status dialog and the table that onGenerateClick indexes with that dialog's
   * selection.
   */
  private String[] digitalSensorStatuses;
  /**
   * Last result returned by FilterActivity. onTrackersRecieved reads its counts, so it must
   * already be set when a tracker event with a false send flag arrives.
   */
  private FilterActivityResult filterResult;
  private EmailAdapter emailsAdapter;
  /**
   * Shared with EmailAdapter, which appends to it in addEmail. The same list goes into
   * SendMailParentRequest, and it may be empty.
   */
  private ArrayList<String> emails;
  /**
   * The arrays below first come from presenter callbacks and are then replaced by the filtered
   * arrays in onActivityResult. An entry's isEnable state marks it as chosen when the request is
   * built.
   */
  private ReportCustomer[] customers;
  private ReportEvent[] events;
  private ReportDriverGroup[] driverGroups;
  private ReportList[] reports;
  private ReportDriver[] drivers;
  private ReportFields[] reportFields;
  private ReportGroup[] groups;
  /**
   * Tells the single shared time picker's callback which period label to fill.
   */
  private boolean pickingPeriodFrom;
  /**
   * Toggled by the reverse button. It swaps the two period labels and travels in the Time sent
   * with a time limit.
   */
  private boolean reversed;
  /**
   * Set to true at the top of onGenerateClick and checked just before the request is sent.
   */
  private boolean generating;
  private Date periodFromDate;
  private Date periodToDate;
  /**
   * Zero-padded HH:mm text shown in the period labels.
   */
  private String periodFromText;
  private String periodToText;
  /**
   * Display text of the last parsed date. If a parse fails, the previous value is kept and reused.
   */
  private String formattedDate;
  private TimePickerDialog timePickerDialog;
  private ReportUsers[] users;
  private ReportTailer[] tailers;
  private ReportZone[] zones;
  /**
   * Starts empty so that the sensor dialog can build its item list before any tracker event has
   * arrived.
   */
  private SensorsItem[] sensors = new SensorsItem[0];
  /**
   * Stays null until a tracker event or a digital-sensor filter result sets it. OnFilterClick
   * swaps a null for an empty array.
   */
  private SensorsItem[] digitalSensors;
  private ReportCreatePresenter presenter;
  /**
   * Taken from the shown report. It decides which filter screen the resources field opens and
   * which array supplies the resource ids.
   */
  private ResourceTypes resourceType;
  private TrackerItem[] trackerItems;
  /**
   * Holds the item array of the most recently opened selection dialog, whatever its type.
   */
  private String[] dialogItems;
  /**
   * Filled only when the driver dialog is built. updateDriverLabel indexes it, so that dialog must
   * have been opened first.
   */
  private String[] driverChoices;
  /**
   * Built together in refreshTrackerLists from the same copy of the tracker map, so their orders
   * match.
   */
  private String[] trackerNames;
  private Object[] trackerObjects;
  private UnitStatus[] unitStatuses;
  private EventStatus[] eventStatuses;
  private CustomerType[] customerTypes;
  private CustomField[] customFields;
  private SwitchDateTimeDialogFragment dateTimeDialog;
  /**
   * Map received from a sticky event in getTrackers.
   */
  private HashMap<String, TrackerItem> trackersMap;
  /**
   * The dialog most recently built by showSelectionDialog. Its OK and Cancel buttons dismiss it.
   */
  private AlertDialog selectionDialog;
  /**
   * 12-hour pattern with an am/pm marker, matching parseDateTimeAmPm in onPositiveButtonClick.
   */
  private SimpleDateFormat dateFormat;
  /**
   * 0 sends the picked date to the start field and any other value sends it to the end field.
   */
  private int pickerTarget = 0;
  /**
   * Options of the shown report, which may be null. onGenerateClick walks these to decide which
   * parts of the request to build.
   */
  private String[] selectedOptions;
  /**
   * Filled only when the service-status dialog is built. onGenerateClick reads the resource array
   * directly instead.
   */
  private String[] serviceStatuses;
  @BindView(R.id.toggle_pdf)
  Switch togglePdf;
  @BindView(R.id.toggle_excel)
  Switch toggleExcel;
  @BindView(R.id.fab_reverse_time)
  FloatingActionButton fabReverseTime;
  @BindView(R.id.main_scroll_layout)
  ScrollView scrollViewMain;
  @BindView(R.id.progressAnim)
  LottieAnimationView lottieAnimationView;
  @BindView(R.id.tv_start_date)
  TextView tvStartDate;
  @BindView(R.id.tv_end_date)
  TextView tvEndDate;
  @BindView(R.id.et_start_date)
  EditText etStartDate;
  @BindView(R.id.et_end_date)
  EditText etEndDate;
  /**
   * Supplies the selected days that go into TimeLimit.
   */
  @BindView(R.id.layout_time_limit)
  CheckButtonsCompoundView checkButtonsTimeLimitCompoundView;
  @BindView(R.id.layout_date)
  LinearLayout linearLayoutDates;
  @BindView(R.id.rv_emails)
  RecyclerView rvEmails;
  @BindView(R.id.tv_period_from)
  TextView tvPeriodFrom;
  @BindView(R.id.tv_period_to)
  TextView tvPeriodTo;
  @BindView(R.id.layout_work_periods)
  LinearLayout linearLayoutWorkPeriods;
  /**
   * Opens the driver-or-group choice dialog; the choice is then written into tvDrivers.
   */
  @BindView(R.id.tv_driver_choices)
  TextView tvDriverChoices;
  /**
   * Clicking either duration field opens the seconds picker through onClick.
   */
  @BindView(R.id.et_max_duration)
  AppCompatEditText etMaxDuraion;
  @BindView(R.id.et_min_duration)
  AppCompatEditText etMinDuraion;
  @BindString(R.string.driver_group)
  String driverGroupText;
  @BindString(R.string.driver)
  String driverText;
  @BindString(R.string.reports_emails_missing)
  String emailsValidationError;
  @BindString(R.string.reports_custom_fields_missing)
  String customFieldValidationError;
  @BindString(R.string.reports_generate_fail)
  String generateError;
  @BindString(R.string.reports_users_missing)
  String usersValidationError;
  @BindString(R.string.reports_units_missing)
  String unitsValidationError;
  @BindString(R.string.reports_routes_missing)
  String routesValidationError;
  @BindString(R.string.reports_zone_missing)
  String zonesValidationError;
  @BindString(R.string.reports_events_missing)
  String eventsValidationError;
  @BindString(R.string.reports_sensor_from_to_missing)
  String sensorsValidationError;
  @BindString(R.string.reports_fields_missing)
  String reportFieldsValidationError;
  /**
   * Format string that takes the selected count as its one %s argument, used by
   * setSelectionSummary.
   */
  @BindString(R.string.report_number_of_selected)
  String reportsNumberSelected;
  @BindString(R.string.reports_all_selected)
  String reportsStatusAllSelected;
  @BindString(R.string.report_none_selected)
  String reportsStatusNoneSelected;
  @BindString(R.string.reports_generate_new)
  String title;
  @BindView(R.id.tv_mileage)
  TextView tvMileage;
  @BindView(R.id.layout_mileage)
  LinearLayout linearLayoutMileage;
  @BindView(R.id.tv_speed)
  TextView tvSpeed;
  @BindView(R.id.layout_speed)
  LinearLayout linearLayoutSpeed;
  @BindView(R.id.et_max_speed)
  AppCompatEditText etMaxSpeed;
  @BindView(R.id.et_min_speed)
  AppCompatEditText etMinSpeed;
  @BindView(R.id.et_max_mileage)
  AppCompatEditText etMaxMilage;
  @BindView(R.id.et_min_mileage)
  AppCompatEditText etMinMilage;
  @BindView(R.id.tv_duration)
  TextView tvDuration;
  @BindView(R.id.layout_duration)
  LinearLayout linearLayoutDuration;
  @BindView(R.id.et_email)
  EditText etEmail;
  @BindView(R.id.et_change_report_name)
  EditText etChangeReportName;
  @BindView(R.id.tv_report_groups)
  TextView tvReportGroups;
  @BindView(R.id.tv_report_fields)
  TextView tvReportFields;
  @BindView(R.id.tv_tailers)
  TextView tvTrailers;
  @BindView(R.id.tv_reports)
  TextView tvReports;
  @BindView(R.id.tv_resources)
  TextView tvResources;
  @BindView(R.id.tv_sensors_trackers)
  TextView tvSensorsForTracker;
  /**
   * Supplies the logic on/off values and the sensor interval minutes that onGenerateClick reads.
   */
  @BindView(R.id.sensors_compound_view)
  SensorsCompoundView sensorsCompoundView;
  @BindView(R.id.tv_events)
  TextView tvEvents;
  @BindView(R.id.tv_event_status)
  TextView tvEventStatus;
  @BindView(R.id.tv_summary_by)
  TextView tvSummaryBy;
  /**
   * Its text doubles as state: isDriverSelected compares it with driverText to choose between the
   * driver filter and the driver group filter.
   */
  @BindView(R.id.tv_driver_choice_selected)
  TextView tvDrivers;
  @BindView(R.id.tv_geofences)
  TextView tvGeofences;
  @BindView(R.id.tv_customer_type)
  TextView tvCustomerType;
  @BindView(R.id.tv_min_speed)
  TextView tvMinSpeed;
  @BindView(R.id.tv_max_speed)
  TextView tvMaxSpeed;
  @BindView(R.id.tv_avg_speed)
  TextView tvAvgSpeed;
  @BindView(R.id.layout_min_speed)
  LinearLayout linearLayoutMinSpeed;
  @BindView(R.id.layout_max_speed)
  LinearLayout linearLayoutMaxSpeed;
  @BindView(R.id.layout_avg_speed)
  LinearLayout linearLayoutAvgSpeed;
  @BindView(R.id.tv_geofences_exclude)
  TextView tvGeofencesExclude;
  @BindView(R.id.layout_between_geofences)
  LinearLayout linearLayoutBetweenGeofences;
  @BindView(R.id.tv_between_geofences_first)
  TextView tvBetweenGeofencesFirst;
  @BindView(R.id.tv_between_geofences_second)
  TextView tvBetweenGeofencesSecond;
  @BindView(R.id.tv_trip_details)
  TextView tvTripDetails;
  @BindView(R.id.tv_exclude_days)
  TextView tvExcludeDays;
  @BindView(R.id.tv_work_period)
  TextView tvWorkPeriod;
  @BindView(R.id.tv_incomplete_interval)
  TextView tvIncompleteInterval;
  /**
   * Min, max and average speed each have their own pair of bounds. Any of them left blank is sent
   * as null.
   */
  @BindView(R.id.et_max_max_speed)
  AppCompatEditText etMaxMxSpeed;
  @BindView(R.id.et_min_max_speed)
  AppCompatEditText etMinMaxSpeed;
  @BindView(R.id.et_min_min_speed)
  AppCompatEditText etMinMinSpeed;
  @BindView(R.id.et_max_min_speed)
  AppCompatEditText etMaxMinSpeed;
  @BindView(R.id.tv_unit_status)
  TextView tvUnitStatus;
  @BindView(R.id.et_min_avg_speed)
  AppCompatEditText etMinAvgSpeed;
  @BindView(R.id.et_max_avg_speed)
  AppCompatEditText etMaxAvgSpeed;
  @BindView(R.id.tv_service_status)
  TextView tvServiceStatus;
  @BindView(R.id.tv_digital_sensor_status)
  TextView tvDigitalSensorStatus;
  @BindView(R.id.tv_digital_sensor)
  TextView tvDigitalSensor;

  /**
   * Layout resource that the base toolbar activity inflates.
   */
  @Override
  public int getLayoutId() {
    return R.layout.activity_reports_create;
  }

  /**
   * Returns true on both paths, so the Done key or the drawable tap is consumed even when the
   * field is empty.
   */
  private boolean submitEmail() {
    if (checkEmailMissing())
      return true;
    addEmail(etEmail.getText().toString());
    return true;
  }

  /**
   * Shows a toast and returns true when the email field holds no text at all.
   */
  private boolean checkEmailMissing() {
    if (TextUtils.isEmpty(etEmail.getText())) {
      Toast.makeText(this, getString(R.string.reports_emails_missing), Toast.LENGTH_SHORT).show();
      return true;
    }
    return false;
  }

  /**
   * The list is created before the adapter wraps it, so every email added later goes through this
   * one list.
   */
  @SuppressLint("ClickableViewAccessibility")
  private void setupEmailList() {
    emails = new ArrayList<>();
    etEmail.setOnTouchListener(this::onEmailTouch);
    etEmail.setOnEditorActionListener(this::onEmailEditorAction);
    emailsAdapter = new EmailAdapter(emails);
    rvEmails.setAdapter(emailsAdapter);
  }

  /**
   * Two paths. Fields backed by a fixed or local list open an in-place selection dialog and return
   * at once. The rest put their current array into an Intent extra, keyed mostly by the FilterType
   * name, and start FilterActivity with that type's request code so that onActivityResult can
   * route the returned array back.
   */
  @OnClick({R.id.tv_between_geofences_first, R.id.tv_between_geofences_second, R.id.tv_customer_type,
                  R.id.tv_digital_sensor_status, R.id.tv_driver_choice_selected,
                  R.id.tv_driver_choices, R.id.tv_event_status, R.id.tv_events, R.id.tv_geofences,
                  R.id.tv_geofences_exclude, R.id.tv_incomplete_interval, R.id.tv_report_fields,
                  R.id.tv_report_groups, R.id.tv_reports, R.id.tv_resources, R.id.tv_sensors_trackers,
                  R.id.tv_summary_by, R.id.tv_tailers, R.id.tv_trip_details, R.id.tv_unit_status,
                  R.id.tv_service_status, R.id.tv_digital_sensor})
  public void OnFilterClick(View view) {
    Intent i = new Intent(this, FilterActivity.class);
    // Stays TRACKER only for the resources field when the resource type is units.
    FilterType filterType = FilterType.TRACKER;
    switch (view.getId()) {
      case R.id.tv_driver_choices:showSelectionDialog(getString(R.string.driver_choices), DialogMultipleSelectionType.DRIVERS);
        selectionDialog.show();
        return;
      case R.id.tv_report_groups:filterType = FilterType.GROUP;
        i.putExtra("groups", groups);
        break;
      case R.id.tv_unit_status:filterType = FilterType.UNIT_STATUS;
        i.putExtra(filterType.name(), unitStatuses);
        break;
      case R.id.tv_report_fields:filterType = FilterType.REPORT_FIELD;
        i.putExtra("report_fields", this.reportFields);
        break;
      // The current label text picks the filter: the driver label opens the driver list and any
      // other text opens driver groups.
      case R.id.tv_driver_choice_selected:if (isDriverSelected()) {
          filterType = FilterType.DRIVER;
          i.putExtra(filterType.name(), this.drivers);
        } else {
          filterType = FilterType.DRIVER_GROUP;
          i.putExtra(filterType.name(), this.driverGroups);
        }
        break;
      // Including and excluding geofences share one GEOFENCES request code, so both edit the same
      // zones array.
      case R.id.tv_geofences:
      case R.id.tv_geofences_exclude:filterType = FilterType.GEOFENCES;
        i.putExtra(filterType.name(), this.zones);
        break;
      case R.id.tv_events:filterType = FilterType.EVENTS;
        i.putExtra(filterType.name(), this.events);
        break;
      case R.id.tv_tailers:filterType = FilterType.TRAILER;
        i.putExtra(filterType.name(), this.tailers);
        break;
      case R.id.tv_trip_details:showSelectionDialog(getString(R.string.trip_details), DialogMultipleSelectionType.TRIP_DETAILS);
        selectionDialog.show();
        return;
      case R.id.tv_between_geofences_first:showSelectionDialog(getString(R.string.geofence_1), DialogMultipleSelectionType.GEOFENCE_BETWEEN_1);
        selectionDialog.show();
        return;
      case R.id.tv_between_geofences_second:showSelectionDialog(getString(R.string.geofence_2), DialogMultipleSelectionType.GEOFENCE_BETWEEN_2);
        selectionDialog.show();
        return;
      case R.id.tv_event_status:filterType = FilterType.EVENT_STATUS;
        i.putExtra(filterType.name(), this.eventStatuses);
        break;
      case R.id.tv_customer_type:filterType = FilterType.CUSTOMER_TYPE;
        i.putExtra(filterType.name(), this.customerTypes);
        break;
      case R.id.tv_summary_by:showSelectionDialog(getString(R.string.summary_by), DialogMultipleSelectionType.SUMMARY_BY);
        selectionDialog.show();
        return;
      case R.id.tv_digital_sensor_status:showSelectionDialog(getString(R.string.digital_sensor_status), DialogMultipleSelectionType.DIGITAL_SENSOR_STATUS);
        selectionDialog.show();
        return;
      case R.id.tv_digital_sensor:filterType = FilterType.DIGITAL_SENSOR;
        // digitalSensors is null until trackers arrive. An empty array keeps the extra from being
        // null.
        if (digitalSensors == null) {
          digitalSensors = new SensorsItem[] {};
        }
        i.putExtra(filterType.name(), digitalSensors);
        break;
      case R.id.tv_incomplete_interval:showSelectionDialog(getString(R.string.incomplete_interval), DialogMultipleSelectionType.INCOMPLETE_INTERVAL);
        selectionDialog.show();
        return;
      case R.id.tv_sensors_trackers:showSelectionDialog(getString(R.string.tracking_info_sensors), DialogMultipleSelectionType.SENSOR_STATUS);
        selectionDialog.show();
        return;
      case R.id.tv_reports:showSelectionDialog(getString(R.string.reports_title), DialogMultipleSelectionType.REPORTS);
        selectionDialog.show();
        return;
      case R.id.tv_service_status:showSelectionDialog(getString(R.string.service_status), DialogMultipleSelectionType.SERVICE_STATUS);
        selectionDialog.show();
        return;
      // The filter type here follows resourceType. Units send their trackers as a sticky event
      // instead of an extra, together with the groups, and keep the TRACKER request code.
      case R.id.tv_resources:i.putExtra("res", getString(R.string.resources));
        switch (resourceType) {
          case units:
            // onTrackersRecieved in this activity acts only on events whose send flag is false, so
            // it skips this event.
            EventBus.getDefault().postSticky(new TrackersStickyReport(trackerItems, true));
            i.putExtra("groups", groups);
            break;
          case drivers:
            filterType = FilterType.DRIVER;
            i.putExtra(filterType.name(), this.drivers);
            break;
          case users:
            filterType = FilterType.SUB_USERS;
            i.putExtra(filterType.name(), this.users);
            break;
          case customers:
            filterType = FilterType.CUSTOMERS;
            i.putExtra(filterType.name(), this.customers);
            break;
        }
    }
    // The request code is the filter type's code; onActivityResult compares against these codes.
    startActivityForResult(i, filterType.getCode());
  }

  /**
   * Builds one 12-hour time picker for both period labels, opening at the current time. The
   * callback pads hour and minute to two digits, so 7 and 5 become "07:05". It writes the label
   * directly from pickingPeriodFrom without checking reversed.
   */
  private void setupTimePicker() {
    Calendar c = Calendar.getInstance();
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int min = c.get(Calendar.MINUTE);
    timePickerDialog = new TimePickerDialog(this, R.style.custom_date_time_Picker, (view, hourOfDay, minute) -> {
      if (pickingPeriodFrom) {
        periodFromText = "";
        if (hourOfDay < 10)
          periodFromText = periodFromText + "0";
        periodFromText = periodFromText + hourOfDay + ":";
        if (minute < 10)
          periodFromText = periodFromText + "0";
        periodFromText = periodFromText + minute;
        tvPeriodFrom.setText(getString(R.string.from_date, periodFromText));
      } else {
        periodToText = "";
        if (hourOfDay < 10)
          periodToText = periodToText + "0";
        periodToText = periodToText + hourOfDay + ":";
        if (minute < 10)
          periodToText = periodToText + "0";
        periodToText = periodToText + minute;
        tvPeriodTo.setText(getString(R.string.to_date, periodToText));
      }
    }, hour, min, false);
  }

  /**
   * Returns the form to its base state: every optional view goes GONE, while groups and resources
   * are made visible. showReport runs this first so views from the previously shown report do not
   * stay on screen.
   */
  private void hideOptionalViews() {
    ArrayList<View> fieldsViews = new ArrayList<>();
    fieldsViews.add(tvStartDate);
    fieldsViews.add(tvEndDate);
    fieldsViews.add(etStartDate);
    fieldsViews.add(etEndDate);
    fieldsViews.add(tvExcludeDays);
    fieldsViews.add(checkButtonsTimeLimitCompoundView);
    fieldsViews.add(linearLayoutWorkPeriods);
    fieldsViews.add(tvWorkPeriod);
    fieldsViews.add(tvIncompleteInterval);
    fieldsViews.add(tvDuration);
    fieldsViews.add(linearLayoutDuration);
    fieldsViews.add(tvMileage);
    fieldsViews.add(linearLayoutMileage);
    fieldsViews.add(tvSpeed);
    fieldsViews.add(linearLayoutSpeed);
    fieldsViews.add(tvDrivers);
    fieldsViews.add(tvDriverChoices);
    fieldsViews.add(tvTrailers);
    fieldsViews.add(tvGeofences);
    fieldsViews.add(tvSensorsForTracker);
    fieldsViews.add(sensorsCompoundView);
    fieldsViews.add(tvEvents);
    fieldsViews.add(tvEventStatus);
    fieldsViews.add(tvSummaryBy);
    fieldsViews.add(tvCustomerType);
    fieldsViews.add(tvDigitalSensorStatus);
    fieldsViews.add(tvDigitalSensor);
    // Groups and resources are set visible at each reset; showReport may hide groups again for
    // some report codes or for the sensor option.
    tvReportGroups.setVisibility(View.VISIBLE);
    tvResources.setVisibility(View.VISIBLE);
    fieldsViews.add(linearLayoutMinSpeed);
    fieldsViews.add(linearLayoutMaxSpeed);
    fieldsViews.add(linearLayoutAvgSpeed);
    fieldsViews.add(tvMinSpeed);
    fieldsViews.add(tvMaxSpeed);
    fieldsViews.add(tvAvgSpeed);
    fieldsViews.add(tvGeofencesExclude);
    fieldsViews.add(linearLayoutBetweenGeofences);
    fieldsViews.add(tvTripDetails);
    fieldsViews.add(tvUnitStatus);
    fieldsViews.add(tvServiceStatus);
    for (View v : fieldsViews) {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Configures the date-time dialog so that its maximum and default are the current moment, which
   * keeps future dates from being chosen, and its minimum is fixed. If parsing the current time
   * fails, date stays null and both limits receive null.
   */
  private void setupDateTimeDialog() {
    dateTimeDialog = SwitchDateTimeDialogFragment.newInstance("Choose DateModel", getString(R.string.general_ok), getString(R.string.cancel_2));
    dateTimeDialog.setAlertStyle(R.style.custom_date_time_Picker);
    String currentDate = DateTimeUtils.currentDateTimeString();
    Date date = null;
    try {
      date = DateTimeUtils.parseDateTime(currentDate);
    } catch (Exception e) {
      e.printStackTrace();
    }
    dateTimeDialog.startAtCalendarView();
    dateTimeDialog.setMinimumDateTime(new GregorianCalendar(2015, Calendar.JANUARY, 1).getTime());
    dateTimeDialog.setMaximumDateTime(date);
    dateTimeDialog.setDefaultDateTime(date);
    try {
      // This setter declares a checked exception for a bad format; it is logged and the dialog
      // keeps its own format.
      dateTimeDialog.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("dd MMMM", getResources().getConfiguration().locale));
    } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException exception) {
      Log.e("TAG", exception.getMessage());
    }
    dateTimeDialog.setOnButtonClickListener(this);
  }

  /**
   * Handles the views registered in setClickListeners. The two date fields set pickerTarget and
   * fall through to the shared date-time dialog; every other case returns first.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Flipping the flag only relabels the two fields; onGenerateClick later reads the swapped
      // labels and sends the flag.
      case R.id.fab_reverse_time:reversed = !reversed;
        updatePeriodLabels();
        return;
      case R.id.et_min_duration:showTimeWithSecondsPicker(etMinDuraion, true);
        return;
      case R.id.et_max_duration:showTimeWithSecondsPicker(etMaxDuraion, false);
        return;
      case R.id.tv_period_from:pickingPeriodFrom = true;
        timePickerDialog.show();
        return;
      case R.id.tv_period_to:pickingPeriodFrom = false;
        timePickerDialog.show();
        return;
      case R.id.et_start_date:pickerTarget = 0;
        break;
      case R.id.et_end_date:pickerTarget = 1;
        break;
      default:
        return;
    }
    dateTimeDialog.show(getSupportFragmentManager(), "dialog_time");
  }

  /**
   * Opens a 24-hour picker with seconds at the current time. The result is formatted as HH:mm:ss,
   * so 1 h 2 min 3 s becomes "01:02:03", stored in the min or max field, and shown in the given
   * edit text.
   */
  private void showTimeWithSecondsPicker(EditText editText, boolean isMin) {
    Calendar c = Calendar.getInstance();
    new com.ikovac.timepickerwithseconds.MyTimePickerDialog(this, R.style.custom_date_time_Picker, (view, hourOfDay, minute, seconds) -> {
      String time = String.format("%s:%s:%s", String.format("%02d", hourOfDay), String.format("%02d", minute), String.format("%02d", seconds));
      if (isMin)
        minDuration = time;
      else
        maxDuration = time;
      editText.setText(time);
    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), true).show();
  }

  /**
   * Order matters here: the date format and default dates exist before any pick, the presenter
   * exists before loadInitialData uses it, and listeners are set before data arrives.
   * setDefaultPeriod and setupTimePicker share a try block, so a parse failure there skips the
   * time picker but not the presenter.
   */
  private void init() {
    dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", getResources().getConfiguration().locale);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_toolbar);
    setToolbarTitle(title);
    setDefaultDates();
    setupDateTimeDialog();
    setupEmailList();
    try {
      setDefaultPeriod();
      setupTimePicker();
    } catch (Exception e) {
      e.printStackTrace();
    }
    initPresenter();
    setClickListeners();
    loadInitialData();
  }

  private void initPresenter() {
    presenter = new ReportCreatePresenter(this);
  }

  /**
   * Parses a fixed calendar day at 00:00 and 23:59 and keeps only the time-of-day text, giving a
   * default period that covers the whole day.
   */
  private void setDefaultPeriod() throws Exception {
    periodFromDate = DateTimeUtils.parseDateTime("2019-01-01 " + "00:00:00");
    periodToDate = DateTimeUtils.parseDateTime("2019-01-01 " + "23:59:00");
    periodFromText = DateTimeUtils.formatTimeOfDay(DateTimeUtils.formatLocalDateTime(periodFromDate));
    periodToText = DateTimeUtils.formatTimeOfDay(DateTimeUtils.formatLocalDateTime(periodToDate));
    updatePeriodLabels();
  }

  /**
   * Shows the current date-time in both date fields, while the raw values span from the start to
   * the end of today. If parsing fails, formattedDate keeps its earlier value, which is null on
   * first use.
   */
  private void setDefaultDates() {
    String currentDate = DateTimeUtils.currentDateTimeString();
    try {
      Date date = DateTimeUtils.parseDateTime(currentDate);
      formattedDate = DateTimeUtils.formatDateTime(LanguageHelper.INSTANCE.isArabic(), date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    etStartDate.setText(formattedDate);
    etEndDate.setText(formattedDate);
    endDateValue = DateTimeUtils.formatLocalDateTime(DateTimeUtils.endOfDay());
    try {
      startDateValue = DateTimeUtils.formatLocalDateTime(DateTimeUtils.startOfDay());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides the form behind the loader. The presenter answers through onDataLoaded and
   * onZonesLoaded, and showReport reveals the form once the report list has arrived.
   */
  private void loadInitialData() {
    setContentLoading(true);
    presenter.loadData();
    presenter.loadZones();
    digitalSensorStatuses = getResources().getStringArray(R.array.digital_sensor_status);
  }

  /**
   * Case-insensitive comparison of the label with the driver string; any other text counts as
   * driver group.
   */
  private boolean isDriverSelected() {
    return tvDrivers.getText().toString().equalsIgnoreCase(driverText);
  }

  /**
   * Builds the request from the shown report and its options. A failed validation shows a dialog
   * and returns without sending. Any exception, such as a number that does not parse or an index
   * out of range, is logged by the catch below and nothing is sent.
   */
  @OnClick(R.id.button_generate)
  public void onGenerateClick() {
    generating = true;
    GenerateReportRequest.Builder builder = new GenerateReportRequest.Builder();
    try {
      // The report dialog's own selection; selectedIndex holds the last tap of any dialog.
      ReportList report = reports[ReportSelectionAdapter.Companion.getReportSelection()];
      // The report's localized title is the name unless the rename field holds non-blank text,
      // which is then sent untrimmed.
      String reportName = LanguageHelper.INSTANCE.isArabic() ? report.getTitles().getAr() : report.getTitles().getEn();
      String lang = LanguageHelper.INSTANCE.getSavedLanguage();
      // A saved language of "english", in any case, maps to "en"; every other value maps to "ar".
      builder.language(lang.equalsIgnoreCase("english") ? "en" : "ar");
      if (etChangeReportName.getText().toString().trim().isEmpty()) {
        builder.name(reportName);
      } else {
        builder.name(etChangeReportName.getText().toString());
      }
      builder.code(report.getCode());
      // Converts each report field, passing its isEnable state as the fourth argument, and keeps
      // the items whose getSelected is true.
      ArrayList<FieldsItem> fieldsItems = new ArrayList<>();
      for (ReportFields reportField : reportFields) {
        FieldsItem fieldsItem = new FieldsItem(reportField.getCode(), reportField.getName(), reportField.getFormat(), reportField.isEnable(),
                reportField.getOrder());
        if (fieldsItem.getSelected()) {
          fieldsItems.add(fieldsItem);
        }
      }
      if (fieldsItems.isEmpty()) {
        AppDialogs.showOkDialog(this, getString(R.string.report_fields_is_missing));
        return;
      }
      builder.fields(fieldsItems);
      List listDevicesId = new ArrayList<>();
      // Collects the ids of the enabled entries in the array that matches resourceType. An empty
      // array, or one with nothing enabled, stops generation with a dialog; for example three
      // drivers with two enabled give two ids. A type not covered here sends the empty list
      // created above.
      switch (resourceType) {
        case drivers:
          listDevicesId = drivers.length > 0 ? Observable.fromArray(drivers).filter(ReportFilter::isEnable).map(ReportDriver::getId).toList().blockingGet() : null;
          if (listDevicesId == null || listDevicesId.isEmpty()) {
            AppDialogs.showOkDialog(this, getString(R.string.resources_is_missing));
            return;
          }
          break;
        case units:
          listDevicesId = trackerItems.length > 0 ? Observable.fromArray(trackerItems).filter(ReportFilter::isEnable).map(TrackerItem::getUnitId).toList().blockingGet() : null;
          if (listDevicesId == null || listDevicesId.isEmpty()) {
            AppDialogs.showOkDialog(this, getString(R.string.resources_is_missing));
            return;
          }
          break;
        case customers:
          listDevicesId = customers.length > 0 ? Observable.fromArray(customers).filter(ReportFilter::isEnable).map(ReportCustomer::getId).toList().blockingGet() : null;
          if (listDevicesId == null || listDevicesId.isEmpty()) {
            AppDialogs.showOkDialog(this, getString(R.string.resources_is_missing));
            return;
          }
          break;
        case users:
          listDevicesId = users.length > 0 ? Observable.fromArray(users).filter(ReportFilter::isEnable).map(ReportUsers::getId).toList().blockingGet() : null;
          if (listDevicesId == null || listDevicesId.isEmpty()) {
            AppDialogs.showOkDialog(this, getString(R.string.resources_is_missing));
            return;
          }
          break;
      }
      builder.resources(listDevicesId);
      // A report without options sends no optional sections.
      String[] options = selectedOptions != null ? selectedOptions : new String[] {};
      for (String option : options) {
        if (option.equals(Options.Date.getOption())) {
          builder.date(new DateModel(startDateValue, endDateValue));
        } else if (option.equals(Options.CustomFields.getOption())) {
          // Rebuilds the field list with the same conversion and replaces the list set earlier,
          // which matters when showReport has appended custom fields to reportFields.
          List<FieldsItem> finalFiledsItemList = Observable.fromArray(reportFields)
                  .map(ReportsCreateActivity::toFieldsItem)
                  .filter(FieldsItem::getSelected)
                  .toList()
                  .blockingGet();
          if (finalFiledsItemList == null || finalFiledsItemList.isEmpty()) {
            AppDialogs.showOkDialog(this, getString(R.string.report_fields_is_missing));
            return;
          }
          builder.fields(finalFiledsItemList);
        } else if (option.equals(Options.TimeLimit.getOption())) {
          // Reads the times back from the labels as shown, stripping the literal words passed to
          // replace and trimming. With reversed on, the from label holds periodToText.
          String periodFromText = tvPeriodFrom.getText().toString().replace("From", "").replace("من", "").trim();
          String periodToText = tvPeriodTo.getText().toString().replace("To", "").replace("الى", "").trim();
          TimeLimit timeLimit;

          // engine_hours requires both times. Other reports skip the time limit when either time
          // is empty.
          if (report.getCode().equalsIgnoreCase("engine_hours")) {
            if (periodFromText.isEmpty()) {
              AppDialogs.showOkDialog(this, getString(R.string.min_time_limit_is_missing));
              return;
            } else if (periodToText.isEmpty()) {
              AppDialogs.showOkDialog(this, getString(R.string.max_time_limit_is_missing));
              return;
            } else {
              timeLimit = new TimeLimit(new Time(reversed, periodFromText, periodToText), checkButtonsTimeLimitCompoundView.getSelectedDays());
            }
          } else if (periodFromText.isEmpty() || periodToText.isEmpty()) {
            continue;
          } else {
            timeLimit = new TimeLimit(new Time(reversed, periodFromText, periodToText), checkButtonsTimeLimitCompoundView.getSelectedDays());
          }
          builder.timeLimit(timeLimit);
        } else if (option.equals(Options.IncompleteInterval.getOption())) {
          // Position 0 means no choice, and the value sent is the position minus one, so position
          // 2 sends 1.
          int incompleteIntervalSelection = ReportSelectionAdapter.Companion.getIncompleteIntervalSelection();
          if (incompleteIntervalSelection > 0) {
            builder.incompleteInterval(incompleteIntervalSelection - 1);
          }
        } else if (option.equals(Options.Duration.getOption())) {
          // The idle report requires both durations. Other reports send a duration only when both
          // fields are filled.
          if (AppUtils.isEditTextEmpty(etMinDuraion, true) && report.getCode().equals("idle")) {
            AppDialogs.showOkDialog(this, getString(R.string.min_duration_is_missing));
            return;
          } else if (AppUtils.isEditTextEmpty(etMaxDuraion, true) && report.getCode().equals("idle")) {
            AppDialogs.showOkDialog(this, getString(R.string.max_duration_is_missing));
            return;
          }
          minDuration = etMinDuraion.getText().toString();
          maxDuration = etMaxDuraion.getText().toString();
          if (!AppUtils.isEditTextEmpty(etMaxDuraion, true) && !AppUtils.isEditTextEmpty(etMinDuraion, true)) {
            builder.duration(new Duration(minDuration, maxDuration));
          }
        } else if (option.equals(Options.Mileage.getOption())) {
          // A blank field counts as 0, and 0 is sent as null, so typing 0 equals leaving the field
          // blank: min "5" with max blank gives Mileage(5.0, null). Text that does not parse
          // throws, which lands in the outer catch.
          double minMileage = !AppUtils.isEditTextEmpty(etMinMilage, true) ? Double.parseDouble(etMinMilage.getText().toString()) : 0, maxMileage = !AppUtils
                  .isEditTextEmpty(etMaxMilage, true) ? Double.parseDouble(etMaxMilage.getText().toString()) : 0;
          builder.mileage(new Mileage(minMileage != 0 ? minMileage : null, maxMileage != 0 ? maxMileage : null));
        } else if (option.equals(Options.Speed.getOption())) {
          // Speed is added only when both bounds are nonzero. over_speed stops with a dialog when
          // either is missing; for example min 60 with max blank sends nothing.
          int minSpeed = !AppUtils.isEditTextEmpty(etMinSpeed, true) ? Integer.parseInt(etMinSpeed.getText().toString()) : 0, maxSpeed = !AppUtils
                  .isEditTextEmpty(etMaxSpeed, true) ? Integer.parseInt(etMaxSpeed.getText().toString()) : 0;
          if (minSpeed == 0 || maxSpeed == 0) {
            if (report.getCode().equalsIgnoreCase("over_speed")) {
              AppDialogs.showOkDialog(this, getString(R.string.min_speed_is_missing));
              return;
            }
          } else {
            // Both values are nonzero in this branch, so the null alternatives are never taken.
            builder.speed(new Speed(minSpeed != 0 ? minSpeed : null, maxSpeed != 0 ? maxSpeed : null));
          }
        } else if (option.equals(Options.MinSpeed.getOption())) {
          // Unlike the plain speed option, these three speed ranges are always added, with zero or
          // blank bounds sent as null.
          int minSpeed = !AppUtils.isEditTextEmpty(etMinMinSpeed, true) ? Integer.parseInt(etMinMinSpeed.getText().toString()) : 0,
                  maxSpeed = !AppUtils.isEditTextEmpty(etMaxMinSpeed, true) ? Integer.parseInt(etMaxMinSpeed.getText().toString()) : 0;
          builder.minSpeed(new Speed(minSpeed != 0 ? minSpeed : null, maxSpeed != 0 ? maxSpeed : null));
        } else if (option.equals(Options.MaxSpeed.getOption())) {
          int minSpeed = !AppUtils.isEditTextEmpty(etMinMaxSpeed, true) ? Integer.parseInt(etMinMaxSpeed.getText().toString()) : 0,
                  maxSpeed = !AppUtils.isEditTextEmpty(etMaxMxSpeed, true) ? Integer.parseInt(etMaxMxSpeed.getText().toString()) : 0;
          builder.maxSpeed(new Speed(minSpeed != 0 ? minSpeed : null, maxSpeed != 0 ? maxSpeed : null));
        } else if (option.equals(Options.AvgSpeed.getOption())) {
          int minSpeed = !AppUtils.isEditTextEmpty(etMinAvgSpeed, true) ? Integer.parseInt(etMinAvgSpeed.getText().toString()) : 0,
                  maxSpeed = !AppUtils.isEditTextEmpty(etMaxAvgSpeed, true) ? Integer.parseInt(etMaxAvgSpeed.getText().toString()) : 0;
          builder.avgSpeed(new Speed(minSpeed != 0 ? minSpeed : null, maxSpeed != 0 ? maxSpeed : null));
        } else if (option.equals(Options.Driver.getOption())) {
          Driver driverRequest;
          // Default selection 0 sends the ids of every driver; any other selection sends every
          // driver group. This mapping does not filter by isEnable, and an empty array sends
          // "without" with an empty list.
          if (ReportSelectionAdapter.Companion.getDefaultSelection() == 0) {
            driverRequest = drivers.length > 0 ? new Driver("driver", Observable.fromArray(drivers).map(ReportsCreateActivity::driverId).toList().blockingGet()) :
                                    new Driver("without", new ArrayList<>());
          } else {
            driverRequest = driverGroups.length > 0 ? new Driver("driver_group", Observable.fromArray(driverGroups).map(ReportsCreateActivity::driverGroupId).toList().blockingGet()) :
                                    new Driver("without", new ArrayList<>());
          }
          builder.driver(driverRequest);
        } else if (option.equals(Options.Tailer.getOption())) {
          // Sends every trailer id without filtering by isEnable, and adds nothing when the array
          // is empty.
          if (tailers.length > 0) {
            Tailer tailerRequest = new Tailer(Observable.fromArray(tailers).map(ReportsCreateActivity::tailerId).toList().blockingGet());
            builder.tailer(tailerRequest);
          }
        } else if (option.equals(Options.Geofences.getOption())) {
          // Sends the enabled zone ids. Only the geofences report stops on an empty list; other
          // reports send the empty list.
          if (zones.length > 0) {
            List<String> zoneList = Observable.fromArray(zones).filter(ReportFilter::isEnable).map(ReportsCreateActivity::zoneId).toList().blockingGet();
            if ((zoneList == null || zoneList.isEmpty()) && report.getCode().equals("geofences")) {
              AppDialogs.showOkDialog(this, getString(R.string.geofences_is_missing));
              return;
            }
            builder.geofences(zoneList);
          }
        } else if (option.equals(Options.SensorInterval.getOption())) {
          // Status is 1 with the minutes text when the minutes input is visible, and 0 with null
          // otherwise.
          int status = 0;
          String minutesText = null;
          if (sensorsCompoundView.isMinutesVisible()) {
            status = 1;
            minutesText = sensorsCompoundView.getMinutesText();
          }
          builder.sensorInterval(new SensorInterval(status, minutesText));
        } else if (option.equals(Options.Sensor.getOption())) {
          // The selection indexes sensors, the same array the sensor dialog listed. Logic sensors
          // send the on and off values; other sensors send their high and low values as strings.
          int selectedSensorPos = ReportSelectionAdapter.Companion.getSensorStatusSelection();
          SensorsItem item = sensors[selectedSensorPos];
          SensorModelRequest request = item.getResultType().equalsIgnoreCase("logic") ? new SensorModelRequest(item.getName(), null, null, sensorsCompoundView.getOnButtonValue(),
                  sensorsCompoundView.getOffButtonValue()) : new SensorModelRequest(item.getName(), String.valueOf(item.getHighVal()), String.valueOf(item.getLowVal()), null, null);
          builder.sensor(request);
        } else if (option.equals(Options.Events.getOption())) {
          if (events.length > 0) {
            // Sends every event id without filtering by isEnable.
            builder.events(Observable.fromArray(events).map(ReportsCreateActivity::eventId).toList().blockingGet());
          }
        } else if (option.equals(Options.SummaryBy.getOption())) {
          int summarySelection = ReportSelectionAdapter.Companion.getSummaryBySelection();
          // Position 0 means no choice. The value is read from the summary-by array itself.
          if (summarySelection > 0)
            builder.summaryBy(getResources().getStringArray(R.array.summary_by)[summarySelection]);
        } else if (option.equals(Options.TripDetails.getOption())) {
          // The position itself is sent when above 0.
          int tripDetailsSelection = ReportSelectionAdapter.Companion.getTripDetailsSelection();
          if (tripDetailsSelection > 0)
            builder.tripDetails(tripDetailsSelection);
        } else if (option.equals(Options.GeofencesBetween.getOption())) {
          // -1 means a geofence was not chosen. round_trip requires both, and other reports omit
          // the section. The positions index zones, the same array the dialogs listed.
          int g1 = ReportSelectionAdapter.Companion.getGeofenceBetween1Selection();
          int g2 = ReportSelectionAdapter.Companion.getGeofenceBetween2Selection();
          if (g1 == -1 || g2 == -1) {
            if (report.getCode().equalsIgnoreCase("round_trip")) {
              AppDialogs.showOkDialog(this, getString(R.string.between_geofences_is_missing));
              return;
            }
          } else {
            ZoneGroup z1 = zones[g1], z2 = zones[g2];
            builder.betweenGeofences(new BetweenGeofences(z1.getId(), z2.getId()));
          }
        } else if (option.equals(Options.GeofencesExclude.getOption())) {
          // Reads the same zones array as the include option, so the enabled zones are also the
          // excluded ones.
          builder.excludeGeofences(Observable.fromArray(zones).filter(ReportFilter::isEnable).map(ZoneGroup::getId).toList().blockingGet());
        } else if (option.equals(Options.ServiceStatus.getOption())) {
          int serviceStatus = ReportSelectionAdapter.Companion.getServiceStatusSelection();
          // Read from the array itself, since serviceStatuses is filled only once the dialog opened.
          builder.serviceStatus(getResources().getStringArray(R.array.service_status_array)[serviceStatus]);
        } else if (option.equals(Options.UnitStatus.getOption())) {
          // Sends the enabled ids; the same pattern serves customer types and event statuses
          // below.
          builder.unitStatus(Observable.fromArray(unitStatuses).filter(ReportFilter::isEnable).map(SharedCustomerTypeAndUnitStatus::getId).toList().blockingGet());
        } else if (option.equals(Options.CustomersType.getOption())) {
          builder.customersType(Observable.fromArray(customerTypes).filter(ReportFilter::isEnable).map(SharedCustomerTypeAndUnitStatus::getId).toList().blockingGet());
        } else if (option.equals(Options.DigitalSensorStatus.getOption())) {
          // Indexes the status array loaded in loadInitialData with the digital-sensor-status
          // dialog's selection.
          int digitalSensorStatusSelection = ReportSelectionAdapter.Companion.getDigitalSensorStatusSelection();
          builder.digitalSensorStatus(digitalSensorStatuses[digitalSensorStatusSelection]);
        } else if (option.equals(Options.DigitalSensor.getOption())) {
          // Sends the enabled digital sensor ids. The three digital sensor report codes stop on an
          // empty or missing list, and other reports omit the section.
          List digitalSensorIdList = digitalSensors != null ? Observable.fromArray(digitalSensors).filter(ReportFilter::isEnable).map(SensorsItem::getId)
                  .toList()
                  .blockingGet() : null;
          if (digitalSensorIdList == null || digitalSensorIdList.isEmpty()) {
            if (report.getCode().equalsIgnoreCase("digital_sensor_changes") || report.getCode().equalsIgnoreCase("digital_sensor_period") ||
                    report.getCode().equalsIgnoreCase("digital_sensor_counter")) {
              AppDialogs.showOkDialog(this, getString(R.string.digital_sensor_is_missing));
              return;
            }
          } else {
            builder.digitalSensor(digitalSensorIdList);
          }
        }
        else if (option.equals(Options.EventStatus.getOption())) {
          builder.eventStatus(Observable.fromArray(eventStatuses).filter(ReportFilter::isEnable).map(SharedCustomerTypeAndUnitStatus::getId).toList().blockingGet());
        }
      }
      // Output formats follow the two toggles and may be empty.
      ArrayList<String> outputs = new ArrayList<>();
      if (togglePdf.isChecked()) outputs.add("pdf");
      if (toggleExcel.isChecked()) outputs.add("excel");
      SendMailParentRequest sendMailParentRequest = new SendMailParentRequest(emails, outputs);
      builder.emailSettings(sendMailParentRequest);
      // The request is built twice: once to show its JSON through MessageUtils and once to pass to
      // the presenter.
      if (generating) {
        MessageUtils.showMessage(new Gson().toJson(builder.build()));
        presenter.generateReport(builder.build());
      }
    } catch (Exception exception) {
      MessageUtils.logException(exception);
    }
  }

  /**
   * init reads views and resources, so it runs after super.onCreate.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Lets the presenter release its work once the screen is gone.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.dispose();
  }

  /**
   * Stores every array and enables the custom fields already marked selected, so they start
   * checked. Reports load only after this data, so showReport finds its arrays filled.
   */
  @Override
  public void onDataLoaded(
          ReportCustomer[] customerList,
          ReportEvent[] eventList,
          ReportUsers[] usersList,
          ReportTailer[] tailersList,
          ReportDriver[] dr,
          ReportDriverGroup[] drGroups,
          UnitStatus[] unitStatuses,
          CustomerType[] customerTypes,
          EventStatus[] eventStatuses,
          CustomField[] customFields
  )
  {
    tailers = tailersList;
    drivers = dr;
    customers = customerList;
    users = usersList;
    events = eventList;
    driverGroups = drGroups;
    this.unitStatuses = unitStatuses;
    this.customerTypes = customerTypes;
    this.eventStatuses = eventStatuses;
    this.customFields = customFields;
    for (CustomField f : customFields) {
      if (f.getSelected()) {
        f.setEnable(true);
      }
    }
    presenter.loadReports();
  }

  /**
   * Registered in onResume, which comes after onActivityResult, so the sticky trackers from the
   * filter screen meet the filterResult it set.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
  }

  /**
   * Unregistering here means sticky events posted while the screen is paused wait until the next
   * onResume.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }

  /**
   * Acts only on events with a false send flag. It gathers the sensors of the enabled trackers,
   * keeps the previous sensors if none are found, and takes the logic sensors as the digital list.
   * It then updates the resources summary from filterResult and removes the sticky event so it is
   * not delivered again on the next onResume.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onTrackersRecieved(TrackersStickyReport trackersList) {
    if (!trackersList.getSend()) {
      trackerItems = trackersList.getTrackerItems();
      List<SensorsItem> sensorsItemList =
              Observable.fromArray(trackerItems).filter(ReportFilter::isEnable).map(TrackerItem::getSensors).flatMapIterable(sensorsItems -> sensorsItems).toList().blockingGet();
      if (sensorsItemList != null && !sensorsItemList.isEmpty())
        sensors = sensorsItemList.toArray(new SensorsItem[] {});
      digitalSensors = Observable.fromIterable(sensorsItemList).filter(ReportsCreateActivity::isLogicSensor).toList().blockingGet().toArray(new SensorsItem[] {});
      boolean allSelected = filterResult.isAllSelected();
      int count = filterResult.getSelectedCount();
      String status = allSelected ? reportsStatusAllSelected : reportsStatusNoneSelected;
      setSelectionSummary(tvResources, status, count, allSelected);
      EventBus.getDefault().removeStickyEvent(trackersList);
    }
  }

  /**
   * Receives the tracker map as a sticky event, rebuilds the name and item arrays, asks the
   * presenter for report trackers, then removes the event so a later register does not replay it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void getTrackers(HashMap<String, TrackerItem> trackersMap) {
    this.trackersMap = trackersMap;
    refreshTrackerLists();
    requestReportTrackers();
    EventBus.getDefault().removeStickyEvent(trackersMap);
  }

  /**
   * Shows the form again so the user is not left on the loader, then reports the error.
   */
  @Override
  public void onNetworkError() {
    setContentLoading(false);
    AppDialogs.showOkDialog(this, getString(R.string.network_error));
  }

  /**
   * The null checks cover callbacks that arrive when the animation view is not bound.
   */
  @Override
  public void showLoading(boolean load) {
    if (load) {
      if (lottieAnimationView != null) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
      }
    } else {
      if (lottieAnimationView != null) {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Handles only RESULT_OK. The returned filter array is cast to the type its request code names
   * and replaces the matching field. Tracker results have no branch here; they come back through
   * onTrackersRecieved, which relies on the filterResult stored here.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      filterResult = (FilterActivityResult) data.getSerializableExtra("result");
      ReportFilter[] filteredArray = filterResult.getFilters();
      boolean allSelected = filterResult.isAllSelected();
      int count = filterResult.getSelectedCount();
      String status = allSelected ? reportsStatusAllSelected : reportsStatusNoneSelected;
      // A group change also refilters the trackers through the presenter and recounts them: all
      // trackers enabled gives the all-selected status, anything less gives the count.
      if (FilterType.GROUP.getCode() == requestCode) {
        groups = ((ReportGroup[]) filteredArray);
        presenter.filterTrackersByGroups(groups, trackerItems);
        setSelectionSummary(tvReportGroups, status, count, allSelected);
        // count() yields a Long, which is narrowed to int for the summary.
        int trackersCount = (int) (long) Observable.fromArray(trackerItems).filter(ReportFilter::isEnable).count().blockingGet();
        boolean trackersSelection = trackersCount == trackerItems.length;
        status = trackersSelection ? reportsStatusAllSelected : reportsStatusNoneSelected;
        setSelectionSummary(tvResources, status, trackersCount, trackersSelection);
      } else if (FilterType.REPORT_FIELD.getCode() == requestCode) {
        reportFields = ((ReportFields[]) filteredArray);
      } else if (FilterType.TRAILER.getCode() == requestCode) {
        tailers = ((ReportTailer[]) filteredArray);
      } else if (FilterType.EVENTS.getCode() == requestCode) {
        events = ((ReportEvent[]) filteredArray);
      } else if (FilterType.EVENT_STATUS.getCode() == requestCode) {
        eventStatuses = ((EventStatus[]) filteredArray);
      } else if (FilterType.GEOFENCES.getCode() == requestCode) {
        zones = ((ReportZone[]) filteredArray);
      } else if (FilterType.DRIVER.getCode() == requestCode) {
        drivers = ((ReportDriver[]) filteredArray);
      } else if (FilterType.DRIVER_GROUP.getCode() == requestCode) {
        driverGroups = ((ReportDriverGroup[]) filteredArray);
      } else if (FilterType.CUSTOMER_TYPE.getCode() == requestCode) {
        customerTypes = ((CustomerType[]) filteredArray);
      } else if (FilterType.UNIT_STATUS.getCode() == requestCode) {
        unitStatuses = ((UnitStatus[]) filteredArray);
      } else if (FilterType.SUB_USERS.getCode() == requestCode) {
        users = ((ReportUsers[]) filteredArray);
      } else if (FilterType.CUSTOMERS.getCode() == requestCode) {
        customers = ((ReportCustomer[]) filteredArray);
      } else if (FilterType.DIGITAL_SENSOR.getCode() == requestCode) {
        digitalSensors = ((SensorsItem[]) filteredArray);
      }
    }
  }

  @Override
  public void onTrackersLoaded(TrackerItem[] trackerItems) {
    this.trackerItems = trackerItems;
  }

  @Override
  public void onZonesLoaded(ReportZone[] zoneList) {
    zones = zoneList;
  }

  /**
   * Shows only the first name from the set, so the set needs at least one entry.
   */
  @Override
  public void showMissingFields(Set<String> missingFields) {
    String message = missingFields.iterator().next();
    AppDialogs.showOkDialog(this, message + " is missing");
  }

  /**
   * Stops the animation but leaves the form's visibility unchanged.
   */
  @Override
  public void onGroupsLoaded(ReportGroup[] groupList) {
    showLoading(false);
    groups = groupList;
  }

  /**
   * Shows the report at the adapter's stored selection, which is also the index onGenerateClick
   * uses.
   */
  @Override
  public void onReportsLoaded(ReportList[] reportList) {
    reports = reportList;
    showReport(ReportSelectionAdapter.Companion.getReportSelection());
  }

  /**
   * Posts a sticky integer event before finishing, so a subscriber registered later still receives
   * it.
   */
  @Override
  public void closeScreen() {
    EventBus.getDefault().postSticky(1);
    finish();
  }

  /**
   * Copies the map values into one list so the names and items come out in the same order. The
   * item array is then sent to the presenter by requestReportTrackers.
   */
  private void refreshTrackerLists() {
    Observable<TrackerItem> trackersSource = Observable.fromIterable(new ArrayList<>(trackersMap.values()));
    List<TrackerItem> enableList = trackersSource.toList().blockingGet();
    trackerNames =
            trackersSource.map(TrackerItem::getName).toList().blockingGet().toArray(new String[] {});
    trackerObjects = enableList.toArray();
    trackerItems = enableList.toArray(new TrackerItem[enableList.size()]);
  }

  /**
   * Formats the picked date with the am/pm pattern and parses it back, giving both the display
   * text and the local value. If parsing fails, d stays null and the old display text is reused.
   */
  @Override
  public void onPositiveButtonClick(Date date) {
    String dateValue = dateFormat.format(date);
    Date d = null;
    try {
      d = DateTimeUtils.parseDateTimeAmPm(dateValue);
      formattedDate = DateTimeUtils.formatDateTime(LanguageHelper.INSTANCE.isArabic(), d);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (pickerTarget == 0) {
      etStartDate.setText(formattedDate);
      startDateValue = DateTimeUtils.formatLocalDateTime(d);
    } else {
      etEndDate.setText(formattedDate);
      endDateValue = DateTimeUtils.formatLocalDateTime(d);
    }
  }

  @Override
  public void onNegativeButtonClick(Date date) {

  }

  /**
   * With reversed on, the labels swap: from 08:00 to 17:00 shows From 17:00 and To 08:00.
   */
  private void updatePeriodLabels() {
    if (!reversed) {
      tvPeriodFrom.setText(getString(R.string.from_date, periodFromText));
      tvPeriodTo.setText(getString(R.string.to_date, periodToText));
    } else {
      tvPeriodFrom.setText(getString(R.string.from_date, periodToText));
      tvPeriodTo.setText(getString(R.string.to_date, periodFromText));
    }
  }

  /**
   * The choice must index driverChoices; an entry equal to the driver string sets the driver
   * label, and any other sets the group label.
   */
  private void updateDriverLabel(int index) {
    if (driverChoices[index].equalsIgnoreCase(driverText)) {
      tvDrivers.setText(driverText);
    } else {
      tvDrivers.setText(driverGroupText);
    }
  }

  /**
   * Order matters: reset all optional views, show the localized title in the label and rename
   * field, load the fields and resource type, enable the preselected fields, hide groups for some
   * report codes, then reveal each option's views. The form is revealed at the end.
   */
  private void showReport(int index) {
    hideOptionalViews();
    ReportList report = reports[index];
    if (LanguageHelper.INSTANCE.isArabic()) {
      tvReports.setText(report.getTitles().getAr());
      etChangeReportName.setText(report.getTitles().getAr());
    } else {
      tvReports.setText(report.getTitles().getEn());
      etChangeReportName.setText(report.getTitles().getEn());
    }
    reportFields = report.getFields();
    resourceType = report.getResourceType();
    for (ReportFields r : reportFields) {
      if (r.getSelected()) {
        r.setEnable(true);
      }
    }
    // Most options name one last view to reveal after setting any others they need.
    View toShow;
    if (report.getCode().equalsIgnoreCase("driver_messages") || report.getCode().equalsIgnoreCase("users_login_history") ||
        report.getCode().equalsIgnoreCase("customer_visits") || report.getCode().equalsIgnoreCase("summary")) {
      tvReportGroups.setVisibility(View.GONE);
    }
    String[] options = report.getOptions();
    // Stored before the null check, so selectedOptions can stay null; onGenerateClick handles that
    // case.
    selectedOptions = options;
    if (options == null)
      options = new String[] {};
    for (String option : options) {
      toShow = null;
      if (option.equals(Options.Date.getOption())) {
        tvStartDate.setVisibility(View.VISIBLE);
        tvEndDate.setVisibility(View.VISIBLE);
        etStartDate.setVisibility(View.VISIBLE);
        toShow = etEndDate;
      } else if (option.equals(Options.CustomFields.getOption())) {
        // Appends the converted custom fields after the report's own fields, growing reportFields
        // for this report.
        ReportFields[] customFieldsList = Observable
                                                  .fromArray(customFields)
                                                  .map(CustomField::convertToReportField).toList().blockingGet().toArray(new ReportFields[0]);
        ReportFields[] reportFieldsList = Observable
                                                  .fromArray(reportFields).toList().blockingGet().toArray(new ReportFields[0]);
        List<ReportFields> finalFieldsList = Observable
                                                     .concat(Observable.fromArray(reportFieldsList), Observable.fromArray(customFieldsList)).toList().blockingGet();
        reportFields = finalFieldsList.toArray(new ReportFields[0]);
      } else if (option.equals(Options.TimeLimit.getOption())) {
        tvExcludeDays.setVisibility(View.VISIBLE);
        checkButtonsTimeLimitCompoundView.setVisibility(View.VISIBLE);
        linearLayoutWorkPeriods.setVisibility(View.VISIBLE);
        toShow = tvWorkPeriod;
      } else if (option.equals(Options.IncompleteInterval.getOption())) {
        toShow = tvIncompleteInterval;
      } else if (option.equals(Options.Duration.getOption())) {
        tvDuration.setVisibility(View.VISIBLE);
        toShow = linearLayoutDuration;
      } else if (option.equals(Options.Mileage.getOption())) {
        tvMileage.setVisibility(View.VISIBLE);
        toShow = linearLayoutMileage;
      } else if (option.equals(Options.Speed.getOption())) {
        tvSpeed.setVisibility(View.VISIBLE);
        toShow = linearLayoutSpeed;
      } else if (option.equals(Options.Driver.getOption())) {
        tvDrivers.setVisibility(View.VISIBLE);
        toShow = tvDriverChoices;
      } else if (option.equals(Options.Tailer.getOption())) {
        toShow = tvTrailers;
      } else if (option.equals(Options.Geofences.getOption())) {
        // Zones are reloaded for the geofences option, while the exclude and between options load
        // them only when empty.
        tvGeofences.setVisibility(View.VISIBLE);
        presenter.loadZones();
      } else if (option.equals(Options.SensorInterval.getOption())) {
        // this option has no view of its own
      } else if (option.equals(Options.Sensor.getOption())) {
        // A sensor report hides groups even if an earlier option reset left them visible.
        tvReportGroups.setVisibility(View.GONE);
        tvSensorsForTracker.setVisibility(View.VISIBLE);
        toShow = sensorsCompoundView;
      } else if (option.equals(Options.Events.getOption())) {
        toShow = tvEvents;
      } else if (option.equals(Options.EventStatus.getOption())) {
        toShow = tvEventStatus;
      } else if (option.equals(Options.SummaryBy.getOption())) {
        toShow = tvSummaryBy;
      } else if (option.equals(Options.CustomersType.getOption())) {
        toShow = tvCustomerType;
      } else if (option.equals(Options.DigitalSensor.getOption())) {
        toShow = tvDigitalSensor;
      } else if (option.equals(Options.DigitalSensorStatus.getOption())) {
        toShow = tvDigitalSensorStatus;
      } else if (option.equals(Options.MinSpeed.getOption())) {
        linearLayoutMinSpeed.setVisibility(View.VISIBLE);
        toShow = tvMinSpeed;
      } else if (option.equals(Options.MaxSpeed.getOption())) {
        linearLayoutMaxSpeed.setVisibility(View.VISIBLE);
        toShow = tvMaxSpeed;
      } else if (option.equals(Options.AvgSpeed.getOption())) {
        linearLayoutAvgSpeed.setVisibility(View.VISIBLE);
        toShow = tvAvgSpeed;
      } else if (option.equals(Options.GeofencesExclude.getOption())) {
        tvGeofencesExclude.setVisibility(View.VISIBLE);
        if (zones == null || zones.length == 0) {
          presenter.loadZones();
        }
      } else if (option.equals(Options.GeofencesBetween.getOption())) {
        linearLayoutBetweenGeofences.setVisibility(View.VISIBLE);
        if (zones == null || zones.length == 0) {
          presenter.loadZones();
        }
      } else if (option.equals(Options.TripDetails.getOption())) {
        toShow = tvTripDetails;
      } else if (option.equals(Options.ServiceStatus.getOption())) {
        toShow = tvServiceStatus;
      } else if (option.equals(Options.UnitStatus.getOption())) {
        toShow = tvUnitStatus;
      }
      if (toShow != null)
        toShow.setVisibility(View.VISIBLE);
    }
    setContentLoading(false);
  }

  /**
   * Builds a fresh dialog on each call. The item list depends on the type, and the adapter keeps
   * each type's pick in its companion, where onGenerateClick and onDialogOk read it. Every tap is
   * also copied into the static selectedIndex.
   */
  private void showSelectionDialog(String title, DialogMultipleSelectionType selectionType) {
    LayoutInflater inflater = LayoutInflater.from(this);
    View dialogLayout = inflater.inflate(R.layout.dialog_reports_layout, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(dialogLayout);
    RecyclerView rv_list = dialogLayout.findViewById(R.id.rv_dialog_list);
    // String-based types get this empty list and supply their items as strings instead.
    ArrayList<ReportList> itemList = new ArrayList<>();
    ReportSelectionAdapter adapter = null;
    if (selectionType == DialogMultipleSelectionType.REPORTS) {
      List<ReportList> reportList = Observable.fromArray(reports).toList().blockingGet();
      adapter = new ReportSelectionAdapter(reportList, null, selectionType);
    } else if (selectionType == DialogMultipleSelectionType.SUMMARY_BY) {
      dialogItems = getResources().getStringArray(R.array.summary_by);
      adapter = new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    } else if (selectionType == DialogMultipleSelectionType.INCOMPLETE_INTERVAL) {
      dialogItems = getResources().getStringArray(R.array.incomplete_interval);
      adapter = new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    } else if (selectionType == DialogMultipleSelectionType.DRIVERS) {
      driverChoices = getResources().getStringArray(R.array.driver_choices);
      dialogItems = driverChoices;
      adapter = new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    }
    else if (selectionType == DialogMultipleSelectionType.DIGITAL_SENSOR_STATUS) {
      dialogItems = digitalSensorStatuses;
      adapter =
              new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    }
    else if (selectionType == DialogMultipleSelectionType.SENSOR_STATUS) {
      // Names come from the current sensors, so this dialog is empty until trackers with sensors
      // have arrived.
      dialogItems = Observable.fromArray(sensors).map(ReportFilter::getName).toList().blockingGet().toArray(new String[] {});
      adapter = new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    } else if (DialogMultipleSelectionType.GEOFENCE_BETWEEN_1 == selectionType || DialogMultipleSelectionType.GEOFENCE_BETWEEN_2 == selectionType) {
      // Both between-geofence dialogs list zones in array order, which is the order
      // onGenerateClick indexes.
      dialogItems = Observable.fromArray(zones).map(ReportFilter::getName).toList().blockingGet().toArray(new String[] {});
      adapter = new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    } else if (DialogMultipleSelectionType.TRIP_DETAILS == selectionType) {
      dialogItems = getResources().getStringArray(R.array.trip_details);
      adapter = new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    }
    else if (DialogMultipleSelectionType.SERVICE_STATUS == selectionType) {
      dialogItems = getResources().getStringArray(R.array.service_status_array);
      serviceStatuses = dialogItems;
      adapter = new ReportSelectionAdapter(itemList, dialogItems, selectionType);
    }
    adapter.setReportSelectionListener(position -> {
      setSelectedIndex(position);
    });
    rv_list.setAdapter(adapter);
    TextView tv_title = dialogLayout.findViewById(R.id.tv_title);
    Button bt_cancel = dialogLayout.findViewById(R.id.bt_cancel);
    Button bt_ok = dialogLayout.findViewById(R.id.bt_ok);
    tv_title.setText(title);
    bt_cancel.setOnClickListener(view -> onDialogCancel(view));
    bt_ok.setOnClickListener(view -> onDialogOk(selectionType, view));
    selectionDialog = builder.create();
  }

  private static void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  private void onDialogCancel(View view) {
    selectionDialog.dismiss();
  }

  /**
   * Only the report and driver dialogs act on OK. The other dialogs' picks are read from the
   * adapter companion when the request is generated.
   */
  private void onDialogOk(DialogMultipleSelectionType selectionType, View view) {
    selectionDialog.dismiss();
    if (selectionType == DialogMultipleSelectionType.REPORTS) {
      showReport(ReportSelectionAdapter.Companion.getReportSelection());
    } else if (selectionType == DialogMultipleSelectionType.DRIVERS) {
      updateDriverLabel(selectedIndex);
    }
  }

  /**
   * These views route through onClick rather than the annotated click handlers.
   */
  private void setClickListeners() {
    etStartDate.setOnClickListener(this);
    etEndDate.setOnClickListener(this);
    fabReverseTime.setOnClickListener(this);
    tvPeriodFrom.setOnClickListener(this);
    tvPeriodTo.setOnClickListener(this);
    etMinDuraion.setOnClickListener(this);
    etMaxDuraion.setOnClickListener(this);
  }

  /**
   * Hides the form behind the loader while the presenter loads the report trackers.
   */
  private void requestReportTrackers() {
    setContentLoading(true);
    presenter.loadReportTrackers(trackerItems);
  }

  /**
   * Keeps only the first word of the current label and appends the status. When some but not all
   * entries are chosen, the status is swapped for the count text: "Groups" with 3 of 5 becomes
   * "Groups" followed by the count message. A label whose base text has several words keeps only
   * its first.
   */
  private void setSelectionSummary(TextView view, String status, int count, boolean isAllSelected) {
    view.setText(view.getText().toString().split(" ")[0]);
    view.setText(String.format("%s  %s", view.getText().toString(), status));
    if (count > 0 && !isAllSelected) {
      String nos = String.format(reportsNumberSelected, count + "");
      String s = view.getText().toString().replace(status, "").trim();
      view.setText(String.format("%s  %s", s, nos));
    }
  }

  /**
   * The form and the loader are shown alternately.
   */
  private void setContentLoading(boolean loading) {
    scrollViewMain.setVisibility(loading ? View.GONE : View.VISIBLE);
    showLoading(loading);
  }

  /**
   * Checks the address against the platform email pattern. The field is cleared only when the
   * address is accepted.
   */
  private void addEmail(String email) {
    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      etEmail.setText("");
      emailsAdapter.addEmail(email);
    } else {
      Toast.makeText(this, getString(R.string.please_enter_a_valid_email_address), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * These static helpers serve as method references for RxJava map, whose function type allows a
   * checked exception.
   */
  private static String driverId(ReportDriver driver) throws Exception {
    return driver.getId();
  }

  private static String driverGroupId(ReportDriverGroup driverGroup) throws Exception {
    return driverGroup.getId();
  }

  private static String tailerId(ReportTailer tailer) throws Exception {
    return tailer.getId();
  }

  private static String zoneId(ReportZone zone) throws Exception {
    return zone.getId();
  }

  private static String eventId(ReportEvent event) throws Exception {
    return event.getId();
  }

  /**
   * Builds the same item as the conversion loop in onGenerateClick, with isEnable as the selected
   * flag.
   */
  private static FieldsItem toFieldsItem(ReportFields reportFields) throws Exception {
    return new FieldsItem(reportFields.getCode(), reportFields.getName(), reportFields.getFormat(), reportFields.isEnable(), reportFields.getOrder());
  }

  /**
   * Only the Done action submits; any other action is left for the default handling.
   */
  private boolean onEmailEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      return submitEmail();
    }
    return false;
  }

  // a tap on the right-hand drawable of the email field adds the typed address
  private boolean onEmailTouch(View view, MotionEvent event) {
    // Index 2 of getCompoundDrawables is the right-hand drawable.
    final int DRAWABLE_RIGHT = 2;

    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The tap counts when its x lies within the drawable's width of the field's right edge,
      // inside its padding.
      if (event.getRawX() >= (etEmail.getRight() - etEmail.getPaddingRight() - etEmail.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
        submitEmail();
        return true;
      }
    }
    return false;
  }

  /**
   * A sensor is a logic sensor when its result type equals "logic", in any case; these make up the
   * digital sensor list.
   */
  private static boolean isLogicSensor(SensorsItem item) throws Exception {
    return item.getResultType().equalsIgnoreCase("logic");
  }
}
