/*
 * Gives typed access to the item_side_menu layout: a title text, a count text and an icon image
 * under a ConstraintLayout root. inflate creates the tree and calls bind. bind resolves the three
 * children by id and throws naming the first one missing, or builds the binding through the
 * private constructor.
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

public final class ItemSideMenuBinding implements ViewBinding {
    /**
     * Private root for getRoot, cast from the view given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView sideMenuCountTxt;

    @NonNull
    public final ImageView sideMenuIconImg;

    @NonNull
    public final CustomTextView sideMenuTitleTxt;

    private ItemSideMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView sideMenuCountTxt, @NonNull ImageView sideMenuIconImg,
            @NonNull CustomTextView sideMenuTitleTxt) {
        this.rootView = rootView;
        this.sideMenuCountTxt = sideMenuCountTxt;
        this.sideMenuIconImg = sideMenuIconImg;
        this.sideMenuTitleTxt = sideMenuTitleTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSideMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent for layout params without attaching. The addView below attaches
        // only on request and needs a non-null parent when it does.
        View root = inflater.inflate(R.layout.item_side_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSideMenuBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so that a break leaves it naming the missing view. For
        // example, if sideMenuIconImg is absent, sideMenuCountTxt is found, the second check
        // breaks, and sideMenuIconImg is reported.
        missingId: {
            id = R.id.sideMenuCountTxt;
            CustomTextView sideMenuCountTxt = ViewBindings.findChildViewById(rootView, id);
            if (sideMenuCountTxt == null) {
                break missingId;
            }

            id = R.id.sideMenuIconImg;
            ImageView sideMenuIconImg = ViewBindings.findChildViewById(rootView, id);
            if (sideMenuIconImg == null) {
                break missingId;
            }

            id = R.id.sideMenuTitleTxt;
            CustomTextView sideMenuTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (sideMenuTitleTxt == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all three children are found. Any
            // other root type throws ClassCastException here.
            return new ItemSideMenuBinding((ConstraintLayout) rootView, sideMenuCountTxt,
                    sideMenuIconImg, sideMenuTitleTxt);
        }
        // Resolves the int id to its resource name for the exception message. Only the first
        // missing view in lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
