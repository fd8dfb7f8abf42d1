/*
 * Binds the select_vehicle_dialog_list_item layout, a RelativeLayout root with one required
 * TextView, TextView_vehicle. Both inflate overloads end in bind, which finds that TextView once
 * and stores it with the root. If the TextView is absent, bind throws with its resource name.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class SelectVehicleDialogListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView TextViewVehicle;

  public SelectVehicleDialogListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextViewVehicle) {
    this.rootView = rootView;
    this.TextViewVehicle = TextViewVehicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVehicleDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVehicleDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching separately keeps the parent's layout params on the root;
    // a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.select_vehicle_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVehicleDialogListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.TextView_vehicle;
      TextView TextViewVehicle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewVehicle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other layout root fails this cast with
      // ClassCastException, before any binding is returned.
      return new SelectVehicleDialogListItemBinding((RelativeLayout) rootView, TextViewVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
