/*
 * Wraps the select_evatar_grid_item layout so callers get its FrameLayout root and its two
 * ImageView children as typed fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and hand it to bind. bind resolves each child by id once, then either returns a
 * holder of plain references or throws, naming the first id it could not find. After construction
 * the object does no further lookups.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class SelectEvatarGridItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ImageViewEvatar;

  @NonNull
  public final ImageView ImageViewSelectedCheckMark;

  public SelectEvatarGridItemBinding(@NonNull FrameLayout rootView, ImageView ImageViewEvatar,
      ImageView ImageViewSelectedCheckMark) {
    this.rootView = rootView;
    this.ImageViewEvatar = ImageViewEvatar;
    this.ImageViewSelectedCheckMark = ImageViewSelectedCheckMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEvatarGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectEvatarGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so a non-null parent only shapes the root's layout
    // params; attachment happens in addView below, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.select_evatar_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEvatarGridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup. If both children are missing, the error names
    // ImageView_evatar, because that id is checked first and the second lookup never runs.
    missingId: {
      id = R.id.ImageView_evatar;
      ImageView ImageViewEvatar = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewEvatar == null) {
        break missingId;
      }

      id = R.id.ImageView_selectedCheckMark;
      ImageView ImageViewSelectedCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewSelectedCheckMark == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, not the missing-view error.
      return new SelectEvatarGridItemBinding((FrameLayout) rootView, ImageViewEvatar,
          ImageViewSelectedCheckMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
