/*
 * Inflates reimbursement_activity, a ScrollView root holding two bank-info containers and four
 * text views, and exposes them with typed fields. Both inflate overloads call bind, which searches
 * six children by id in a fixed order and throws naming the first missing one. The root is stored
 * twice, as rootView and reimbursementMainView, both pointing at the same ScrollView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ReimbursementActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ConstraintLayout ConstraintLayoutEnterBankInfoContainer;

  @NonNull
  public final LinearLayout LinearLayoutShowBankInfoContainer;

  @NonNull
  public final TextView TextViewBankChange;

  @NonNull
  public final TextView TextViewBankName;

  @NonNull
  public final TextView TextViewBankPartialAccount;

  @NonNull
  public final TextView TextViewDescription;

  /**
   * Same object as rootView: bind sets it by casting the root, not by searching.
   */
  @NonNull
  public final ScrollView reimbursementMainView;

  /**
   * Stores the references without checks; bind is the path that guarantees every view was found.
   */
  public ReimbursementActivityBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout ConstraintLayoutEnterBankInfoContainer,
      @NonNull LinearLayout LinearLayoutShowBankInfoContainer,
      @NonNull TextView TextViewBankChange, @NonNull TextView TextViewBankName,
      @NonNull TextView TextViewBankPartialAccount, @NonNull TextView TextViewDescription,
      @NonNull ScrollView reimbursementMainView) {
    this.rootView = rootView;
    this.ConstraintLayoutEnterBankInfoContainer = ConstraintLayoutEnterBankInfoContainer;
    this.LinearLayoutShowBankInfoContainer = LinearLayoutShowBankInfoContainer;
    this.TextViewBankChange = TextViewBankChange;
    this.TextViewBankName = TextViewBankName;
    this.TextViewBankPartialAccount = TextViewBankPartialAccount;
    this.TextViewDescription = TextViewDescription;
    this.reimbursementMainView = reimbursementMainView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReimbursementActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the scroll view is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReimbursementActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is the literal false and the parent only supplies layout params; the manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reimbursement_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReimbursementActivityBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // Lookups run from ConstraintLayout_enterBankInfoContainer to TextView_description; if only
    // TextView_bankName and TextView_description are missing, the message names TextView_bankName,
    // since the first break ends the block.
    missingId: {
      id = R.id.ConstraintLayout_enterBankInfoContainer;
      // The generic search returns the type of the variable it is assigned to, so a view with this
      // id but another class would surface as a ClassCastException rather than as a missing view.
      ConstraintLayout ConstraintLayoutEnterBankInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (ConstraintLayoutEnterBankInfoContainer == null) {
        break missingId;
      }

      id = R.id.LinearLayout_showBankInfoContainer;
      LinearLayout LinearLayoutShowBankInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutShowBankInfoContainer == null) {
        break missingId;
      }

      id = R.id.TextView_bankChange;
      TextView TextViewBankChange = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBankChange == null) {
        break missingId;
      }

      id = R.id.TextView_bankName;
      TextView TextViewBankName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBankName == null) {
        break missingId;
      }

      id = R.id.TextView_bankPartialAccount;
      TextView TextViewBankPartialAccount = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBankPartialAccount == null) {
        break missingId;
      }

      id = R.id.TextView_description;
      TextView TextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDescription == null) {
        break missingId;
      }

      // Cast after all six searches succeed; a root that is not a ScrollView throws
      // ClassCastException here.
      ScrollView reimbursementMainView = (ScrollView) rootView;

      // The root is cast a second time for rootView, so both fields end up referring to one view.
      return new ReimbursementActivityBinding((ScrollView) rootView,
          ConstraintLayoutEnterBankInfoContainer, LinearLayoutShowBankInfoContainer,
          TextViewBankChange, TextViewBankName, TextViewBankPartialAccount, TextViewDescription,
          reimbursementMainView);
    }
    // Turns the id left by the failing step into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
