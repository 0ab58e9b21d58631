/*
 * Wraps the fragment_map layout, whose root is a CoordinatorLayout, giving typed access to a
 * MapView, two FloatingActionButtons, a plain spacer View and two nested bindings for included
 * sheets. inflate creates the tree and calls bind, which checks six ids in order, builds each
 * nested binding as soon as its view is found, and constructs the object only when every lookup
 * succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.card.DashboardBinding;
import app.binding.card.TripCardBinding;

public final class MapBinding implements ViewBinding {
  /**
   * Unlike the other layouts in this package the root is a CoordinatorLayout, so getRoot returns
   * that type and bind casts to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabMapStyle;

  @NonNull
  public final FloatingActionButton fabMyLocation;

  @NonNull
  public final MapView map;

  @NonNull
  public final TripCardBinding mapStyleSheet;

  @NonNull
  public final DashboardBinding mapUnitInfoSheet;

  @NonNull
  public final View marginSpace;

  private MapBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fabMapStyle,
      @NonNull FloatingActionButton fabMyLocation, @NonNull MapView map,
      @NonNull TripCardBinding mapStyleSheet, @NonNull DashboardBinding mapUnitInfoSheet,
      @NonNull View marginSpace) {
    this.rootView = rootView;
    this.fabMapStyle = fabMapStyle;
    this.fabMyLocation = fabMyLocation;
    this.map = map;
    this.mapStyleSheet = mapStyleSheet;
    this.mapUnitInfoSheet = mapUnitInfoSheet;
    this.marginSpace = marginSpace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent provides layout params while attach stays false; addView attaches only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.fab_map_style;
      FloatingActionButton fabMapStyle = ViewBindings.findChildViewById(rootView, id);
      if (fabMapStyle == null) {
        break missingId;
      }

      id = R.id.fab_my_location;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_style_sheet;
      View mapStyleSheet = ViewBindings.findChildViewById(rootView, id);
      if (mapStyleSheet == null) {
        break missingId;
      }
      // The view under map_style_sheet is bound with TripCardBinding, so that included layout must
      // satisfy TripCardBinding's own lookups; this runs before mapUnitInfoSheet is checked.
      TripCardBinding binding_mapStyleSheet = TripCardBinding.bind(mapStyleSheet);

      id = R.id.mapUnitInfoSheet;
      View mapUnitInfoSheet = ViewBindings.findChildViewById(rootView, id);
      if (mapUnitInfoSheet == null) {
        break missingId;
      }
      // mapUnitInfoSheet is bound with DashboardBinding; an exception from it leaves bind before
      // margin_space is looked up.
      DashboardBinding binding_mapUnitInfoSheet = DashboardBinding.bind(mapUnitInfoSheet);

      id = R.id.margin_space;
      // Typed only as View, so any view class under margin_space is accepted and only its presence
      // is checked.
      View marginSpace = ViewBindings.findChildViewById(rootView, id);
      if (marginSpace == null) {
        break missingId;
      }

      // Reached after all six lookups; the cast throws ClassCastException when the root is not a
      // CoordinatorLayout.
      return new MapBinding((CoordinatorLayout) rootView, fabMapStyle, fabMyLocation, map,
          binding_mapStyleSheet, binding_mapUnitInfoSheet, marginSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
