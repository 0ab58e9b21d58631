/*
 * Binds the login-history screen, which holds a header image, a guideline, several labels, a login
 * action text and the history list, all inside a ConstraintLayout root. inflate produces the
 * detached tree and calls bind. bind looks up the children by ID in a fixed order, takes
 * contentLayout from the root itself and stops at the first missing view with a
 * NullPointerException naming it. A successful bind passes every view to the private constructor,
 * so all fields are set and non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

public final class LoginHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the resource ID guideline2, not guideline; renaming this field does not change
   * which view it holds.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView headerImg;

  @NonNull
  public final CustomTextView loginBtn;

  @NonNull
  public final RecyclerView loginHistoryList;

  @NonNull
  public final CustomTextView loginHistoryTxt;

  @NonNull
  public final CustomTextView loginToAnotherTxt;

  /**
   * Same object as rootView, exposed under this name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomTextView selectAccountTxt;

  private LoginHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView headerImg, @NonNull CustomTextView loginBtn,
      @NonNull RecyclerView loginHistoryList, @NonNull CustomTextView loginHistoryTxt,
      @NonNull CustomTextView loginToAnotherTxt, @NonNull ConstraintLayout contentLayout,
      @NonNull CustomTextView selectAccountTxt) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.headerImg = headerImg;
    this.loginBtn = loginBtn;
    this.loginHistoryList = loginHistoryList;
    this.loginHistoryTxt = loginHistoryTxt;
    this.loginToAnotherTxt = loginToAnotherTxt;
    this.contentLayout = contentLayout;
    this.selectAccountTxt = selectAccountTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated from login_history_fragment and added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.login_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this view is missing, the message names guideline2, the resource ID, which differs from
      // the field name.
      id = R.id.guideline2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headerImg;
      AppCompatImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      CustomTextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginHistoryList;
      RecyclerView loginHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (loginHistoryList == null) {
        break missingId;
      }

      id = R.id.loginHistoryTxt;
      CustomTextView loginHistoryTxt = ViewBindings.findChildViewById(rootView, id);
      if (loginHistoryTxt == null) {
        break missingId;
      }

      id = R.id.loginToAnotherTxt;
      CustomTextView loginToAnotherTxt = ViewBindings.findChildViewById(rootView, id);
      if (loginToAnotherTxt == null) {
        break missingId;
      }

      // Taken from the root rather than searched among the children, so it has no null check; id
      // still holds R.id.loginToAnotherTxt at this point.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.selectAccountTxt;
      CustomTextView selectAccountTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountTxt == null) {
        break missingId;
      }

      // rootView and contentLayout come from the same kind of cast, so a root that is not a
      // ConstraintLayout already throws ClassCastException at the earlier cast, before
      // selectAccountTxt is looked up.
      return new LoginHistoryBinding((ConstraintLayout) rootView, guideline, headerImg, loginBtn,
          loginHistoryList, loginHistoryTxt, loginToAnotherTxt, contentLayout, selectAccountTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
