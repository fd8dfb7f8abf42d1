/*
 * Binds the edit-profile layout, a ScrollView root, to eight typed fields: four TextInputEditText
 * children and four custom field views for email, given name, family name and username. inflate
 * creates the view tree and hands its root to bind. bind resolves the eight ids one by one in a
 * fixed order and builds the holder only when every one was found. If one is absent, the walk
 * stops at that id, the exception names it, and the ids after it are never looked up.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.GivenAndFamilyNameEditText;
import com.cp.ui.view.edittext.UsernameEditText;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds only references, each final and set once in the constructor, so a binding stays tied to
 * the single view tree it was built from.
 */
public final class EditProfileActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextInputEditText EditTextEmail;

  @NonNull
  public final TextInputEditText EditTextFamilyName;

  @NonNull
  public final TextInputEditText EditTextGivenName;

  @NonNull
  public final TextInputEditText EditTextUsername;

  @NonNull
  public final EmailEditText FloatingEditTextEmail;

  @NonNull
  public final GivenAndFamilyNameEditText FloatingEditTextFamilyName;

  @NonNull
  public final GivenAndFamilyNameEditText FloatingEditTextGivenName;

  @NonNull
  public final UsernameEditText FloatingEditTextUsername;

  /**
   * The constructor stores its arguments as given; bind is the path that gets each value from a
   * successful lookup, so none of them is null there.
   */
  public EditProfileActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText EditTextEmail, @NonNull TextInputEditText EditTextFamilyName,
      @NonNull TextInputEditText EditTextGivenName, @NonNull TextInputEditText EditTextUsername,
      @NonNull EmailEditText FloatingEditTextEmail,
      @NonNull GivenAndFamilyNameEditText FloatingEditTextFamilyName,
      @NonNull GivenAndFamilyNameEditText FloatingEditTextGivenName,
      @NonNull UsernameEditText FloatingEditTextUsername) {
    this.rootView = rootView;
    this.EditTextEmail = EditTextEmail;
    this.EditTextFamilyName = EditTextFamilyName;
    this.EditTextGivenName = EditTextGivenName;
    this.EditTextUsername = EditTextUsername;
    this.FloatingEditTextEmail = FloatingEditTextEmail;
    this.FloatingEditTextFamilyName = FloatingEditTextFamilyName;
    this.FloatingEditTextGivenName = FloatingEditTextGivenName;
    this.FloatingEditTextUsername = FloatingEditTextUsername;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller must add getRoot to a container itself,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the ScrollView root rather than parent, which
    // bind needs; with attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.edit_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are tried in the order the fields are declared, so a layout missing both
    // EditText_username and FloatingEditText_email reports only EditText_username, the first one
    // reached.
    missingId: {
      id = R.id.EditText_email;
      TextInputEditText EditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (EditTextEmail == null) {
        break missingId;
      }

      id = R.id.EditText_familyName;
      TextInputEditText EditTextFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (EditTextFamilyName == null) {
        break missingId;
      }

      id = R.id.EditText_givenName;
      TextInputEditText EditTextGivenName = ViewBindings.findChildViewById(rootView, id);
      if (EditTextGivenName == null) {
        break missingId;
      }

      id = R.id.EditText_username;
      TextInputEditText EditTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (EditTextUsername == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_email;
      EmailEditText FloatingEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextEmail == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_familyName;
      GivenAndFamilyNameEditText FloatingEditTextFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextFamilyName == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_givenName;
      GivenAndFamilyNameEditText FloatingEditTextGivenName = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextGivenName == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_username;
      UsernameEditText FloatingEditTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextUsername == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the root to be a
      // ScrollView, or a ClassCastException is thrown instead of the missing-view error.
      return new EditProfileActivityBinding((ScrollView) rootView, EditTextEmail, EditTextFamilyName,
          EditTextGivenName, EditTextUsername, FloatingEditTextEmail, FloatingEditTextFamilyName,
          FloatingEditTextGivenName, FloatingEditTextUsername);
    }
    // id still holds the last id tried, the one whose lookup returned null, and getResourceName
    // turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
