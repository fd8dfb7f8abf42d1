/*
 * Binds the privacypolicy_checkbox layout, whose views are added straight into a parent the caller
 * supplies, and exposes its checkbox and description text. Unlike the other bindings here, the
 * only inflate overload requires a parent and then binds that parent, so rootView is the container
 * the views went into rather than a view from this layout.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PrivacypolicyCheckboxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox chkPrivacyPolicy;

  @NonNull
  public final TextView textPrivacyPolicyDesc;

  public PrivacypolicyCheckboxBinding(@NonNull View rootView, @NonNull CheckBox chkPrivacyPolicy,
      @NonNull TextView textPrivacyPolicyDesc) {
    this.rootView = rootView;
    this.chkPrivacyPolicy = chkPrivacyPolicy;
    this.textPrivacyPolicyDesc = textPrivacyPolicyDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacypolicyCheckboxBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // id is set before each search, so a break leaves the first missing child's id for the message
    // below.
    missingId: {
      id = R.id.chk_privacyPolicy;
      CheckBox chkPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (chkPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.text_privacyPolicy_desc;
      TextView textPrivacyPolicyDesc = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyPolicyDesc == null) {
        break missingId;
      }

      return new PrivacypolicyCheckboxBinding(rootView, chkPrivacyPolicy, textPrivacyPolicyDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PrivacypolicyCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views cannot stand alone and must go into an existing group, so a null parent is
    // rejected at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent directly.
    inflater.inflate(R.layout.privacypolicy_checkbox, parent);
    // Binding the parent means the id searches run over all of the parent's children, not only the
    // ones just inflated.
    return bind(parent);
  }
}
