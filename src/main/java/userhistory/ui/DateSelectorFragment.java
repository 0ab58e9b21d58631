/*
 * Shows a horizontal strip of day items running from 365 days ago to today, plus a date text that
 * opens a date picker dialog. onViewReady runs setupViews, showToday, setupDialog and
 * buildDateStrip in that order, because each step reads fields set by the steps before it. Picking
 * a day in the strip or confirming the dialog highlights the matching item and updates the date
 * text. Either action also passes the day's English "dd MMM yyyy" string to the
 * DateSelectionListener. openFragment builds a CalendarFragment and places it in the child
 * container.
 */
package userhistory.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvanix.core.utils.FragmentUtils;
import com.dalvanix.core.utils.LanguageHelper;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import res.ColorRes;
import res.DrawableIds;
import res.IdRes;
import res.IntegerIds;
import res.LayoutIds;
import res.StringRes;

import app.ui.base.BaseFragment;

import listeners.DateSelectionListener;

public class DateSelectorFragment extends BaseFragment {

    private TextView selectedDateView;
    private SwitchDateTimeDialogFragment dateTimeDialog;
    /**
     * Today as captured by showToday; setupDialog uses it as the dialog's latest allowed date and
     * its default date.
     */
    private Date selectedDate;
    /**
     * Set to today by showToday, then moved back 365 days by setupDialog, so after setup it holds
     * the dialog's earliest date, not today.
     */
    private Calendar calendar;
    private String dateText;
    private ArrayList<View> dateViews;
    private int selectedPosition;
    private DateSelectionListener listener;
    /**
     * Always English-locale "dd MMM yyyy" text, so item matching and the listener do not depend on
     * the device language.
     */
    private String selectedTag;
    private TextView monthTextView;
    private TextView dayTextView;
    private CalendarFragment contentFragment;

    private void showToday() {
        calendar = Calendar.getInstance();
        selectedDate = calendar.getTime();
        dateText = new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(selectedDate);
        selectedDateView.setText(dateText);
    }

    private void highlightDay(View dateView, boolean select) {
        monthTextView = dateView.findViewById(IdRes.monthId);
        dayTextView = dateView.findViewById(IdRes.dayId);
        if (select) {
            monthTextView.setBackgroundResource(DrawableIds.selectedMonthBackground);
            dayTextView.setBackgroundResource(DrawableIds.selectedDayBackground);
            monthTextView.setTextColor(getResources().getColor(ColorRes.selectedTextColor));
            dayTextView.setTextColor(getResources().getColor(ColorRes.selectedTextColor));
        } else {
            monthTextView.setBackgroundResource(DrawableIds.monthBackground);
            dayTextView.setBackgroundResource(DrawableIds.dayBackground);
            monthTextView.setTextColor(getResources().getColor(ColorRes.textColor));
            dayTextView.setTextColor(getResources().getColor(ColorRes.textColor));
        }
    }

    private View createDayView(String englishDate, String localizedDate) {
        View dayView = LayoutInflater.from(getContext()).inflate(LayoutIds.dateItemLayout, null);
        // The English date is kept as the item's tag so the dialog callback can find the item for
        // a picked date.
        dayView.setTag(StringRes.dateTagKey, englishDate);
        TextView monthTextView = dayView.findViewById(IdRes.monthId);
        TextView dayTextView = dayView.findViewById(IdRes.dayId);
        // "dd" goes to the day view, "MMM yyyy" to the month view
        dayTextView.setText(localizedDate.substring(0, 2));
        // Character index 2, the separator after the day, is skipped. The split relies on the
        // localized day always taking exactly two characters.
        monthTextView.setText(localizedDate.substring(3));
        // Overwritten for each item built, so after buildDateStrip's loop it holds the last item's
        // date, today. buildDateStrip then reports that date to the listener.
        selectedTag = englishDate;
        dayView.setOnClickListener(v -> onDayClicked(localizedDate, monthTextView, dayTextView, englishDate, v));
        return dayView;
    }


