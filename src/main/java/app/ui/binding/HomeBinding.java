/*
 * Wraps the fragment_home layout, exposing a TabLayout, an RtlViewPager and a nested
 * UnitsProgressBinding under typed final fields. inflate creates the tree and calls bind, which
 * resolves the three ids in order and throws NullPointerException naming the first one that is
 * absent.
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
import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnitsProgressBinding networkState;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewPager;

  private HomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnitsProgressBinding networkState, @NonNull TabLayout tabLayout,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.networkState = networkState;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // The id is networkStateLayout while the field is networkState, so a missing include is
      // reported as id/networkStateLayout.
      id = R.id.networkStateLayout;
      View networkState = ViewBindings.findChildViewById(rootView, id);
      if (networkState == null) {
        break missingId;
      }
      // The nested binding is built immediately, before tabLayout is looked up, so any exception
      // from it stops bind before the later lookups.
      UnitsProgressBinding binding_networkState = UnitsProgressBinding.bind(networkState);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException even
      // after all three lookups succeed.
      return new HomeBinding((ConstraintLayout) rootView, binding_networkState, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
