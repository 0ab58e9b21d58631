/*
 * Wraps the fragment_dashboard_widget layout so callers reach its plus and minus buttons, their
 * CardView containers and two CustomTextView views through typed final fields. inflate builds the
 * view tree and passes it to bind, which looks up each child by id in a fixed order and calls the
 * private constructor only after all six are found. getRoot hands back the ConstraintLayout the
 * tree was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

public final class DashboardWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btMinusDashboardWidgetTimer;

  @NonNull
  public final Button btPlusDashboardWidgetTimer;

  @NonNull
  public final CardView cvMinusDashboardWidgetTimer;

  @NonNull
  public final CardView cvPlusDashboardWidgetTimer;

  @NonNull
  public final CustomTextView textView7;

  @NonNull
  public final CustomTextView tvDashboardWidgetTimer;

  /**
   * Private, so an instance exists only after bind has found every view; the final fields then
   * point at the same views for the binding's whole life.
   */
  private DashboardWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btMinusDashboardWidgetTimer, @NonNull Button btPlusDashboardWidgetTimer,
      @NonNull CardView cvMinusDashboardWidgetTimer, @NonNull CardView cvPlusDashboardWidgetTimer,
      @NonNull CustomTextView textView7, @NonNull CustomTextView tvDashboardWidgetTimer) {
    this.rootView = rootView;
    this.btMinusDashboardWidgetTimer = btMinusDashboardWidgetTimer;
    this.btPlusDashboardWidgetTimer = btPlusDashboardWidgetTimer;
    this.cvMinusDashboardWidgetTimer = cvMinusDashboardWidgetTimer;
    this.cvPlusDashboardWidgetTimer = cvPlusDashboardWidgetTimer;
    this.textView7 = textView7;
    this.tvDashboardWidgetTimer = tvDashboardWidgetTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so the root can take layout params from it, but attach is
    // false; the caller's attachToParent flag decides addView below. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dashboard_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardWidgetBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id.
    int id;
    // id is set before each lookup, so after a break it still holds the failing id: if
    // btMinusDashboardWidgetTimer is found but btPlusDashboardWidgetTimer is not, the exception
    // names the latter and the card and text lookups never run.
    missingId: {
      id = R.id.btMinusDashboardWidgetTimer;
      Button btMinusDashboardWidgetTimer = ViewBindings.findChildViewById(rootView, id);
      if (btMinusDashboardWidgetTimer == null) {
        break missingId;
      }

      id = R.id.btPlusDashboardWidgetTimer;
      Button btPlusDashboardWidgetTimer = ViewBindings.findChildViewById(rootView, id);
      if (btPlusDashboardWidgetTimer == null) {
        break missingId;
      }

      id = R.id.cvMinusDashboardWidgetTimer;
      CardView cvMinusDashboardWidgetTimer = ViewBindings.findChildViewById(rootView, id);
      if (cvMinusDashboardWidgetTimer == null) {
        break missingId;
      }

      id = R.id.cvPlusDashboardWidgetTimer;
      CardView cvPlusDashboardWidgetTimer = ViewBindings.findChildViewById(rootView, id);
      if (cvPlusDashboardWidgetTimer == null) {
        break missingId;
      }

      id = R.id.textView7;
      CustomTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvDashboardWidgetTimer;
      CustomTextView tvDashboardWidgetTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardWidgetTimer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DashboardWidgetBinding((ConstraintLayout) rootView, btMinusDashboardWidgetTimer,
          btPlusDashboardWidgetTimer, cvMinusDashboardWidgetTimer, cvPlusDashboardWidgetTimer,
          textView7, tvDashboardWidgetTimer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // something like id/textView7 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
