/*
 * Binds the zone-group list item, a ConstraintLayout root with one group-name label. inflate
 * builds it and hands it to bind, which looks up that single label and throws a
 * NullPointerException naming tvZoneGroupName if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * View binding for {@link R.layout#item_zone_group}.
 */
public final class ItemZoneGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvZoneGroupName;

  private ItemZoneGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvZoneGroupName) {
    this.rootView = rootView;
    this.tvZoneGroupName = tvZoneGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the view with addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_zone_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvZoneGroupName;
      CustomTextView tvZoneGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneGroupName == null) {
        break missingId;
      }

      // With one lookup, the only missing-view failure is tvZoneGroupName; a root that is not a
      // ConstraintLayout fails on this cast instead.
      return new ItemZoneGroupBinding((ConstraintLayout) rootView, tvZoneGroupName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
