/*
 * View binding for one command row: inflate builds the row and finds its name view once, and
 * getRoot returns the row.
 */
package commandlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvanix.avl.wintrack.R;

/**
 * View binding for {@link R.layout#item_command}.
 */
public final class ItemCommandBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView commandName;

  private ItemCommandBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.commandName = rootView.findViewById(R.id.commandName);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, so the returned view is the row itself; when asked,
    // it is then added to the parent by hand.
    View root = inflater.inflate(R.layout.item_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemCommandBinding(root);
  }
}
