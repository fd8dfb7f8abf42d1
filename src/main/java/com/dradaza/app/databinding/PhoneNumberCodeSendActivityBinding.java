/*
 * Binds the phone_number_code_send_activity layout: a ScrollView root with prompt texts, a
 * calling-code spinner with its text, and a phone EditText inside two LinearLayouts. inflate
 * builds the tree and passes the root to bind. bind checks seven ids one after another and builds
 * the holder only when all seven resolve. Callers read the widgets through the public final fields
 * and attach the tree through getRoot.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PhoneNumberCodeSendActivityBinding implements ViewBinding {
  /**
   * The ScrollView at the layout root. It is the only field not found by id, and it is what
   * getRoot returns.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView CountryCallingCodeText;

  @NonNull
  public final EditText EditTextPhone;

  @NonNull
  public final LinearLayout LinearLayoutPhone;

  @NonNull
  public final LinearLayout LinearLayoutPhonePrompt;

  @NonNull
  public final TextView PhonePromptDescription;

  @NonNull
  public final TextView PhonePromptTitle;

  @NonNull
  public final Spinner SpinnerCountryCallingCode;

  /**
   * The constructor assigns each argument to its field unchanged. bind is the usual way in, since
   * it supplies non-null views for every parameter.
   */
  public PhoneNumberCodeSendActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView CountryCallingCodeText, @NonNull EditText EditTextPhone,
      @NonNull LinearLayout LinearLayoutPhone, @NonNull LinearLayout LinearLayoutPhonePrompt,
      @NonNull TextView PhonePromptDescription, @NonNull TextView PhonePromptTitle,
      @NonNull Spinner SpinnerCountryCallingCode) {
    this.rootView = rootView;
    this.CountryCallingCodeText = CountryCallingCodeText;
    this.EditTextPhone = EditTextPhone;
    this.LinearLayoutPhone = LinearLayoutPhone;
    this.LinearLayoutPhonePrompt = LinearLayoutPhonePrompt;
    this.PhonePromptDescription = PhonePromptDescription;
    this.PhonePromptTitle = PhonePromptTitle;
    this.SpinnerCountryCallingCode = SpinnerCountryCallingCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberCodeSendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberCodeSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is left to the addView call
    // below. That call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_number_code_send_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberCodeSendActivityBinding bind(@NonNull View rootView) {
    // On a failed lookup, id keeps the value of that step. For example, if CountryCallingCodeText
    // resolves but EditText_phone does not, the block exits at the second step, the five later ids
    // are never looked up, and the message names EditText_phone.
    int id;
    missingId: {
      // The lookups run in the same order as the constructor parameters. Each one casts through
      // the generic findChildViewById, so a view of the wrong class fails with ClassCastException,
      // not with the missing-view exception.
      id = R.id.CountryCallingCodeText;
      TextView CountryCallingCodeText = ViewBindings.findChildViewById(rootView, id);
      if (CountryCallingCodeText == null) {
        break missingId;
      }

      id = R.id.EditText_phone;
      EditText EditTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (EditTextPhone == null) {
        break missingId;
      }

      id = R.id.LinearLayout_phone;
      LinearLayout LinearLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPhone == null) {
        break missingId;
      }

      id = R.id.LinearLayout_phone_prompt;
      LinearLayout LinearLayoutPhonePrompt = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPhonePrompt == null) {
        break missingId;
      }

      id = R.id.PhonePromptDescription;
      TextView PhonePromptDescription = ViewBindings.findChildViewById(rootView, id);
      if (PhonePromptDescription == null) {
        break missingId;
      }

      id = R.id.PhonePromptTitle;
      TextView PhonePromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (PhonePromptTitle == null) {
        break missingId;
      }

      id = R.id.Spinner_countryCallingCode;
      Spinner SpinnerCountryCallingCode = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerCountryCallingCode == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed. The cast then needs the root to be a
      // ScrollView.
      return new PhoneNumberCodeSendActivityBinding((ScrollView) rootView,
          CountryCallingCodeText, EditTextPhone, LinearLayoutPhone, LinearLayoutPhonePrompt,
          PhonePromptDescription, PhonePromptTitle, SpinnerCountryCallingCode);
    }
    // getResourceName returns "package:type/name", for example
    // com.dradaza.app:id/Spinner_countryCallingCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
