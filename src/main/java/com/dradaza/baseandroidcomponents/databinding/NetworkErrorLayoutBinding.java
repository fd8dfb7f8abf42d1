/*
 * Wraps network_error_layout, exposing a LinearLayout root (also as networkErrorMessageContainer),
 * an error TextView and a retry Button found by id. The inflate method builds the tree, optionally
 * attaches it, and passes it to bind. That method checks the required children in order and
 * throws, naming the first one that is missing.
 */
package com.dradaza.baseandroidcomponents.databinding;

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

import com.dradaza.baseandroidcomponents.R;

public final class NetworkErrorLayoutBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout networkErrorMessageContainer;

  @NonNull
  public final Button retryButton;

  public NetworkErrorLayoutBinding(LinearLayout rootView, TextView errorMessage,
      LinearLayout networkErrorMessageContainer, Button retryButton) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.networkErrorMessageContainer = networkErrorMessageContainer;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.network_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the id that failed. If both
    // children are missing, the message names error_message, since that lookup runs first.
    int id;
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The root doubles as the message container. If the root is not a LinearLayout, this cast
      // throws ClassCastException before retry_button is checked.
      LinearLayout networkErrorMessageContainer = (LinearLayout) rootView;

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new NetworkErrorLayoutBinding((LinearLayout) rootView, errorMessage,
          networkErrorMessageContainer, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
