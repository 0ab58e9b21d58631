/*
 * A ConstraintLayout that inflates a seven-button day picker into itself and binds the buttons
 * with ButterKnife once inflation finishes. Each button then carries two tags: a Boolean selected
 * flag and the day's value string from a resource array. A click flips the flag, swaps the
 * background and text colour, and adds or removes that value in one shared set. getExcludedDays
 * exposes that set directly, while getSelectedDays returns a list copy of it. Bindings are
 * released when the view detaches.
 */
package com.dalvanix.report.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvanix.avl.wintrack.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CheckButtonsCompoundView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Because inflate attaches the layout to this view, the returned root is this view itself, so
     * binding against it searches this view's children.
     */
    private View contentView;
    /**
     * Set in onFinishInflate and nulled on detach, so it is non-null only while bindings are live.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_sat_day)
    Button btSatDay;
    @BindView(R.id.tv_sun_day)
    Button btSunDay;
    @BindView(R.id.tv_mon_day)
    Button btMonDay;
    @BindView(R.id.tv_tue_day)
    Button btTuesDay;
    @BindView(R.id.tv_wed_day)
    Button btWedDay;
    @BindView(R.id.tv_thr_day)
    Button btThursDay;
    @BindView(R.id.tv_fri_day)
    Button btFriDay;

    private Context context;
    /**
     * Holds the value strings of the days currently toggled on; being a HashSet, it keeps no
     * weekday order.
     */
    private Set<String> excludedDays = new HashSet<>();

    public CheckButtonsCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating here puts the day buttons in place before onFinishInflate binds them.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.compound_view_check_buttons, this);
    }

    private void setupDayButtons() {
        // Both arrays are read by the same index as the button array, so each needs at least seven
        // entries in Saturday-first order; for example, index 0 gives btSatDay days[0] as its
        // label and daysValues[0] as its value.
        String[] days = getResources().getStringArray(R.array.days);
        String[] daysValues = getResources().getStringArray(R.array.days_values);
        Button[] dayButtons = {btSatDay, btSunDay, btMonDay, btTuesDay, btWedDay, btThursDay, btFriDay};
        for (int index = 0; index < dayButtons.length; index++) {
            Button dayButton = dayButtons[index];
            dayButton.setOnClickListener(this);
            dayButton.setText(days[index]);
            // first tag holds the selected state, second tag the day's value
            dayButton.setTag(R.string.tag_id_first, false);
            dayButton.setTag(R.string.tag_id_second, daysValues[index]);
        }
    }

    /**
     * Returns the live set, so callers see later clicks and any change they make alters this
     * view's state.
     */
    public Set<String> getExcludedDays() {
        return excludedDays;
    }

    /**
     * A snapshot copy that later clicks do not change; its order follows HashSet iteration, not
     * weekday order.
     */
    public ArrayList<String> getSelectedDays() {
        return new ArrayList<>(excludedDays);
    }

    @Override
    public void onClick(View v) {
        Button selectedDayButton = (Button) v;
        // Only buttons prepared in setupDayButtons get this listener, so the first tag is always
        // present to unbox.
        boolean isSelected = (boolean) v.getTag(R.string.tag_id_first);
        // A selected button goes back to the bordered white look and drops its value; an
        // unselected one becomes filled blue and adds it.
        if (isSelected) {
            selectedDayButton.setBackground(ContextCompat.getDrawable(context, R.drawable.white_circle_blue_border_shape));
            selectedDayButton.setTextColor(ContextCompat.getColor(context, R.color.main_dashboard));
            selectedDayButton.setTag(R.string.tag_id_first, false);
            excludedDays.remove(selectedDayButton.getTag(R.string.tag_id_second).toString());
        } else {
            selectedDayButton.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle_shape));
            selectedDayButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            selectedDayButton.setTag(R.string.tag_id_first, true);
            excludedDays.add(selectedDayButton.getTag(R.string.tag_id_second).toString());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The guard keeps a second detach from unbinding twice, which would throw from the
        // binding's unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before setupDayButtons, which reads the button fields and would
        // otherwise hit nulls.
        unbinder = ButterKnife.bind(this, contentView);
        setupDayButtons();
    }
}