    private void buildDateStrip() {
        LinearLayout dateStrip = requireView().findViewById(IdRes.dateStripId);
        HorizontalScrollView scrollView = requireView().findViewById(IdRes.scrollViewId);
        this.dateViews = new ArrayList<>();

        // One item per day, from a year ago up to today
        Calendar calendar = Calendar.getInstance();
        // i counts days back from today. i = 365 gives the oldest item position 0, and i = 0 gives
        // today position 365, so the strip holds 366 items.
        for (int i = 365; i >= 0; i--) {
            // Reset to now on every pass so each item lands exactly i days before today instead of
            // stepping from the previous value.
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_YEAR, -i);
            DateFormat format = new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
            DateFormat formatEnglish = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String localizedDate = format.format(calendar.getTime());
            View dayView = createDayView(formatEnglish.format(calendar.getTime()), localizedDate);
            dayView.setTag(StringRes.positionTagKey, 365 - i);
            dateStrip.addView(dayView);
            dateViews.add(dayView);
        }

        View lastDate = dateViews.get(dateViews.size() - 1);
        highlightDay(lastDate, true);
        selectedPosition = (int) dateViews.get(dateViews.size() - 1).getTag(StringRes.positionTagKey);
        if (listener != null) {
            listener.onDateSelected(selectedTag);
        }
        // Scroll to the end of the strip so that today is visible
        if (LanguageHelper.INSTANCE.isArabic()) {
            scrollView.setLayoutDirection(HorizontalScrollView.LAYOUT_DIRECTION_LTR);
            // post delays the scroll until after layout, when the strip's full width is known.
            scrollView.post(() -> scrollRight(scrollView));
        } else {
            scrollView.setLayoutDirection(HorizontalScrollView.LAYOUT_DIRECTION_RTL);
            scrollView.post(() -> scrollLeft(scrollView));
        }
    }

    private void setupDialog() {
        dateTimeDialog.setAlertStyle(IntegerIds.accentColor);
        dateTimeDialog.setAlertStyle(IntegerIds.accentColor);
        dateTimeDialog.startAtCalendarView();

        // calendar still holds today from showToday, so this moves it 365 days back. That becomes
        // the dialog's minimum, matching the strip's oldest item.
        calendar.add(Calendar.DATE, -365);

        dateTimeDialog.setMinimumDateTime(calendar.getTime());
        dateTimeDialog.setMaximumDateTime(selectedDate);
        dateTimeDialog.setDefaultDateTime(selectedDate);

        dateTimeDialog.setDefaultDateTime(selectedDate);
        try {
            // The dialog header uses the same pattern and locale as the date text; the library's
            // format exception is only logged.
            dateTimeDialog.setSimpleDateMonthAndDayFormat(
                    new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            Log.e("TAG", e.getMessage());
        }

        // Both buttons re-enable the date text, which onDateClicked disabled while the dialog is
        // open.
        dateTimeDialog.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {

            @Override
            public void onNegativeButtonClick(Date date) {
                selectedDateView.setEnabled(true);
                selectedDateView.setClickable(true);

            }

            @Override
            public void onPositiveButtonClick(Date date) {
                selectedDateView.setEnabled(true);
                selectedDateView.setClickable(true);
                selectedDateView.setText(
                        new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(date));
                // Localized text for the picked date, split below into the day and month views the
                // same way createDayView does.
                String curNum = new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale).format(date);
                // Matching against item tags uses this English string, case-insensitively, so the
                // picked date finds its item in any device language.
                selectedTag = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
                for (View view : dateViews) {
                    if (!view.getTag(StringRes.dateTagKey).toString().equalsIgnoreCase(selectedTag)) {
                        highlightDay(view, false);
                    } else {
                        TextView dateTextView = view.findViewById(IdRes.dayId);
                        dateTextView.setText(curNum.substring(0, 2));
                        TextView monthTextView = view.findViewById(IdRes.monthId);
                        monthTextView.setText(curNum.substring(3));
                        highlightDay(view, true);
                        // Passes the item up its parent chain as the focused child so the
                        // enclosing scroll view can bring it into view.
                        view.getParent().requestChildFocus(view, view);
                    }
                }
                if (listener != null) {
                    listener.onDateSelected(selectedTag);
                }
            }
        });
    }

    private void setupViews() {
        selectedDateView = requireView().findViewById(IdRes.selectedDateId);
        dateTimeDialog = SwitchDateTimeDialogFragment.newInstance(
                "Choose DateModel",
                "OK",
                "Cancel"
        );
        // Not cancelable, so back or an outside tap cannot close the dialog without a button
        // callback re-enabling the date text.
        dateTimeDialog.setCancelable(false);
        selectedDateView.setOnClickListener(v -> onDateClicked(v));
    }

    private void onDayClicked(String localizedDate, TextView monthTextView, TextView dayTextView,
                              String englishDate, View clickedView) {
        // The clicked item's position tag becomes the selection; the loop below then un-highlights
        // every item whose position differs.
        selectedPosition = (int) clickedView.getTag(StringRes.positionTagKey);
        selectedDateView.setText(localizedDate);
        monthTextView.setTextColor(getResources().getColor(ColorRes.selectedTextColor));
        dayTextView.setTextColor(getResources().getColor(ColorRes.selectedTextColor));
        monthTextView.setBackgroundResource(DrawableIds.selectedMonthBackground);
        dayTextView.setBackgroundResource(DrawableIds.selectedDayBackground);
        // With an empty list, only the clicked item is restyled and the listener is not told.
        if (!dateViews.isEmpty()) {
            if (listener != null) {
                listener.onDateSelected(englishDate);
            }
            for (View view : dateViews) {
                int position = (int) view.getTag(StringRes.positionTagKey);
                if (!(position == selectedPosition)) {
                    highlightDay(view, false);
                }
            }
        }
    }

    private static void scrollRight(final HorizontalScrollView scrollView) {
        scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    private static void scrollLeft(final HorizontalScrollView scrollView) {
        scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
    }

    private void onDateClicked(View view) {
        try {
            // Parses the shown text with the same pattern and locale it was written with, so the
            // dialog opens on the date currently displayed.
            dateTimeDialog.setDefaultDateTime(new SimpleDateFormat("dd MMM yyyy"
                    , getResources().getConfiguration().locale).parse(selectedDateView.getText().toString()));
        } catch (Exception e) {
        }
        // Disabled while the dialog is open so a second tap cannot show it again; the button
        // callbacks turn it back on.
        selectedDateView.setEnabled(false);
        selectedDateView.setClickable(false);
        dateTimeDialog.show(
                getChildFragmentManager(), "dialog_time");
    }

    public static DateSelectorFragment newInstance() {
        Bundle args = new Bundle();
        DateSelectorFragment fragment = new DateSelectorFragment();
        args.putInt("layout", LayoutIds.fragmentLayout);
        fragment.setArguments(args);
        return fragment;
    }

    private void attachFragment(Fragment fragment) {
        // When the fragment is not added, the call does nothing instead of using the child
        // fragment manager of an unattached fragment.
        if (!isAdded()) {
            return;
        }
        FragmentUtils.replaceFragmentInManager(getChildFragmentManager(), fragment, IdRes.contentId);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setupViews();
        showToday();
        setupDialog();
        buildDateStrip();
    }

    public CalendarFragment getContentFragment() {
        return contentFragment;
    }

    public void openFragment(String serverURL, String vehicles, String token
            , int lang, AtomicInteger periodMode, int periodSpeedType, ArrayList<? extends Parcelable> lstLatLng,
                             boolean apiCall, boolean google_api_service, boolean isNeedToShowMovementButton) {
        // periodMode is read once here, so later changes to the AtomicInteger do not reach the new
        // CalendarFragment. contentFragment is replaced even when attachFragment then skips the
        // transaction.
        contentFragment = CalendarFragment.newInstance(serverURL, vehicles, token
                , lang, periodMode.get(), periodSpeedType, lstLatLng, apiCall, google_api_service, isNeedToShowMovementButton);
        attachFragment(contentFragment);
    }

    /**
     * Can be set at any time, but buildDateStrip reports today only if a listener is already set
     * when it runs.
     */
    public void setListener(DateSelectionListener listener) {
        this.listener = listener;
    }
}
