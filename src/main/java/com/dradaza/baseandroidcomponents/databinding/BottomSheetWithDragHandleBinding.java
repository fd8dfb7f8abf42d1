/*
 * Wraps bottom_sheet_with_drag_handle, exposing its FrameLayout root twice, as rootView and as
 * mainContainer, plus a ComposeView looked up by id. Inflation always ends in bind, which throws a
 * NullPointerException naming the missing id when the ComposeView is absent.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.baseandroidcomponents.R;

public final class BottomSheetWithDragHandleBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout mainContainer;

  public BottomSheetWithDragHandleBinding(FrameLayout rootView, ComposeView composeView,
      FrameLayout mainContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWithDragHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWithDragHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to parent by hand only when asked. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWithDragHandleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_view;
      // findChildViewById searches below rootView, so the ComposeView must be a descendant, not
      // the root itself.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // mainContainer is the root view itself, so both fields point to the same FrameLayout.
      FrameLayout mainContainer = (FrameLayout) rootView;

      return new BottomSheetWithDragHandleBinding((FrameLayout) rootView, composeView,
          mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
