/*
 * Binds a single zone list item: a CardView root holding a type icon, an inner constraint layout
 * and a name label. inflate creates the detached item view and passes it to bind. bind finds the
 * three children and fails with a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * View binding for {@link R.layout#item_zone}.
 */
public final class ItemZoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivZoneType;

  @NonNull
  public final ConstraintLayout layoutZone;

  @NonNull
  public final CustomTextView tvZoneName;

  private ItemZoneBinding(@NonNull CardView rootView, @NonNull ImageView ivZoneType,
      @NonNull ConstraintLayout layoutZone, @NonNull CustomTextView tvZoneName) {
    this.rootView = rootView;
    this.ivZoneType = ivZoneType;
    this.layoutZone = layoutZone;
    this.tvZoneName = tvZoneName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the item layout params from the parent. The
    // view joins parent only when attachToParent is true, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any failed lookup jump straight to the throw with id still set to the
    // failing ID.
    missingId: {
      id = R.id.ivZoneType;
      ImageView ivZoneType = ViewBindings.findChildViewById(rootView, id);
      if (ivZoneType == null) {
        break missingId;
      }

      id = R.id.layoutZone;
      ConstraintLayout layoutZone = ViewBindings.findChildViewById(rootView, id);
      if (layoutZone == null) {
        break missingId;
      }

      id = R.id.tvZoneName;
      CustomTextView tvZoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneName == null) {
        break missingId;
      }

      // The cast requires the root view to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemZoneBinding((CardView) rootView, ivZoneType, layoutZone, tvZoneName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
