/*
 * Holds typed references into the forgot-something screen layout: a form with an email field, an
 * email-or-username field, a description and a button, plus a confirmation description and a back
 * text view. inflate builds the tree and passes it to bind. bind resolves six children by id in a
 * fixed order and throws on the first missing one. The LinearLayout root is exposed twice, as root
 * and as rootForgot, so both fields always point to the same view.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.EmailOrUsernameEditText;

public final class ForgotSomethingActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button ButtonForm;

  @NonNull
  public final EmailEditText EditTextFormEmail;

  @NonNull
  public final EmailOrUsernameEditText EditTextFormEmailOrUsername;

  @NonNull
  public final TextView TextViewConfirmationBackButton;

  @NonNull
  public final TextView TextViewConfirmationDescription;

  @NonNull
  public final TextView TextViewFormDescription;

  /**
   * Same object as root; bind takes it from rootView itself rather than by lookup.
   */
  @NonNull
  public final LinearLayout rootForgot;

  public ForgotSomethingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button ButtonForm, @NonNull EmailEditText EditTextFormEmail,
      @NonNull EmailOrUsernameEditText EditTextFormEmailOrUsername,
      @NonNull TextView TextViewConfirmationBackButton,
      @NonNull TextView TextViewConfirmationDescription,
      @NonNull TextView TextViewFormDescription, @NonNull LinearLayout rootForgot) {
    this.root = rootView;
    this.ButtonForm = ButtonForm;
    this.EditTextFormEmail = EditTextFormEmail;
    this.EditTextFormEmailOrUsername = EditTextFormEmailOrUsername;
    this.TextViewConfirmationBackButton = TextViewConfirmationBackButton;
    this.TextViewConfirmationDescription = TextViewConfirmationDescription;
    this.TextViewFormDescription = TextViewFormDescription;
    this.rootForgot = rootForgot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ForgotSomethingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotSomethingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. When attachToParent is
    // set, the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.forgot_something_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotSomethingActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, and leaving the labeled block early keeps it, so the
    // exception names that view. For example, a layout lacking Button_form fails before any other
    // lookup runs.
    int id;
    missingId: {
      id = R.id.Button_form;
      Button ButtonForm = ViewBindings.findChildViewById(rootView, id);
      if (ButtonForm == null) {
        break missingId;
      }

      id = R.id.EditText_formEmail;
      EmailEditText EditTextFormEmail = ViewBindings.findChildViewById(rootView, id);
      if (EditTextFormEmail == null) {
        break missingId;
      }

      id = R.id.EditText_formEmailOrUsername;
      EmailOrUsernameEditText EditTextFormEmailOrUsername = ViewBindings.findChildViewById(rootView, id);
      if (EditTextFormEmailOrUsername == null) {
        break missingId;
      }

      id = R.id.TextView_ConfirmationBackButton;
      TextView TextViewConfirmationBackButton = ViewBindings.findChildViewById(rootView, id);
      if (TextViewConfirmationBackButton == null) {
        break missingId;
      }

      id = R.id.TextView_ConfirmationDescription;
      TextView TextViewConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.TextView_formDescription;
      TextView TextViewFormDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewFormDescription == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and cannot find the root's own id, so the
      // root is cast directly. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rootForgot = (LinearLayout) rootView;

      return new ForgotSomethingActivityBinding((LinearLayout) rootView, ButtonForm,
          EditTextFormEmail, EditTextFormEmailOrUsername, TextViewConfirmationBackButton,
          TextViewConfirmationDescription, TextViewFormDescription, rootForgot);
    }
    // Reached only by a break, after a lookup returned null. getResourceName yields the
    // package:type/name string for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
