/*
 * Binds the views of map_bottom_sheet_layout, whose root is a RelativeLayout, and serves as the
 * nested bottomSheet binding of MapActivityBinding. bind looks up the recycler view and the
 * footer, header and toolbar-spacer containers, and takes the root itself as the outer container.
 * It throws a NullPointerException naming the first id it could not find.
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
import com.cp.ui.activity.map.recyclerview.FullMapRecyclerView;

public final class MapBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  public final FullMapRecyclerView RecyclerViewBottomSheet;

  /**
   * Same object as root; bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout RelativeLayoutBottomSheetContainer;

  @NonNull
  public final RelativeLayout RelativeLayoutBottomSheetFooterContainer;

  @NonNull
  public final RelativeLayout RelativeLayoutBottomSheetHeaderContainer;

  @NonNull
  public final RelativeLayout RelativeLayoutBottomSheetToolbarSpacer;

  /**
   * Assigns the references as given, with no presence checks of its own.
   */
  public MapBottomSheetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FullMapRecyclerView RecyclerViewBottomSheet,
      @NonNull RelativeLayout RelativeLayoutBottomSheetContainer,
      @NonNull RelativeLayout RelativeLayoutBottomSheetFooterContainer,
      @NonNull RelativeLayout RelativeLayoutBottomSheetHeaderContainer,
      @NonNull RelativeLayout RelativeLayoutBottomSheetToolbarSpacer) {
    this.root = rootView;
    this.RecyclerViewBottomSheet = RecyclerViewBottomSheet;
    this.RelativeLayoutBottomSheetContainer = RelativeLayoutBottomSheetContainer;
    this.RelativeLayoutBottomSheetFooterContainer = RelativeLayoutBottomSheetFooterContainer;
    this.RelativeLayoutBottomSheetHeaderContainer = RelativeLayoutBottomSheetHeaderContainer;
    this.RelativeLayoutBottomSheetToolbarSpacer = RelativeLayoutBottomSheetToolbarSpacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  public final RelativeLayout root;

  @NonNull
  public static MapBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. addView below
    // attaches when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.map_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the return and reaches the throw, with id still set to
    // the id that failed.
    missingId: {
      id = R.id.RecyclerView_bottomSheet;
      FullMapRecyclerView RecyclerViewBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewBottomSheet == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break; a root that is not a RelativeLayout
      // raises ClassCastException instead.
      RelativeLayout RelativeLayoutBottomSheetContainer = (RelativeLayout) rootView;

      id = R.id.RelativeLayout_bottomSheetFooterContainer;
      RelativeLayout RelativeLayoutBottomSheetFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutBottomSheetFooterContainer == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_bottomSheetHeaderContainer;
      RelativeLayout RelativeLayoutBottomSheetHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutBottomSheetHeaderContainer == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_bottomSheetToolbarSpacer;
      RelativeLayout RelativeLayoutBottomSheetToolbarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutBottomSheetToolbarSpacer == null) {
        break missingId;
      }

      return new MapBottomSheetLayoutBinding((RelativeLayout) rootView, RecyclerViewBottomSheet,
          RelativeLayoutBottomSheetContainer, RelativeLayoutBottomSheetFooterContainer,
          RelativeLayoutBottomSheetHeaderContainer, RelativeLayoutBottomSheetToolbarSpacer);
    }
    // Converts the failed id into its resource name for the message; for example, a missing footer
    // container gives a name ending in id/RelativeLayout_bottomSheetFooterContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
