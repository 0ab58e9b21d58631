/*
 * Holds typed references to the item_tracker_favorite card, which has the same children as the
 * plain tracker item plus a favoriteBtn image. The speed subtree is wrapped in a nested
 * TrackerSpeedBinding. inflate creates the tree and calls bind. bind resolves the speed child
 * first, then eight more children in order, and throws naming the first missing id. On success,
 * bind casts the root to CardView and builds the immutable binding.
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

public final class ItemTrackerFavoriteBinding implements ViewBinding {
    /**
     * Private CardView root returned by getRoot, cast in bind after all lookups pass.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Nested binding for the speed subtree; its inner views are accessed through this object.
     */
    @NonNull
    public final TrackerSpeedBinding cvTrackerSpeed;

    @NonNull
    public final ImageView favoriteBtn;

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

    private ItemTrackerFavoriteBinding(@NonNull CardView rootView,
            @NonNull TrackerSpeedBinding cvTrackerSpeed, @NonNull ImageView favoriteBtn,
            @NonNull ImageView imageView3, @NonNull ImageView ivTrackerIcon,
            @NonNull ImageView ivVisibility, @NonNull CustomTextView tvAddress,
            @NonNull CustomTextView tvRefreshtime, @NonNull CustomTextView tvTrackerName,
            @NonNull CustomTextView tvTrackerTime) {
        this.rootView = rootView;
        this.cvTrackerSpeed = cvTrackerSpeed;
        this.favoriteBtn = favoriteBtn;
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
    public static ItemTrackerFavoriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent only for layout params. The addView below attaches the view when
        // requested and requires a non-null parent in that case.
        View root = inflater.inflate(R.layout.item_tracker_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrackerFavoriteBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block routes every failed lookup to the shared throw after it, with id set
        // to the view just missed. The constructor runs only when all nine lookups succeed.
        missingId: {
            id = R.id.cvTrackerSpeed;
            View cvTrackerSpeed = ViewBindings.findChildViewById(rootView, id);
            if (cvTrackerSpeed == null) {
                break missingId;
            }
            // The nested binding is created only after its child is found. Exceptions from
            // TrackerSpeedBinding.bind pass through as they are.
            TrackerSpeedBinding binding_cvTrackerSpeed = TrackerSpeedBinding.bind(cvTrackerSpeed);

            // favoriteBtn is the one child this binding requires beyond those of the plain tracker
            // item. Its lookup comes second, right after the speed subtree, so a layout missing
            // both favoriteBtn and imageView3 reports favoriteBtn.
            id = R.id.favoriteBtn;
            ImageView favoriteBtn = ViewBindings.findChildViewById(rootView, id);
            if (favoriteBtn == null) {
                break missingId;
            }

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

            // Casting the root to CardView happens last. Any other root type fails with
            // ClassCastException rather than the missing-view message.
            return new ItemTrackerFavoriteBinding((CardView) rootView, binding_cvTrackerSpeed,
                    favoriteBtn, imageView3, ivTrackerIcon, ivVisibility, tvAddress, tvRefreshtime,
                    tvTrackerName, tvTrackerTime);
        }
        // Builds the message from the resource name of the id that broke the block. For example,
        // if tvTrackerTime is missing, the eight earlier lookups succeed and tvTrackerTime is
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
