/*
 * Wraps the fragment_geofences layout: a RecyclerView, a CustomTextView and a nested
 * ProgressAnimBinding, plus the root exposed a second time as content. bind casts the root, finds
 * each child by id in order, builds the nested binding from its included view and only then
 * constructs the object; a missing id ends in NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

import app.binding.common.ProgressAnimBinding;

public final class GeofencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ProgressAnimBinding progressAnim;

  @NonNull
  public final RecyclerView rvZones;

  @NonNull
  public final CustomTextView tvCreateNewGeofences;

  private GeofencesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull ProgressAnimBinding progressAnim, @NonNull RecyclerView rvZones,
      @NonNull CustomTextView tvCreateNewGeofences) {
    this.rootView = rootView;
    this.content = content;
    this.progressAnim = progressAnim;
    this.rvZones = rvZones;
    this.tvCreateNewGeofences = tvCreateNewGeofences;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_geofences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeofencesBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // content is the root itself, not a lookup, because findChildViewById searches only beneath
      // the given view; content and getRoot() are the same object. The cast comes before any
      // lookup, so a root of another type fails before any id is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.progressAnim;
      View progressAnim = ViewBindings.findChildViewById(rootView, id);
      if (progressAnim == null) {
        break missingId;
      }
      // The nested binding is built from the view found under progressAnim before rvZones is
      // checked, so any exception it throws leaves this method before the later lookups.
      ProgressAnimBinding binding_progressAnim = ProgressAnimBinding.bind(progressAnim);

      id = R.id.rvZones;
      RecyclerView rvZones = ViewBindings.findChildViewById(rootView, id);
      if (rvZones == null) {
        break missingId;
      }

      // The resource name is snake case while the field is camel case; a missing view is reported
      // as id/tv_create_new_geofences.
      id = R.id.tv_create_new_geofences;
      CustomTextView tvCreateNewGeofences = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNewGeofences == null) {
        break missingId;
      }

      return new GeofencesBinding((ConstraintLayout) rootView, content, binding_progressAnim,
          rvZones, tvCreateNewGeofences);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
