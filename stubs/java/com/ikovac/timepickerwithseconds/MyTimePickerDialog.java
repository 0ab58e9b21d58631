// Stand-in for MyTimePickerDialog of the TimePickerWithSeconds library, which has no Maven artifact.
package com.ikovac.timepickerwithseconds;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A dialog with hour, minute and second pickers; OK hands the three values to the listener.
 */
public class MyTimePickerDialog extends AlertDialog {

    public interface OnTimeSetListener {
        void onTimeSet(Object view, int hourOfDay, int minute, int seconds);
    }

    public MyTimePickerDialog(Context context, int theme, OnTimeSetListener listener,
            int hourOfDay, int minute, int seconds, boolean is24HourView) {
        super(context, theme);
        NumberPicker hours = picker(context, is24HourView ? 23 : 11, hourOfDay);
        NumberPicker minutes = picker(context, 59, minute);
        NumberPicker secs = picker(context, 59, seconds);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(hours);
        layout.addView(minutes);
        layout.addView(secs);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                // The view passed here is the LinearLayout holding three NumberPickers. The
                // library passes its own TimePicker widget instead.
                listener.onTimeSet(layout, hours.getValue(), minutes.getValue(), secs.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> { });
    }

    private static NumberPicker picker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(Math.min(Math.max(value, 0), max));
        return picker;
    }
}
