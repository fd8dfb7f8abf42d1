/*
 * Gives typed access to a bottom tab layout: a LinearLayout root containing a single ImageView
 * found by the id fragment_view. inflate creates the tree, optionally attaches it to a parent, and
 * hands it to bind. bind either returns the binding or throws with the resource name of the
 * missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class BottomTabFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The ImageView found under R.id.fragment_view. bind guarantees it is non-null when the binding
   * is returned.
   */
  @NonNull
  public final ImageView fragmentView;

  public BottomTabFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentView) {
    this.rootView = rootView;
    this.fragmentView = fragmentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to work out layout params. The view is attached by
    // addView below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // With only one lookup, breaking out of this block can only mean fragment_view was not found.
    missingId: {
      id = R.id.fragment_view;
      ImageView fragmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new BottomTabFragmentBinding((LinearLayout) rootView, fragmentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
