/*
 * Binds the add-home-charger layout, whose ConstraintLayout root holds a next button, a
 * HomeChargerView, a LinearLayout and five included sections. Each included section is found as a
 * plain View by id and then wrapped by AddHomeChargerItemLayoutBinding.bind, so this binding nests
 * five others. bind stops at the first missing id and throws with its name. If every view is
 * found, it builds the outer binding, which keeps the nested bindings as fields so callers can
 * reach the section views through them.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.activity.homecharger.HomeChargerView;

public final class AddHomeChargerActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button ButtonNext;

  @NonNull
  public final HomeChargerView HomeChargerView;

  /**
   * Refers to the same ConstraintLayout object as rootView; bind fills it by casting the root
   * rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout ScrollView;

  /**
   * The five fields below share the AddHomeChargerItemLayoutBinding type, so each included section
   * is bound with the same item binding type. They differ only in the view each one wraps.
   */
  @NonNull
  public final AddHomeChargerItemLayoutBinding ViewAddHomeCharger;

  @NonNull
  public final AddHomeChargerItemLayoutBinding ViewConfigureHomeCharger;

  @NonNull
  public final AddHomeChargerItemLayoutBinding ViewConfigurePowerSource;

  @NonNull
  public final AddHomeChargerItemLayoutBinding ViewFindAndConnectToHomeCharger;

  @NonNull
  public final AddHomeChargerItemLayoutBinding ViewFindAndJoinWifiNetwork;

  @NonNull
  public final LinearLayout linearLayout;

  public AddHomeChargerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ButtonNext, @NonNull HomeChargerView HomeChargerView,
      @NonNull ConstraintLayout ScrollView,
      @NonNull AddHomeChargerItemLayoutBinding ViewAddHomeCharger,
      @NonNull AddHomeChargerItemLayoutBinding ViewConfigureHomeCharger,
      @NonNull AddHomeChargerItemLayoutBinding ViewConfigurePowerSource,
      @NonNull AddHomeChargerItemLayoutBinding ViewFindAndConnectToHomeCharger,
      @NonNull AddHomeChargerItemLayoutBinding ViewFindAndJoinWifiNetwork,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.ButtonNext = ButtonNext;
    this.HomeChargerView = HomeChargerView;
    this.ScrollView = ScrollView;
    this.ViewAddHomeCharger = ViewAddHomeCharger;
    this.ViewConfigureHomeCharger = ViewConfigureHomeCharger;
    this.ViewConfigurePowerSource = ViewConfigurePowerSource;
    this.ViewFindAndConnectToHomeCharger = ViewFindAndConnectToHomeCharger;
    this.ViewFindAndJoinWifiNetwork = ViewFindAndJoinWifiNetwork;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddHomeChargerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddHomeChargerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_home_charger_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddHomeChargerActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break reports the exact view that was absent.
    // The cast and the nested bind calls between lookups leave it unchanged.
    missingId: {
      id = R.id.Button_Next;
      Button ButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (ButtonNext == null) {
        break missingId;
      }

      id = R.id.HomeChargerView;
      HomeChargerView HomeChargerView = ViewBindings.findChildViewById(rootView, id);
      if (HomeChargerView == null) {
        break missingId;
      }

      // The root is cast here rather than found, so no id check runs for this field. A root that
      // is not a ConstraintLayout throws ClassCastException here, after the button and
      // HomeChargerView lookups but before any section is looked up.
      ConstraintLayout ScrollView = (ConstraintLayout) rootView;

      id = R.id.View_addHomeCharger;
      // Each section is found as a plain View because the nested binding, not this class, holds
      // the item layout's inner views.
      View ViewAddHomeCharger = ViewBindings.findChildViewById(rootView, id);
      if (ViewAddHomeCharger == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, ahead of the lookups for the
      // remaining includes and linearLayout. Such an exception bypasses this block's own
      // missing-id message.
      AddHomeChargerItemLayoutBinding binding_ViewAddHomeCharger = AddHomeChargerItemLayoutBinding.bind(ViewAddHomeCharger);

      id = R.id.View_configureHomeCharger;
      View ViewConfigureHomeCharger = ViewBindings.findChildViewById(rootView, id);
      if (ViewConfigureHomeCharger == null) {
        break missingId;
      }
      AddHomeChargerItemLayoutBinding binding_ViewConfigureHomeCharger = AddHomeChargerItemLayoutBinding.bind(ViewConfigureHomeCharger);

      id = R.id.View_configurePowerSource;
      View ViewConfigurePowerSource = ViewBindings.findChildViewById(rootView, id);
      if (ViewConfigurePowerSource == null) {
        break missingId;
      }
      AddHomeChargerItemLayoutBinding binding_ViewConfigurePowerSource = AddHomeChargerItemLayoutBinding.bind(ViewConfigurePowerSource);

      id = R.id.View_findAndConnectToHomeCharger;
      View ViewFindAndConnectToHomeCharger = ViewBindings.findChildViewById(rootView, id);
      if (ViewFindAndConnectToHomeCharger == null) {
        break missingId;
      }
      AddHomeChargerItemLayoutBinding binding_ViewFindAndConnectToHomeCharger = AddHomeChargerItemLayoutBinding.bind(ViewFindAndConnectToHomeCharger);

      id = R.id.View_findAndJoinWifiNetwork;
      View ViewFindAndJoinWifiNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ViewFindAndJoinWifiNetwork == null) {
        break missingId;
      }
      AddHomeChargerItemLayoutBinding binding_ViewFindAndJoinWifiNetwork = AddHomeChargerItemLayoutBinding.bind(ViewFindAndJoinWifiNetwork);

      // linearLayout is looked up last, so its absence is reported only after all five included
      // sections have been found and bound.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The first and fourth arguments are the same root object, one cast inline and one passed
      // through the local ScrollView.
      return new AddHomeChargerActivityBinding((ConstraintLayout) rootView, ButtonNext, HomeChargerView,
          ScrollView, binding_ViewAddHomeCharger, binding_ViewConfigureHomeCharger,
          binding_ViewConfigurePowerSource, binding_ViewFindAndConnectToHomeCharger,
          binding_ViewFindAndJoinWifiNetwork, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
