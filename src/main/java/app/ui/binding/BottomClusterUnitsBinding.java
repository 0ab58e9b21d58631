/*
 * Binds the cluster-units layout, exposing its count label, unit list and one further text view as
 * typed fields over a LinearLayout root. inflate builds the tree without attaching it and hands it
 * to bind. bind looks up the three children in order and constructs the binding only when all of
 * them are found.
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

/**
 * View binding for {@link R.layout#fragment_bottom_cluster_units}.
 */
public final class BottomClusterUnitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView clusterUnitsCountTxt;

  @NonNull
  public final RecyclerView clusterUnitsList;

  @NonNull
  public final CustomTextView textView2;

  private BottomClusterUnitsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView clusterUnitsCountTxt, @NonNull RecyclerView clusterUnitsList,
      @NonNull CustomTextView textView2) {
    this.rootView = rootView;
    this.clusterUnitsCountTxt = clusterUnitsCountTxt;
    this.clusterUnitsList = clusterUnitsList;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomClusterUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the view is added by hand with addView
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_bottom_cluster_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomClusterUnitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clusterUnitsCountTxt;
      CustomTextView clusterUnitsCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (clusterUnitsCountTxt == null) {
        break missingId;
      }

      id = R.id.clusterUnitsList;
      RecyclerView clusterUnitsList = ViewBindings.findChildViewById(rootView, id);
      if (clusterUnitsList == null) {
        break missingId;
      }

      id = R.id.textView2;
      CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so binding a tree whose root is another view type
      // fails with ClassCastException, even after all three lookups have succeeded.
      return new BottomClusterUnitsBinding((LinearLayout) rootView, clusterUnitsCountTxt,
          clusterUnitsList, textView2);
    }
    // Reached only by a break, with id still holding the ID whose lookup returned null;
    // getResourceName turns that ID into the readable name shown in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
