/*
 * Wraps the fragment_notifications layout: a search row with an EditText and two icons, a
 * RecyclerView inside a SwipeRefreshLayout, two inner ConstraintLayouts, a LottieAnimationView and
 * a nested EmptyLayoutBinding. inflate creates the tree and calls bind, which resolves nine ids in
 * order, builds the nested binding as soon as its view is found, and constructs the object only
 * when every view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.airbnb.lottie.LottieAnimationView;

import app.binding.common.EmptyLayoutBinding;

public final class NotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included empty-state layout; it is built from the view found under
   * emptyLayout rather than found as a single widget.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final EditText eventsEtSearch;

  @NonNull
  public final AppCompatImageView eventsIvClear;

  @NonNull
  public final AppCompatImageView eventsIvSearch;

  @NonNull
  public final RecyclerView eventsRvEvents;

  @NonNull
  public final SwipeRefreshLayout eventsSrRefreshLayout;

  @NonNull
  public final ConstraintLayout notificationsListLayout;

  /**
   * Here progressAnim is a LottieAnimationView, while the Geofences layout uses the same id for an
   * included layout; each binding types the field from its own layout.
   */
  @NonNull
  public final LottieAnimationView progressAnim;

  @NonNull
  public final ConstraintLayout searchLayout;

  private NotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyLayoutBinding emptyLayout, @NonNull EditText eventsEtSearch,
      @NonNull AppCompatImageView eventsIvClear, @NonNull AppCompatImageView eventsIvSearch,
      @NonNull RecyclerView eventsRvEvents,
      @NonNull SwipeRefreshLayout eventsSrRefreshLayout,
      @NonNull ConstraintLayout notificationsListLayout,
      @NonNull LottieAnimationView progressAnim, @NonNull ConstraintLayout searchLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.eventsEtSearch = eventsEtSearch;
    this.eventsIvClear = eventsIvClear;
    this.eventsIvSearch = eventsIvSearch;
    this.eventsRvEvents = eventsRvEvents;
    this.eventsSrRefreshLayout = eventsSrRefreshLayout;
    this.notificationsListLayout = notificationsListLayout;
    this.progressAnim = progressAnim;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is done by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested binding is built before events_et_search is looked up, so any exception it
      // throws ends bind before the remaining lookups.
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.events_et_search;
      EditText eventsEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (eventsEtSearch == null) {
        break missingId;
      }

      id = R.id.events_iv_clear;
      AppCompatImageView eventsIvClear = ViewBindings.findChildViewById(rootView, id);
      if (eventsIvClear == null) {
        break missingId;
      }

      id = R.id.events_iv_search;
      AppCompatImageView eventsIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (eventsIvSearch == null) {
        break missingId;
      }

      id = R.id.events_rv_events;
      RecyclerView eventsRvEvents = ViewBindings.findChildViewById(rootView, id);
      if (eventsRvEvents == null) {
        break missingId;
      }

      id = R.id.events_sr_refresh_layout;
      SwipeRefreshLayout eventsSrRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventsSrRefreshLayout == null) {
        break missingId;
      }

      id = R.id.notificationsListLayout;
      // notificationsListLayout and searchLayout are ConstraintLayouts below the root, found by
      // id, and are distinct objects from the root returned by getRoot.
      ConstraintLayout notificationsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsListLayout == null) {
        break missingId;
      }

      id = R.id.progressAnim;
      LottieAnimationView progressAnim = ViewBindings.findChildViewById(rootView, id);
      if (progressAnim == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; with any other root type bind throws
      // ClassCastException even though all nine lookups passed.
      return new NotificationsBinding((ConstraintLayout) rootView, binding_emptyLayout,
          eventsEtSearch, eventsIvClear, eventsIvSearch, eventsRvEvents, eventsSrRefreshLayout,
          notificationsListLayout, progressAnim, searchLayout);
    }
    // id holds the first lookup that failed; getResourceName converts it to package:type/name, so
    // a missing search box is reported as id/events_et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
