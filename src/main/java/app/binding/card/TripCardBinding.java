/*
 * Maps an inflated trip card hierarchy, rooted at a LinearLayout, onto typed public fields for its
 * four images, four texts and the details layout. bind looks up each required child id in order
 * and throws a NullPointerException naming the first one it cannot find. When all are found it
 * passes them to the private constructor, and getRoot afterwards returns that same root.
 */
package app.binding.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cardids.CardIds;

import com.dalvanix.core.ui.widgets.CustomTextView;

public final class TripCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final ImageView signalImage;

  /**
   * Filled by bind with the root view itself rather than a child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final CustomTextView speedText;

  @NonNull
  public final CustomTextView distanceText;

  @NonNull
  public final CustomTextView timeText;

  @NonNull
  public final CustomTextView dateText;

  private TripCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage,
      @NonNull ImageView statusImage, @NonNull ImageView alertImage, @NonNull ImageView signalImage,
      @NonNull LinearLayout detailsLayout, @NonNull CustomTextView speedText,
      @NonNull CustomTextView distanceText, @NonNull CustomTextView timeText,
      @NonNull CustomTextView dateText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.statusImage = statusImage;
    this.alertImage = alertImage;
    this.signalImage = signalImage;
    this.detailsLayout = detailsLayout;
    this.speedText = speedText;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripCardBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; a missing view is reported by its resource name.
    int id;
    // A null result from any lookup breaks out of this block to the throw below, with id left at
    // the id that was not found; only a complete set of views reaches the return.
    missingId: {
      id = CardIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = CardIds.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = CardIds.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = CardIds.signalImage;
      ImageView signalImage = ViewBindings.findChildViewById(rootView, id);
      if (signalImage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a LinearLayout, but only once
      // the four image lookups have passed.
      LinearLayout detailsLayout = (LinearLayout) rootView;

      id = CardIds.speedText;
      CustomTextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = CardIds.distanceText;
      CustomTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = CardIds.timeText;
      CustomTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = CardIds.dateText;
      CustomTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so it matches detailsLayout.
      return new TripCardBinding((LinearLayout) rootView, logoImage, statusImage, alertImage,
          signalImage, detailsLayout, speedText, distanceText, timeText, dateText);
    }
    // For example, if dateText is absent, id is CardIds.dateText and its resource name ends up in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
