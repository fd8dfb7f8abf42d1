/*
 * Binds the nav_drawer_activity layout, whose root is itself a DrawerLayout; no children are
 * looked up. inflate builds the tree and bind wraps the root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class NavDrawerActivityBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout myDrawerLayout;

  public NavDrawerActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout myDrawerLayout) {
    this.rootView = rootView;
    this.myDrawerLayout = myDrawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerActivityBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search happens. myDrawerLayout is the root cast again, so both fields refer to one
    // object. A root that is not a DrawerLayout throws ClassCastException.
    DrawerLayout myDrawerLayout = (DrawerLayout) rootView;

    return new NavDrawerActivityBinding((DrawerLayout) rootView, myDrawerLayout);
  }
}
