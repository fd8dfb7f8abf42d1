/*
 * Holds typed references to the views of the reset count-down layout, which is a ScrollView root
 * containing one progress bar. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * the progress bar up by id and throws instead of building the object if the bar is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityResetCountDownBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ProgressBar progressBarFlashingSequence;

  public ActivityResetCountDownBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar progressBarFlashingSequence) {
    this.rootView = rootView;
    this.progressBarFlashingSequence = progressBarFlashingSequence;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with a real parent lets the parent supply layout
    // params while the inflater still returns the layout root rather than the parent. The root is
    // then added by hand only when the caller asks for it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetCountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar_flashingSequence;
      ProgressBar progressBarFlashingSequence = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFlashingSequence == null) {
        break missingId;
      }

      return new ActivityResetCountDownBinding((ScrollView) rootView, progressBarFlashingSequence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
