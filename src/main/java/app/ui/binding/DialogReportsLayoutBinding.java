/*
 * Binds the dialog_reports_layout views (a title, a list, and OK and Cancel buttons) to typed
 * fields. inflate produces the tree and delegates to bind. bind resolves the four children by id
 * in order, then either constructs the binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

public final class DialogReportsLayoutBinding implements ViewBinding {
    /**
     * Private root kept for getRoot. It is the same view passed into bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btCancel;

    @NonNull
    public final Button btOk;

    @NonNull
    public final RecyclerView rvDialogList;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogReportsLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btCancel, @NonNull Button btOk, @NonNull RecyclerView rvDialogList,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btOk = btOk;
        this.rvDialogList = rvDialogList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReportsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation, but the view joins parent only through
        // the addView below. That call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_reports_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReportsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it names the view just missed. For
        // example, if only rv_dialog_list is absent, bt_cancel and bt_ok are found, the block
        // breaks at the third check, and the message names rv_dialog_list.
        missingId: {
            id = R.id.bt_cancel;
            Button btCancel = ViewBindings.findChildViewById(rootView, id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.bt_ok;
            Button btOk = ViewBindings.findChildViewById(rootView, id);
            if (btOk == null) {
                break missingId;
            }

            id = R.id.rv_dialog_list;
            RecyclerView rvDialogList = ViewBindings.findChildViewById(rootView, id);
            if (rvDialogList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all children are found. A root that is not a
            // ConstraintLayout therefore fails here with ClassCastException, not with the
            // missing-view message.
            return new DialogReportsLayoutBinding((ConstraintLayout) rootView, btCancel, btOk,
                    rvDialogList, tvTitle);
        }
        // Only the first missing id is reported; views later in the lookup order are never checked
        // once one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
