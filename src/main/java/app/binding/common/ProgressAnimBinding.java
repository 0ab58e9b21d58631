/*
 * Wraps an inflated progress_anim view, whose root is a LottieAnimationView.
 */
package app.binding.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding for layout progress_anim, whose root is the loading animation itself.
 */
public final class ProgressAnimBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  private ProgressAnimBinding(@NonNull LottieAnimationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressAnimBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the view passed is a LottieAnimationView, so pass
    // the layout's root.
    return new ProgressAnimBinding((LottieAnimationView) rootView);
  }
}
