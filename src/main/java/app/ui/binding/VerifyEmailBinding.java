/*
 * Gives typed access to the views of the verify_email_fragment layout, including six
 * CustomEditText inputs. inflate builds that tree and passes its root to bind. bind resolves all
 * 14 required views in a fixed order, then either constructs the binding or throws an exception
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomButton;
import com.dalvanix.core.ui.widgets.CustomEditText;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * No field can be null once an instance exists, since bind constructs only after every lookup has
 * succeeded.
 */
public final class VerifyEmailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomButton btVerify;

  public final ConstraintLayout container;

  /**
   * The CustomEditText fields are declared alphabetically, not in one-to-six order; the
   * constructor and bind follow the same alphabetical order.
   */
  public final CustomEditText fiveCodeInput;

  public final CustomEditText fourCodeInput;

  public final AppCompatImageView header;

  public final CustomEditText oneCodeInput;

  public final CustomEditText sixCodeInput;

  public final CustomTextView textView3;

  public final CustomTextView textView4;

  public final CustomEditText threeCodeInput;

  public final ConstraintLayout toolbarLayout;

  /**
   * Bound from the id toolbar_tv_title, whose name differs from the field's.
   */
  public final CustomTextView toolbarTitle;

  public final CustomTextView tvLoginHistoryClick;

  public final CustomEditText twoCodeInput;

  /**
   * Private and reached only from bind, which supplies arguments in field declaration order.
   */
  private VerifyEmailBinding(ConstraintLayout rootView, CustomButton btVerify,
      ConstraintLayout container, CustomEditText fiveCodeInput, CustomEditText fourCodeInput,
      AppCompatImageView header, CustomEditText oneCodeInput, CustomEditText sixCodeInput,
      CustomTextView textView3, CustomTextView textView4, CustomEditText threeCodeInput,
      ConstraintLayout toolbarLayout, CustomTextView toolbarTitle,
      CustomTextView tvLoginHistoryClick, CustomEditText twoCodeInput) {
    this.rootView = rootView;
    this.btVerify = btVerify;
    this.container = container;
    this.fiveCodeInput = fiveCodeInput;
    this.fourCodeInput = fourCodeInput;
    this.header = header;
    this.oneCodeInput = oneCodeInput;
    this.sixCodeInput = sixCodeInput;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.threeCodeInput = threeCodeInput;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvLoginHistoryClick = tvLoginHistoryClick;
    this.twoCodeInput = twoCodeInput;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout, typed narrower than ViewBinding requires.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups search rootView's descendants through ViewBindings.findChildViewById, and the first
   * null ends the labeled block with id set to that view's id.
   */
  public static VerifyEmailBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btVerify;
      CustomButton btVerify = ViewBindings.findChildViewById(rootView, id);
      if (btVerify == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fiveCodeInput;
      CustomEditText fiveCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (fiveCodeInput == null) {
        break missingId;
      }

      id = R.id.fourCodeInput;
      CustomEditText fourCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (fourCodeInput == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.oneCodeInput;
      CustomEditText oneCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (oneCodeInput == null) {
        break missingId;
      }

      id = R.id.sixCodeInput;
      CustomEditText sixCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (sixCodeInput == null) {
        break missingId;
      }

      id = R.id.textView3;
      CustomTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      CustomTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.threeCodeInput;
      CustomEditText threeCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (threeCodeInput == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The id name differs from the field name toolbarTitle; a rename in the layout must be
      // mirrored here.
      id = R.id.toolbar_tv_title;
      CustomTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvLoginHistoryClick;
      CustomTextView tvLoginHistoryClick = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHistoryClick == null) {
        break missingId;
      }

      id = R.id.twoCodeInput;
      CustomEditText twoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (twoCodeInput == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new VerifyEmailBinding((ConstraintLayout) rootView, btVerify, container,
          fiveCodeInput, fourCodeInput, header, oneCodeInput, sixCodeInput, textView3, textView4,
          threeCodeInput, toolbarLayout, toolbarTitle, tvLoginHistoryClick, twoCodeInput);
    }
    // For example, if only twoCodeInput is absent, every earlier lookup passes and the message
    // built here ends with id/twoCodeInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  public static VerifyEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind requires, while parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.verify_email_fragment, parent, false);
    // The root is added before bind runs, so it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
