/*
 * Maps an inflated form hierarchy, rooted at a ScrollView, onto typed public fields: a submit
 * button, five text inputs with their five wrapping layouts, a spinner and four labels. inflate
 * builds the hierarchy from the form layout and then calls bind, while bind alone can be used on a
 * hierarchy inflated elsewhere. bind checks each required id in a fixed order and throws a
 * NullPointerException that names the first missing one. Otherwise it passes every view to the
 * private constructor. Each field is set once, and getRoot returns the ScrollView that bind
 * received.
 */
package app.binding.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import formids.FormIds;
import formids.FormLayoutIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind, also exposed as scrollContainer.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputEditText notesInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout notesLayout;

  @NonNull
  public final Spinner spinner;

  /**
   * Not found by id: bind assigns the root itself here, so this is the same object as rootView.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final AppCompatTextView footerLabel;

  @NonNull
  public final AppCompatTextView hintLabel;

  /**
   * Private so that an instance exists only after bind has found every required view.
   */
  private FormBinding(@NonNull ScrollView rootView, @NonNull Button submitButton,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText addressInput,
      @NonNull TextInputEditText notesInput, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout notesLayout,
      @NonNull Spinner spinner, @NonNull ScrollView scrollContainer,
      @NonNull AppCompatTextView titleLabel, @NonNull AppCompatTextView subtitleLabel,
      @NonNull AppCompatTextView footerLabel, @NonNull AppCompatTextView hintLabel) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.notesInput = notesInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.notesLayout = notesLayout;
    this.spinner = spinner;
    this.scrollContainer = scrollContainer;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.footerLabel = footerLabel;
    this.hintLabel = hintLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the form layout and binds it, optionally attaching the new root to parent; parent is
   * required, so this cannot inflate without one.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params from
    // parent, while the branch below decides on attaching. inflate therefore returns the layout's
    // own root rather than parent.
    View root = inflater.inflate(FormLayoutIds.form, parent, false);
    if (attachToParent) {
      // Added only on request; with false the caller is responsible for putting the root into a
      // view tree.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws even though the root may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; a missing view is reported by its resource name.
    int id;
    // Any null lookup breaks out of this labeled block to the throw at its end, with id holding
    // the id just tried; the return is reached only when all sixteen children are found.
    missingId: {
      id = FormIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = FormIds.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = FormIds.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = FormIds.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = FormIds.addressInput;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = FormIds.notesInput;
      TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = FormIds.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = FormIds.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = FormIds.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = FormIds.addressLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = FormIds.notesLayout;
      TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = FormIds.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ScrollView; this happens only
      // after the first twelve lookups succeed.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = FormIds.titleLabel;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = FormIds.subtitleLabel;
      AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = FormIds.footerLabel;
      AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = FormIds.hintLabel;
      AppCompatTextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so rootView and scrollContainer hold the same
      // view.
      return new FormBinding((ScrollView) rootView, submitButton, nameInput, emailInput, phoneInput,
          addressInput, notesInput, nameLayout, emailLayout, phoneLayout, addressLayout, notesLayout,
          spinner, scrollContainer, titleLabel, subtitleLabel, footerLabel, hintLabel);
    }
    // getResourceName converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
