/*
 * Binds cp_bottom_sheet_drag_handle, whose root is itself the BottomSheetDragHandleView. No child
 * lookup is needed, and rootView and dragHandle refer to one object. The inflate method builds the
 * view, optionally adds it to a parent, then passes it to bind.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.baseandroidcomponents.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class CpBottomSheetDragHandleBinding implements ViewBinding {
  public final BottomSheetDragHandleView rootView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  public CpBottomSheetDragHandleBinding(BottomSheetDragHandleView rootView,
      BottomSheetDragHandleView dragHandle) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public BottomSheetDragHandleView getRoot() {
    return rootView;
  }

  @NonNull
  public static CpBottomSheetDragHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpBottomSheetDragHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cp_bottom_sheet_drag_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpBottomSheetDragHandleBinding bind(@NonNull View rootView) {
    // This check runs despite the annotation, since a Java caller can still pass null. Without it,
    // the cast below would let null through and the binding would hold nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is another view type.
    BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) rootView;

    return new CpBottomSheetDragHandleBinding((BottomSheetDragHandleView) rootView, dragHandle);
  }
}
