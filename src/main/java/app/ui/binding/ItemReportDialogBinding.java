/*
 * Wraps the item_report_dialog layout, whose root is itself a single AppCompatRadioButton. No
 * child lookup is needed, so binding fails only on a null or wrongly typed root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.dalvanix.avl.wintrack.R;

public final class ItemReportDialogBinding implements ViewBinding {
    /**
     * rootView and radioButton hold the same object, because bind passes the cast root for both.
     */
    @NonNull
    private final AppCompatRadioButton rootView;

    @NonNull
    public final AppCompatRadioButton radioButton;

    private ItemReportDialogBinding(@NonNull AppCompatRadioButton rootView,
            @NonNull AppCompatRadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public AppCompatRadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReportDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here; the view is added through addView only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_report_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReportDialogBinding bind(@NonNull View rootView) {
        // This explicit null check is the only missing-view failure, since there are no children
        // to look up. It throws NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException here.
        AppCompatRadioButton radioButton = (AppCompatRadioButton) rootView;

        return new ItemReportDialogBinding((AppCompatRadioButton) rootView, radioButton);
    }
}
