/*
 * Binds the my_connections layout: a FrameLayout root holding two buttons, two ScrollViews, a
 * ListView and a ProgressBar. inflate creates the tree from the layout and passes its root to
 * bind. bind looks up all six children in a fixed order and constructs the binding only when every
 * one is present. A missing view ends the lookup with a NullPointerException that names its id, so
 * bind never returns a binding with a null field.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class MyConnectionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button browseConnectionOffersNoneYet;

  @NonNull
  public final Button btnConnectionOffers;

  @NonNull
  public final ScrollView myConnectionsContent;

  @NonNull
  public final ListView myConnectionsList;

  @NonNull
  public final ProgressBar myConnectionsLoading;

  @NonNull
  public final ScrollView noConnections;

  public MyConnectionsBinding(@NonNull FrameLayout rootView,
      @NonNull Button browseConnectionOffersNoneYet, @NonNull Button btnConnectionOffers,
      @NonNull ScrollView myConnectionsContent, @NonNull ListView myConnectionsList,
      @NonNull ProgressBar myConnectionsLoading, @NonNull ScrollView noConnections) {
    this.rootView = rootView;
    this.browseConnectionOffersNoneYet = browseConnectionOffersNoneYet;
    this.btnConnectionOffers = btnConnectionOffers;
    this.myConnectionsContent = myConnectionsContent;
    this.myConnectionsList = myConnectionsList;
    this.myConnectionsLoading = myConnectionsLoading;
    this.noConnections = noConnections;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, so the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyConnectionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing
    int id;
    // Six lookups share one id variable, and whichever lookup fails leaves its id there for the
    // message below. For example, if my_connections_list is absent, the first three lookups
    // succeed, id is set to my_connections_list, the search returns null, and the break skips
    // straight to the throw.
    missingId: {
      id = R.id.browse_connection_offers_none_yet;
      Button browseConnectionOffersNoneYet = ViewBindings.findChildViewById(rootView, id);
      if (browseConnectionOffersNoneYet == null) {
        break missingId;
      }

      id = R.id.btn_connection_offers;
      Button btnConnectionOffers = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectionOffers == null) {
        break missingId;
      }

      id = R.id.my_connections_content;
      ScrollView myConnectionsContent = ViewBindings.findChildViewById(rootView, id);
      if (myConnectionsContent == null) {
        break missingId;
      }

      id = R.id.my_connections_list;
      ListView myConnectionsList = ViewBindings.findChildViewById(rootView, id);
      if (myConnectionsList == null) {
        break missingId;
      }

      id = R.id.my_connections_loading;
      ProgressBar myConnectionsLoading = ViewBindings.findChildViewById(rootView, id);
      if (myConnectionsLoading == null) {
        break missingId;
      }

      id = R.id.no_connections;
      ScrollView noConnections = ViewBindings.findChildViewById(rootView, id);
      if (noConnections == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a FrameLayout; any other type throws
      // ClassCastException.
      return new MyConnectionsBinding((FrameLayout) rootView, browseConnectionOffersNoneYet,
          btnConnectionOffers, myConnectionsContent, myConnectionsList, myConnectionsLoading,
          noConnections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
