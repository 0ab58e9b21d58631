/*
 * Fills the sensor form's ten widget fields by finding each id under a source view and casting it
 * to the expected widget type. unbind nulls all ten and may run only once. The one-argument
 * constructor searches the target's own view tree.
 */
package com.dalvanix.report.components;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;

public class SensorsCompoundView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; nulled by unbind to mark the bindings cleared.
     */
    private SensorsCompoundView target;

    public SensorsCompoundView_ViewBinding(SensorsCompoundView target) {
        // Uses the target as its own source, so every id must exist among its descendants.
        this(target, target);
    }

    public SensorsCompoundView_ViewBinding(SensorsCompoundView target, View source) {
        this.target = target;

        // Lookups fail with the quoted field name if an id is missing or the view has the wrong
        // type; the order of assignment has no effect.
        target.etMinutes = Utils.findRequiredViewAsType(source, R.id.et_minutes, "field 'etMinutes'", EditText.class);
        target.tvInterval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tvInterval'", TextView.class);
        target.spSensors = Utils.findRequiredViewAsType(source, R.id.sp_sensors, "field 'spSensors'", Spinner.class);
        target.layoutAcc = Utils.findRequiredViewAsType(source, R.id.layout_Acc, "field 'layoutAcc'", LinearLayout.class);
        target.layoutAnalog = Utils.findRequiredViewAsType(source, R.id.linearLayout_analog, "field 'layoutAnalog'", LinearLayout.class);
        target.swSensor = Utils.findRequiredViewAsType(source, R.id.switch_sensor, "field 'swSensor'", Switch.class);
        target.btOn = Utils.findRequiredViewAsType(source, R.id.btn_on, "field 'btOn'", Button.class);
        target.btOff = Utils.findRequiredViewAsType(source, R.id.btn_off, "field 'btOff'", Button.class);
        target.etFrom = Utils.findRequiredViewAsType(source, R.id.et_from, "field 'etFrom'", EditText.class);
        target.etTo = Utils.findRequiredViewAsType(source, R.id.et_to, "field 'etTo'", EditText.class);
    }

    @Override
    public void unbind() {
        SensorsCompoundView target = this.target;
        // A second call throws, which is why the owning view nulls its unbinder after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards every widget field on the target is null, so the public getters that read
        // them would fail until the view is bound again.
        target.etMinutes = null;
        target.tvInterval = null;
        target.spSensors = null;
        target.layoutAcc = null;
        target.layoutAnalog = null;
        target.swSensor = null;
        target.btOn = null;
        target.btOff = null;
        target.etFrom = null;
        target.etTo = null;
    }
}
