/*
 * Maps an inflated dashboard view hierarchy, rooted at a LinearLayout, onto typed public fields so
 * callers can reach each child view without repeated lookups. The static bind method is the only
 * way to build an instance. It looks up every required child id in a fixed order, stops at the
 * first one that is not found and throws a NullPointerException naming that id's resource, and
 * otherwise hands all views to the private constructor. getRoot then returns the root the binding
 * was made from, so the view passed to bind must already contain every id.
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
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DashboardBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot as the top of the hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton primaryFab;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final FloatingActionButton tertiaryFab;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Not a child lookup: bind fills this with the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final PointerSpeedometer speedometer;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView valueText;

  @NonNull
  public final CustomTextView unitText;

  @NonNull
  public final View divider;

  /**
   * Private so that instances come only from bind, after every field has been checked to be
   * non-null.
   */
  private DashboardBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton primaryFab, @NonNull FloatingActionButton secondaryFab,
      @NonNull FloatingActionButton tertiaryFab, @NonNull ImageView leftIcon,
      @NonNull ImageView centerIcon, @NonNull ImageView rightIcon,
      @NonNull LinearLayout panelLayout, @NonNull PointerSpeedometer speedometer,
      @NonNull CustomTextView titleText, @NonNull CustomTextView subtitleText,
      @NonNull CustomTextView valueText, @NonNull CustomTextView unitText, @NonNull View divider) {
    this.rootView = rootView;
    this.primaryFab = primaryFab;
    this.secondaryFab = secondaryFab;
    this.tertiaryFab = tertiaryFab;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.panelLayout = panelLayout;
    this.speedometer = speedometer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; a missing view is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error path with id still holding the id that failed.
    missingId: {
      id = CardIds.primaryFab;
      // findChildViewById yields null when no view with the id exists under rootView, and that
      // null is what each check below tests.
      FloatingActionButton primaryFab = ViewBindings.findChildViewById(rootView, id);
      if (primaryFab == null) {
        break missingId;
      }

      id = CardIds.secondaryFab;
      FloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = CardIds.tertiaryFab;
      FloatingActionButton tertiaryFab = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryFab == null) {
        break missingId;
      }

      id = CardIds.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = CardIds.centerIcon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = CardIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // the six lookups above have succeeded.
      LinearLayout panelLayout = (LinearLayout) rootView;

      id = CardIds.speedometer;
      PointerSpeedometer speedometer = ViewBindings.findChildViewById(rootView, id);
      if (speedometer == null) {
        break missingId;
      }

      id = CardIds.titleText;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = CardIds.subtitleText;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CardIds.valueText;
      CustomTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = CardIds.unitText;
      CustomTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = CardIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and panelLayout refer
      // to the same view.
      return new DashboardBinding((LinearLayout) rootView, primaryFab, secondaryFab, tertiaryFab,
          leftIcon, centerIcon, rightIcon, panelLayout, speedometer, titleText, subtitleText,
          valueText, unitText, divider);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
