/*
 * Gives typed access to the create account layout: a ScrollView holding six TextInputEditText
 * fields, six specialised edit texts, a logo, a countries spinner, a username info text, a privacy
 * policy checkbox and a privacy policy text view. Both inflate overloads end in bind, which looks
 * up the seventeen children by id in a fixed order and throws naming the first one missing. The
 * root ScrollView is stored twice, in root and rootView, and getRoot returns the first of them.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.GivenAndFamilyNameEditText;
import com.cp.ui.view.edittext.PasswordEditText;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.UsernameEditText;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Unlike the other fields, root and rootView are filled from the same cast view when bind builds
 * the object. Code may use either one to reach the ScrollView.
 */
public final class CreateAccountActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the root view, cast to ScrollView, into this field.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextInputEditText EditTextCreateAccountEmail;

  @NonNull
  public final TextInputEditText EditTextCreateAccountFamilyName;

  @NonNull
  public final TextInputEditText EditTextCreateAccountGivenName;

  @NonNull
  public final TextInputEditText EditTextCreateAccountPassword;

  @NonNull
  public final TextInputEditText EditTextCreateAccountUsername;

  @NonNull
  public final TextInputEditText EditTextPostalCode;

  @NonNull
  public final EmailEditText FloatingEditTextEmail;

  @NonNull
  public final GivenAndFamilyNameEditText FloatingEditTextFamilyName;

  @NonNull
  public final GivenAndFamilyNameEditText FloatingEditTextGivenName;

  @NonNull
  public final PasswordEditText FloatingEditTextPassword;

  @NonNull
  public final PostalCodeEditText FloatingEditTextPostalCode;

  @NonNull
  public final UsernameEditText FloatingEditTextUsername;

  @NonNull
  public final ImageView ImageViewLogo;

  @NonNull
  public final Spinner SpinnerCountries;

  @NonNull
  public final TextView TextViewUsernameInfo;

  @NonNull
  public final CheckBox checkboxPrivacyPolicy;

  /**
   * When built by bind, this is the same object as root, via the rootView_ local. A direct
   * constructor call may pass two different ScrollViews, and getRoot still follows root.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Takes nineteen references with no checks: the root twice, in first and eighteenth position,
   * plus seventeen child views. bind checks each child before calling it.
   */
  public CreateAccountActivityBinding(@NonNull ScrollView root,
      @NonNull TextInputEditText EditTextCreateAccountEmail,
      @NonNull TextInputEditText EditTextCreateAccountFamilyName,
      @NonNull TextInputEditText EditTextCreateAccountGivenName,
      @NonNull TextInputEditText EditTextCreateAccountPassword,
      @NonNull TextInputEditText EditTextCreateAccountUsername,
      @NonNull TextInputEditText EditTextPostalCode, @NonNull EmailEditText FloatingEditTextEmail,
      @NonNull GivenAndFamilyNameEditText FloatingEditTextFamilyName,
      @NonNull GivenAndFamilyNameEditText FloatingEditTextGivenName,
      @NonNull PasswordEditText FloatingEditTextPassword,
      @NonNull PostalCodeEditText FloatingEditTextPostalCode,
      @NonNull UsernameEditText FloatingEditTextUsername, @NonNull ImageView ImageViewLogo,
      @NonNull Spinner SpinnerCountries, @NonNull TextView TextViewUsernameInfo,
      @NonNull CheckBox checkboxPrivacyPolicy, @NonNull ScrollView rootView,
      @NonNull TextView tvPrivacyPolicy) {
    this.root = root;
    this.EditTextCreateAccountEmail = EditTextCreateAccountEmail;
    this.EditTextCreateAccountFamilyName = EditTextCreateAccountFamilyName;
    this.EditTextCreateAccountGivenName = EditTextCreateAccountGivenName;
    this.EditTextCreateAccountPassword = EditTextCreateAccountPassword;
    this.EditTextCreateAccountUsername = EditTextCreateAccountUsername;
    this.EditTextPostalCode = EditTextPostalCode;
    this.FloatingEditTextEmail = FloatingEditTextEmail;
    this.FloatingEditTextFamilyName = FloatingEditTextFamilyName;
    this.FloatingEditTextGivenName = FloatingEditTextGivenName;
    this.FloatingEditTextPassword = FloatingEditTextPassword;
    this.FloatingEditTextPostalCode = FloatingEditTextPostalCode;
    this.FloatingEditTextUsername = FloatingEditTextUsername;
    this.ImageViewLogo = ImageViewLogo;
    this.SpinnerCountries = SpinnerCountries;
    this.TextViewUsernameInfo = TextViewUsernameInfo;
    this.checkboxPrivacyPolicy = checkboxPrivacyPolicy;
    this.rootView = rootView;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  /**
   * Returns root rather than rootView. After bind, both are the same ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static CreateAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the inflated ScrollView detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params, while the actual
    // attach is the addView below. That call needs a non-null parent when attachToParent is true.
    // bind runs after the attach, so a missing child throws with the root already added.
    View root = inflater.inflate(R.layout.create_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAccountActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported: the email TextInputEditText is checked first
      // and tvPrivacyPolicy last. With several views absent, the message names the earliest one in
      // this sequence.
      id = R.id.EditText_create_account_email;
      TextInputEditText EditTextCreateAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCreateAccountEmail == null) {
        break missingId;
      }

      id = R.id.EditText_create_account_familyName;
      TextInputEditText EditTextCreateAccountFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCreateAccountFamilyName == null) {
        break missingId;
      }

      id = R.id.EditText_create_account_givenName;
      TextInputEditText EditTextCreateAccountGivenName = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCreateAccountGivenName == null) {
        break missingId;
      }

      id = R.id.EditText_create_account_password;
      TextInputEditText EditTextCreateAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCreateAccountPassword == null) {
        break missingId;
      }

      id = R.id.EditText_create_account_username;
      TextInputEditText EditTextCreateAccountUsername = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCreateAccountUsername == null) {
        break missingId;
      }

      id = R.id.EditText_postalCode;
      TextInputEditText EditTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (EditTextPostalCode == null) {
        break missingId;
      }

      // The specialised edit texts have ids of their own and are found separately from the
      // TextInputEditText fields above. A view found under this id but of another class fails with
      // ClassCastException at this assignment.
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

      id = R.id.FloatingEditText_password;
      PasswordEditText FloatingEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextPassword == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_postalCode;
      PostalCodeEditText FloatingEditTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextPostalCode == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_username;
      UsernameEditText FloatingEditTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextUsername == null) {
        break missingId;
      }

      id = R.id.ImageView_logo;
      ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLogo == null) {
        break missingId;
      }

      id = R.id.Spinner_countries;
      Spinner SpinnerCountries = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerCountries == null) {
        break missingId;
      }

      id = R.id.TextView_usernameInfo;
      TextView TextViewUsernameInfo = ViewBindings.findChildViewById(rootView, id);
      if (TextViewUsernameInfo == null) {
        break missingId;
      }

      id = R.id.checkbox_privacyPolicy;
      CheckBox checkboxPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacyPolicy == null) {
        break missingId;
      }

      // The cast is made before the last lookup. A root that is not a ScrollView therefore throws
      // ClassCastException here even when tvPrivacyPolicy is also missing, and the missing-view
      // error is never reached.
      ScrollView rootView_ = (ScrollView) rootView;

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The root is cast again for the first argument and rootView_ is passed as the eighteenth,
      // so both fields get the same object.
      return new CreateAccountActivityBinding((ScrollView) rootView, EditTextCreateAccountEmail,
          EditTextCreateAccountFamilyName, EditTextCreateAccountGivenName,
          EditTextCreateAccountPassword, EditTextCreateAccountUsername, EditTextPostalCode,
          FloatingEditTextEmail, FloatingEditTextFamilyName, FloatingEditTextGivenName,
          FloatingEditTextPassword, FloatingEditTextPostalCode, FloatingEditTextUsername,
          ImageViewLogo, SpinnerCountries, TextViewUsernameInfo, checkboxPrivacyPolicy, rootView_,
          tvPrivacyPolicy);
    }
    // Only reached by a break, with id at the lookup that failed. A missing privacy policy
    // checkbox, for instance, yields a message ending in id/checkbox_privacyPolicy.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever returned with a child unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
