/*
 * A FrameLayout that inflates a sensor-report form into itself, binds its widgets in
 * onFinishInflate, and only then wires listeners. The switch toggles between a minutes input and
 * an interval label. The spinner, used as an index into the sensors array, shows a digital or an
 * analog input layout. Two on/off buttons each toggle between a bordered look with tag 0 and a
 * filled look with tag 1, and the public getters read those tags and the minutes text.
 */
package com.dalvanix.report.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.model.Sensor;

public class SensorsCompoundView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.et_from)
    EditText etFrom;
    @BindView(R.id.et_to)
    EditText etTo;
    @BindView(R.id.et_minutes)
    EditText etMinutes;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.sp_sensors)
    Spinner spSensors;

    @BindView(R.id.layout_Acc)
    LinearLayout layoutAcc;
    @BindView(R.id.linearLayout_analog)
    LinearLayout layoutAnalog;
    @BindView(R.id.switch_sensor)
    Switch swSensor;

    @BindView(R.id.btn_on)
    Button btOn;
    @BindView(R.id.btn_off)
    Button btOff;

    private View contentView;
    private Unbinder unbinder;
    /**
     * Indexed by spinner position, so its entries must line up with the spinner's items.
     */
    private Sensor[] sensors;
    private boolean intervalVisible = true;

    public SensorsCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation into this view happens before onFinishInflate binds against contentView, which
        // is this view itself.
        inflateContent(context);
    }

    private void inflateContent(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.compound_view_sensors, this);
    }

    private void setupListeners() {
        swSensor.setOnCheckedChangeListener(this::onIntervalSwitchChanged);
        spSensors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections arriving while no sensors are present are ignored, so the indexing in
                // showSensorInputLayout cannot fail on a null or empty array.
                if (sensors == null || sensors.length == 0) return;
                showSensorInputLayout(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btOn.setOnClickListener(this);
        btOff.setOnClickListener(this);
        // Both buttons start at tag 0, whatever their inflated background; the value getters read
        // these tags.
        btOn.setTag(0);
        btOff.setTag(0);
    }

    private void onIntervalSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        updateIntervalVisibility(isChecked);
    }

    private void updateIntervalVisibility(boolean isIntervalVisible) {
        // Checked shows the minutes field and hides the interval label, unchecked the reverse, so
        // isMinutesVisible mirrors the switch once it has changed.
        if (isIntervalVisible) {
            tvInterval.setVisibility(GONE);
            etMinutes.setVisibility(VISIBLE);
        } else {
            etMinutes.setVisibility(GONE);
            tvInterval.setVisibility(VISIBLE);
        }
    }

    private void showSensorInputLayout(int sensorIndex) {
        // Digital sensors get layoutAcc, all others layoutAnalog; sensorIndex must be a valid
        // index into sensors.
        if (sensors[sensorIndex].isDigital()) {
            layoutAcc.setVisibility(VISIBLE);
            layoutAnalog.setVisibility(GONE);
        } else {
            layoutAcc.setVisibility(GONE);
            layoutAnalog.setVisibility(VISIBLE);
        }
    }

    public boolean isMinutesVisible() {
        return etMinutes.getVisibility() == VISIBLE;
    }

    public String getMinutesText() {
        String minutes = etMinutes.getText().toString();
        // An empty field yields null so callers can tell there is no input; whitespace-only text
        // is returned as typed.
        return minutes.isEmpty() ? null : minutes;
    }

    public boolean getOffButtonValue() {
        // The tag holds an Integer set by setupListeners or toggleOnOffButton; it is parsed back
        // through its string form, and 1 means filled.
        int value = Integer.valueOf(btOff.getTag().toString());
        return value == 1;
    }

    public boolean getOnButtonValue() {
        int value = Integer.valueOf(btOn.getTag().toString());
        return value == 1;
    }

    // Toggles the button between bordered (tag 0) and filled (tag 1) states
    private void toggleOnOffButton(Context context, View view) {
        Button button = (Button) view;
        Drawable buttonBg = button.getBackground();
        Drawable buttonBorderBg = ContextCompat.getDrawable(context, R.drawable.ic_reports_button_border);
        // Matching constant states identify the border drawable; if either state or the drawable
        // is missing, the else branch runs and the button becomes bordered with tag 0. For
        // example, a bordered button clicked once becomes filled with tag 1, and clicked again
        // returns to bordered with tag 0.
        if (buttonBg.getConstantState() != null && buttonBorderBg != null && buttonBg.getConstantState().equals(buttonBorderBg.getConstantState())) {
            button.setBackgroundResource(R.color.text_color);
            button.setTag(1);
            button.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            button.setTag(0);
            button.setBackgroundResource(R.drawable.ic_reports_button_border);
            button.setTextColor(ContextCompat.getColor(context, R.color.md_black));
        }
    }

    public Sensor getSelectedSensor() {
        // Needs sensors set and an item selected; a position outside the array throws.
        return sensors[spSensors.getSelectedItemPosition()];
    }

    @Override
    public void onClick(View v) {
        toggleOnOffButton(getContext(), v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The guard prevents a second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to precede setupListeners, which dereferences the bound switch, spinner and
        // buttons.
        unbinder = ButterKnife.bind(this, contentView);
        setupListeners();
    }
}
