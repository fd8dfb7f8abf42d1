/*
 * Holds typed references to the views of the help_text_popup_layout layout: a close image, a help
 * text view and the root LinearLayout. Callers either use inflate, which inflates the layout and
 * passes its root to bind, or call bind on a view that is already inflated. bind checks that each
 * required child exists before it builds the object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HelpTextPopupLayoutBinding implements ViewBinding {

  /**
   * Returned by getRoot, and the same object as parentContainer, because bind passes the one root
   * view to both.
   */
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView helpTextView;

  @NonNull
  public final LinearLayout parentContainer;

  public HelpTextPopupLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView helpTextView, @NonNull LinearLayout parentContainer) {
    this.rootView = rootView;
    this.close = close;
    this.helpTextView = helpTextView;
    this.parentContainer = parentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpTextPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpTextPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // while parent still supplies layout params; when attachToParent is true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.help_text_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpTextPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // id, so the exception names the first absent child; if close is found but helpTextView is
    // not, the message names R.id.helpTextView.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.helpTextView;
      TextView helpTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpTextView == null) {
        break missingId;
      }

      // The root itself is the container, so it is cast rather than looked up; a root that is not
      // a LinearLayout throws ClassCastException.
      LinearLayout parentContainer = (LinearLayout) rootView;

      return new HelpTextPopupLayoutBinding((LinearLayout) rootView, close, helpTextView,
          parentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
