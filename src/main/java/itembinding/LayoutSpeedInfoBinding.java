/*
 * Wraps an inflated speed card so callers reach its root card and speed text through typed fields.
 */
package itembinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * View binding for {@link R.layout#layout_speed_info}.
 */
public final class LayoutSpeedInfoBinding implements ViewBinding {
  @NonNull private final CardView rootView;
  @NonNull public final CustomTextView speedText;

  private LayoutSpeedInfoBinding(@NonNull CardView rootView, @NonNull CustomTextView speedText) {
    this.rootView = rootView;
    this.speedText = speedText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedInfoBinding bind(@NonNull View rootView) {
    // The root view must itself be a CardView, or the cast throws ClassCastException.
    return new LayoutSpeedInfoBinding((CardView) rootView, rootView.findViewById(R.id.speedText));
  }
}
