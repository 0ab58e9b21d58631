/*
 * Holds the views of an inflated fragment_units: the units list, its swipe-to-refresh wrapper, the
 * search field and the sort control. Each is looked up by id once, when inflate builds the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvanix.avl.wintrack.R;

/**
 * View binding for {@link R.layout#fragment_units} (units tab and favourites tab).
 */
public final class UnitsBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final RecyclerView unitsList;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final EditText searchInput;
  /**
   * Typed as plain View, so only View methods such as click listeners are available on it.
   */
  @NonNull public final View sortButton;

  private UnitsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.unitsList = rootView.findViewById(R.id.unitsList);
    this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
    this.searchInput = rootView.findViewById(R.id.searchInput);
    this.sortButton = rootView.findViewById(R.id.sortButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent still provides LayoutParams; added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new UnitsBinding(root);
  }
}
