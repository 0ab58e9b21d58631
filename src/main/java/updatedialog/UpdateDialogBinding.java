/*
 * Binds the update dialog layout: inflate builds the view tree and hands it to bind, which looks
 * up the message text and the skip and update buttons by id and wraps them with the root
 * LinearLayout. Callers then reach the views through the public fields without further lookups. A
 * view that cannot be found makes bind throw, naming the resource of the first id it missed.
 */
package updatedialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;

/**
 * View binding for {@link R.layout#dialog_update}.
 */
public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final Button updateButton;

  private UpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull Button skipButton, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.skipButton = skipButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but never attached here; the add below happens only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the exception after the labelled block names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }
      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new UpdateDialogBinding((LinearLayout) rootView, messageText, skipButton, updateButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
