/*
 * Looks up the main screen's views once, when the binding is built from an inflated activity_main
 * whose root is a DrawerLayout. The fields cover the toolbar, the navigation drawer with its
 * header (picture, initials, user name), two account slots, the menu toggle and the two drawer
 * lists. getRoot and drawerLayout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvanix.avl.wintrack.R;
import com.google.android.material.navigation.NavigationView;

/**
 * View binding for {@link R.layout#activity_main}; the drawer is both the root and drawerLayout.
 */
public final class MainBinding implements ViewBinding {
  @NonNull private final DrawerLayout rootView;
  @NonNull public final DrawerLayout drawerLayout;
  @NonNull public final Toolbar toolbar;
  @NonNull public final NavigationView navView;
  @NonNull public final ImageView imageView;
  @NonNull public final TextView initialsText;
  @NonNull public final TextView userName;
  @NonNull public final FrameLayout firstAccountContainer;
  @NonNull public final ImageView firstImage;
  @NonNull public final TextView firstInitials;
  @NonNull public final FrameLayout secondAccountContainer;
  @NonNull public final ImageView secondImage;
  @NonNull public final TextView secondInitials;
  @NonNull public final ImageView menuToggle;
  @NonNull public final RecyclerView sideMenuList;
  @NonNull public final RecyclerView loginHistoryMenuAccountsList;

  /**
   * Each field takes the first view with its id found anywhere under the drawer, including views
   * inside navView.
   */
  private MainBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
    this.drawerLayout = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.navView = rootView.findViewById(R.id.navView);
    this.imageView = rootView.findViewById(R.id.imageView);
    this.initialsText = rootView.findViewById(R.id.initialsText);
    this.userName = rootView.findViewById(R.id.userName);
    this.firstAccountContainer = rootView.findViewById(R.id.firstAccountContainer);
    this.firstImage = rootView.findViewById(R.id.firstImage);
    this.firstInitials = rootView.findViewById(R.id.firstInitials);
    this.secondAccountContainer = rootView.findViewById(R.id.secondAccountContainer);
    this.secondImage = rootView.findViewById(R.id.secondImage);
    this.secondInitials = rootView.findViewById(R.id.secondInitials);
    this.menuToggle = rootView.findViewById(R.id.menuToggle);
    this.sideMenuList = rootView.findViewById(R.id.sideMenuList);
    this.loginHistoryMenuAccountsList = rootView.findViewById(R.id.loginHistoryMenuAccountsList);
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; the caller
    // attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent still supplies LayoutParams, then added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException unless activity_main's root is a DrawerLayout.
    return new MainBinding((DrawerLayout) root);
  }
}
