/*
 * Binds the network password dialog layout: a LinearLayout root holding a PasswordEditText and a
 * TextView with id TextView_enterWifiPassword. inflate builds the tree and passes its root to
 * bind. bind looks up the password field first and then the TextView, and builds the holder only
 * if both exist; otherwise it throws NullPointerException naming the first missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.PasswordEditText;

public final class EnterNetworkPasswordDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field has the same name as its type. Java keeps variable and type names apart, so the
   * declarations here and in bind compile, but where both could apply in an expression the name
   * means the variable, and static members of the class then need its fully qualified name.
   */
  @NonNull
  public final PasswordEditText PasswordEditText;

  @NonNull
  public final TextView TextViewEnterWifiPassword;

  public EnterNetworkPasswordDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordEditText PasswordEditText, @NonNull TextView TextViewEnterWifiPassword) {
    this.rootView = rootView;
    this.PasswordEditText = PasswordEditText;
    this.TextViewEnterWifiPassword = TextViewEnterWifiPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterNetworkPasswordDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterNetworkPasswordDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than parent; parent
    // must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.enter_network_password_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterNetworkPasswordDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // R.id.PasswordEditText is an id resource; it is not the class, even though it has the same
      // name.
      id = R.id.PasswordEditText;
      PasswordEditText PasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (PasswordEditText == null) {
        break missingId;
      }

      id = R.id.TextView_enterWifiPassword;
      TextView TextViewEnterWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextViewEnterWifiPassword == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // rather than the missing-view error.
      return new EnterNetworkPasswordDialogFragmentBinding((LinearLayout) rootView,
          PasswordEditText, TextViewEnterWifiPassword);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
