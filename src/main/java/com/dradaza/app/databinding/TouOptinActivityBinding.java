/*
 * Binds the tou_optin_activity layout: a LinearLayout root with a participation Switch and an
 * offer status text view. bind resolves the two children by id and throws NullPointerException
 * naming the first missing one. It stores the cast root in both rootLayout and rootView, so
 * through bind the two fields hold the same LinearLayout, and getRoot returns it through
 * rootLayout.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class TouOptinActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Switch SwitchParticipate;

  @NonNull
  public final TextView TextOfferStatus;

  @NonNull
  public final LinearLayout rootView;

  public TouOptinActivityBinding(@NonNull LinearLayout rootLayout, @NonNull Switch SwitchParticipate,
      @NonNull TextView TextOfferStatus, @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.SwitchParticipate = SwitchParticipate;
    this.TextOfferStatus = TextOfferStatus;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TouOptinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouOptinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the container and
    // leaves attaching to the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tou_optin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouOptinActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run switch first, then status text; id keeps the failed lookup's id for the message
    // below.
    missingId: {
      id = R.id.Switch_participate;
      Switch SwitchParticipate = ViewBindings.findChildViewById(rootView, id);
      if (SwitchParticipate == null) {
        break missingId;
      }

      id = R.id.Text_offerStatus;
      TextView TextOfferStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextOfferStatus == null) {
        break missingId;
      }

      // This is the same object as the first constructor argument; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout rootView2 = (LinearLayout) rootView;

      return new TouOptinActivityBinding((LinearLayout) rootView, SwitchParticipate,
          TextOfferStatus, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
