/*
 * Holds the views of an inflated activity_units_list: the toolbar, the tab strip and the pager
 * beneath it, each looked up by id once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalvanix.avl.wintrack.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for {@link R.layout#activity_units_list}.
 */
public final class UnitsListBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager viewPager;

  private UnitsListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tabLayout = rootView.findViewById(R.id.tabLayout);
    this.viewPager = rootView.findViewById(R.id.viewPager);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes are not applied; the caller
    // attaches the root, for example as the content view.
    return new UnitsListBinding(inflater.inflate(R.layout.activity_units_list, null, false));
  }
}
