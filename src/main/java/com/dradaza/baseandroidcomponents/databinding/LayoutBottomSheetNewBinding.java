/*
 * Binds layout_bottom_sheet_new, exposing its RelativeLayout root and the ComposeView with id
 * compose_content. The inflate method creates the tree, optionally adds it to parent, then
 * delegates to bind, so every binding returned has a non-null composeContent.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.baseandroidcomponents.R;

public final class LayoutBottomSheetNewBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeContent;

  public LayoutBottomSheetNewBinding(RelativeLayout rootView, ComposeView composeContent) {
    this.rootView = rootView;
    this.composeContent = composeContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params. Attachment happens through addView below, which
    // throws if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_content;
      // Searches the descendants of rootView. A null result breaks out to the throw, where id
      // still names compose_content.
      ComposeView composeContent = ViewBindings.findChildViewById(rootView, id);
      if (composeContent == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout.
      return new LayoutBottomSheetNewBinding((RelativeLayout) rootView, composeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
