/*
 * Binds the views of the add_payment_activity layout to typed final fields, so code driving the
 * payment form reaches its inputs, labels, containers and progress bar without doing its own
 * lookups. Control runs from either inflate method, which builds the view tree from the layout
 * resource and may add it to a parent, into bind. Bind fetches each required child by id in a
 * fixed order and passes them all to the constructor. The instance holds only these references,
 * set once and never reassigned. A single absent id makes bind throw a NullPointerException naming
 * that id, so a binding returned from bind never carries a null field.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.CVVEditText;
import com.cp.ui.view.edittext.MMYYEditText;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.RequiredFieldEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.ui.view.privacypolicycheckbox.PrivacyPolicyCheckBox;
import com.cp.util.ui.CPLinkTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding, whose one contract method is getRoot; every other member is a public
 * final field, the constructor or a static factory.
 */
public final class AddPaymentActivityBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the inflated layout. When built by bind it is the very object
   * also stored in rootView, so the two fields are interchangeable in that case.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button ButtonSave;

  /**
   * The seven TextInputEditText fields are found by their own EditText_ ids. Each lookup is
   * separate from its Floating counterpart below, so both ids must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final TextInputEditText EditTextAddress1;

  @NonNull
  public final TextInputEditText EditTextAddress2;

  @NonNull
  public final TextInputEditText EditTextCity;

  @NonNull
  public final TextInputEditText EditTextCvv;

  @NonNull
  public final TextInputEditText EditTextExpiration;

  @NonNull
  public final TextInputEditText EditTextFullName;

  @NonNull
  public final TextInputEditText EditTextPostalCode;

  /**
   * The Floating fields use the project's own edit-text subclasses. Address2 is a
   * ValidatableEditText, while Address1, city and full name are RequiredFieldEditText, and CVV,
   * expiration and postal code each have their own type. Bind requires each id to resolve to
   * exactly that class.
   */
  @NonNull
  public final RequiredFieldEditText FloatingEditTextAddress1;

  @NonNull
  public final ValidatableEditText FloatingEditTextAddress2;

  @NonNull
  public final RequiredFieldEditText FloatingEditTextCity;

  @NonNull
  public final CVVEditText FloatingEditTextCvv;

  @NonNull
  public final MMYYEditText FloatingEditTextExpiration;

  @NonNull
  public final RequiredFieldEditText FloatingEditTextFullName;

  @NonNull
  public final PostalCodeEditText FloatingEditTextPostalCode;

  @NonNull
  public final LinearLayout LinearLayoutCreditCardSecondaryFields;

  @NonNull
  public final LinearLayout LinearLayoutPayWithSelection;

  @NonNull
  public final LinearLayout LinearLayoutPromoCodeContainer;

  /**
   * SpinnerCountries and autoCompleteState are both Spinners, so their values come from the
   * selected adapter item rather than from typed text.
   */
  @NonNull
  public final Spinner SpinnerCountries;

  @NonNull
  public final TextView TextViewAddPaymentDescription;

  @NonNull
  public final TextView TextViewAddPaymentTitle;

  @NonNull
  public final TextView TextViewAddpaymentSkipfornow;

  @NonNull
  public final TextView TextViewIHaveAPromoCode;

  @NonNull
  public final TextView TextViewPayMethod;

  @NonNull
  public final TextView TextViewPayWith;

  @NonNull
  public final TextView TextViewPreAuthDescription;

  @NonNull
  public final TextView TextViewPromoCodeCode;

  @NonNull
  public final TextView TextViewPromoCodeMessage;

  @NonNull
  public final Spinner autoCompleteState;

  @NonNull
  public final TextView billingInfoTextView;

  @NonNull
  public final TextView cardInfoTextView;

  /**
   * Typed as the project's PrivacyPolicyCheckBox. A plain CheckBox under check_privacyPolicy would
   * fail the cast in bind rather than produce the missing-id message.
   */
  @NonNull
  public final PrivacyPolicyCheckBox checkPrivacyPolicy;

  @NonNull
  public final TextView countryRequiredTV;

  /**
   * A ComposeView shows nothing until Compose content is set on it. Bind sets no content, so the
   * binding only holds the empty container.
   */
  @NonNull
  public final ComposeView creditCardComposeView;

  @NonNull
  public final ScrollView parentScrollView;

  @NonNull
  public final ProgressBar payProgressBar;

  @NonNull
  public final ImageView reCaptchaLogo;

  @NonNull
  public final CPLinkTextView reCaptchaPrivacyTermsDesc;

  /**
   * The reCaptcha logo, title, description and terms view are four independent lookups. Bind never
   * checks that the first three sit inside reCaptchaTermsView.
   */
  @NonNull
  public final RelativeLayout reCaptchaTermsView;

  @NonNull
  public final TextView reCaptchaTitle;

  /**
   * Same LinearLayout as root when created by bind, since bind passes two casts of the one view it
   * was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stateRequiredTV;

  public AddPaymentActivityBinding(@NonNull LinearLayout root, @NonNull Button ButtonSave,
      @NonNull TextInputEditText EditTextAddress1, @NonNull TextInputEditText EditTextAddress2,
      @NonNull TextInputEditText EditTextCity, @NonNull TextInputEditText EditTextCvv,
      @NonNull TextInputEditText EditTextExpiration, @NonNull TextInputEditText EditTextFullName,
      @NonNull TextInputEditText EditTextPostalCode,
      @NonNull RequiredFieldEditText FloatingEditTextAddress1,
      @NonNull ValidatableEditText FloatingEditTextAddress2,
      @NonNull RequiredFieldEditText FloatingEditTextCity, @NonNull CVVEditText FloatingEditTextCvv,
      @NonNull MMYYEditText FloatingEditTextExpiration,
      @NonNull RequiredFieldEditText FloatingEditTextFullName,
      @NonNull PostalCodeEditText FloatingEditTextPostalCode,
      @NonNull LinearLayout LinearLayoutCreditCardSecondaryFields,
      @NonNull LinearLayout LinearLayoutPayWithSelection,
      @NonNull LinearLayout LinearLayoutPromoCodeContainer, @NonNull Spinner SpinnerCountries,
      @NonNull TextView TextViewAddPaymentDescription, @NonNull TextView TextViewAddPaymentTitle,
      @NonNull TextView TextViewAddpaymentSkipfornow, @NonNull TextView TextViewIHaveAPromoCode,
      @NonNull TextView TextViewPayMethod, @NonNull TextView TextViewPayWith,
      @NonNull TextView TextViewPreAuthDescription, @NonNull TextView TextViewPromoCodeCode,
      @NonNull TextView TextViewPromoCodeMessage, @NonNull Spinner autoCompleteState,
      @NonNull TextView billingInfoTextView, @NonNull TextView cardInfoTextView,
      @NonNull PrivacyPolicyCheckBox checkPrivacyPolicy, @NonNull TextView countryRequiredTV,
      @NonNull ComposeView creditCardComposeView, @NonNull ScrollView parentScrollView,
      @NonNull ProgressBar payProgressBar, @NonNull ImageView reCaptchaLogo,
      @NonNull CPLinkTextView reCaptchaPrivacyTermsDesc,
      @NonNull RelativeLayout reCaptchaTermsView, @NonNull TextView reCaptchaTitle,
      @NonNull LinearLayout rootView, @NonNull TextView stateRequiredTV) {
    this.root = root;
    this.ButtonSave = ButtonSave;
    this.EditTextAddress1 = EditTextAddress1;
    this.EditTextAddress2 = EditTextAddress2;
    this.EditTextCity = EditTextCity;
    this.EditTextCvv = EditTextCvv;
    this.EditTextExpiration = EditTextExpiration;
    this.EditTextFullName = EditTextFullName;
    this.EditTextPostalCode = EditTextPostalCode;
    this.FloatingEditTextAddress1 = FloatingEditTextAddress1;
    this.FloatingEditTextAddress2 = FloatingEditTextAddress2;
    this.FloatingEditTextCity = FloatingEditTextCity;
    this.FloatingEditTextCvv = FloatingEditTextCvv;
    this.FloatingEditTextExpiration = FloatingEditTextExpiration;
    this.FloatingEditTextFullName = FloatingEditTextFullName;
    this.FloatingEditTextPostalCode = FloatingEditTextPostalCode;
    this.LinearLayoutCreditCardSecondaryFields = LinearLayoutCreditCardSecondaryFields;
    this.LinearLayoutPayWithSelection = LinearLayoutPayWithSelection;
    this.LinearLayoutPromoCodeContainer = LinearLayoutPromoCodeContainer;
    this.SpinnerCountries = SpinnerCountries;
    this.TextViewAddPaymentDescription = TextViewAddPaymentDescription;
    this.TextViewAddPaymentTitle = TextViewAddPaymentTitle;
    this.TextViewAddpaymentSkipfornow = TextViewAddpaymentSkipfornow;
    this.TextViewIHaveAPromoCode = TextViewIHaveAPromoCode;
    this.TextViewPayMethod = TextViewPayMethod;
    this.TextViewPayWith = TextViewPayWith;
    this.TextViewPreAuthDescription = TextViewPreAuthDescription;
    this.TextViewPromoCodeCode = TextViewPromoCodeCode;
    this.TextViewPromoCodeMessage = TextViewPromoCodeMessage;
    this.autoCompleteState = autoCompleteState;
    this.billingInfoTextView = billingInfoTextView;
    this.cardInfoTextView = cardInfoTextView;
    this.checkPrivacyPolicy = checkPrivacyPolicy;
    this.countryRequiredTV = countryRequiredTV;
    this.creditCardComposeView = creditCardComposeView;
    this.parentScrollView = parentScrollView;
    this.payProgressBar = payProgressBar;
    this.reCaptchaLogo = reCaptchaLogo;
    this.reCaptchaPrivacyTermsDesc = reCaptchaPrivacyTermsDesc;
    this.reCaptchaTermsView = reCaptchaTermsView;
    this.reCaptchaTitle = reCaptchaTitle;
    this.rootView = rootView;
    this.stateRequiredTV = stateRequiredTV;
  }

  /**
   * Returns root, which bind set to the view it was handed, so this is the whole inflated tree
   * rather than any child.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching. With no container, the root element's own layout_
   * attributes have nothing to build LayoutParams from.
   */
  @NonNull
  public static AddPaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly. When it is false, parent may be null; if given, it only supplies layout
   * parameters to the inflated root.
   */
  @NonNull
  public static AddPaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent. That root
    // is the view bind must cast to LinearLayout.
    View root = inflater.inflate(R.layout.add_payment_activity, parent, false);
    // Adding the view by hand gives the same attached result as letting the inflater attach it,
    // while keeping the handle to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind throws if any required child is missing, so a layout edited to drop an id fails here at
    // inflation rather than later at first field use.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. rootView must be a LinearLayout
   * containing every id below, and the ids are checked one by one in source order.
   */
  @NonNull
  public static AddPaymentActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each step writes it before searching, so after a break it
    // names the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after the block. Full success
    // returns from inside and never reaches that path.
    missingId: {
      id = R.id.Button_save;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none matches. Its generic result is cast to the declared type, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      Button ButtonSave = ViewBindings.findChildViewById(rootView, id);
      // Example: if Button_save were absent, id would still equal R.id.Button_save at the break,
      // and the message after the block would name it.
      if (ButtonSave == null) {
        break missingId;
      }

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

      id = R.id.EditText_cvv;
      TextInputEditText EditTextCvv = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCvv == null) {
        break missingId;
      }

      id = R.id.EditText_expiration;
      TextInputEditText EditTextExpiration = ViewBindings.findChildViewById(rootView, id);
      if (EditTextExpiration == null) {
        break missingId;
      }

      id = R.id.EditText_FullName;
      TextInputEditText EditTextFullName = ViewBindings.findChildViewById(rootView, id);
      if (EditTextFullName == null) {
        break missingId;
      }

      id = R.id.EditText_postalCode;
      TextInputEditText EditTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (EditTextPostalCode == null) {
        break missingId;
      }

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

      id = R.id.FloatingEditText_cvv;
      CVVEditText FloatingEditTextCvv = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextCvv == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_expiration;
      MMYYEditText FloatingEditTextExpiration = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextExpiration == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_FullName;
      RequiredFieldEditText FloatingEditTextFullName = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextFullName == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_postalCode;
      PostalCodeEditText FloatingEditTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextPostalCode == null) {
        break missingId;
      }

      id = R.id.LinearLayout_creditCardSecondaryFields;
      LinearLayout LinearLayoutCreditCardSecondaryFields = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutCreditCardSecondaryFields == null) {
        break missingId;
      }

      id = R.id.LinearLayout_payWithSelection;
      LinearLayout LinearLayoutPayWithSelection = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPayWithSelection == null) {
        break missingId;
      }

      id = R.id.LinearLayout_promoCodeContainer;
      LinearLayout LinearLayoutPromoCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPromoCodeContainer == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are missing. Only the first absent
      // one in this sequence is named; for example, with both Spinner_countries and reCaptchaTitle
      // gone, the message names Spinner_countries alone.
      id = R.id.Spinner_countries;
      Spinner SpinnerCountries = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerCountries == null) {
        break missingId;
      }

      id = R.id.TextView_addPaymentDescription;
      TextView TextViewAddPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddPaymentDescription == null) {
        break missingId;
      }

      id = R.id.TextView_addPaymentTitle;
      TextView TextViewAddPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddPaymentTitle == null) {
        break missingId;
      }

      id = R.id.TextView_addpayment_skipfornow;
      TextView TextViewAddpaymentSkipfornow = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddpaymentSkipfornow == null) {
        break missingId;
      }

      id = R.id.TextView_iHaveAPromoCode;
      TextView TextViewIHaveAPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (TextViewIHaveAPromoCode == null) {
        break missingId;
      }

      id = R.id.TextView_payMethod;
      TextView TextViewPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPayMethod == null) {
        break missingId;
      }

      id = R.id.TextView_payWith;
      TextView TextViewPayWith = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPayWith == null) {
        break missingId;
      }

      id = R.id.TextView_preAuthDescription;
      TextView TextViewPreAuthDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPreAuthDescription == null) {
        break missingId;
      }

      id = R.id.TextView_promoCodeCode;
      TextView TextViewPromoCodeCode = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPromoCodeCode == null) {
        break missingId;
      }

      id = R.id.TextView_promoCodeMessage;
      TextView TextViewPromoCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPromoCodeMessage == null) {
        break missingId;
      }

      // autoComplete_state must resolve to a Spinner. Any other widget type here fails with
      // ClassCastException, not the missing-id message.
      id = R.id.autoComplete_state;
      Spinner autoCompleteState = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteState == null) {
        break missingId;
      }

      id = R.id.billingInfoTextView;
      TextView billingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoTextView == null) {
        break missingId;
      }

      id = R.id.cardInfoTextView;
      TextView cardInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoTextView == null) {
        break missingId;
      }

      id = R.id.check_privacyPolicy;
      PrivacyPolicyCheckBox checkPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.country_requiredTV;
      TextView countryRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (countryRequiredTV == null) {
        break missingId;
      }

      id = R.id.credit_card_compose_view;
      ComposeView creditCardComposeView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardComposeView == null) {
        break missingId;
      }

      id = R.id.parentScrollView;
      ScrollView parentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollView == null) {
        break missingId;
      }

      id = R.id.payProgressBar;
      ProgressBar payProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (payProgressBar == null) {
        break missingId;
      }

      id = R.id.reCaptchaLogo;
      ImageView reCaptchaLogo = ViewBindings.findChildViewById(rootView, id);
      if (reCaptchaLogo == null) {
        break missingId;
      }

      id = R.id.reCaptchaPrivacyTermsDesc;
      CPLinkTextView reCaptchaPrivacyTermsDesc = ViewBindings.findChildViewById(rootView, id);
      if (reCaptchaPrivacyTermsDesc == null) {
        break missingId;
      }

      id = R.id.reCaptchaTermsView;
      RelativeLayout reCaptchaTermsView = ViewBindings.findChildViewById(rootView, id);
      if (reCaptchaTermsView == null) {
        break missingId;
      }

      id = R.id.reCaptchaTitle;
      TextView reCaptchaTitle = ViewBindings.findChildViewById(rootView, id);
      if (reCaptchaTitle == null) {
        break missingId;
      }

      // The root is cast here, between lookups. If rootView is not a LinearLayout, this throws
      // ClassCastException before state_requiredTV is checked, so a wrong root type is reported
      // ahead of that id being missing.
      LinearLayout rootView2 = (LinearLayout) rootView;

      // Last required id. Once it is found, every local holds a view and the constructor call
      // receives no null.
      id = R.id.state_requiredTV;
      TextView stateRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (stateRequiredTV == null) {
        break missingId;
      }

      // rootView is cast again to fill root, while rootView2 fills the rootView field, so both
      // fields end up holding the same object.
      return new AddPaymentActivityBinding((LinearLayout) rootView, ButtonSave, EditTextAddress1,
          EditTextAddress2, EditTextCity, EditTextCvv, EditTextExpiration, EditTextFullName,
          EditTextPostalCode, FloatingEditTextAddress1, FloatingEditTextAddress2,
          FloatingEditTextCity, FloatingEditTextCvv, FloatingEditTextExpiration,
          FloatingEditTextFullName, FloatingEditTextPostalCode,
          LinearLayoutCreditCardSecondaryFields, LinearLayoutPayWithSelection,
          LinearLayoutPromoCodeContainer, SpinnerCountries, TextViewAddPaymentDescription,
          TextViewAddPaymentTitle, TextViewAddpaymentSkipfornow, TextViewIHaveAPromoCode,
          TextViewPayMethod, TextViewPayWith, TextViewPreAuthDescription, TextViewPromoCodeCode,
          TextViewPromoCodeMessage, autoCompleteState, billingInfoTextView, cardInfoTextView,
          checkPrivacyPolicy, countryRequiredTV, creditCardComposeView, parentScrollView,
          payProgressBar, reCaptchaLogo, reCaptchaPrivacyTermsDesc, reCaptchaTermsView,
          reCaptchaTitle, rootView2, stateRequiredTV);
    }
    // Turns the numeric id into its full resource name for the message. For example, a missing
    // Button_save yields "com.dradaza.app:id/Button_save".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException whose message names the first absent view, such as "Missing required
    // view with ID: com.dradaza.app:id/Button_save".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
