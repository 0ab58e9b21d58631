/*
 * Holds typed references to the forget_password_fragment views: a back button, an email field
 * inside a TextInputLayout, a send button, a header image, a toolbar with its title, and several
 * text views. inflate creates the tree and passes it to bind. bind resolves eleven children by id
 * in a fixed order and throws on the first one that is absent. When all are found, bind casts the
 * root to ConstraintLayout and hands everything to the private constructor, after which the
 * references never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomButton;
import com.dalvanix.core.ui.widgets.CustomEditText;
import com.dalvanix.core.ui.widgets.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class ForgetPasswordFragmentBinding implements ViewBinding {
    /**
     * Private root exposed through getRoot. Unlike the change-password binding, there is no public
     * alias of it among the fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton backBtn;

    @NonNull
    public final CustomButton btSend;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CustomEditText etEmail;

    @NonNull
    public final AppCompatImageView header;

    @NonNull
    public final TextInputLayout layoutEmail;

    @NonNull
    public final CustomTextView textView;

    @NonNull
    public final CustomTextView textView2;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final CustomTextView toolbarTvTitle;

    @NonNull
    public final CustomTextView tvLoginHistoryClick;

    private ForgetPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton backBtn, @NonNull CustomButton btSend,
            @NonNull ConstraintLayout container, @NonNull CustomEditText etEmail,
            @NonNull AppCompatImageView header, @NonNull TextInputLayout layoutEmail,
            @NonNull CustomTextView textView, @NonNull CustomTextView textView2,
            @NonNull ConstraintLayout toolbarLayout, @NonNull CustomTextView toolbarTvTitle,
            @NonNull CustomTextView tvLoginHistoryClick) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btSend = btSend;
        this.container = container;
        this.etEmail = etEmail;
        this.header = header;
        this.layoutEmail = layoutEmail;
        this.textView = textView;
        this.textView2 = textView2;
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
    public static ForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is built with attachToRoot false so that attaching stays under the caller's
        // control through attachToParent. parent must be non-null when attachToParent is true,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.forget_password_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgetPasswordFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to the shared error path, carrying the id
        // last assigned. Adding a view means adding one assignment, lookup and break here, plus a
        // constructor parameter and a field.
        missingId: {
            id = R.id.backBtn;
            AppCompatImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.btSend;
            CustomButton btSend = ViewBindings.findChildViewById(rootView, id);
            if (btSend == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.etEmail;
            CustomEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.header;
            AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.layoutEmail;
            TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmail == null) {
                break missingId;
            }

            // textView and textView2 are separate children with their own ids. Each needs its own
            // entry in the layout, and the first of them that is missing is the one reported.
            id = R.id.textView;
            CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Looks up toolbar_tv_title, a snake_case id, to fill the camelCase field
            // toolbarTvTitle.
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

            // The root cast happens only after all eleven lookups pass. A root of a different type
            // raises ClassCastException here instead of the missing-view message.
            return new ForgetPasswordFragmentBinding((ConstraintLayout) rootView, backBtn, btSend,
                    container, etEmail, header, layoutEmail, textView, textView2, toolbarLayout,
                    toolbarTvTitle, tvLoginHistoryClick);
        }
        // Example: if btSend is absent, backBtn is found, the second check breaks, and the message
        // names btSend. Views after it are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
