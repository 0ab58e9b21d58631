/*
 * Data binding for activity_create_new_geofences that only exposes its views: the root
 * CoordinatorLayout, the main container, the toolbar and its title. With no variables and no
 * observed fields, every binding hook either does nothing or returns false.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvanix.avl.wintrack.R;

/**
 * Binding for layout activity_create_new_geofences. The layout has no variables, so there is
 * nothing to bind beyond the views.
 */
public final class ActivityCreateNewGeofencesBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTvTitle;

  private ActivityCreateNewGeofencesBinding(@NonNull CoordinatorLayout root) {
    // No binding component and zero observed fields, so the base class tracks nothing for this
    // layout.
    super(null, root, 0);
    this.coordinatorLayout = root;
    this.mainContainer = root.findViewById(R.id.main_container);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.toolbarTvTitle = root.findViewById(R.id.toolbar_tv_title);
  }

  @NonNull
  public static ActivityCreateNewGeofencesBinding bind(@NonNull View root) {
    // The root passed must be the layout's CoordinatorLayout, or the cast throws
    // ClassCastException.
    return new ActivityCreateNewGeofencesBinding((CoordinatorLayout) root);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Returns false for any id, since the layout declares no variables.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
