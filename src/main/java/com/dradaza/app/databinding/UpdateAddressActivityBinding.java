/*
 * Binds the update_address_activity layout, which places four TextInputEditText inputs, four
 * fields of custom edit-text types, two Spinner views, two text views, a LinearLayout and a
 * ProgressBar under a ScrollView root. Inflation always goes through bind. bind resolves all
 * fourteen children by id in a fixed order and only then casts the root. Any null lookup stops the
 * sequence and throws a NullPointerException naming that id, so bind never returns a partly filled
 * binding. The holder only stores references and adds no behaviour of its own.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.RequiredFieldEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.google.android.material.textfield.TextInputEditText;

public final class UpdateAddressActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The EditText_ inputs all share the TextInputEditText type, while the FloatingEditText_ fields
   * use three types: Address1 and city are RequiredFieldEditText, Address2 is ValidatableEditText,
   * and zip is PostalCodeEditText.
   */
  @NonNull
  public final TextInputEditText EditTextAddress1;

  @NonNull
  public final TextInputEditText EditTextAddress2;

  @NonNull
  public final TextInputEditText EditTextCity;

  @NonNull
  public final TextInputEditText EditTextZip;

  @NonNull
  public final RequiredFieldEditText FloatingEditTextAddress1;

  @NonNull
  public final ValidatableEditText FloatingEditTextAddress2;

  @NonNull
  public final RequiredFieldEditText FloatingEditTextCity;

  @NonNull
  public final PostalCodeEditText FloatingEditTextZip;

  /**
   * Bound as Spinner, so the layout's views with these ids must be Spinner or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Spinner autoCompleteCountry;

  @NonNull
  public final Spinner autoCompleteState;

  @NonNull
  public final TextView countryRequiredTV;

  @NonNull
  public final LinearLayout editAddressLinearlayout;

  @NonNull
  public final ProgressBar progressBarUpdateAddress;

  @NonNull
  public final TextView stateRequiredTV;

  /**
   * Takes the fourteen children after the root, in the same order bind finds them; swapping two
   * arguments of the same type, such as the four TextInputEditText ones, would still compile but
   * wire the wrong views to the fields.
   */
  public UpdateAddressActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText EditTextAddress1, @NonNull TextInputEditText EditTextAddress2,
      @NonNull TextInputEditText EditTextCity, @NonNull TextInputEditText EditTextZip,
      @NonNull RequiredFieldEditText FloatingEditTextAddress1,
      @NonNull ValidatableEditText FloatingEditTextAddress2,
      @NonNull RequiredFieldEditText FloatingEditTextCity,
      @NonNull PostalCodeEditText FloatingEditTextZip, @NonNull Spinner autoCompleteCountry,
      @NonNull Spinner autoCompleteState, @NonNull TextView countryRequiredTV,
      @NonNull LinearLayout editAddressLinearlayout, @NonNull ProgressBar progressBarUpdateAddress,
      @NonNull TextView stateRequiredTV) {
    this.rootView = rootView;
    this.EditTextAddress1 = EditTextAddress1;
    this.EditTextAddress2 = EditTextAddress2;
    this.EditTextCity = EditTextCity;
    this.EditTextZip = EditTextZip;
    this.FloatingEditTextAddress1 = FloatingEditTextAddress1;
    this.FloatingEditTextAddress2 = FloatingEditTextAddress2;
    this.FloatingEditTextCity = FloatingEditTextCity;
    this.FloatingEditTextZip = FloatingEditTextZip;
    this.autoCompleteCountry = autoCompleteCountry;
    this.autoCompleteState = autoCompleteState;
    this.countryRequiredTV = countryRequiredTV;
    this.editAddressLinearlayout = editAddressLinearlayout;
    this.progressBarUpdateAddress = progressBarUpdateAddress;
    this.stateRequiredTV = stateRequiredTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateAddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the ScrollView root rather than the
    // parent.
    View root = inflater.inflate(R.layout.update_address_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAddressActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookup order matches field order; with EditText_city and state_requiredTV both missing,
      // the message names EditText_city because the sequence stops at the first null.
      id = R.id.EditText_Address1;
      TextInputEditText EditTextAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (EditTextAddress1 == null) {
        break missingId;
      }

      id = R.id.EditText_Address2;
      TextInputEditText EditTextAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (EditTextAddress2 == null) {
        break missingId;
      }

      id = R.id.EditText_city;
      TextInputEditText EditTextCity = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCity == null) {
        break missingId;
      }

      id = R.id.EditText_zip;
      TextInputEditText EditTextZip = ViewBindings.findChildViewById(rootView, id);
      if (EditTextZip == null) {
        break missingId;
      }

      // Each local's declared type must match the view class the layout uses for that id, or
      // assigning the lookup result throws ClassCastException instead of the missing-view
      // exception.
      id = R.id.FloatingEditText_Address1;
      RequiredFieldEditText FloatingEditTextAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextAddress1 == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_Address2;
      ValidatableEditText FloatingEditTextAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextAddress2 == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_city;
      RequiredFieldEditText FloatingEditTextCity = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextCity == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_zip;
      PostalCodeEditText FloatingEditTextZip = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextZip == null) {
        break missingId;
      }

      id = R.id.autoComplete_country;
      Spinner autoCompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteCountry == null) {
        break missingId;
      }

      id = R.id.autoComplete_state;
      Spinner autoCompleteState = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteState == null) {
        break missingId;
      }

      id = R.id.country_requiredTV;
      TextView countryRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (countryRequiredTV == null) {
        break missingId;
      }

      id = R.id.edit_address_linearlayout;
      LinearLayout editAddressLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (editAddressLinearlayout == null) {
        break missingId;
      }

      // The progress bar is required like every other child, so a layout without it cannot be
      // bound.
      id = R.id.progressBar_updateAddress;
      ProgressBar progressBarUpdateAddress = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUpdateAddress == null) {
        break missingId;
      }

      id = R.id.state_requiredTV;
      TextView stateRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (stateRequiredTV == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all fourteen lookups succeed.
      return new UpdateAddressActivityBinding((ScrollView) rootView, EditTextAddress1,
          EditTextAddress2, EditTextCity, EditTextZip, FloatingEditTextAddress1,
          FloatingEditTextAddress2, FloatingEditTextCity, FloatingEditTextZip, autoCompleteCountry,
          autoCompleteState, countryRequiredTV, editAddressLinearlayout, progressBarUpdateAddress,
          stateRequiredTV);
    }
    // id still holds the value assigned just before the lookup that returned null, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
