/*
 * Wraps the light_blue_horizontal_divider layout, which has no child views bound by id, so the
 * binding holds only its root View. Inflate builds the view and passes it to bind, which accepts a
 * root of any View type.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class LightBlueHorizontalDividerBinding implements ViewBinding {
  public final View rootView;

  public LightBlueHorizontalDividerBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightBlueHorizontalDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightBlueHorizontalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_blue_horizontal_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightBlueHorizontalDividerBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. With no children to find and no cast, nothing else in
    // this method can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LightBlueHorizontalDividerBinding(rootView);
  }
}
