/*
 * Binds the filters category title layout, whose root is itself a TextView with no children to
 * look up. inflate creates the view and passes it to bind, which only checks for null and casts.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class FiltersCategoryTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FiltersCategoryTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the TextView itself rather than parent; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.filters_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersCategoryTitleBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, so a null fails here with the message rootView instead of
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires rootView to be a TextView; any other view throws ClassCastException.
    return new FiltersCategoryTitleBinding((TextView) rootView);
  }
}
