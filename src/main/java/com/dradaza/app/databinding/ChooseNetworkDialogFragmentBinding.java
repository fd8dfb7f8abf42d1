/*
 * Gives typed access to the network-choice dialog layout: a ConstraintLayout root with a ListView
 * and a TextView. inflate builds the tree from R.layout.choose_network_dialog_fragment and passes
 * it to bind, or a caller can bind an existing view directly. bind looks up both children by id
 * and returns a binding with both set. If either is missing, it throws naming it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChooseNetworkDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The list is exposed as the concrete ListView, so callers can set an adapter on it without
   * casting.
   */
  @NonNull
  public final ListView ListViewWifi;

  @NonNull
  public final TextView TextViewSelectWifiDescription;

  public ChooseNetworkDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView ListViewWifi, @NonNull TextView TextViewSelectWifiDescription) {
    this.rootView = rootView;
    this.ListViewWifi = ListViewWifi;
    this.TextViewSelectWifiDescription = TextViewSelectWifiDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseNetworkDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseNetworkDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params while false defers attaching. addView below
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.choose_network_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseNetworkDialogFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The ListView is checked before the description. If both are missing, only ListView_wifi is
    // named, since the block is left at the first null.
    missingId: {
      id = R.id.ListView_wifi;
      ListView ListViewWifi = ViewBindings.findChildViewById(rootView, id);
      if (ListViewWifi == null) {
        break missingId;
      }

      id = R.id.TextView_select_wifi_description;
      TextView TextViewSelectWifiDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSelectWifiDescription == null) {
        break missingId;
      }

      // The constructor runs only after both lookups succeed. The cast needs the root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new ChooseNetworkDialogFragmentBinding((ConstraintLayout) rootView, ListViewWifi,
          TextViewSelectWifiDescription);
    }
    // The failed id becomes its resource name so the exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
