/*
 * Binds the setup_mexican_tax_activity layout: a RelativeLayout root and fifteen required
 * children. These are three TextInputEditTexts, three custom edit texts, three Spinners, four
 * TextViews, a LinearLayout and a ProgressBar. Both inflate overloads build the tree and pass its
 * root to bind. bind resolves every child in field order and stops at the first id it cannot find.
 * It then either builds a binding holding all sixteen references or throws a NullPointerException
 * naming that id. The binding does no lookups after construction, so code that reads the fields
 * needs no null checks.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.RequiredFieldEditText;
import com.google.android.material.textfield.TextInputEditText;

public final class SetupMexicanTaxActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText EditTextIndividualEntityName;

  @NonNull
  public final TextInputEditText EditTextRfcNumber;

  @NonNull
  public final TextInputEditText EditTextZip;

  @NonNull
  public final RequiredFieldEditText FloatingEditTextIndividualEntityName;

  @NonNull
  public final RequiredFieldEditText FloatingEditTextRfcNumber;

  @NonNull
  public final PostalCodeEditText FloatingEditTextZip;

  @NonNull
  public final Spinner autoCompleteCfdi;

  @NonNull
  public final Spinner autoCompleteCountry;

  @NonNull
  public final Spinner autoCompleteTaxRegime;

  @NonNull
  public final TextView cfdiRequiredTV;

  @NonNull
  public final TextView countryRequiredTV;

  @NonNull
  public final TextView deleteTaxInfo;

  @NonNull
  public final LinearLayout mexicanTaxLinearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView taxRegimeRequiredTV;

  /**
   * The constructor stores each argument as given without checking; bind is the path that ensures
   * every child reference passed in is non-null.
   */
  public SetupMexicanTaxActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText EditTextIndividualEntityName,
      @NonNull TextInputEditText EditTextRfcNumber, @NonNull TextInputEditText EditTextZip,
      @NonNull RequiredFieldEditText FloatingEditTextIndividualEntityName,
      @NonNull RequiredFieldEditText FloatingEditTextRfcNumber,
      @NonNull PostalCodeEditText FloatingEditTextZip, @NonNull Spinner autoCompleteCfdi,
      @NonNull Spinner autoCompleteCountry, @NonNull Spinner autoCompleteTaxRegime,
      @NonNull TextView cfdiRequiredTV, @NonNull TextView countryRequiredTV,
      @NonNull TextView deleteTaxInfo, @NonNull LinearLayout mexicanTaxLinearLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView taxRegimeRequiredTV) {
    this.rootView = rootView;
    this.EditTextIndividualEntityName = EditTextIndividualEntityName;
    this.EditTextRfcNumber = EditTextRfcNumber;
    this.EditTextZip = EditTextZip;
    this.FloatingEditTextIndividualEntityName = FloatingEditTextIndividualEntityName;
    this.FloatingEditTextRfcNumber = FloatingEditTextRfcNumber;
    this.FloatingEditTextZip = FloatingEditTextZip;
    this.autoCompleteCfdi = autoCompleteCfdi;
    this.autoCompleteCountry = autoCompleteCountry;
    this.autoCompleteTaxRegime = autoCompleteTaxRegime;
    this.cfdiRequiredTV = cfdiRequiredTV;
    this.countryRequiredTV = countryRequiredTV;
    this.deleteTaxInfo = deleteTaxInfo;
    this.mexicanTaxLinearLayout = mexicanTaxLinearLayout;
    this.progressBar = progressBar;
    this.taxRegimeRequiredTV = taxRegimeRequiredTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupMexicanTaxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupMexicanTaxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when supplied, only shapes the root's layout params here; attaching is done
    // separately below, and attachToParent set to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.setup_mexican_tax_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupMexicanTaxActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id being searched, so a break reports exactly one name: the first
    // missing view in this order. If only taxRegimeRequiredTV is absent, all fourteen earlier
    // lookups succeed before the break, and the message names tax_regime_requiredTV.
    missingId: {
      // Each lookup searches beneath the root, not the root itself. The target type comes from the
      // assignment, so a view with this id but a different class throws ClassCastException instead
      // of the missing-view error.
      id = R.id.EditText_individual_entityName;
      TextInputEditText EditTextIndividualEntityName = ViewBindings.findChildViewById(rootView, id);
      if (EditTextIndividualEntityName == null) {
        break missingId;
      }

      id = R.id.EditText_RfcNumber;
      TextInputEditText EditTextRfcNumber = ViewBindings.findChildViewById(rootView, id);
      if (EditTextRfcNumber == null) {
        break missingId;
      }

      id = R.id.EditText_zip;
      TextInputEditText EditTextZip = ViewBindings.findChildViewById(rootView, id);
      if (EditTextZip == null) {
        break missingId;
      }

      // The FloatingEditText ids are separate from the EditText ids above, so both views of each
      // pair must exist in the layout for bind to succeed.
      id = R.id.FloatingEditText_individual_entityName;
      RequiredFieldEditText FloatingEditTextIndividualEntityName = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextIndividualEntityName == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_RfcNumber;
      RequiredFieldEditText FloatingEditTextRfcNumber = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextRfcNumber == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_zip;
      // This child must be a PostalCodeEditText, and the two above must be RequiredFieldEditText;
      // a plain edit text under any of these ids fails the implicit cast at assignment.
      PostalCodeEditText FloatingEditTextZip = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextZip == null) {
        break missingId;
      }

      // The three autoComplete ids are typed as Spinner here, so the layout must declare Spinner
      // instances under them.
      id = R.id.autoComplete_cfdi;
      Spinner autoCompleteCfdi = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteCfdi == null) {
        break missingId;
      }

      id = R.id.autoComplete_country;
      Spinner autoCompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteCountry == null) {
        break missingId;
      }

      id = R.id.autoComplete_taxRegime;
      Spinner autoCompleteTaxRegime = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTaxRegime == null) {
        break missingId;
      }

      id = R.id.cfdi_requiredTV;
      TextView cfdiRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (cfdiRequiredTV == null) {
        break missingId;
      }

      id = R.id.country_requiredTV;
      TextView countryRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (countryRequiredTV == null) {
        break missingId;
      }

      id = R.id.delete_tax_info;
      TextView deleteTaxInfo = ViewBindings.findChildViewById(rootView, id);
      if (deleteTaxInfo == null) {
        break missingId;
      }

      id = R.id.mexican_tax_linearLayout;
      LinearLayout mexicanTaxLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mexicanTaxLinearLayout == null) {
        break missingId;
      }

      // This is the last-but-one lookup; a missing progressBar is reported only after every
      // earlier child has been found.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tax_regime_requiredTV;
      TextView taxRegimeRequiredTV = ViewBindings.findChildViewById(rootView, id);
      if (taxRegimeRequiredTV == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The RelativeLayout cast is the one
      // remaining way this method can fail on a valid tree.
      return new SetupMexicanTaxActivityBinding((RelativeLayout) rootView,
          EditTextIndividualEntityName, EditTextRfcNumber, EditTextZip,
          FloatingEditTextIndividualEntityName, FloatingEditTextRfcNumber, FloatingEditTextZip,
          autoCompleteCfdi, autoCompleteCountry, autoCompleteTaxRegime, cfdiRequiredTV,
          countryRequiredTV, deleteTaxInfo, mexicanTaxLinearLayout, progressBar, taxRegimeRequiredTV
          );
    }
    // getResourceName yields the id in package:type/entry form. It runs only on the failure path,
    // so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
