/*
 * Gives typed access to the fab_with_pill layout: a LinearLayout root holding a ComposeView with
 * id fab_compose_view. The inflate method creates the tree and optionally adds it to a parent.
 * Then bind looks up the ComposeView and either returns the binding or throws, naming the missing
 * id.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.baseandroidcomponents.R;

public final class FabWithPillBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView fabComposeView;

  public FabWithPillBinding(LinearLayout rootView, ComposeView fabComposeView) {
    this.rootView = rootView;
    this.fabComposeView = fabComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabWithPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabWithPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply parent's layout params while
    // leaving attachment to the addView call below.
    View root = inflater.inflate(R.layout.fab_with_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabWithPillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab_compose_view;
      ComposeView fabComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fabComposeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FabWithPillBinding((LinearLayout) rootView, fabComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
