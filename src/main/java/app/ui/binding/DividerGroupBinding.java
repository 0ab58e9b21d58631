/*
 * Gives typed access to the divider_group layout: an arrow image and two text views, a count and a
 * title, under a ConstraintLayout root. inflate creates the tree and calls bind. bind finds the
 * three children in order and throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

public final class DividerGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivArrowDown;

    @NonNull
    public final CustomTextView tvCount;

    @NonNull
    public final CustomTextView tvTitle;

    private DividerGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivArrowDown, @NonNull CustomTextView tvCount,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivArrowDown = ivArrowDown;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DividerGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; the view is added to it below, and only when
        // asked. A null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.divider_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id set to the view just missed.
        // Reaching the return means ivArrowDown, tvCount and tv_title were all found.
        missingId: {
            id = R.id.ivArrowDown;
            ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowDown == null) {
                break missingId;
            }

            id = R.id.tvCount;
            CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The id constant is tv_title while the field is tvTitle. The layout must use the
            // snake_case name for this lookup to succeed.
            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DividerGroupBinding((ConstraintLayout) rootView, ivArrowDown, tvCount,
                    tvTitle);
        }
        // Example: if tvCount is missing, ivArrowDown is found first, the second check breaks, and
        // the message ends with the resource name of tvCount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
