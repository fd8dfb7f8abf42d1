/*
 * Binds the error layout, with a retry button, a skip button and a message TextView. Unlike the
 * bindings that own their root, inflate puts the layout into a given parent and then binds that
 * parent. So rootView is the caller's container, getRoot returns it, and the three ids are
 * searched anywhere beneath it. bind checks the ids in the order retry, skip, message, and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ErrorLayoutBinding implements ViewBinding {
  /**
   * Typed only as View, because the root is whatever container was passed in, not a fixed layout
   * type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Button ButtonRetry;

  @NonNull
  public final Button ButtonSkip;

  @NonNull
  public final TextView textViewErrorMessage;

  public ErrorLayoutBinding(@NonNull View rootView, @NonNull Button ButtonRetry,
      @NonNull Button ButtonSkip, @NonNull TextView textViewErrorMessage) {
    this.rootView = rootView;
    this.ButtonRetry = ButtonRetry;
    this.ButtonSkip = ButtonSkip;
    this.textViewErrorMessage = textViewErrorMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.Button_retry;
      Button ButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (ButtonRetry == null) {
        break missingId;
      }

      id = R.id.Button_skip;
      Button ButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSkip == null) {
        break missingId;
      }

      id = R.id.textView_errorMessage;
      TextView textViewErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorMessage == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view whose descendants carry the three ids can be
      // bound.
      return new ErrorLayoutBinding(rootView, ButtonRetry, ButtonSkip, textViewErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though the parameter is marked @NonNull, so a null from a caller fails
    // at once with the message parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the inflated content to parent and
    // returns parent, not the layout's own root; that is why bind receives parent.
    inflater.inflate(R.layout.error_layout, parent);
    return bind(parent);
  }
}
