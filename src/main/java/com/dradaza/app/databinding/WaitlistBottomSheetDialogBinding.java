/*
 * Binds the waitlist_bottom_sheet_dialog layout, whose RelativeLayout root also serves as the main
 * container. bind first finds the drag handle view and binds it through
 * CpBottomSheetDragHandleBinding, then finds a ComposeView and a RelativeLayout by id. A null
 * lookup throws a NullPointerException naming that id. Otherwise bind returns one holder whose
 * rootView and mainContainer are the same object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.dradaza.baseandroidcomponents.databinding.CpBottomSheetDragHandleBinding;

public final class WaitlistBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds a nested binding built from the drag_handle_view child, not the view itself.
   */
  @NonNull
  public final CpBottomSheetDragHandleBinding dragHandleView;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ComposeView title;

  @NonNull
  public final RelativeLayout topView;

  public WaitlistBottomSheetDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CpBottomSheetDragHandleBinding dragHandleView,
      @NonNull RelativeLayout mainContainer, @NonNull ComposeView title,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.dragHandleView = dragHandleView;
    this.mainContainer = mainContainer;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitlistBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitlistBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the dialog layout's root, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.waitlist_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.drag_handle_view;
      View dragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested bind throws ends this method
      // before title and topView are checked.
      CpBottomSheetDragHandleBinding binding_dragHandleView = CpBottomSheetDragHandleBinding.bind(dragHandleView);

      // The root view itself is the main container.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.title;
      ComposeView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // topView is looked up after title, so if both are missing the message names title.
      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // mainContainer is passed as both rootView and mainContainer, so getRoot and the
      // mainContainer field return the same RelativeLayout.
      return new WaitlistBottomSheetDialogBinding(mainContainer,
          binding_dragHandleView, mainContainer, title, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
