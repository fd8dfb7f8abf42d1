/*
 * Binds the fullscreen dialog layout: a CoordinatorLayout root with a content FrameLayout and a
 * Toolbar, both required. inflate builds the tree and hands it to bind. bind finds the content
 * frame first and then the toolbar, and throws with the id of the first one not found.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class FullscreenDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout fullscreenDialogContent;

  @NonNull
  public final Toolbar toolbar;

  public FullscreenDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fullscreenDialogContent, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.fullscreenDialogContent = fullscreenDialogContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FullscreenDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. With attachToParent true it must be non-null, and the
    // root is added by addView so the binding still wraps the layout root.
    View root = inflater.inflate(R.layout.fullscreen_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fullscreen_dialog_content;
      FrameLayout fullscreenDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenDialogContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the layout root to be a CoordinatorLayout,
      // otherwise it throws ClassCastException.
      return new FullscreenDialogFragmentBinding((CoordinatorLayout) rootView,
          fullscreenDialogContent, toolbar);
    }
    // id still holds whichever of the two ids failed, and it is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
