/*
 * Binds the lines_collection_view layout: a FrameLayout root, exposed both as rootView and as
 * animationContainer, that holds two DiagonalLinesCollectionView children. Inflate creates the
 * tree and hands it to bind. Bind casts the root, then finds background_one and background_two in
 * that order. If either is absent, it throws a NullPointerException naming the first one missing.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.DiagonalLinesCollectionView;

public final class LinesCollectionViewBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final DiagonalLinesCollectionView backgroundOne;

  @NonNull
  public final DiagonalLinesCollectionView backgroundTwo;

  public LinesCollectionViewBinding(FrameLayout rootView,
      FrameLayout animationContainer, DiagonalLinesCollectionView backgroundOne,
      DiagonalLinesCollectionView backgroundTwo) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.backgroundOne = backgroundOne;
    this.backgroundTwo = backgroundTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinesCollectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinesCollectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lines_collection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinesCollectionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast sits inside the block but before any lookup, so a non-FrameLayout root fails with
      // ClassCastException rather than with the missing-view error.
      FrameLayout animationContainer = (FrameLayout) rootView;

      id = R.id.background_one;
      DiagonalLinesCollectionView backgroundOne = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOne == null) {
        break missingId;
      }

      // Reached only when background_one was found. If both children are absent, the message names
      // background_one.
      id = R.id.background_two;
      DiagonalLinesCollectionView backgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTwo == null) {
        break missingId;
      }

      return new LinesCollectionViewBinding((FrameLayout) rootView, animationContainer,
          backgroundOne, backgroundTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
