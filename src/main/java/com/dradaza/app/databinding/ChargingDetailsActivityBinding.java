/*
 * Binds the charging details layout. Its RelativeLayout root holds a RecyclerView and header and
 * footer views. inflate builds the layout and passes its root to bind, which looks up the three
 * children in order and throws a NullPointerException naming the first one missing. root and
 * rootView are the same RelativeLayout. The header and footer are typed only as View, so callers
 * must cast them to reach widget methods.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargingDetailsActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView RecyclerViewChargingDetails;

  /**
   * Declared as a plain View, so bind accepts any kind of view carrying this id.
   */
  @NonNull
  public final View chargingDetailsFooter;

  @NonNull
  public final View chargingDetailsHeader;

  /**
   * Same object as root, because bind passes the cast root view for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  public ChargingDetailsActivityBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView RecyclerViewChargingDetails, @NonNull View chargingDetailsFooter,
      @NonNull View chargingDetailsHeader, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.RecyclerViewChargingDetails = RecyclerViewChargingDetails;
    this.chargingDetailsFooter = chargingDetailsFooter;
    this.chargingDetailsHeader = chargingDetailsHeader;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChargingDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only gives the inflated root its layout params. attachToParent true needs a non-null
   * parent for addView.
   */
  @NonNull
  public static ChargingDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The RecyclerView is checked first, then the footer, then the header. The first one missing
    // is the only one named.
    missingId: {
      id = R.id.RecyclerView_chargingDetails;
      RecyclerView RecyclerViewChargingDetails = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewChargingDetails == null) {
        break missingId;
      }

      id = R.id.charging_details_footer;
      View chargingDetailsFooter = ViewBindings.findChildViewById(rootView, id);
      if (chargingDetailsFooter == null) {
        break missingId;
      }

      id = R.id.charging_details_header;
      View chargingDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (chargingDetailsHeader == null) {
        break missingId;
      }

      // The cast follows all three lookups. A non-RelativeLayout root throws ClassCastException
      // rather than the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ChargingDetailsActivityBinding((RelativeLayout) rootView,
          RecyclerViewChargingDetails, chargingDetailsFooter, chargingDetailsHeader, rootLayout);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
