/*
 * Wraps the bottom-sheet layout that lists active units, giving typed access to its count label,
 * unit list, all-units label and a nested empty-state binding. Instances come either from inflate,
 * which builds the view tree and then calls bind, or from bind called directly on a tree that
 * already exists. bind resolves each child by ID once and passes them to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

import app.binding.common.EmptyLayoutBinding;

/**
 * View binding for {@link R.layout#fragment_active_units_bottom_sheet_list_dialog}.
 */
public final class ActiveUnitsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView activeUnitsCountTxt;

  @NonNull
  public final RecyclerView activeUnitsList;

  @NonNull
  public final CustomTextView allUnitsTxt;

  /**
   * Nested binding for the included empty-state layout, so its own views are reached through this
   * field rather than by further ID lookups.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  private ActiveUnitsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView activeUnitsCountTxt, @NonNull RecyclerView activeUnitsList,
      @NonNull CustomTextView allUnitsTxt, @NonNull EmptyLayoutBinding emptyLayout) {
    this.rootView = rootView;
    this.activeUnitsCountTxt = activeUnitsCountTxt;
    this.activeUnitsList = activeUnitsList;
    this.allUnitsTxt = allUnitsTxt;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveUnitsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view layout params from the parent. The
    // view joins parent only when attachToParent is true, so a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_active_units_bottom_sheet_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveUnitsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so when a view is missing the break leaves the block
    // with id naming that view. For example, if allUnitsTxt is absent, the exception message ends
    // with the full resource name of allUnitsTxt. Only the first missing ID in this order is
    // reported.
    missingId: {
      id = R.id.activeUnitsCountTxt;
      CustomTextView activeUnitsCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (activeUnitsCountTxt == null) {
        break missingId;
      }

      id = R.id.activeUnitsList;
      RecyclerView activeUnitsList = ViewBindings.findChildViewById(rootView, id);
      if (activeUnitsList == null) {
        break missingId;
      }

      id = R.id.allUnitsTxt;
      CustomTextView allUnitsTxt = ViewBindings.findChildViewById(rootView, id);
      if (allUnitsTxt == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      return new ActiveUnitsBottomSheetBinding((LinearLayout) rootView, activeUnitsCountTxt,
          activeUnitsList, allUnitsTxt, binding_emptyLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
