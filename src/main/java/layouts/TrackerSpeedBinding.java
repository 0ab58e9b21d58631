/*
 * Gives typed access to the tracker speed card: its CardView root and the speedTxt text.
 */
package layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * View binding for {@link R.layout#tracker_speed}.
 */
public final class TrackerSpeedBinding implements ViewBinding {
  @NonNull private final CardView rootView;
  @NonNull public final CustomTextView speedTxt;

  private TrackerSpeedBinding(@NonNull CardView rootView, @NonNull CustomTextView speedTxt) {
    this.rootView = rootView;
    this.speedTxt = speedTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerSpeedBinding bind(@NonNull View rootView) {
    // Looks speedTxt up once; the root passed in must be a CardView or the cast throws.
    return new TrackerSpeedBinding((CardView) rootView, rootView.findViewById(R.id.speedTxt));
  }
}
