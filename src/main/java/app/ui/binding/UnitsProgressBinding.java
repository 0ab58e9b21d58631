/*
 * Binds the units-loading screen, which holds a Lottie animation, loading and error texts, a retry
 * button, a progress label and a progress bar inside a ConstraintLayout root. It offers only bind,
 * with no inflate method, so the view tree must already exist when the caller binds it. bind
 * resolves each child in order, reuses the root as contentLayout and throws a NullPointerException
 * naming the first ID that has no view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomButton;
import com.airbnb.lottie.LottieAnimationView;

public final class UnitsProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView errMsg;

  @NonNull
  public final AppCompatTextView loadingTv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomButton retryBtn;

  @NonNull
  public final AppCompatTextView unitProgressTv;

  @NonNull
  public final ProgressBar unitsProgress;

  private UnitsProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatTextView errMsg,
      @NonNull AppCompatTextView loadingTv, @NonNull ConstraintLayout contentLayout,
      @NonNull CustomButton retryBtn, @NonNull AppCompatTextView unitProgressTv,
      @NonNull ProgressBar unitsProgress) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.errMsg = errMsg;
    this.loadingTv = loadingTv;
    this.contentLayout = contentLayout;
    this.retryBtn = retryBtn;
    this.unitProgressTv = unitProgressTv;
    this.unitsProgress = unitsProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitsProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource IDs here use underscores, such as animation_view, while the fields use camel
      // case. The exception message shows the underscore form.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.err_msg;
      AppCompatTextView errMsg = ViewBindings.findChildViewById(rootView, id);
      if (errMsg == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      AppCompatTextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      // contentLayout is the root itself, so it needs no lookup or null check; id keeps
      // R.id.loading_tv across this step.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.retry_btn;
      CustomButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.unit_progress_tv;
      AppCompatTextView unitProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (unitProgressTv == null) {
        break missingId;
      }

      id = R.id.units_progress;
      ProgressBar unitsProgress = ViewBindings.findChildViewById(rootView, id);
      if (unitsProgress == null) {
        break missingId;
      }

      // Every field is non-null at this point, because each lookup above either returned a view or
      // broke out to the throw.
      return new UnitsProgressBinding((ConstraintLayout) rootView, animationView, errMsg, loadingTv,
          contentLayout, retryBtn, unitProgressTv, unitsProgress);
    }
    // Example: if retry_btn is absent, animation_view, err_msg and loading_tv are found and the
    // break leaves with id set to R.id.retry_btn. In that case unit_progress_tv and units_progress
    // are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
