/*
 * Holds typed references to the views of the fragment_create_new_geofences_map layout, so callers
 * need no id lookups. inflate builds the tree from that layout, optionally adds it to a parent,
 * and hands the root to bind; bind can also be called directly on an existing root. bind checks
 * all 21 required views in a fixed order. It either returns a fully populated instance or throws
 * an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CheckableCardView;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * Fields are final and assigned once in the private constructor, so an instance is a fixed set of
 * references to the views that existed at bind time.
 */
public final class GeofencesMapBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cvCancel;

  /**
   * cvCircle, cvLine, cvPolygon and the three cvDivider fields are CheckableCardView, while
   * cvCancel and the two range cards are plain CardView; bind declares the same types for its
   * locals.
   */
  public final CheckableCardView cvCircle;

  public final CardView cvCircleRange;

  public final CheckableCardView cvDivider;

  public final CheckableCardView cvDivider2;

  public final CheckableCardView cvDivider3;

  public final CheckableCardView cvLine;

  public final CardView cvLineRange;

  public final CheckableCardView cvPolygon;

  /**
   * The field is named frameLayout but is bound from the id frameLayout2; the two names are
   * independent.
   */
  public final FrameLayout frameLayout;

  public final ImageView ivCircle;

  public final ImageView ivLine;

  public final ImageView ivPolygon;

  public final AppCompatSeekBar sbCircle;

  public final AppCompatSeekBar sbLine;

  public final CustomTextView tvCircleEnd;

  public final CustomTextView tvCircleKm;

  public final CustomTextView tvCircleStart;

  public final CustomTextView tvLineEnd;

  public final CustomTextView tvLineKm;

  public final CustomTextView tvLineStart;

  /**
   * Only bind calls this, after checking that every argument is non-null.
   */
  private GeofencesMapBinding(ConstraintLayout rootView, CardView cvCancel,
      CheckableCardView cvCircle, CardView cvCircleRange, CheckableCardView cvDivider,
      CheckableCardView cvDivider2, CheckableCardView cvDivider3, CheckableCardView cvLine,
      CardView cvLineRange, CheckableCardView cvPolygon, FrameLayout frameLayout,
      ImageView ivCircle, ImageView ivLine, ImageView ivPolygon, AppCompatSeekBar sbCircle,
      AppCompatSeekBar sbLine, CustomTextView tvCircleEnd, CustomTextView tvCircleKm,
      CustomTextView tvCircleStart, CustomTextView tvLineEnd, CustomTextView tvLineKm,
      CustomTextView tvLineStart) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.cvCircle = cvCircle;
    this.cvCircleRange = cvCircleRange;
    this.cvDivider = cvDivider;
    this.cvDivider2 = cvDivider2;
    this.cvDivider3 = cvDivider3;
    this.cvLine = cvLine;
    this.cvLineRange = cvLineRange;
    this.cvPolygon = cvPolygon;
    this.frameLayout = frameLayout;
    this.ivCircle = ivCircle;
    this.ivLine = ivLine;
    this.ivPolygon = ivPolygon;
    this.sbCircle = sbCircle;
    this.sbLine = sbLine;
    this.tvCircleEnd = tvCircleEnd;
    this.tvCircleKm = tvCircleKm;
    this.tvCircleStart = tvCircleStart;
    this.tvLineEnd = tvLineEnd;
    this.tvLineKm = tvLineKm;
    this.tvLineStart = tvLineStart;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and stored.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each findChildViewById call searches rootView's descendants and yields null for an absent id;
   * any null sends control out of the labeled block with id still set.
   */
  public static GeofencesMapBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order decides which id the error names: with cvCircle and sbLine both absent, only
      // cvCircle is reported.
      id = R.id.cvCancel;
      CardView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = R.id.cvCircle;
      CheckableCardView cvCircle = ViewBindings.findChildViewById(rootView, id);
      if (cvCircle == null) {
        break missingId;
      }

      id = R.id.cvCircleRange;
      CardView cvCircleRange = ViewBindings.findChildViewById(rootView, id);
      if (cvCircleRange == null) {
        break missingId;
      }

      id = R.id.cvDivider;
      CheckableCardView cvDivider = ViewBindings.findChildViewById(rootView, id);
      if (cvDivider == null) {
        break missingId;
      }

      id = R.id.cvDivider2;
      CheckableCardView cvDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (cvDivider2 == null) {
        break missingId;
      }

      id = R.id.cvDivider3;
      CheckableCardView cvDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (cvDivider3 == null) {
        break missingId;
      }

      id = R.id.cvLine;
      CheckableCardView cvLine = ViewBindings.findChildViewById(rootView, id);
      if (cvLine == null) {
        break missingId;
      }

      id = R.id.cvLineRange;
      CardView cvLineRange = ViewBindings.findChildViewById(rootView, id);
      if (cvLineRange == null) {
        break missingId;
      }

      id = R.id.cvPolygon;
      CheckableCardView cvPolygon = ViewBindings.findChildViewById(rootView, id);
      if (cvPolygon == null) {
        break missingId;
      }

      // The id is frameLayout2, not frameLayout; renaming the layout id requires changing this
      // line.
      id = R.id.frameLayout2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ivPolygon;
      ImageView ivPolygon = ViewBindings.findChildViewById(rootView, id);
      if (ivPolygon == null) {
        break missingId;
      }

      id = R.id.sbCircle;
      AppCompatSeekBar sbCircle = ViewBindings.findChildViewById(rootView, id);
      if (sbCircle == null) {
        break missingId;
      }

      id = R.id.sbLine;
      AppCompatSeekBar sbLine = ViewBindings.findChildViewById(rootView, id);
      if (sbLine == null) {
        break missingId;
      }

      id = R.id.tvCircleEnd;
      CustomTextView tvCircleEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleEnd == null) {
        break missingId;
      }

      id = R.id.tvCircleKm;
      CustomTextView tvCircleKm = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleKm == null) {
        break missingId;
      }

      id = R.id.tvCircleStart;
      CustomTextView tvCircleStart = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleStart == null) {
        break missingId;
      }

      id = R.id.tvLineEnd;
      CustomTextView tvLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLineEnd == null) {
        break missingId;
      }

      id = R.id.tvLineKm;
      CustomTextView tvLineKm = ViewBindings.findChildViewById(rootView, id);
      if (tvLineKm == null) {
        break missingId;
      }

      id = R.id.tvLineStart;
      CustomTextView tvLineStart = ViewBindings.findChildViewById(rootView, id);
      if (tvLineStart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though
      // every child was found.
      return new GeofencesMapBinding((ConstraintLayout) rootView, cvCancel, cvCircle,
          cvCircleRange, cvDivider, cvDivider2, cvDivider3, cvLine, cvLineRange, cvPolygon,
          frameLayout, ivCircle, ivLine, ivPolygon, sbCircle, sbLine, tvCircleEnd, tvCircleKm,
          tvCircleStart, tvLineEnd, tvLineKm, tvLineStart);
    }
    // getResourceName resolves id to its package:id/entry string for the message; for example, the
    // message ends in id/sbLine when that is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  public static GeofencesMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, so bind always
    // receives the root.
    View root = inflater.inflate(R.layout.fragment_create_new_geofences_map, parent, false);
    // Adding happens before binding, so a failing bind leaves the root already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
