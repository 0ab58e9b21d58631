/*
 * Fills the day picker's seven button fields by finding each id under a source view and casting it
 * to Button. unbind releases those references exactly once. The one-argument constructor searches
 * the target's own view tree.
 */
package com.dalvanix.report.components;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;

public class CheckButtonsCompoundView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings cleared.
     */
    private CheckButtonsCompoundView target;

    public CheckButtonsCompoundView_ViewBinding(CheckButtonsCompoundView target) {
        // Uses the target as its own source, so ids are looked up among the target's descendants.
        this(target, target);
    }

    public CheckButtonsCompoundView_ViewBinding(CheckButtonsCompoundView target, View source) {
        this.target = target;

        // The quoted field name is used in the error thrown when an id is missing or the view is
        // not a Button.
        target.btSatDay = Utils.findRequiredViewAsType(source, R.id.tv_sat_day, "field 'btSatDay'", Button.class);
        target.btSunDay = Utils.findRequiredViewAsType(source, R.id.tv_sun_day, "field 'btSunDay'", Button.class);
        target.btMonDay = Utils.findRequiredViewAsType(source, R.id.tv_mon_day, "field 'btMonDay'", Button.class);
        target.btTuesDay = Utils.findRequiredViewAsType(source, R.id.tv_tue_day, "field 'btTuesDay'", Button.class);
        target.btWedDay = Utils.findRequiredViewAsType(source, R.id.tv_wed_day, "field 'btWedDay'", Button.class);
        target.btThursDay = Utils.findRequiredViewAsType(source, R.id.tv_thr_day, "field 'btThursDay'", Button.class);
        target.btFriDay = Utils.findRequiredViewAsType(source, R.id.tv_fri_day, "field 'btFriDay'", Button.class);
    }

    @Override
    public void unbind() {
        CheckButtonsCompoundView target = this.target;
        // A second unbind throws, so a caller must call it only once; the compound view ensures
        // this by nulling its own unbinder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the view's button fields stay null until it is bound again.
        target.btSatDay = null;
        target.btSunDay = null;
        target.btMonDay = null;
        target.btTuesDay = null;
        target.btWedDay = null;
        target.btThursDay = null;
        target.btFriDay = null;
    }
}
