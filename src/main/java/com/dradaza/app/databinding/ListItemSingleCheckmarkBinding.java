/*
 * Binds the list_item_single_checkmark layout, whose root is itself the only bound view, a
 * CheckedTextView. Inflate builds the view and passes it to bind, which checks for null and casts.
 * No child lookup is done, so there is no missing-view error.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class ListItemSingleCheckmarkBinding implements ViewBinding {
  public final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView TextViewSingleCheckmark;

  public ListItemSingleCheckmarkBinding(CheckedTextView rootView,
      CheckedTextView TextViewSingleCheckmark) {
    this.rootView = rootView;
    this.TextViewSingleCheckmark = TextViewSingleCheckmark;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSingleCheckmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSingleCheckmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_single_checkmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSingleCheckmarkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException, after the null check has
    // passed.
    CheckedTextView textViewSingleCheckmark = (CheckedTextView) rootView;

    return new ListItemSingleCheckmarkBinding((CheckedTextView) rootView, textViewSingleCheckmark);
  }
}
