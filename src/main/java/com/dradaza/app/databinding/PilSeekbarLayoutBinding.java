/*
 * Binds the pil_seekbar_layout layout, a ConstraintLayout root holding a seek bar, a start-circle
 * image, a background view and a station image, into a holder of typed fields. inflate builds the
 * tree and calls bind. bind looks up four children by id in order and reuses the root for
 * pilSeekBarLayout. The holder is returned only when every lookup resolves; otherwise a
 * NullPointerException names the first missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PilSeekbarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar pilSeekBar;

  /**
   * This is the same ConstraintLayout object as rootView, taken by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout pilSeekBarLayout;

  @NonNull
  public final AppCompatImageView seekBarStartCircle;

  /**
   * The field is typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View seekbarBackground;

  @NonNull
  public final AppCompatImageView stationImgView;

  public PilSeekbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar pilSeekBar, @NonNull ConstraintLayout pilSeekBarLayout,
      @NonNull AppCompatImageView seekBarStartCircle, @NonNull View seekbarBackground,
      @NonNull AppCompatImageView stationImgView) {
    this.rootView = rootView;
    this.pilSeekBar = pilSeekBar;
    this.pilSeekBarLayout = pilSeekBarLayout;
    this.seekBarStartCircle = seekBarStartCircle;
    this.seekbarBackground = seekbarBackground;
    this.stationImgView = stationImgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, and only when requested
    // with a non-null parent.
    View root = inflater.inflate(R.layout.pil_seekbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilSeekbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pilSeekBar;
      // Assignment casts the generic result to AppCompatSeekBar. A platform SeekBar that is not an
      // AppCompatSeekBar would throw ClassCastException here.
      AppCompatSeekBar pilSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pilSeekBar == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException after pilSeekBar was
      // found and before the remaining three lookups run.
      ConstraintLayout pilSeekBarLayout = (ConstraintLayout) rootView;

      id = R.id.seekBarStartCircle;
      AppCompatImageView seekBarStartCircle = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStartCircle == null) {
        break missingId;
      }

      id = R.id.seekbarBackground;
      // Because the expected type is View, this step can fail only when no view has the id, never
      // through a class mismatch.
      View seekbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBackground == null) {
        break missingId;
      }

      id = R.id.stationImgView;
      AppCompatImageView stationImgView = ViewBindings.findChildViewById(rootView, id);
      if (stationImgView == null) {
        break missingId;
      }

      return new PilSeekbarLayoutBinding((ConstraintLayout) rootView, pilSeekBar,
          pilSeekBarLayout, seekBarStartCircle, seekbarBackground, stationImgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception path serves all four lookups, and the message reflects whichever id held
    // when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
