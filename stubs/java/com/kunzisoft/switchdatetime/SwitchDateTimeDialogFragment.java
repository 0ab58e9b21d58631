// Stand-in for SwitchDateTimeDialogFragment of the SwitchDateTime library, which Maven Central doesn't serve.
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with a date picker and a time picker; OK hands the picked date and time to the
 * listener's onPositiveButtonClick, Cancel hands the default to onNegativeButtonClick.
 */
public class SwitchDateTimeDialogFragment extends DialogFragment {

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    /** Thrown for a month-and-day format that is not usable. */
    public static class SimpleDateMonthAndDayFormatException extends Exception {
        public SimpleDateMonthAndDayFormatException(String message) {
            super(message);
        }
    }

    private String title;
    private String positiveLabel;
    private String negativeLabel;
    private int alertStyle;
    private Date minimumDateTime;
    private Date maximumDateTime;
    private Date defaultDateTime;
    private OnButtonClickListener listener;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveLabel, String negativeLabel) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        fragment.title = title;
        fragment.positiveLabel = positiveLabel;
        fragment.negativeLabel = negativeLabel;
        return fragment;
    }

    public void setAlertStyle(int style) {
        alertStyle = style;
    }

    /** The date picker is always shown first here. */
    public void startAtCalendarView() {
    }

    public void setMinimumDateTime(Date date) {
        minimumDateTime = date;
    }

    public void setMaximumDateTime(Date date) {
        maximumDateTime = date;
    }

    public void setDefaultDateTime(Date date) {
        defaultDateTime = date;
    }

    /**
     * In this stub, only a null format throws and any other format is ignored. The library also
     * rejects patterns it cannot use and shows the month and day with the format.
     */
    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        if (format == null) {
            throw new SimpleDateMonthAndDayFormatException("format is null");
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (defaultDateTime != null) {
            calendar.setTime(defaultDateTime);
        }
        DatePicker datePicker = new DatePicker(requireContext());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minimumDateTime != null) {
            datePicker.setMinDate(minimumDateTime.getTime());
        }
        if (maximumDateTime != null) {
            datePicker.setMaxDate(maximumDateTime.getTime());
        }
        TimePicker timePicker = new TimePicker(requireContext());
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(requireContext(), alertStyle)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveLabel, (dialog, which) -> {
                    if (listener != null) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        listener.onPositiveButtonClick(picked.getTime());
                    }
                })
                .setNegativeButton(negativeLabel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeButtonClick(defaultDateTime);
                    }
                })
                .create();
    }
}
