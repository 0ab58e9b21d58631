/*
 * Gives typed access to the views of the fragment_settings_touch_id layout: five CardViews, four
 * radio buttons, one Switch and two CustomTextViews under a ConstraintLayout root. inflate creates
 * the tree and passes it to bind. bind resolves each child by id in a fixed order, throws a
 * NullPointerException with the resource name of the first missing one, and otherwise returns an
 * instance whose fields never change. getRoot returns the same ConstraintLayout that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * ViewBinding for fragment_settings_touch_id.xml layout
 */
public final class TouchIdSettingsBinding implements ViewBinding {

    /**
     * Private, so the root is reached only through getRoot; its type fixes the cast performed in
     * bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cv;

    @NonNull
    public final CardView cvTouchIdFiveMin;

    @NonNull
    public final CardView cvTouchIdImmediately;

    @NonNull
    public final CardView cvTouchIdOneMin;

    @NonNull
    public final CardView cvTouchIdTenMin;

    /**
     * The four radio buttons are separate views bound by id; this class does not group them or
     * enforce a single checked choice.
     */
    @NonNull
    public final AppCompatRadioButton radioTouchIdFiveMin;

    @NonNull
    public final AppCompatRadioButton radioTouchIdImmediately;

    @NonNull
    public final AppCompatRadioButton radioTouchIdOneMin;

    @NonNull
    public final AppCompatRadioButton radioTouchIdTenMin;

    @NonNull
    public final Switch switchTouchIdEnable;

    @NonNull
    public final CustomTextView textView8;

    @NonNull
    public final CustomTextView tvTouchIdEnable;

    /**
     * Private, so construction goes through bind, and each argument has already been checked
     * non-null.
     */
    private TouchIdSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cv,
            @NonNull CardView cvTouchIdFiveMin,
            @NonNull CardView cvTouchIdImmediately,
            @NonNull CardView cvTouchIdOneMin,
            @NonNull CardView cvTouchIdTenMin,
            @NonNull AppCompatRadioButton radioTouchIdFiveMin,
            @NonNull AppCompatRadioButton radioTouchIdImmediately,
            @NonNull AppCompatRadioButton radioTouchIdOneMin,
            @NonNull AppCompatRadioButton radioTouchIdTenMin,
            @NonNull Switch switchTouchIdEnable,
            @NonNull CustomTextView textView8,
            @NonNull CustomTextView tvTouchIdEnable
    ) {
        this.rootView = rootView;
        this.cv = cv;
        this.cvTouchIdFiveMin = cvTouchIdFiveMin;
        this.cvTouchIdImmediately = cvTouchIdImmediately;
        this.cvTouchIdOneMin = cvTouchIdOneMin;
        this.cvTouchIdTenMin = cvTouchIdTenMin;
        this.radioTouchIdFiveMin = radioTouchIdFiveMin;
        this.radioTouchIdImmediately = radioTouchIdImmediately;
        this.radioTouchIdOneMin = radioTouchIdOneMin;
        this.radioTouchIdTenMin = radioTouchIdTenMin;
        this.switchTouchIdEnable = switchTouchIdEnable;
        this.textView8 = textView8;
        this.tvTouchIdEnable = tvTouchIdEnable;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TouchIdSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attach false lets the inflater derive layout params from it without
        // adding the view; the addView below does the attaching when asked.
        @NonNull View root = inflater.inflate(R.layout.fragment_settings_touch_id, parent, false);
        // With attachToParent true, parent must be a non-null ViewGroup.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TouchIdSettingsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The labeled block is an early exit: a failed lookup breaks out with id still set to the
        // view it was seeking, and the success path returns from inside, so code after the block
        // runs only when a view is missing.
        missingId: {
            id = R.id.cv;
            CardView cv = ViewBindings.findChildViewById(rootView, id);
            if (cv == null) {
                break missingId;
            }

            id = R.id.cvTouchIdFiveMin;
            CardView cvTouchIdFiveMin = ViewBindings.findChildViewById(rootView, id);
            if (cvTouchIdFiveMin == null) {
                break missingId;
            }

            id = R.id.cvTouchIdImmediately;
            CardView cvTouchIdImmediately = ViewBindings.findChildViewById(rootView, id);
            if (cvTouchIdImmediately == null) {
                break missingId;
            }

            id = R.id.cvTouchIdOneMin;
            CardView cvTouchIdOneMin = ViewBindings.findChildViewById(rootView, id);
            if (cvTouchIdOneMin == null) {
                break missingId;
            }

            id = R.id.cvTouchIdTenMin;
            CardView cvTouchIdTenMin = ViewBindings.findChildViewById(rootView, id);
            if (cvTouchIdTenMin == null) {
                break missingId;
            }

            id = R.id.radioTouchIdFiveMin;
            AppCompatRadioButton radioTouchIdFiveMin = ViewBindings.findChildViewById(rootView, id);
            if (radioTouchIdFiveMin == null) {
                break missingId;
            }

            id = R.id.radioTouchIdImmediately;
            AppCompatRadioButton radioTouchIdImmediately = ViewBindings.findChildViewById(rootView, id);
            if (radioTouchIdImmediately == null) {
                break missingId;
            }

            id = R.id.radioTouchIdOneMin;
            AppCompatRadioButton radioTouchIdOneMin = ViewBindings.findChildViewById(rootView, id);
            if (radioTouchIdOneMin == null) {
                break missingId;
            }

            id = R.id.radioTouchIdTenMin;
            AppCompatRadioButton radioTouchIdTenMin = ViewBindings.findChildViewById(rootView, id);
            if (radioTouchIdTenMin == null) {
                break missingId;
            }

            id = R.id.switchTouchIdEnable;
            Switch switchTouchIdEnable = ViewBindings.findChildViewById(rootView, id);
            if (switchTouchIdEnable == null) {
                break missingId;
            }

            // textView8 has the same id name as in the notifications binding, but it is looked up
            // in this layout's tree, so each binding holds its own view.
            id = R.id.textView8;
            CustomTextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.tvTouchIdEnable;
            CustomTextView tvTouchIdEnable = ViewBindings.findChildViewById(rootView, id);
            if (tvTouchIdEnable == null) {
                break missingId;
            }

            // Constructor arguments are positional and several share a type, so swapping two radio
            // buttons or cards would compile but bind the wrong views.
            return new TouchIdSettingsBinding((ConstraintLayout) rootView, cv, cvTouchIdFiveMin,
                    cvTouchIdImmediately, cvTouchIdOneMin, cvTouchIdTenMin, radioTouchIdFiveMin,
                    radioTouchIdImmediately, radioTouchIdOneMin, radioTouchIdTenMin,
                    switchTouchIdEnable, textView8, tvTouchIdEnable);
        }
        // getResourceName yields the package-qualified name of the id, so the message names the
        // absent view; for example, if only tvTouchIdEnable were missing, the name would end in
        // id/tvTouchIdEnable.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
