/*
 * Wraps the fragment_login layout with typed final fields for its username and password inputs,
 * their TextInputLayout wrappers, submit and forgot-password buttons, two images, a Guideline and
 * two CustomTextView views. inflate creates the tree and calls bind, which finds each child by id
 * in a fixed order, casts the root, and builds the object only when all lookups succeed. The root
 * is exposed twice: through getRoot and through the root field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomButton;
import com.dalvanix.core.ui.widgets.CustomEditText;
import com.dalvanix.core.ui.widgets.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final CustomButton loginBtForgetPassword;

  @NonNull
  public final CustomButton loginBtSubmit;

  @NonNull
  public final CustomEditText loginEtPassword;

  @NonNull
  public final CustomEditText loginEtUsername;

  @NonNull
  public final AppCompatImageView loginIvBackground;

  @NonNull
  public final AppCompatImageView loginIvLogo;

  @NonNull
  public final TextInputLayout loginLayoutPassword;

  @NonNull
  public final TextInputLayout loginLayoutUsername;

  /**
   * Same object as rootView; bind fills both from the single view it was given.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomTextView tvForgetPassword;

  @NonNull
  public final CustomTextView tvLoginHistoryClick;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineHorizontal,
      @NonNull CustomButton loginBtForgetPassword, @NonNull CustomButton loginBtSubmit,
      @NonNull CustomEditText loginEtPassword, @NonNull CustomEditText loginEtUsername,
      @NonNull AppCompatImageView loginIvBackground, @NonNull AppCompatImageView loginIvLogo,
      @NonNull TextInputLayout loginLayoutPassword, @NonNull TextInputLayout loginLayoutUsername,
      @NonNull ConstraintLayout root, @NonNull CustomTextView tvForgetPassword,
      @NonNull CustomTextView tvLoginHistoryClick) {
    this.rootView = rootView;
    this.guidelineHorizontal = guidelineHorizontal;
    this.loginBtForgetPassword = loginBtForgetPassword;
    this.loginBtSubmit = loginBtSubmit;
    this.loginEtPassword = loginEtPassword;
    this.loginEtUsername = loginEtUsername;
    this.loginIvBackground = loginIvBackground;
    this.loginIvLogo = loginIvLogo;
    this.loginLayoutPassword = loginLayoutPassword;
    this.loginLayoutUsername = loginLayoutUsername;
    this.root = root;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLoginHistoryClick = tvLoginHistoryClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater uses parent only for layout params; attaching happens through addView, and only
   * when attachToParent is true, in which case parent must be non-null.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // A Guideline is itself a view in the tree, so bind requires it like any visible widget;
      // removing it from the layout makes bind throw.
      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.login_bt_forget_password;
      CustomButton loginBtForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginBtForgetPassword == null) {
        break missingId;
      }

      id = R.id.login_bt_submit;
      CustomButton loginBtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (loginBtSubmit == null) {
        break missingId;
      }

      id = R.id.login_et_password;
      CustomEditText loginEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEtPassword == null) {
        break missingId;
      }

      id = R.id.login_et_username;
      CustomEditText loginEtUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginEtUsername == null) {
        break missingId;
      }

      id = R.id.login_iv_background;
      AppCompatImageView loginIvBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginIvBackground == null) {
        break missingId;
      }

      id = R.id.login_iv_logo;
      AppCompatImageView loginIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginIvLogo == null) {
        break missingId;
      }

      id = R.id.login_layout_password;
      TextInputLayout loginLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutPassword == null) {
        break missingId;
      }

      id = R.id.login_layout_username;
      TextInputLayout loginLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutUsername == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which searches only below the given view,
      // so it is taken by casting. The cast sits after nine lookups, so a root of the wrong type
      // is detected only once those nine ids are found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_forget_password;
      CustomTextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_history_click;
      CustomTextView tvLoginHistoryClick = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHistoryClick == null) {
        break missingId;
      }

      // Pairs of same-typed arguments, such as the two CustomButtons, two CustomEditTexts, two
      // AppCompatImageViews, two TextInputLayouts and two CustomTextViews, must keep the
      // constructor's order; a swap compiles but binds each field to the other view.
      return new LoginBinding((ConstraintLayout) rootView, guidelineHorizontal,
          loginBtForgetPassword, loginBtSubmit, loginEtPassword, loginEtUsername, loginIvBackground,
          loginIvLogo, loginLayoutPassword, loginLayoutUsername, root, tvForgetPassword,
          tvLoginHistoryClick);
    }
    // id is the lookup that failed; getResourceName converts it to package:type/name, so a missing
    // password field is reported as id/login_et_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
