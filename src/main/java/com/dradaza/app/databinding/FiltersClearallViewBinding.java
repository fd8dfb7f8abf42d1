/*
 * Binds the filters clear-all layout, whose root is a single TextView, so the holder has no child
 * fields. inflate creates the view and passes it to bind, which null-checks and casts it.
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

public final class FiltersClearallViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FiltersClearallViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersClearallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersClearallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the TextView rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.filters_clearall_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersClearallViewBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView, even though the parameter is marked
    // @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a TextView; another view type throws ClassCastException.
    return new FiltersClearallViewBinding((TextView) rootView);
  }
}
