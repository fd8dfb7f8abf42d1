/*
 * Binds the report_problem_form_layout view tree under a LinearLayout root: a title, an options
 * spinner, email and phone fields, a comment field with its TextInputLayout, and a submit button.
 * inflate creates the tree and passes its root to bind. bind looks up each of the seven ids and
 * builds the binding only when every one is found. A missing view ends in a NullPointerException
 * naming that id. The binding sets no listeners or text.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.PhoneEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ReportProblemFormLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button ButtonSubmitRequest;

  @NonNull
  public final EditText EditTextComment;

  @NonNull
  public final EmailEditText EditTextEmail;

  @NonNull
  public final PhoneEditText EditTextPhone;

  @NonNull
  public final Spinner SpinnerOptions;

  /**
   * Found by its own id, separately from EditTextComment, so both views must carry their ids in
   * the layout for bind to succeed.
   */
  @NonNull
  public final TextInputLayout TextInputLayoutComment;

  @NonNull
  public final TextView TextViewTitle;

  public ReportProblemFormLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button ButtonSubmitRequest, @NonNull EditText EditTextComment,
      @NonNull EmailEditText EditTextEmail, @NonNull PhoneEditText EditTextPhone,
      @NonNull Spinner SpinnerOptions, @NonNull TextInputLayout TextInputLayoutComment,
      @NonNull TextView TextViewTitle) {
    this.rootView = rootView;
    this.ButtonSubmitRequest = ButtonSubmitRequest;
    this.EditTextComment = EditTextComment;
    this.EditTextEmail = EditTextEmail;
    this.EditTextPhone = EditTextPhone;
    this.SpinnerOptions = SpinnerOptions;
    this.TextInputLayoutComment = TextInputLayoutComment;
    this.TextViewTitle = TextViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportProblemFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportProblemFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root take layout params from the parent but
    // returns the root itself. Attaching then happens by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.report_problem_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportProblemFormLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ASCII order of the id names, from Button_submitRequest first to
    // TextView_title last. id is set before each one, so the thrown message reports the earliest
    // missing id in that order. For example, if both Spinner_options and EditText_phone are
    // absent, the message names EditText_phone.
    missingId: {
      id = R.id.Button_submitRequest;
      Button ButtonSubmitRequest = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubmitRequest == null) {
        break missingId;
      }

      id = R.id.EditText_comment;
      EditText EditTextComment = ViewBindings.findChildViewById(rootView, id);
      if (EditTextComment == null) {
        break missingId;
      }

      id = R.id.EditText_email;
      EmailEditText EditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (EditTextEmail == null) {
        break missingId;
      }

      id = R.id.EditText_phone;
      PhoneEditText EditTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (EditTextPhone == null) {
        break missingId;
      }

      id = R.id.Spinner_options;
      Spinner SpinnerOptions = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerOptions == null) {
        break missingId;
      }

      id = R.id.TextInputLayout_comment;
      TextInputLayout TextInputLayoutComment = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutComment == null) {
        break missingId;
      }

      id = R.id.TextView_title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ReportProblemFormLayoutBinding((LinearLayout) rootView, ButtonSubmitRequest,
          EditTextComment, EditTextEmail, EditTextPhone, SpinnerOptions, TextInputLayoutComment,
          TextViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
