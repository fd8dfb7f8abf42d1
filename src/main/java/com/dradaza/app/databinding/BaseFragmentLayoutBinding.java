/*
 * Binds a layout that consists only of a RelativeLayout root. Because there are no child views to
 * look up, bind checks for null, casts the root and stores it in both fields. inflate creates the
 * tree, optionally adds it to a parent, and then binds it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class BaseFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root view for both.
   */
  @NonNull
  public final RelativeLayout fragmentRootView;

  public BaseFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentRootView) {
    this.rootView = rootView;
    this.fragmentRootView = fragmentRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentLayoutBinding bind(@NonNull View rootView) {
    // There is no child lookup that would fail first, so a null root is rejected here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RelativeLayout.
    RelativeLayout fragmentRootView = (RelativeLayout) rootView;

    return new BaseFragmentLayoutBinding((RelativeLayout) rootView, fragmentRootView);
  }
}
