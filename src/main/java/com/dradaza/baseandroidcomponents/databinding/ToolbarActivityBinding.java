/*
 * Binds toolbar_activity: a RelativeLayout root (also exposed as RelativeLayoutRoot) holding a
 * ProgressBar, a fake_toolbar view, a reportBug ImageButton and an included toolbar that gets its
 * own ToolbarBinding. The inflate method creates the tree and optionally attaches it. Then bind
 * looks up each child in turn, nests the toolbar binding, and throws on the first missing id.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.baseandroidcomponents.R;

public final class ToolbarActivityBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final RelativeLayout RelativeLayoutRoot;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final ImageButton reportBug;

  /**
   * A nested binding rather than a view: it gives typed access to the toolbar's own children, such
   * as toolbarTitle.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  public ToolbarActivityBinding(RelativeLayout rootView, ProgressBar ProgressBar,
      RelativeLayout RelativeLayoutRoot, View fakeToolbar, ImageButton reportBug,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.RelativeLayoutRoot = RelativeLayoutRoot;
    this.fakeToolbar = fakeToolbar;
    this.reportBug = reportBug;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Lookups run in the order ProgressBar, fake_toolbar,
    // reportBug, toolbar, so if ProgressBar and reportBug are both absent, the message names
    // ProgressBar.
    int id;
    missingId: {
      id = R.id.ProgressBar;
      ProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ProgressBar == null) {
        break missingId;
      }

      RelativeLayout RelativeLayoutRoot = (RelativeLayout) rootView;

      id = R.id.fake_toolbar;
      View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.reportBug;
      ImageButton reportBug = ViewBindings.findChildViewById(rootView, id);
      if (reportBug == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because ToolbarBinding.bind does its own cast to Toolbar and its
      // own child lookup.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Can throw on its own, naming toolbar_title, if that child is missing inside the included
      // toolbar. That exception passes straight through this method.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ToolbarActivityBinding((RelativeLayout) rootView, ProgressBar,
          RelativeLayoutRoot, fakeToolbar, reportBug, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
