/*
 * Binds horizontal_progress_bar, a layout whose root view is the ProgressBar, so the ProgressBar
 * field and rootView are the same object and bind does no id lookup. The inflate method inflates
 * detached, adds the view to parent only when asked, and hands it to bind.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.baseandroidcomponents.R;

public final class HorizontalProgressBarBinding implements ViewBinding {
  public final ProgressBar rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  public HorizontalProgressBarBinding(ProgressBar rootView, ProgressBar ProgressBar) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalProgressBarBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than producing a binding full of
    // nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ProgressBar.
    ProgressBar ProgressBar = (ProgressBar) rootView;

    return new HorizontalProgressBarBinding((ProgressBar) rootView, ProgressBar);
  }
}
