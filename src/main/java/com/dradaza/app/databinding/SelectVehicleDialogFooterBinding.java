/*
 * Binds the select_vehicle_dialog_footer layout, a FrameLayout root holding one required TextView,
 * TextView_manageEvs. inflate builds the tree and delegates to bind. bind finds the child once,
 * then either returns the holder or throws with the resource name of the missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class SelectVehicleDialogFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView TextViewManageEvs;

  public SelectVehicleDialogFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView TextViewManageEvs) {
    this.rootView = rootView;
    this.TextViewManageEvs = TextViewManageEvs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVehicleDialogFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVehicleDialogFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to addView
    // below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.select_vehicle_dialog_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVehicleDialogFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.TextView_manageEvs;
      // findChildViewById looks through the root's children and their descendants but not the root
      // itself, so the id counts as missing if only the root carries it.
      TextView TextViewManageEvs = ViewBindings.findChildViewById(rootView, id);
      if (TextViewManageEvs == null) {
        break missingId;
      }

      return new SelectVehicleDialogFooterBinding((FrameLayout) rootView, TextViewManageEvs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
