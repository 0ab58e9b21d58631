/*
 * Holds typed references to the views of the change_password_fragment layout: two password fields
 * with their TextInputLayout wrappers, a create button, a header image, a toolbar with its title,
 * and several text views. inflate creates the tree and passes it to bind. bind looks up eleven
 * children by id in a fixed order, stops at the first missing one, and otherwise builds the
 * instance through the private constructor. The root ConstraintLayout is stored twice, privately
 * as rootView and publicly as rootLayout, and neither is looked up. Instances hold references only
 * and do not change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomButton;
import com.dalvanix.core.ui.widgets.CustomEditText;
import com.dalvanix.core.ui.widgets.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class ChangePasswordFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as rootLayout, because bind passes the cast root
     * for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomButton btCreateNewPassword;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CustomEditText etConfirmNewPassword;

    @NonNull
    public final CustomEditText etNewPassword;

    @NonNull
    public final AppCompatImageView header;

    @NonNull
    public final TextInputLayout layoutConfirmNewPassword;

    @NonNull
    public final TextInputLayout layoutNewPassword;

    /**
     * Public alias of the root view, not a child. It is never searched for, so it cannot trigger
     * the missing-view error.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomTextView textView5;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final CustomTextView toolbarTvTitle;

    @NonNull
    public final CustomTextView tvLoginHistoryClick;

    private ChangePasswordFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomButton btCreateNewPassword, @NonNull ConstraintLayout container,
            @NonNull CustomEditText etConfirmNewPassword, @NonNull CustomEditText etNewPassword,
            @NonNull AppCompatImageView header, @NonNull TextInputLayout layoutConfirmNewPassword,
            @NonNull TextInputLayout layoutNewPassword, @NonNull ConstraintLayout rootLayout,
            @NonNull CustomTextView textView5, @NonNull ConstraintLayout toolbarLayout,
            @NonNull CustomTextView toolbarTvTitle, @NonNull CustomTextView tvLoginHistoryClick) {
        this.rootView = rootView;
        this.btCreateNewPassword = btCreateNewPassword;
        this.container = container;
        this.etConfirmNewPassword = etConfirmNewPassword;
        this.etNewPassword = etNewPassword;
        this.header = header;
        this.layoutConfirmNewPassword = layoutConfirmNewPassword;
        this.layoutNewPassword = layoutNewPassword;
        this.rootLayout = rootLayout;
        this.textView5 = textView5;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTvTitle = toolbarTvTitle;
        this.tvLoginHistoryClick = tvLoginHistoryClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only supplies layout params; the view is
        // added to parent below only when attachToParent is true. In that case parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.change_password_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangePasswordFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view just missed. The
        // constructor call at the end of the block runs only if all eleven lookups return
        // non-null.
        missingId: {
            id = R.id.btCreateNewPassword;
            CustomButton btCreateNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (btCreateNewPassword == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.etConfirmNewPassword;
            CustomEditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.etNewPassword;
            CustomEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.header;
            AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.layoutConfirmNewPassword;
            TextInputLayout layoutConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.layoutNewPassword;
            TextInputLayout layoutNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutNewPassword == null) {
                break missingId;
            }

            // The root is cast here instead of being looked up. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, before the remaining
            // lookups run, and id is left untouched by this step.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.textView5;
            CustomTextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // This id constant is snake_case, unlike the camelCase field it fills. Searching the
            // layout for toolbarTvTitle will not find it; look for toolbar_tv_title.
            id = R.id.toolbar_tv_title;
            CustomTextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTvTitle == null) {
                break missingId;
            }

            id = R.id.tvLoginHistoryClick;
            CustomTextView tvLoginHistoryClick = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginHistoryClick == null) {
                break missingId;
            }

            return new ChangePasswordFragmentBinding((ConstraintLayout) rootView,
                    btCreateNewPassword, container, etConfirmNewPassword, etNewPassword, header,
                    layoutConfirmNewPassword, layoutNewPassword, rootLayout, textView5,
                    toolbarLayout, toolbarTvTitle, tvLoginHistoryClick);
        }
        // Builds the error text from the resource name of the last id tried. For example, if only
        // tvLoginHistoryClick is absent, ten lookups succeed and that name is reported. If several
        // views are missing, only the earliest in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
