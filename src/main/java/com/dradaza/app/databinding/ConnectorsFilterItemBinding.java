/*
 * Binds one connectors filter item: a RelativeLayout root holding a Switch and a name TextView.
 * The inflate overloads end in bind, which looks up both children by id and throws naming the
 * first one missing. If both are found, it wraps them together with the cast root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ConnectorsFilterItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Switch SwitchConnectorSwitch;

  @NonNull
  public final TextView TextViewConnectorName;

  public ConnectorsFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch SwitchConnectorSwitch, @NonNull TextView TextViewConnectorName) {
    this.rootView = rootView;
    this.SwitchConnectorSwitch = SwitchConnectorSwitch;
    this.TextViewConnectorName = TextViewConnectorName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectorsFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectorsFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params. Attaching happens through addView, which
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.connectors_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectorsFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The switch is checked first, so when both children are missing the message names
      // Switch_connector_switch.
      id = R.id.Switch_connector_switch;
      Switch SwitchConnectorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (SwitchConnectorSwitch == null) {
        break missingId;
      }

      id = R.id.TextView_connector_name;
      TextView TextViewConnectorName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewConnectorName == null) {
        break missingId;
      }

      // The root cast happens only after both lookups pass, and throws ClassCastException for a
      // root that is not a RelativeLayout.
      return new ConnectorsFilterItemBinding((RelativeLayout) rootView, SwitchConnectorSwitch,
          TextViewConnectorName);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
