/*
 * Holds typed references to the save button, the ViewPager and the TabLayout of the
 * fragment_settings layout, rooted at a ConstraintLayout. inflate builds the tree from that layout
 * and hands it to bind. bind looks up the three children by id and either returns a holder with
 * all of them or throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dalvanix.avl.wintrack.R;
import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding for fragment_settings.xml layout
 */
public final class SettingsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btSave;

    @NonNull
    public final ViewPager container;

    @NonNull
    public final TabLayout tabs;

    private SettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btSave,
            @NonNull ViewPager container,
            @NonNull TabLayout tabs
    ) {
        this.rootView = rootView;
        this.btSave = btSave;
        this.container = container;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is always false in this call, so the root is added to parent by hand, and only
        // when attachToParent is true; in that case parent must be non-null.
        @NonNull View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups run btSave, container, tabs; if two are absent, the message names the earlier
        // one in that order.
        missingId: {
            id = R.id.btSave;
            Button btSave = ViewBindings.findChildViewById(rootView, id);
            if (btSave == null) {
                break missingId;
            }

            id = R.id.container;
            ViewPager container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // Only reached when all three lookups succeeded; the root must be a ConstraintLayout
            // or the cast throws.
            return new SettingsBinding((ConstraintLayout) rootView, btSave, container, tabs);
        }
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
