/*
 * Gives typed access to the views of the connection request form layout: a ScrollView root holding
 * a submit button, two checkboxes, three linear layouts and five text views. Callers either
 * inflate the layout through one of the two inflate overloads or pass an already inflated tree to
 * bind. Both routes end in bind, which looks up the eleven views by id in a fixed order and throws
 * on the first one it cannot find. The resulting object only keeps the references, and getRoot
 * returns the ScrollView at the top.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * Every field is final and set once in the constructor, so each binding stays tied to the one view
 * tree it was built from.
 */
public final class ConnectionRequestFormBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind fills it by casting the view it was given, so that view must be a
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button ButtonSubmitRequest;

  @NonNull
  public final CheckBox CheckBoxAgreeTermsChargePoint;

  @NonNull
  public final CheckBox CheckBoxAgreeTermsCompany;

  @NonNull
  public final LinearLayout LinearLayoutAgreeTermsChargePoint;

  @NonNull
  public final LinearLayout LinearLayoutAgreeTermsCompany;

  @NonNull
  public final LinearLayout LinearLayoutConnectionRequest;

  @NonNull
  public final TextView TextViewAgreeTermsChargePoint;

  @NonNull
  public final TextView TextViewAgreeTermsCompany;

  @NonNull
  public final TextView TextViewBenefit;

  @NonNull
  public final TextView TextViewEligibility;

  @NonNull
  public final TextView TextViewRequiredInformationTitle;

  /**
   * Stores the references exactly as passed, with no null or type checks of its own. bind is the
   * path that confirms every view exists before calling it.
   */
  public ConnectionRequestFormBinding(@NonNull ScrollView rootView, @NonNull Button ButtonSubmitRequest,
      @NonNull CheckBox CheckBoxAgreeTermsChargePoint, @NonNull CheckBox CheckBoxAgreeTermsCompany,
      @NonNull LinearLayout LinearLayoutAgreeTermsChargePoint,
      @NonNull LinearLayout LinearLayoutAgreeTermsCompany,
      @NonNull LinearLayout LinearLayoutConnectionRequest,
      @NonNull TextView TextViewAgreeTermsChargePoint,
      @NonNull TextView TextViewAgreeTermsCompany, @NonNull TextView TextViewBenefit,
      @NonNull TextView TextViewEligibility, @NonNull TextView TextViewRequiredInformationTitle) {
    this.rootView = rootView;
    this.ButtonSubmitRequest = ButtonSubmitRequest;
    this.CheckBoxAgreeTermsChargePoint = CheckBoxAgreeTermsChargePoint;
    this.CheckBoxAgreeTermsCompany = CheckBoxAgreeTermsCompany;
    this.LinearLayoutAgreeTermsChargePoint = LinearLayoutAgreeTermsChargePoint;
    this.LinearLayoutAgreeTermsCompany = LinearLayoutAgreeTermsCompany;
    this.LinearLayoutConnectionRequest = LinearLayoutConnectionRequest;
    this.TextViewAgreeTermsChargePoint = TextViewAgreeTermsChargePoint;
    this.TextViewAgreeTermsCompany = TextViewAgreeTermsCompany;
    this.TextViewBenefit = TextViewBenefit;
    this.TextViewEligibility = TextViewEligibility;
    this.TextViewRequiredInformationTitle = TextViewRequiredInformationTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the inflated root gets no layout params from a parent
    // and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout params
    // from it, while attaching is done by the explicit addView below. That call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.connection_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ConnectionRequestFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Lookups run in this order, starting with the submit button. If several views are absent,
      // the reported id is the first missing one in this sequence.
      id = R.id.Button_submitRequest;
      Button ButtonSubmitRequest = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubmitRequest == null) {
        break missingId;
      }

      id = R.id.CheckBox_agreeTermsChargePoint;
      CheckBox CheckBoxAgreeTermsChargePoint = ViewBindings.findChildViewById(rootView, id);
      if (CheckBoxAgreeTermsChargePoint == null) {
        break missingId;
      }

      id = R.id.CheckBox_agreeTermsCompany;
      CheckBox CheckBoxAgreeTermsCompany = ViewBindings.findChildViewById(rootView, id);
      if (CheckBoxAgreeTermsCompany == null) {
        break missingId;
      }

      id = R.id.LinearLayout_agreeTermsChargePoint;
      LinearLayout LinearLayoutAgreeTermsChargePoint = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutAgreeTermsChargePoint == null) {
        break missingId;
      }

      id = R.id.LinearLayout_agreeTermsCompany;
      LinearLayout LinearLayoutAgreeTermsCompany = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutAgreeTermsCompany == null) {
        break missingId;
      }

      id = R.id.LinearLayout_connectionRequest;
      LinearLayout LinearLayoutConnectionRequest = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutConnectionRequest == null) {
        break missingId;
      }

      id = R.id.TextView_agreeTermsChargePoint;
      TextView TextViewAgreeTermsChargePoint = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAgreeTermsChargePoint == null) {
        break missingId;
      }

      id = R.id.TextView_agreeTermsCompany;
      TextView TextViewAgreeTermsCompany = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAgreeTermsCompany == null) {
        break missingId;
      }

      id = R.id.TextView_benefit;
      TextView TextViewBenefit = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBenefit == null) {
        break missingId;
      }

      id = R.id.TextView_eligibility;
      TextView TextViewEligibility = ViewBindings.findChildViewById(rootView, id);
      if (TextViewEligibility == null) {
        break missingId;
      }

      id = R.id.TextView_requiredInformationTitle;
      TextView TextViewRequiredInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewRequiredInformationTitle == null) {
        break missingId;
      }

      // The cast is reached only after all eleven lookups succeed. A root that is not a ScrollView
      // then fails with ClassCastException rather than with the missing-view error below.
      return new ConnectionRequestFormBinding((ScrollView) rootView, ButtonSubmitRequest,
          CheckBoxAgreeTermsChargePoint, CheckBoxAgreeTermsCompany,
          LinearLayoutAgreeTermsChargePoint, LinearLayoutAgreeTermsCompany,
          LinearLayoutConnectionRequest, TextViewAgreeTermsChargePoint,
          TextViewAgreeTermsCompany, TextViewBenefit, TextViewEligibility,
          TextViewRequiredInformationTitle);
    }
    // Reached only through a break, so id still holds the view that was not found. getResourceName
    // turns it into a readable package:type/entry name; for example, a missing benefit text view
    // gives a message ending in id/TextView_benefit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
