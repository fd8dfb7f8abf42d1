/*
 * Binds a small item layout: a LinearLayout root holding one TextView, looked up by the id
 * TextView_tellUsAboutYourEv. inflate builds the layout and passes it to bind. bind fails with a
 * NullPointerException naming that id if the text view is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargingDetailsItemAboutYourEvBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextViewTellUsAboutYourEv;

  public ChargingDetailsItemAboutYourEvBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewTellUsAboutYourEv) {
    this.rootView = rootView;
    this.TextViewTellUsAboutYourEv = TextViewTellUsAboutYourEv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailsItemAboutYourEvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only. addView attaches the root when asked, which needs a
   * non-null parent.
   */
  @NonNull
  public static ChargingDetailsItemAboutYourEvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_details_item_about_your_ev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsItemAboutYourEvBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.TextView_tellUsAboutYourEv;
      TextView TextViewTellUsAboutYourEv = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTellUsAboutYourEv == null) {
        break missingId;
      }

      // The LinearLayout cast happens in the return, after the only lookup. A root of another type
      // throws ClassCastException.
      return new ChargingDetailsItemAboutYourEvBinding((LinearLayout) rootView,
          TextViewTellUsAboutYourEv);
    }
    // Reached only when TextView_tellUsAboutYourEv is missing, since it is the single required
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
