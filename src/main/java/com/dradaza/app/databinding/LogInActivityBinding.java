/*
 * Gives typed access to the views of the log-in layout so callers need no per-view lookups. Both
 * inflate overloads build the view tree from the layout and pass its root to bind. bind looks up
 * each required child by ID in a fixed order, then either constructs the binding or throws naming
 * the first missing ID. All fields are final and set once in the constructor, so one binding
 * always refers to a single view tree.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.EmailOrUsernameEditText;
import com.cp.ui.view.edittext.PasswordEditText;

public final class LogInActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button ButtonLogIn;

  @NonNull
  public final EditText EditTextEmailOrUsernameLogin;

  @NonNull
  public final EditText EditTextPasswordLogin;

  /**
   * These two fields use custom edit-text classes, and bind requests them by these types, so each
   * ID must resolve to a view of that class or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final EmailOrUsernameEditText FloatingEditTextEmailOrUsernameLogin;

  @NonNull
  public final PasswordEditText FloatingEditTextPasswordLogin;

  @NonNull
  public final ImageView ImageViewLogo;

  @NonNull
  public final TextView TextViewForgotPassword;

  public LogInActivityBinding(@NonNull ScrollView rootView, @NonNull Button ButtonLogIn,
      @NonNull EditText EditTextEmailOrUsernameLogin, @NonNull EditText EditTextPasswordLogin,
      @NonNull EmailOrUsernameEditText FloatingEditTextEmailOrUsernameLogin,
      @NonNull PasswordEditText FloatingEditTextPasswordLogin, @NonNull ImageView ImageViewLogo,
      @NonNull TextView TextViewForgotPassword) {
    this.rootView = rootView;
    this.ButtonLogIn = ButtonLogIn;
    this.EditTextEmailOrUsernameLogin = EditTextEmailOrUsernameLogin;
    this.EditTextPasswordLogin = EditTextPasswordLogin;
    this.FloatingEditTextEmailOrUsernameLogin = FloatingEditTextEmailOrUsernameLogin;
    this.FloatingEditTextPasswordLogin = FloatingEditTextPasswordLogin;
    this.ImageViewLogo = ImageViewLogo;
    this.TextViewForgotPassword = TextViewForgotPassword;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogInActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogInActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true: parent only supplies
    // layout parameters here, and the addView below does the attaching, so root is the layout's
    // own top view rather than the parent.
    View root = inflater.inflate(R.layout.log_in_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogInActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails the labelled block is left with
    // id still set to it, and the code after the block turns it into a resource name for the
    // error.
    int id;
    missingId: {
      id = R.id.Button_logIn;
      // Checks run in field order and stop at the first null; for example, if the button exists
      // but the email-or-username field is absent, the break leaves id as
      // R.id.EditText_emailOrUsername_login and no later ID is tried.
      Button ButtonLogIn = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLogIn == null) {
        break missingId;
      }

      id = R.id.EditText_emailOrUsername_login;
      EditText EditTextEmailOrUsernameLogin = ViewBindings.findChildViewById(rootView, id);
      if (EditTextEmailOrUsernameLogin == null) {
        break missingId;
      }

      id = R.id.EditText_password_login;
      EditText EditTextPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (EditTextPasswordLogin == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_emailOrUsername_login;
      EmailOrUsernameEditText FloatingEditTextEmailOrUsernameLogin = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextEmailOrUsernameLogin == null) {
        break missingId;
      }

      id = R.id.FloatingEditText_password_login;
      PasswordEditText FloatingEditTextPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (FloatingEditTextPasswordLogin == null) {
        break missingId;
      }

      id = R.id.ImageView_logo;
      ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLogo == null) {
        break missingId;
      }

      id = R.id.TextView_forgotPassword;
      TextView TextViewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextViewForgotPassword == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the passed root to be a
      // ScrollView.
      return new LogInActivityBinding((ScrollView) rootView, ButtonLogIn,
          EditTextEmailOrUsernameLogin, EditTextPasswordLogin, FloatingEditTextEmailOrUsernameLogin,
          FloatingEditTextPasswordLogin, ImageViewLogo, TextViewForgotPassword);
    }
    // getResourceName yields the full package:type/entry name, so the message shows the readable
    // ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
