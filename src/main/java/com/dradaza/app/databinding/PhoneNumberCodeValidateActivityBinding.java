/*
 * Binds the phone_number_code_validate_activity layout, a ScrollView root with prompt texts, a
 * resend text and a PinEntryEditText, into a holder of typed fields. inflate creates the tree and
 * passes its root to bind. bind finds the five children by id in order and throws, naming the
 * first id it cannot find. getRoot hands back the ScrollView so the caller can set it as content.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.PinEntryEditText;

public final class PhoneNumberCodeValidateActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout LinearLayoutPhonePrompt;

  @NonNull
  public final TextView PromptValidateCode;

  @NonNull
  public final TextView PromptValidateCodeTitle;

  @NonNull
  public final TextView SendCodeAgain;

  /**
   * This entry field has the custom PinEntryEditText type rather than a platform widget. Its view
   * in the layout must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final PinEntryEditText ValidateCodeText;

  public PhoneNumberCodeValidateActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearLayoutPhonePrompt, @NonNull TextView PromptValidateCode,
      @NonNull TextView PromptValidateCodeTitle, @NonNull TextView SendCodeAgain,
      @NonNull PinEntryEditText ValidateCodeText) {
    this.rootView = rootView;
    this.LinearLayoutPhonePrompt = LinearLayoutPhonePrompt;
    this.PromptValidateCode = PromptValidateCode;
    this.PromptValidateCodeTitle = PromptValidateCodeTitle;
    this.SendCodeAgain = SendCodeAgain;
    this.ValidateCodeText = ValidateCodeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberCodeValidateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberCodeValidateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.phone_number_code_validate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberCodeValidateActivityBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that after a break out of the block the exception can
    // name that resource.
    int id;
    missingId: {
      id = R.id.LinearLayout_phone_prompt;
      LinearLayout LinearLayoutPhonePrompt = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPhonePrompt == null) {
        break missingId;
      }

      id = R.id.PromptValidateCode;
      TextView PromptValidateCode = ViewBindings.findChildViewById(rootView, id);
      if (PromptValidateCode == null) {
        break missingId;
      }

      id = R.id.PromptValidateCodeTitle;
      TextView PromptValidateCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (PromptValidateCodeTitle == null) {
        break missingId;
      }

      id = R.id.SendCodeAgain;
      TextView SendCodeAgain = ViewBindings.findChildViewById(rootView, id);
      if (SendCodeAgain == null) {
        break missingId;
      }

      id = R.id.ValidateCodeText;
      // findChildViewById is generic, so assigning to PinEntryEditText casts the result. A plain
      // EditText with this id would throw ClassCastException here instead of counting as missing.
      PinEntryEditText ValidateCodeText = ViewBindings.findChildViewById(rootView, id);
      if (ValidateCodeText == null) {
        break missingId;
      }

      // All five lookups passed. The remaining requirement is that the root is a ScrollView, or
      // this cast throws.
      return new PhoneNumberCodeValidateActivityBinding((ScrollView) rootView,
          LinearLayoutPhonePrompt, PromptValidateCode, PromptValidateCodeTitle, SendCodeAgain,
          ValidateCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the package:type/name string from getResourceName
    // for the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
