/*
 * Binds the geofence-creation form, exposing its layout helpers, input fields, switch, labels,
 * button and container as typed fields over a ConstraintLayout root. inflate builds the tree
 * detached, attaches it only on request and passes it to bind. bind resolves sixteen child views
 * one by one in a fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException. When every lookup succeeds, the collected views go to the private
 * constructor, and the binding then holds them for the caller without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

public final class CreateNewGeofencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and guideline are ConstraintLayout helpers, yet bind still requires them, so a layout
   * without them fails like any other missing view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btCreate;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout containerGeofences;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText editTextCircleSize;

  @NonNull
  public final EditText editTextLineSize;

  @NonNull
  public final EditText editTextZoneName;

  @NonNull
  public final Guideline guideline;

  /**
   * Refers to the same object as rootView; bind takes it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final Switch switchPersonalPoint;

  @NonNull
  public final CustomTextView textView1457;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final CustomTextView tvCircleSize;

  @NonNull
  public final CustomTextView tvLineSize;

  @NonNull
  public final CustomTextView tvZoneGroups;

  @NonNull
  public final CustomTextView tvZoneName;

  /**
   * Only bind calls this constructor, after every lookup has returned a view, so all public fields
   * are non-null once an instance exists.
   */
  private CreateNewGeofencesBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button btCreate, @NonNull ConstraintLayout constraintLayout2,
      @NonNull FrameLayout containerGeofences, @NonNull CardView cv,
      @NonNull EditText editTextCircleSize, @NonNull EditText editTextLineSize,
      @NonNull EditText editTextZoneName, @NonNull Guideline guideline,
      @NonNull ConstraintLayout formLayout, @NonNull Switch switchPersonalPoint,
      @NonNull CustomTextView textView1457, @NonNull CustomTextView tvCancel,
      @NonNull CustomTextView tvCircleSize, @NonNull CustomTextView tvLineSize,
      @NonNull CustomTextView tvZoneGroups, @NonNull CustomTextView tvZoneName) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btCreate = btCreate;
    this.constraintLayout2 = constraintLayout2;
    this.containerGeofences = containerGeofences;
    this.cv = cv;
    this.editTextCircleSize = editTextCircleSize;
    this.editTextLineSize = editTextLineSize;
    this.editTextZoneName = editTextZoneName;
    this.guideline = guideline;
    this.formLayout = formLayout;
    this.switchPersonalPoint = switchPersonalPoint;
    this.textView1457 = textView1457;
    this.tvCancel = tvCancel;
    this.tvCircleSize = tvCircleSize;
    this.tvLineSize = tvLineSize;
    this.tvZoneGroups = tvZoneGroups;
    this.tvZoneName = tvZoneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewGeofencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the form layout params from the parent. The
    // view is added only when attachToParent is true, and that case needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_new_geofences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewGeofencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      // Each assignment checks the found view against the declared type, so an ID that resolves to
      // a view of another class throws ClassCastException here instead of reaching the break.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btCreate;
      Button btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.container_geofences;
      FrameLayout containerGeofences = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofences == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.editTextCircleSize;
      EditText editTextCircleSize = ViewBindings.findChildViewById(rootView, id);
      if (editTextCircleSize == null) {
        break missingId;
      }

      id = R.id.editTextLineSize;
      EditText editTextLineSize = ViewBindings.findChildViewById(rootView, id);
      if (editTextLineSize == null) {
        break missingId;
      }

      id = R.id.editTextZoneName;
      EditText editTextZoneName = ViewBindings.findChildViewById(rootView, id);
      if (editTextZoneName == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // There is no lookup and no null check, because the form layout is the root view. id keeps
      // R.id.guideline until the next assignment, which is harmless since nothing on this line can
      // break.
      ConstraintLayout formLayout = (ConstraintLayout) rootView;

      id = R.id.switchPersonalPoint;
      Switch switchPersonalPoint = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalPoint == null) {
        break missingId;
      }

      id = R.id.textView1457;
      CustomTextView textView1457 = ViewBindings.findChildViewById(rootView, id);
      if (textView1457 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCircleSize;
      CustomTextView tvCircleSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleSize == null) {
        break missingId;
      }

      id = R.id.tvLineSize;
      CustomTextView tvLineSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSize == null) {
        break missingId;
      }

      id = R.id.tvZoneGroups;
      CustomTextView tvZoneGroups = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneGroups == null) {
        break missingId;
      }

      id = R.id.tvZoneName;
      CustomTextView tvZoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneName == null) {
        break missingId;
      }

      // rootView is cast twice, once here for the root and once earlier for formLayout, and both
      // casts require the root to be a ConstraintLayout.
      return new CreateNewGeofencesBinding((ConstraintLayout) rootView, barrier, btCreate,
          constraintLayout2, containerGeofences, cv, editTextCircleSize, editTextLineSize,
          editTextZoneName, guideline, formLayout, switchPersonalPoint, textView1457, tvCancel,
          tvCircleSize, tvLineSize, tvZoneGroups, tvZoneName);
    }
    // Example: if editTextLineSize is absent, the lookups for barrier through editTextCircleSize
    // succeed and the break leaves with id equal to R.id.editTextLineSize. The message then ends
    // with that resource's name, and the later views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
