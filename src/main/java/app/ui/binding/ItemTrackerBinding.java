/*
 * Holds typed references to the item_tracker card: icon, visibility and extra images, and name,
 * address, time and refresh-time texts. It also holds a nested TrackerSpeedBinding for the speed
 * subtree. inflate builds the tree and calls bind. bind first resolves the speed child and wraps
 * it, then looks up the seven remaining children in order, throwing on the first id not found. The
 * root must be a CardView, and the binding only holds references and never changes after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

import layouts.TrackerSpeedBinding;

public final class ItemTrackerBinding implements ViewBinding {
    /**
     * Private CardView root returned by getRoot. bind casts it only after every child lookup
     * succeeds.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Nested binding for the cvTrackerSpeed child; its own views are reached through this object,
     * not through fields here.
     */
    @NonNull
    public final TrackerSpeedBinding cvTrackerSpeed;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView ivTrackerIcon;

    @NonNull
    public final ImageView ivVisibility;

    @NonNull
    public final CustomTextView tvAddress;

    @NonNull
    public final CustomTextView tvRefreshtime;

    @NonNull
    public final CustomTextView tvTrackerName;

    @NonNull
    public final CustomTextView tvTrackerTime;

    private ItemTrackerBinding(@NonNull CardView rootView,
          @NonNull TrackerSpeedBinding cvTrackerSpeed, @NonNull ImageView imageView3, @NonNull ImageView ivTrackerIcon, @NonNull ImageView ivVisibility,
          @NonNull CustomTextView tvAddress, @NonNull CustomTextView tvRefreshtime,
          @NonNull CustomTextView tvTrackerName, @NonNull CustomTextView tvTrackerTime) {
        this.rootView = rootView;
        this.cvTrackerSpeed = cvTrackerSpeed;
        this.imageView3 = imageView3;
        this.ivTrackerIcon = ivTrackerIcon;
        this.ivVisibility = ivVisibility;
        this.tvAddress = tvAddress;
        this.tvRefreshtime = tvRefreshtime;
        this.tvTrackerName = tvTrackerName;
        this.tvTrackerTime = tvTrackerTime;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrackerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params during inflation. The view is attached through addView only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_tracker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrackerBinding bind(@NonNull View rootView) {
        int id;
        // After a failed check, the break leaves id holding the missing view's id for the message
        // below. All eight lookups must succeed for the constructor call to run.
        missingId: {
            id = R.id.cvTrackerSpeed;
            // Looked up as a plain View and handed to TrackerSpeedBinding.bind, which receives
            // this child as its root.
            View cvTrackerSpeed = ViewBindings.findChildViewById(rootView, id);
            if (cvTrackerSpeed == null) {
                break missingId;
            }
            // Runs only after the null check. Anything TrackerSpeedBinding.bind throws propagates
            // unchanged, and the missing-id message below is not built for it.
            TrackerSpeedBinding binding_cvTrackerSpeed = TrackerSpeedBinding.bind(cvTrackerSpeed);

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.ivTrackerIcon;
            ImageView ivTrackerIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTrackerIcon == null) {
                break missingId;
            }

            id = R.id.ivVisibility;
            ImageView ivVisibility = ViewBindings.findChildViewById(rootView, id);
            if (ivVisibility == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            CustomTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvRefreshtime;
            CustomTextView tvRefreshtime = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshtime == null) {
                break missingId;
            }

            id = R.id.tvTrackerName;
            CustomTextView tvTrackerName = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackerName == null) {
                break missingId;
            }

            id = R.id.tvTrackerTime;
            CustomTextView tvTrackerTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackerTime == null) {
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException here, after all children
            // have been found.
            return new ItemTrackerBinding((CardView) rootView, binding_cvTrackerSpeed, imageView3,
                    ivTrackerIcon, ivVisibility, tvAddress, tvRefreshtime, tvTrackerName,
                    tvTrackerTime);
        }
        // Example: if tvAddress is the only view absent, the speed child and three images are
        // found, the fifth check breaks, and the message names tvAddress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
