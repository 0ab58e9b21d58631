/*
 * Finds every view the report creation screen needs inside a root view, stores each one in the
 * activity's fields, wires click handlers and loads localized strings into the activity, then
 * undoes the view and listener part on unbind. In the constructor the base class binds first.
 * After that, each lookup here throws if its id is missing or holds the wrong view class, so a
 * layout that lacks any of these ids fails when it is bound rather than later. Filter views all
 * send clicks to the activity's OnFilterClick along with the clicked view, while the generate
 * button calls onGenerateClick. unbind may run once after construction: it nulls the activity's
 * fields, detaches each listener saved in this class's fields and then calls the base unbind.
 */
package com.dalvanix.report.reportCreate;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity_ViewBinding;
import com.dalvanix.report.components.CheckButtonsCompoundView;
import com.dalvanix.report.components.SensorsCompoundView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ReportsCreateActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind reads its
   * null value as the sign of a second call.
   */
  private ReportsCreateActivity target;

  /**
   * Raw views that received click listeners, kept apart from the activity's typed fields so unbind
   * can still detach each listener after those fields are nulled; the constructor sets each one
   * exactly once.
   */
  private View tvReportGroupsClickView;
  private View tvResourcesClickView;
  private View tvReportFieldsClickView;
  private View tvDriverChoiceSelectedClickView;
  private View tvDriverChoicesClickView;
  private View tvTrailersClickView;
  private View tvEventsClickView;
  private View tvEventStatusClickView;
  private View tvGeofencesClickView;
  private View tvGeofencesExcludeClickView;
  private View tvSensorsTrackersClickView;
  private View tvSummaryByClickView;
  private View tvIncompleteIntervalClickView;
  private View tvCustomerTypeClickView;
  private View tvDigitalSensorStatusClickView;
  private View tvDigitalSensorClickView;
  private View tvBetweenGeofencesFirstClickView;
  private View tvBetweenGeofencesSecondClickView;
  private View tvTripDetailsClickView;
  private View tvUnitStatusClickView;
  private View tvServiceStatusClickView;
  private View tvReportsClickView;
  /**
   * The generate button has no matching activity field, so this field holds the only reference
   * unbind can use to remove its listener.
   */
  private View buttonGenerateClickView;

  public ReportsCreateActivity_ViewBinding(ReportsCreateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs; otherwise the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root that contains the layout; the root's context also supplies the
   * resources for the strings read at the end.
   */
  public ReportsCreateActivity_ViewBinding(final ReportsCreateActivity target, View source) {
    // Java requires the super call first, so the base binding handles its own views against the
    // same root before any lookup here.
    super(target, source);

    // Saved before any lookup so unbind has the activity to clear.
    this.target = target;

    // Reused for each clickable view: it holds the untyped result of findRequiredView so the same
    // object can be cast into the activity field, saved for unbind and given a listener.
    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
    // is missing or the view is not the requested class, so layout mistakes surface at bind time.
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.etStartDate = Utils.findRequiredViewAsType(source, R.id.et_start_date, "field 'etStartDate'", EditText.class);
    target.etEndDate = Utils.findRequiredViewAsType(source, R.id.et_end_date, "field 'etEndDate'", EditText.class);
    target.tvWorkPeriod = Utils.findRequiredViewAsType(source, R.id.tv_work_period, "field 'tvWorkPeriod'", TextView.class);
    target.linearLayoutWorkPeriods = Utils.findRequiredViewAsType(source, R.id.layout_work_periods, "field 'linearLayoutWorkPeriods'", LinearLayout.class);
    target.tvExcludeDays = Utils.findRequiredViewAsType(source, R.id.tv_exclude_days, "field 'tvExcludeDays'", TextView.class);
    target.tvPeriodFrom = Utils.findRequiredViewAsType(source, R.id.tv_period_from, "field 'tvPeriodFrom'", TextView.class);
    target.tvPeriodTo = Utils.findRequiredViewAsType(source, R.id.tv_period_to, "field 'tvPeriodTo'", TextView.class);
    // Clickable views take three steps: find the view untyped, cast it into the field, then keep
    // the raw view. The quoted description names both the field and the method, so an error for a
    // missing id mentions both.
    view = Utils.findRequiredView(source, R.id.tv_report_groups, "field 'tvReportGroups' and method 'OnFilterClick'");
    target.tvReportGroups = Utils.castView(view, R.id.tv_report_groups, "field 'tvReportGroups'", TextView.class);
    tvReportGroupsClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, which it posts to
    // the main thread after each handled click, has run. That flag is shared by all such
    // listeners, so a quick tap on a second filter, or on generate, in that window is dropped as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every filter view calls the same handler and passes itself, so OnFilterClick must tell
        // the filters apart through v; a new filter view bound this way also has to be handled
        // there.
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resources, "field 'tvResources' and method 'OnFilterClick'");
    target.tvResources = Utils.castView(view, R.id.tv_resources, "field 'tvResources'", TextView.class);
    tvResourcesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_fields, "field 'tvReportFields' and method 'OnFilterClick'");
    target.tvReportFields = Utils.castView(view, R.id.tv_report_fields, "field 'tvReportFields'", TextView.class);
    tvReportFieldsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The id and the field name differ here: tv_driver_choice_selected is stored in tvDrivers,
    // while its click-view field keeps the id-based name.
    view = Utils.findRequiredView(source, R.id.tv_driver_choice_selected, "field 'tvDrivers' and method 'OnFilterClick'");
    target.tvDrivers = Utils.castView(view, R.id.tv_driver_choice_selected, "field 'tvDrivers'", TextView.class);
    tvDriverChoiceSelectedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // A separate view from the one above, with its own id and field, although both go to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_driver_choices, "field 'tvDriverChoices' and method 'OnFilterClick'");
    target.tvDriverChoices = Utils.castView(view, R.id.tv_driver_choices, "field 'tvDriverChoices'", TextView.class);
    tvDriverChoicesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The id tv_tailers is stored in tvTrailers; a rename on either side has to keep this lookup
    // in step with the layout.
    view = Utils.findRequiredView(source, R.id.tv_tailers, "field 'tvTrailers' and method 'OnFilterClick'");
    target.tvTrailers = Utils.castView(view, R.id.tv_tailers, "field 'tvTrailers'", TextView.class);
    tvTrailersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_events, "field 'tvEvents' and method 'OnFilterClick'");
    target.tvEvents = Utils.castView(view, R.id.tv_events, "field 'tvEvents'", TextView.class);
    tvEventsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event_status, "field 'tvEventStatus' and method 'OnFilterClick'");
    target.tvEventStatus = Utils.castView(view, R.id.tv_event_status, "field 'tvEventStatus'", TextView.class);
    tvEventStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_geofences, "field 'tvGeofences' and method 'OnFilterClick'");
    target.tvGeofences = Utils.castView(view, R.id.tv_geofences, "field 'tvGeofences'", TextView.class);
    tvGeofencesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // These three speed labels are plain fields with no listener, unlike the clickable filter
    // views around them.
    target.tvMinSpeed = Utils.findRequiredViewAsType(source, R.id.tv_min_speed, "field 'tvMinSpeed'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'tvMaxSpeed'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tv_avg_speed, "field 'tvAvgSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_geofences_exclude, "field 'tvGeofencesExclude' and method 'OnFilterClick'");
    target.tvGeofencesExclude = Utils.castView(view, R.id.tv_geofences_exclude, "field 'tvGeofencesExclude'", TextView.class);
    tvGeofencesExcludeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The id tv_sensors_trackers is stored in tvSensorsForTracker.
    view = Utils.findRequiredView(source, R.id.tv_sensors_trackers, "field 'tvSensorsForTracker' and method 'OnFilterClick'");
    target.tvSensorsForTracker = Utils.castView(view, R.id.tv_sensors_trackers, "field 'tvSensorsForTracker'", TextView.class);
    tvSensorsTrackersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The compound views are checked against their own classes, so the layout must declare those
    // exact types, or subclasses of them, at these ids or the cast check throws.
    target.linearLayoutDates = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'linearLayoutDates'", LinearLayout.class);
    target.sensorsCompoundView = Utils.findRequiredViewAsType(source, R.id.sensors_compound_view, "field 'sensorsCompoundView'", SensorsCompoundView.class);
    target.checkButtonsTimeLimitCompoundView = Utils.findRequiredViewAsType(source, R.id.layout_time_limit, "field 'checkButtonsTimeLimitCompoundView'", CheckButtonsCompoundView.class);
    // The button used for reversing time gets no click listener here, so any handling it needs is
    // set up in the activity.
    target.fabReverseTime = Utils.findRequiredViewAsType(source, R.id.fab_reverse_time, "field 'fabReverseTime'", FloatingActionButton.class);
    // The output format switches and the email input and list are bound with no listeners; reading
    // their state is left to the activity.
    target.togglePdf = Utils.findRequiredViewAsType(source, R.id.toggle_pdf, "field 'togglePdf'", Switch.class);
    target.toggleExcel = Utils.findRequiredViewAsType(source, R.id.toggle_excel, "field 'toggleExcel'", Switch.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.rvEmails = Utils.findRequiredViewAsType(source, R.id.rv_emails, "field 'rvEmails'", RecyclerView.class);
    // These labels sit next to the range input containers further down; they are bound only as
    // text views.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    // The remaining filter selectors follow the same find, cast, save and listen pattern, and all
    // of them share OnFilterClick.
    view = Utils.findRequiredView(source, R.id.tv_summary_by, "field 'tvSummaryBy' and method 'OnFilterClick'");
    target.tvSummaryBy = Utils.castView(view, R.id.tv_summary_by, "field 'tvSummaryBy'", TextView.class);
    tvSummaryByClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_incomplete_interval, "field 'tvIncompleteInterval' and method 'OnFilterClick'");
    target.tvIncompleteInterval = Utils.castView(view, R.id.tv_incomplete_interval, "field 'tvIncompleteInterval'", TextView.class);
    tvIncompleteIntervalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The customer type selector is clickable like the other filters, so its clicks also reach the
    // shared handler.
    view = Utils.findRequiredView(source, R.id.tv_customer_type, "field 'tvCustomerType' and method 'OnFilterClick'");
    target.tvCustomerType = Utils.castView(view, R.id.tv_customer_type, "field 'tvCustomerType'", TextView.class);
    tvCustomerTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The digital sensor status and the digital sensor are two separate clickable views with
    // separate click-view fields, both going to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_digital_sensor_status, "field 'tvDigitalSensorStatus' and method 'OnFilterClick'");
    target.tvDigitalSensorStatus = Utils.castView(view, R.id.tv_digital_sensor_status, "field 'tvDigitalSensorStatus'", TextView.class);
    tvDigitalSensorStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_digital_sensor, "field 'tvDigitalSensor' and method 'OnFilterClick'");
    target.tvDigitalSensor = Utils.castView(view, R.id.tv_digital_sensor, "field 'tvDigitalSensor'", TextView.class);
    tvDigitalSensorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // Containers for the range inputs, handed to the activity as plain LinearLayout fields;
    // nothing here changes their visibility or content.
    target.linearLayoutDuration = Utils.findRequiredViewAsType(source, R.id.layout_duration, "field 'linearLayoutDuration'", LinearLayout.class);
    target.linearLayoutSpeed = Utils.findRequiredViewAsType(source, R.id.layout_speed, "field 'linearLayoutSpeed'", LinearLayout.class);
    target.linearLayoutMileage = Utils.findRequiredViewAsType(source, R.id.layout_mileage, "field 'linearLayoutMileage'", LinearLayout.class);
    target.linearLayoutMinSpeed = Utils.findRequiredViewAsType(source, R.id.layout_min_speed, "field 'linearLayoutMinSpeed'", LinearLayout.class);
    target.linearLayoutMaxSpeed = Utils.findRequiredViewAsType(source, R.id.layout_max_speed, "field 'linearLayoutMaxSpeed'", LinearLayout.class);
    target.linearLayoutAvgSpeed = Utils.findRequiredViewAsType(source, R.id.layout_avg_speed, "field 'linearLayoutAvgSpeed'", LinearLayout.class);
    target.linearLayoutBetweenGeofences = Utils.findRequiredViewAsType(source, R.id.layout_between_geofences, "field 'linearLayoutBetweenGeofences'", LinearLayout.class);
    // The two between-geofence selectors share the click handler with every other filter, so
    // OnFilterClick can distinguish them only by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_between_geofences_first, "field 'tvBetweenGeofencesFirst' and method 'OnFilterClick'");
    target.tvBetweenGeofencesFirst = Utils.castView(view, R.id.tv_between_geofences_first, "field 'tvBetweenGeofencesFirst'", TextView.class);
    tvBetweenGeofencesFirstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_between_geofences_second, "field 'tvBetweenGeofencesSecond' and method 'OnFilterClick'");
    target.tvBetweenGeofencesSecond = Utils.castView(view, R.id.tv_between_geofences_second, "field 'tvBetweenGeofencesSecond'", TextView.class);
    tvBetweenGeofencesSecondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // Trip details, unit status and service status follow the same pattern and each keep their own
    // click-view field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_trip_details, "field 'tvTripDetails' and method 'OnFilterClick'");
    target.tvTripDetails = Utils.castView(view, R.id.tv_trip_details, "field 'tvTripDetails'", TextView.class);
    tvTripDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit_status, "field 'tvUnitStatus' and method 'OnFilterClick'");
    target.tvUnitStatus = Utils.castView(view, R.id.tv_unit_status, "field 'tvUnitStatus'", TextView.class);
    tvUnitStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_status, "field 'tvServiceStatus' and method 'OnFilterClick'");
    target.tvServiceStatus = Utils.castView(view, R.id.tv_service_status, "field 'tvServiceStatus'", TextView.class);
    tvServiceStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The range inputs are looked up as AppCompatEditText, a narrower type than the plain EditText
    // used for dates and email, so a plain EditText at these ids fails the cast check. Field names
    // keep their spelling as written, such as etMinDuraion and etMaxMxSpeed, and must match the
    // activity's declarations exactly.
    target.etMinDuraion = Utils.findRequiredViewAsType(source, R.id.et_min_duration, "field 'etMinDuraion'", AppCompatEditText.class);
    target.etMaxDuraion = Utils.findRequiredViewAsType(source, R.id.et_max_duration, "field 'etMaxDuraion'", AppCompatEditText.class);
    target.etMinMilage = Utils.findRequiredViewAsType(source, R.id.et_min_mileage, "field 'etMinMilage'", AppCompatEditText.class);
    target.etMaxMilage = Utils.findRequiredViewAsType(source, R.id.et_max_mileage, "field 'etMaxMilage'", AppCompatEditText.class);
    target.etMinSpeed = Utils.findRequiredViewAsType(source, R.id.et_min_speed, "field 'etMinSpeed'", AppCompatEditText.class);
    target.etMaxSpeed = Utils.findRequiredViewAsType(source, R.id.et_max_speed, "field 'etMaxSpeed'", AppCompatEditText.class);
    target.etMinMinSpeed = Utils.findRequiredViewAsType(source, R.id.et_min_min_speed, "field 'etMinMinSpeed'", AppCompatEditText.class);
    target.etMaxMinSpeed = Utils.findRequiredViewAsType(source, R.id.et_max_min_speed, "field 'etMaxMinSpeed'", AppCompatEditText.class);
    target.etMinMaxSpeed = Utils.findRequiredViewAsType(source, R.id.et_min_max_speed, "field 'etMinMaxSpeed'", AppCompatEditText.class);
    target.etMaxMxSpeed = Utils.findRequiredViewAsType(source, R.id.et_max_max_speed, "field 'etMaxMxSpeed'", AppCompatEditText.class);
    target.etMinAvgSpeed = Utils.findRequiredViewAsType(source, R.id.et_min_avg_speed, "field 'etMinAvgSpeed'", AppCompatEditText.class);
    target.etMaxAvgSpeed = Utils.findRequiredViewAsType(source, R.id.et_max_avg_speed, "field 'etMaxAvgSpeed'", AppCompatEditText.class);
    // The main scroll container is bound so the activity can reach it; no listener is attached
    // here.
    target.scrollViewMain = Utils.findRequiredViewAsType(source, R.id.main_scroll_layout, "field 'scrollViewMain'", ScrollView.class);
    // Even the report picker routes through OnFilterClick rather than a dedicated method.
    view = Utils.findRequiredView(source, R.id.tv_reports, "field 'tvReports' and method 'OnFilterClick'");
    target.tvReports = Utils.castView(view, R.id.tv_reports, "field 'tvReports'", TextView.class);
    tvReportsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFilterClick(v);
      }
    });
    // The report name input is a plain EditText with no listener, read later by the activity.
    target.etChangeReportName = Utils.findRequiredViewAsType(source, R.id.et_change_report_name, "field 'etChangeReportName'", EditText.class);
    // The progress animation is bound from the id progressAnim into lottieAnimationView.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.progressAnim, "field 'lottieAnimationView'", LottieAnimationView.class);
    // Only a method is bound here, so the description mentions no field. onGenerateClick takes no
    // argument and never receives the clicked view.
    view = Utils.findRequiredView(source, R.id.button_generate, "method 'onGenerateClick'");
    buttonGenerateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenerateClick();
      }
    });

    // Strings are read once, at bind time, from the root view's context, so they reflect that
    // context's configuration then and are not refreshed while this binding lives.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The screen title and the general failure message come first; the activity uses these fields
    // in place of its own resource lookups.
    target.title = res.getString(R.string.reports_generate_new);
    target.generateError = res.getString(R.string.reports_generate_fail);
    // Selection status texts for the filter labels. The activity decides how it fills
    // reportsNumberSelected.
    target.reportsStatusAllSelected = res.getString(R.string.reports_all_selected);
    target.reportsStatusNoneSelected = res.getString(R.string.report_none_selected);
    target.reportsNumberSelected = res.getString(R.string.report_number_of_selected);
    // Validation messages are stored as finished strings, one per kind of missing input, so the
    // activity can show them directly when a check fails.
    target.unitsValidationError = res.getString(R.string.reports_units_missing);
    target.customFieldValidationError = res.getString(R.string.reports_custom_fields_missing);
    target.reportFieldsValidationError = res.getString(R.string.reports_fields_missing);
    target.zonesValidationError = res.getString(R.string.reports_zone_missing);
    target.emailsValidationError = res.getString(R.string.reports_emails_missing);
    target.eventsValidationError = res.getString(R.string.reports_events_missing);
    target.routesValidationError = res.getString(R.string.reports_routes_missing);
    target.usersValidationError = res.getString(R.string.reports_users_missing);
    target.sensorsValidationError = res.getString(R.string.reports_sensor_from_to_missing);
    // Driver label texts, used alongside the driver choice views bound above.
    target.driverText = res.getString(R.string.driver);
    target.driverGroupText = res.getString(R.string.driver_group);
  }

  /**
   * Releases everything the constructor bound in this class, then the base bindings. It must
   * follow construction and may run only once.
   */
  @Override
  public void unbind() {
    // A local copy lets the method clear this.target first and still reach the activity to null
    // its fields.
    ReportsCreateActivity target = this.target;
    // A second call throws here, before touching any view or listener, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field work means a failure further down still leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; activity code that
    // reads these fields after unbind gets null.
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.etStartDate = null;
    target.etEndDate = null;
    target.tvWorkPeriod = null;
    target.linearLayoutWorkPeriods = null;
    target.tvExcludeDays = null;
    target.tvPeriodFrom = null;
    target.tvPeriodTo = null;
    target.tvReportGroups = null;
    target.tvResources = null;
    target.tvReportFields = null;
    target.tvDrivers = null;
    target.tvDriverChoices = null;
    target.tvTrailers = null;
    target.tvEvents = null;
    target.tvEventStatus = null;
    target.tvGeofences = null;
    target.tvMinSpeed = null;
    target.tvMaxSpeed = null;
    target.tvAvgSpeed = null;
    target.tvGeofencesExclude = null;
    target.tvSensorsForTracker = null;
    target.linearLayoutDates = null;
    target.sensorsCompoundView = null;
    target.checkButtonsTimeLimitCompoundView = null;
    target.fabReverseTime = null;
    target.togglePdf = null;
    target.toggleExcel = null;
    target.etEmail = null;
    target.rvEmails = null;
    target.tvDuration = null;
    target.tvSpeed = null;
    target.tvMileage = null;
    target.tvSummaryBy = null;
    target.tvIncompleteInterval = null;
    target.tvCustomerType = null;
    target.tvDigitalSensorStatus = null;
    target.tvDigitalSensor = null;
    target.linearLayoutDuration = null;
    target.linearLayoutSpeed = null;
    target.linearLayoutMileage = null;
    target.linearLayoutMinSpeed = null;
    target.linearLayoutMaxSpeed = null;
    target.linearLayoutAvgSpeed = null;
    target.linearLayoutBetweenGeofences = null;
    target.tvBetweenGeofencesFirst = null;
    target.tvBetweenGeofencesSecond = null;
    target.tvTripDetails = null;
    target.tvUnitStatus = null;
    target.tvServiceStatus = null;
    target.etMinDuraion = null;
    target.etMaxDuraion = null;
    target.etMinMilage = null;
    target.etMaxMilage = null;
    target.etMinSpeed = null;
    target.etMaxSpeed = null;
    target.etMinMinSpeed = null;
    target.etMaxMinSpeed = null;
    target.etMinMaxSpeed = null;
    target.etMaxMxSpeed = null;
    target.etMinAvgSpeed = null;
    target.etMaxAvgSpeed = null;
    target.scrollViewMain = null;
    target.tvReports = null;
    target.etChangeReportName = null;
    target.lottieAnimationView = null;

    // Listeners are removed through the saved raw views because the matching activity fields were
    // just nulled and the generate button never had one. Each anonymous listener holds the
    // activity, so removing it cuts the link from the views back to the activity.
    tvReportGroupsClickView.setOnClickListener(null);
    tvReportGroupsClickView = null;
    tvResourcesClickView.setOnClickListener(null);
    tvResourcesClickView = null;
    tvReportFieldsClickView.setOnClickListener(null);
    tvReportFieldsClickView = null;
    tvDriverChoiceSelectedClickView.setOnClickListener(null);
    tvDriverChoiceSelectedClickView = null;
    tvDriverChoicesClickView.setOnClickListener(null);
    tvDriverChoicesClickView = null;
    tvTrailersClickView.setOnClickListener(null);
    tvTrailersClickView = null;
    tvEventsClickView.setOnClickListener(null);
    tvEventsClickView = null;
    tvEventStatusClickView.setOnClickListener(null);
    tvEventStatusClickView = null;
    tvGeofencesClickView.setOnClickListener(null);
    tvGeofencesClickView = null;
    tvGeofencesExcludeClickView.setOnClickListener(null);
    tvGeofencesExcludeClickView = null;
    tvSensorsTrackersClickView.setOnClickListener(null);
    tvSensorsTrackersClickView = null;
    tvSummaryByClickView.setOnClickListener(null);
    tvSummaryByClickView = null;
    tvIncompleteIntervalClickView.setOnClickListener(null);
    tvIncompleteIntervalClickView = null;
    tvCustomerTypeClickView.setOnClickListener(null);
    tvCustomerTypeClickView = null;
    tvDigitalSensorStatusClickView.setOnClickListener(null);
    tvDigitalSensorStatusClickView = null;
    tvDigitalSensorClickView.setOnClickListener(null);
    tvDigitalSensorClickView = null;
    tvBetweenGeofencesFirstClickView.setOnClickListener(null);
    tvBetweenGeofencesFirstClickView = null;
    tvBetweenGeofencesSecondClickView.setOnClickListener(null);
    tvBetweenGeofencesSecondClickView = null;
    tvTripDetailsClickView.setOnClickListener(null);
    tvTripDetailsClickView = null;
    tvUnitStatusClickView.setOnClickListener(null);
    tvUnitStatusClickView = null;
    tvServiceStatusClickView.setOnClickListener(null);
    tvServiceStatusClickView = null;
    tvReportsClickView.setOnClickListener(null);
    tvReportsClickView = null;
    // The generate button's listener is removed the same way, through its saved view, even though
    // the activity never had a field for it.
    buttonGenerateClickView.setOnClickListener(null);
    buttonGenerateClickView = null;

    // The base unbind runs last, after this class's bindings are gone, the reverse of the
    // constructor where the base bound first.
    super.unbind();
  }
}
