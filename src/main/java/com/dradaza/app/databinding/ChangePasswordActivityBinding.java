/*
 * Gives typed access to a change password screen in a ScrollView: a save button, fields for the
 * current and new password, and a forgot-password TextView. inflate builds the tree, optionally
 * attaches it to a parent, and calls bind. bind finds the four children by id in order. It returns
 * the binding only when all are present, otherwise it throws with the name of the first missing
 * id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.PasswordEditText;

public final class ChangePasswordActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button ButtonSave;

  /**
   * Looked up under EditText_currentPassword and typed as PasswordEditText, so the view under that
   * id must be that class or a subclass.
   */
  @NonNull
  public final PasswordEditText EditTextCurrentPassword;

  /**
   * Same type as the current-password field but a different id. Swapping the two ids in the layout
   * would swap which field each reference points to, with no error.
   */
  @NonNull
  public final PasswordEditText EditTextNewPassword;

  @NonNull
  public final TextView TextViewForgotPassword;

  public ChangePasswordActivityBinding(@NonNull ScrollView rootView, @NonNull Button ButtonSave,
      @NonNull PasswordEditText EditTextCurrentPassword,
      @NonNull PasswordEditText EditTextNewPassword,
      @NonNull TextView TextViewForgotPassword) {
    this.rootView = rootView;
    this.ButtonSave = ButtonSave;
    this.EditTextCurrentPassword = EditTextCurrentPassword;
    this.EditTextNewPassword = EditTextNewPassword;
    this.TextViewForgotPassword = TextViewForgotPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Attaching, when asked, happens
    // through addView so that bind always gets the layout root.
    View root = inflater.inflate(R.layout.change_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The order is Button_Save, then EditText_currentPassword, EditText_newPassword and
    // TextView_forgotPassword. For example, with the save button present and the current-password
    // field missing, the message names EditText_currentPassword and the later ids are never
    // checked.
    missingId: {
      id = R.id.Button_Save;
      Button ButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSave == null) {
        break missingId;
      }

      id = R.id.EditText_currentPassword;
      PasswordEditText EditTextCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCurrentPassword == null) {
        break missingId;
      }

      id = R.id.EditText_newPassword;
      PasswordEditText EditTextNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (EditTextNewPassword == null) {
        break missingId;
      }

      id = R.id.TextView_forgotPassword;
      TextView TextViewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextViewForgotPassword == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all four lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ChangePasswordActivityBinding((ScrollView) rootView, ButtonSave,
          EditTextCurrentPassword, EditTextNewPassword, TextViewForgotPassword);
    }
    // id holds the failed lookup's id, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
