/*
 * Wraps the views of the bottom_sheet_dashboard_items layout in typed final fields, so callers
 * reach each child without doing their own lookups. inflate builds the view tree and hands it to
 * bind. bind looks up every required child by id, stops at the first one that is absent, and only
 * calls the private constructor when all are found. The emptyLayout child is wrapped in its own
 * EmptyLayoutBinding, so its parts are reached through that nested object. An instance holds
 * references only and is filled once at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;

import app.binding.common.EmptyLayoutBinding;

public final class BottomSheetDashboardItemsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot. bind casts it to
     * LinearLayout, so a root of any other type fails with ClassCastException once all children
     * are found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView dashboardUnitsList;

    /**
     * Holds a nested binding over the emptyLayout child rather than the raw View. It is built in
     * bind by EmptyLayoutBinding.bind.
     */
    @NonNull
    public final EmptyLayoutBinding emptyLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final ImageButton sortBtn;

    private BottomSheetDashboardItemsBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView dashboardUnitsList,
            @NonNull EmptyLayoutBinding emptyLayout, @NonNull EditText searchInput,
            @NonNull ConstraintLayout searchLayout, @NonNull ImageButton sortBtn) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.dashboardUnitsList = dashboardUnitsList;
        this.emptyLayout = emptyLayout;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.sortBtn = sortBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetDashboardItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while inflating with attachToRoot false lets the inflater take layout
        // params from parent without adding the view; the add happens below only on request. When
        // attachToParent is true, parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.bottom_sheet_dashboard_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetDashboardItemsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error code after it, with
        // id still holding the id that was not found. The return inside the block is reached only
        // when all six lookups succeed.
        missingId: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.dashboardUnitsList;
            RecyclerView dashboardUnitsList = ViewBindings.findChildViewById(rootView, id);
            if (dashboardUnitsList == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            // The nested binding is made only after the null check passes. Anything
            // EmptyLayoutBinding.bind throws leaves this method unchanged, without the missing-id
            // message below.
            EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.sortBtn;
            ImageButton sortBtn = ViewBindings.findChildViewById(rootView, id);
            if (sortBtn == null) {
                break missingId;
            }

            return new BottomSheetDashboardItemsBinding((LinearLayout) rootView, contentLayout,
                    dashboardUnitsList, binding_emptyLayout, searchInput, searchLayout, sortBtn);
        }
        // Turns the int id into its resource name for the message. For example, if only sortBtn is
        // absent, the block breaks after five successful lookups and the message names sortBtn.
        // Only the first missing view is reported, even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
