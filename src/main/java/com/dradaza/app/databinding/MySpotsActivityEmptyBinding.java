/*
 * Wraps the views of the my_spots_activity_empty layout in a binding object. inflate turns the
 * layout into a view tree, and bind finds the floating action button and the tvTop text view
 * inside it. bind builds the binding only when both children exist, so every field is non-null
 * from construction onward.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MySpotsActivityEmptyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton FloatingActionButton;

  @NonNull
  public final TextView tvTop;

  public MySpotsActivityEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton FloatingActionButton, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.FloatingActionButton = FloatingActionButton;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySpotsActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySpotsActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment
    // happens below, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.my_spots_activity_empty, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySpotsActivityEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. When a view is absent, the break leaves id naming the
    // first missing one in the order checked.
    missingId: {
      id = R.id.FloatingActionButton;
      FloatingActionButton FloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (FloatingActionButton == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      return new MySpotsActivityEmptyBinding((RelativeLayout) rootView, FloatingActionButton,
          tvTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
