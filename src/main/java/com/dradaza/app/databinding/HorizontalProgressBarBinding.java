/*
 * Wraps the horizontal_progress_bar layout, whose root is itself the ProgressBar, so bind does no
 * child lookup and only casts the root; rootView and ProgressBar are the same object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class HorizontalProgressBarBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  public HorizontalProgressBarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar ProgressBar) {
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
    // Inflates detached; attachToParent set to true needs a non-null parent for the later addView.
    View root = inflater.inflate(R.layout.horizontal_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalProgressBarBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast without error and give a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new HorizontalProgressBarBinding((ProgressBar) rootView, progressBar);
  }
}
