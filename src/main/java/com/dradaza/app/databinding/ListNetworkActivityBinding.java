/*
 * Binds the list_network_activity layout: a RelativeLayout root, stored as both root and rootView,
 * with one required FloatingActionButton child. Inflate builds the tree and hands it to bind. Bind
 * finds the button by id and only then casts the root. A missing button ends in a
 * NullPointerException naming its id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListNetworkActivityBinding implements ViewBinding {
  /**
   * Same RelativeLayout as rootView; getRoot returns this field.
   */
  public final RelativeLayout root;

  @NonNull
  public final FloatingActionButton FloatingActionButton;

  @NonNull
  public final RelativeLayout rootView;

  public ListNetworkActivityBinding(RelativeLayout root,
      FloatingActionButton FloatingActionButton,
      RelativeLayout rootView) {
    this.root = root;
    this.FloatingActionButton = FloatingActionButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListNetworkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNetworkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_network_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNetworkActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.FloatingActionButton;
      // The local reuses the type's name. This lookup happens before the root cast, so a missing
      // button is reported even when the root is not a RelativeLayout.
      FloatingActionButton FloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (FloatingActionButton == null) {
        break missingId;
      }

      // The cast happens only after the button is found; at that point a root of another type
      // fails with ClassCastException.
      RelativeLayout rootViewRelativeLayout = (RelativeLayout) rootView;

      return new ListNetworkActivityBinding((RelativeLayout) rootView, FloatingActionButton,
          rootViewRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
