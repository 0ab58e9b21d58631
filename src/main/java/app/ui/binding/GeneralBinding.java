/*
 * Wraps the fragment_general layout and exposes its views as typed final fields: plus and minus
 * Buttons with CardView containers for the minimum stop duration and the nearby location values,
 * two Switch views, several CustomTextView views and the cv, cv2 and cv3 cards. inflate creates
 * the tree and delegates to bind, which checks seventeen child ids one after another and builds
 * the binding only when every one resolves. getRoot returns the ConstraintLayout root; the other
 * fields stay fixed after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

public final class GeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btMinusMinStopDuration;

  @NonNull
  public final Button btMinusNearbyLocation;

  @NonNull
  public final Button btPlusMinStopDuration;

  @NonNull
  public final Button btPlusNearbyLocation;

  @NonNull
  public final CardView cv;

  @NonNull
  public final CardView cv2;

  @NonNull
  public final CardView cv3;

  @NonNull
  public final CardView cvMinusMinStopDuration;

  @NonNull
  public final CardView cvMinusNearbyLocation;

  @NonNull
  public final CardView cvPlusMinStopDuration;

  @NonNull
  public final CardView cvPlusNearbyLocation;

  @NonNull
  public final Switch switchNearbyLocations;

  @NonNull
  public final Switch switchUnitGroups;

  @NonNull
  public final CustomTextView textView7;

  @NonNull
  public final CustomTextView tvMinStopDuration;

  @NonNull
  public final CustomTextView tvNearbyDistance;

  @NonNull
  public final CustomTextView tvNearbyLocations;

  @NonNull
  public final CustomTextView tvUnitGroups;

  /**
   * Private, so a GeneralBinding comes only from bind and therefore always has every field
   * non-null.
   */
  private GeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btMinusMinStopDuration, @NonNull Button btMinusNearbyLocation,
      @NonNull Button btPlusMinStopDuration, @NonNull Button btPlusNearbyLocation,
      @NonNull CardView cv, @NonNull CardView cv2, @NonNull CardView cv3,
      @NonNull CardView cvMinusMinStopDuration, @NonNull CardView cvMinusNearbyLocation,
      @NonNull CardView cvPlusMinStopDuration, @NonNull CardView cvPlusNearbyLocation,
      @NonNull Switch switchNearbyLocations, @NonNull Switch switchUnitGroups,
      @NonNull CustomTextView textView7, @NonNull CustomTextView tvMinStopDuration,
      @NonNull CustomTextView tvNearbyDistance, @NonNull CustomTextView tvNearbyLocations,
      @NonNull CustomTextView tvUnitGroups) {
    this.rootView = rootView;
    this.btMinusMinStopDuration = btMinusMinStopDuration;
    this.btMinusNearbyLocation = btMinusNearbyLocation;
    this.btPlusMinStopDuration = btPlusMinStopDuration;
    this.btPlusNearbyLocation = btPlusNearbyLocation;
    this.cv = cv;
    this.cv2 = cv2;
    this.cv3 = cv3;
    this.cvMinusMinStopDuration = cvMinusMinStopDuration;
    this.cvMinusNearbyLocation = cvMinusNearbyLocation;
    this.cvPlusMinStopDuration = cvPlusMinStopDuration;
    this.cvPlusNearbyLocation = cvPlusNearbyLocation;
    this.switchNearbyLocations = switchNearbyLocations;
    this.switchUnitGroups = switchUnitGroups;
    this.textView7 = textView7;
    this.tvMinStopDuration = tvMinStopDuration;
    this.tvNearbyDistance = tvNearbyDistance;
    this.tvNearbyLocations = tvNearbyLocations;
    this.tvUnitGroups = tvUnitGroups;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation while attach stays false; the later addView
    // performs the attach only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id.
    int id;
    // The lookups run in declaration order and stop at the first gap, so when several ids are
    // missing only the earliest one is reported; for example, with both tvNearbyDistance and
    // tvUnitGroups absent the message names tvNearbyDistance.
    missingId: {
      // Each findChildViewById result is typed by the variable it is assigned to, so a view that
      // exists under this id but has another class throws ClassCastException here instead of
      // leading to the missing-view exception.
      id = R.id.btMinusMinStopDuration;
      Button btMinusMinStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (btMinusMinStopDuration == null) {
        break missingId;
      }

      id = R.id.btMinusNearbyLocation;
      Button btMinusNearbyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btMinusNearbyLocation == null) {
        break missingId;
      }

      id = R.id.btPlusMinStopDuration;
      Button btPlusMinStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (btPlusMinStopDuration == null) {
        break missingId;
      }

      id = R.id.btPlusNearbyLocation;
      Button btPlusNearbyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btPlusNearbyLocation == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.cv2;
      CardView cv2 = ViewBindings.findChildViewById(rootView, id);
      if (cv2 == null) {
        break missingId;
      }

      id = R.id.cv3;
      CardView cv3 = ViewBindings.findChildViewById(rootView, id);
      if (cv3 == null) {
        break missingId;
      }

      id = R.id.cvMinusMinStopDuration;
      CardView cvMinusMinStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (cvMinusMinStopDuration == null) {
        break missingId;
      }

      id = R.id.cvMinusNearbyLocation;
      CardView cvMinusNearbyLocation = ViewBindings.findChildViewById(rootView, id);
      if (cvMinusNearbyLocation == null) {
        break missingId;
      }

      id = R.id.cvPlusMinStopDuration;
      CardView cvPlusMinStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (cvPlusMinStopDuration == null) {
        break missingId;
      }

      id = R.id.cvPlusNearbyLocation;
      CardView cvPlusNearbyLocation = ViewBindings.findChildViewById(rootView, id);
      if (cvPlusNearbyLocation == null) {
        break missingId;
      }

      // Switch is the framework class from android.widget, so the layout's view under this id must
      // be that class or a subclass for the assignment to succeed.
      id = R.id.switchNearbyLocations;
      Switch switchNearbyLocations = ViewBindings.findChildViewById(rootView, id);
      if (switchNearbyLocations == null) {
        break missingId;
      }

      id = R.id.switchUnitGroups;
      Switch switchUnitGroups = ViewBindings.findChildViewById(rootView, id);
      if (switchUnitGroups == null) {
        break missingId;
      }

      id = R.id.textView7;
      CustomTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvMinStopDuration;
      CustomTextView tvMinStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMinStopDuration == null) {
        break missingId;
      }

      id = R.id.tvNearbyDistance;
      CustomTextView tvNearbyDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyDistance == null) {
        break missingId;
      }

      id = R.id.tvNearbyLocations;
      CustomTextView tvNearbyLocations = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyLocations == null) {
        break missingId;
      }

      // Last check in the sequence; past it, all seventeen lookups have returned non-null.
      id = R.id.tvUnitGroups;
      CustomTextView tvUnitGroups = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitGroups == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly: four Buttons, seven
      // CardViews, two Switches and five CustomTextViews share types, so swapping two of the same
      // type still compiles but wires each field to the wrong view.
      return new GeneralBinding((ConstraintLayout) rootView, btMinusMinStopDuration,
          btMinusNearbyLocation, btPlusMinStopDuration, btPlusNearbyLocation, cv, cv2, cv3,
          cvMinusMinStopDuration, cvMinusNearbyLocation, cvPlusMinStopDuration,
          cvPlusNearbyLocation, switchNearbyLocations, switchUnitGroups, textView7, tvMinStopDuration,
          tvNearbyDistance, tvNearbyLocations, tvUnitGroups);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
