/*
 * Holds typed references to the required views of the fragment_dashboard layout, so callers use
 * fields instead of repeated id lookups. Either inflate builds the view tree from that layout and
 * passes its root to bind, or a caller hands an already inflated root straight to bind. bind
 * resolves each child by id in a fixed order. It then either builds the object from all of them or
 * throws an exception naming the first one it could not find, so an instance never exists with a
 * view missing. The fields are final and are set only in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomButton;
import com.dalvanix.core.ui.widgets.CustomTextView;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

/**
 * An instance is a fixed set of references taken at bind time; views added to or replaced in the
 * tree afterwards are not reflected in these fields.
 */
public final class DashboardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null once an instance exists, because bind leaves before
   * construction whenever any lookup returns null.
   */
  public final CustomButton activeUnitsBtn;

  public final CustomTextView activeUnitsPercentageTxt;

  public final ColorfulRingProgressView activeUnitsProgress;

  public final CardView cardView;

  public final FrameLayout dashboardPercentageLayout;

  public final CustomButton inactiveUnitsBtn;

  /**
   * The four engine-state cards are typed CardView, unlike the two CustomButton fields, so only
   * CardView methods are available on them without a cast.
   */
  public final CardView movingEngineOffBtn;

  public final CustomTextView movingEngineOffCountTxt;

  public final ColorfulRingProgressView movingEngineOffProgress;

  public final CustomTextView movingEngineOffProgressTxt;

  public final CustomTextView movingEngineOffTitle;

  public final CardView movingEngineOnBtn;

  public final CustomTextView movingEngineOnCountTxt;

  public final ColorfulRingProgressView movingEngineOnProgress;

  public final CustomTextView movingEngineOnProgressTxt;

  public final CustomTextView movingEngineOnTitle;

  public final CardView stopEngineOffBtn;

  /**
   * Bound from the snake_case id stop_engine_off_count_txt, unlike its camelCase neighbours; the
   * field name and the layout id are independent, so renaming one does not rename the other.
   */
  public final CustomTextView stopEngineOffCountTxt;

  public final CustomTextView stopEngineOffProgressTxt;

  /**
   * Both stop-engine rings carry a View suffix while the moving-engine rings do not; each name
   * matches the id it is looked up by in bind.
   */
  public final ColorfulRingProgressView stopEngineOffProgressView;

  public final CustomTextView stopEngineOffTitle;

  public final CardView stopEngineOnBtn;

  public final CustomTextView stopEngineOnCountTxt;

  public final CustomTextView stopEngineOnProgressTxt;

  public final ColorfulRingProgressView stopEngineOnProgressView;

  public final CustomTextView stopEngineOnTitle;

  public final CustomTextView totalUnitsPlaceHolder;

  public final CustomTextView totalUnitsTxt;

  /**
   * Private, so bind is the only way to obtain an instance; it takes its arguments in field
   * declaration order and performs no checks of its own.
   */
  private DashboardBinding(ConstraintLayout rootView, CustomButton activeUnitsBtn,
      CustomTextView activeUnitsPercentageTxt, ColorfulRingProgressView activeUnitsProgress,
      CardView cardView, FrameLayout dashboardPercentageLayout, CustomButton inactiveUnitsBtn,
      CardView movingEngineOffBtn, CustomTextView movingEngineOffCountTxt,
      ColorfulRingProgressView movingEngineOffProgress, CustomTextView movingEngineOffProgressTxt,
      CustomTextView movingEngineOffTitle, CardView movingEngineOnBtn,
      CustomTextView movingEngineOnCountTxt, ColorfulRingProgressView movingEngineOnProgress,
      CustomTextView movingEngineOnProgressTxt, CustomTextView movingEngineOnTitle,
      CardView stopEngineOffBtn, CustomTextView stopEngineOffCountTxt,
      CustomTextView stopEngineOffProgressTxt, ColorfulRingProgressView stopEngineOffProgressView,
      CustomTextView stopEngineOffTitle, CardView stopEngineOnBtn,
      CustomTextView stopEngineOnCountTxt, CustomTextView stopEngineOnProgressTxt,
      ColorfulRingProgressView stopEngineOnProgressView, CustomTextView stopEngineOnTitle,
      CustomTextView totalUnitsPlaceHolder, CustomTextView totalUnitsTxt) {
    // The already cast root is stored as is, so getRoot returns this same object on every call.
    this.rootView = rootView;
    this.activeUnitsBtn = activeUnitsBtn;
    this.activeUnitsPercentageTxt = activeUnitsPercentageTxt;
    this.activeUnitsProgress = activeUnitsProgress;
    this.cardView = cardView;
    this.dashboardPercentageLayout = dashboardPercentageLayout;
    this.inactiveUnitsBtn = inactiveUnitsBtn;
    this.movingEngineOffBtn = movingEngineOffBtn;
    this.movingEngineOffCountTxt = movingEngineOffCountTxt;
    this.movingEngineOffProgress = movingEngineOffProgress;
    this.movingEngineOffProgressTxt = movingEngineOffProgressTxt;
    this.movingEngineOffTitle = movingEngineOffTitle;
    this.movingEngineOnBtn = movingEngineOnBtn;
    this.movingEngineOnCountTxt = movingEngineOnCountTxt;
    this.movingEngineOnProgress = movingEngineOnProgress;
    this.movingEngineOnProgressTxt = movingEngineOnProgressTxt;
    this.movingEngineOnTitle = movingEngineOnTitle;
    this.stopEngineOffBtn = stopEngineOffBtn;
    this.stopEngineOffCountTxt = stopEngineOffCountTxt;
    this.stopEngineOffProgressTxt = stopEngineOffProgressTxt;
    this.stopEngineOffProgressView = stopEngineOffProgressView;
    this.stopEngineOffTitle = stopEngineOffTitle;
    this.stopEngineOnBtn = stopEngineOnBtn;
    this.stopEngineOnCountTxt = stopEngineOnCountTxt;
    this.stopEngineOnProgressTxt = stopEngineOnProgressTxt;
    this.stopEngineOnProgressView = stopEngineOnProgressView;
    this.stopEngineOnTitle = stopEngineOnTitle;
    this.totalUnitsPlaceHolder = totalUnitsPlaceHolder;
    this.totalUnitsTxt = totalUnitsTxt;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use ConstraintLayout
   * methods without casting.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout with views for all 28 ids below it.
   * ViewBindings.findChildViewById searches rootView's descendants and returns null for an absent
   * id, so a match on the root's own id is not found.
   */
  public static DashboardBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the failing id; reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in this fixed order and only the first missing id is reported: if both
      // activeUnitsBtn and totalUnitsTxt are absent, the message names activeUnitsBtn alone.
      id = R.id.activeUnitsBtn;
      CustomButton activeUnitsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activeUnitsBtn == null) {
        break missingId;
      }

      id = R.id.activeUnitsPercentageTxt;
      CustomTextView activeUnitsPercentageTxt = ViewBindings.findChildViewById(rootView, id);
      if (activeUnitsPercentageTxt == null) {
        break missingId;
      }

      id = R.id.activeUnitsProgress;
      ColorfulRingProgressView activeUnitsProgress = ViewBindings.findChildViewById(rootView, id);
      if (activeUnitsProgress == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dashboardPercentageLayout;
      FrameLayout dashboardPercentageLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPercentageLayout == null) {
        break missingId;
      }

      id = R.id.inactiveUnitsBtn;
      CustomButton inactiveUnitsBtn = ViewBindings.findChildViewById(rootView, id);
      if (inactiveUnitsBtn == null) {
        break missingId;
      }

      id = R.id.movingEngineOffBtn;
      CardView movingEngineOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOffBtn == null) {
        break missingId;
      }

      id = R.id.movingEngineOffCountTxt;
      CustomTextView movingEngineOffCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOffCountTxt == null) {
        break missingId;
      }

      id = R.id.movingEngineOffProgress;
      ColorfulRingProgressView movingEngineOffProgress = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOffProgress == null) {
        break missingId;
      }

      id = R.id.movingEngineOffProgressTxt;
      CustomTextView movingEngineOffProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOffProgressTxt == null) {
        break missingId;
      }

      id = R.id.movingEngineOffTitle;
      CustomTextView movingEngineOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOffTitle == null) {
        break missingId;
      }

      id = R.id.movingEngineOnBtn;
      CardView movingEngineOnBtn = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOnBtn == null) {
        break missingId;
      }

      id = R.id.movingEngineOnCountTxt;
      CustomTextView movingEngineOnCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOnCountTxt == null) {
        break missingId;
      }

      id = R.id.movingEngineOnProgress;
      ColorfulRingProgressView movingEngineOnProgress = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOnProgress == null) {
        break missingId;
      }

      id = R.id.movingEngineOnProgressTxt;
      CustomTextView movingEngineOnProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOnProgressTxt == null) {
        break missingId;
      }

      id = R.id.movingEngineOnTitle;
      CustomTextView movingEngineOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (movingEngineOnTitle == null) {
        break missingId;
      }

      id = R.id.stopEngineOffBtn;
      CardView stopEngineOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOffBtn == null) {
        break missingId;
      }

      // This id is spelled in snake_case although the field is camelCase; renaming it in the
      // layout requires changing this reference too.
      id = R.id.stop_engine_off_count_txt;
      CustomTextView stopEngineOffCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOffCountTxt == null) {
        break missingId;
      }

      id = R.id.stopEngineOffProgressTxt;
      CustomTextView stopEngineOffProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOffProgressTxt == null) {
        break missingId;
      }

      id = R.id.stopEngineOffProgressView;
      ColorfulRingProgressView stopEngineOffProgressView = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOffProgressView == null) {
        break missingId;
      }

      id = R.id.stopEngineOffTitle;
      CustomTextView stopEngineOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOffTitle == null) {
        break missingId;
      }

      id = R.id.stopEngineOnBtn;
      CardView stopEngineOnBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOnBtn == null) {
        break missingId;
      }

      id = R.id.stopEngineOnCountTxt;
      CustomTextView stopEngineOnCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOnCountTxt == null) {
        break missingId;
      }

      id = R.id.stopEngineOnProgressTxt;
      CustomTextView stopEngineOnProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOnProgressTxt == null) {
        break missingId;
      }

      id = R.id.stopEngineOnProgressView;
      ColorfulRingProgressView stopEngineOnProgressView = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOnProgressView == null) {
        break missingId;
      }

      id = R.id.stopEngineOnTitle;
      CustomTextView stopEngineOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineOnTitle == null) {
        break missingId;
      }

      id = R.id.totalUnitsPlaceHolder;
      CustomTextView totalUnitsPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (totalUnitsPlaceHolder == null) {
        break missingId;
      }

      id = R.id.totalUnitsTxt;
      CustomTextView totalUnitsTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalUnitsTxt == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new DashboardBinding((ConstraintLayout) rootView, activeUnitsBtn,
          activeUnitsPercentageTxt, activeUnitsProgress, cardView, dashboardPercentageLayout,
          inactiveUnitsBtn, movingEngineOffBtn, movingEngineOffCountTxt, movingEngineOffProgress,
          movingEngineOffProgressTxt, movingEngineOffTitle, movingEngineOnBtn, movingEngineOnCountTxt,
          movingEngineOnProgress, movingEngineOnProgressTxt, movingEngineOnTitle, stopEngineOffBtn,
          stopEngineOffCountTxt, stopEngineOffProgressTxt, stopEngineOffProgressView,
          stopEngineOffTitle, stopEngineOnBtn, stopEngineOnCountTxt, stopEngineOnProgressTxt,
          stopEngineOnProgressView, stopEngineOnTitle, totalUnitsPlaceHolder, totalUnitsTxt);
    }
    // getResourceName turns the numeric id into its package:id/entry name; for example, a missing
    // activeUnitsPercentageTxt yields a message ending in id/activeUnitsPercentageTxt. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call below throws
   * NullPointerException.
   */
  public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false makes inflate return the layout root itself rather than parent, while a
    // non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // The root is attached before bind runs, so if a required view is missing, the root is already
    // in parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind returns; a missing view surfaces as bind's exception, never as null.
    return bind(root);
  }
}
