/*
 * Wraps the widget_empty_view layout, whose root is a FrameLayout; no child views are looked up,
 * so the binding holds only the root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class WidgetEmptyViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public WidgetEmptyViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below does the attaching and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.widget_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, bind only guards against a null root, throwing
   * NullPointerException with the message rootView, and then casts. A root that is not a
   * FrameLayout throws ClassCastException.
   */
  @NonNull
  public static WidgetEmptyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetEmptyViewBinding((FrameLayout) rootView);
  }
}
