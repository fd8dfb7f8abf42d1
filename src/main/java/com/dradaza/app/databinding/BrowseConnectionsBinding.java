/*
 * Gives typed access to a connections screen with a LinearLayout root and two sections. The browse
 * section holds an offers list and a loading container. The search section holds an
 * EditTextWithClear input, a results title and a results list. It also has a network error
 * TextView. inflate builds and optionally attaches the tree, then calls bind. bind looks up all
 * eight children by id in a fixed order and throws, naming the first missing id, if any lookup
 * returns null.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.EditTextWithClear;

public final class BrowseConnectionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Container looked up by R.id.browse. Its children below are found from the root, not from this
   * container.
   */
  @NonNull
  public final LinearLayout browse;

  @NonNull
  public final ListView connectionsOffersBrowseList;

  /**
   * Typed as a LinearLayout rather than a progress widget, so it is whatever container the layout
   * places under connections_offers_categories_loading.
   */
  @NonNull
  public final LinearLayout connectionsOffersCategoriesLoading;

  @NonNull
  public final TextView connectionsSearchResultsTitle;

  @NonNull
  public final TextView networkErrorMessageContainer;

  /**
   * Container looked up by R.id.search. The input, title and result list are also fields here, so
   * callers can reach them without going through this view.
   */
  @NonNull
  public final LinearLayout search;

  @NonNull
  public final EditTextWithClear searchInput;

  @NonNull
  public final ListView searchResultList;

  public BrowseConnectionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout browse,
      @NonNull ListView connectionsOffersBrowseList,
      @NonNull LinearLayout connectionsOffersCategoriesLoading,
      @NonNull TextView connectionsSearchResultsTitle,
      @NonNull TextView networkErrorMessageContainer, @NonNull LinearLayout search,
      @NonNull EditTextWithClear searchInput, @NonNull ListView searchResultList) {
    this.rootView = rootView;
    this.browse = browse;
    this.connectionsOffersBrowseList = connectionsOffersBrowseList;
    this.connectionsOffersCategoriesLoading = connectionsOffersCategoriesLoading;
    this.connectionsSearchResultsTitle = connectionsSearchResultsTitle;
    this.networkErrorMessageContainer = networkErrorMessageContainer;
    this.search = search;
    this.searchInput = searchInput;
    this.searchResultList = searchResultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout's own root. If addView
    // happened during inflation, the returned view would be the parent instead.
    View root = inflater.inflate(R.layout.browse_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseConnectionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Each lookup overwrites id before searching. For example, if browse through
    // network_error_message_container are all found but search is not, id equals R.id.search when
    // the block is left.
    missingId: {
      id = R.id.browse;
      LinearLayout browse = ViewBindings.findChildViewById(rootView, id);
      if (browse == null) {
        break missingId;
      }

      id = R.id.connections_offers_browse_list;
      // findChildViewById searches the whole subtree under the root, so nesting inside the browse
      // container does not affect finding this list.
      ListView connectionsOffersBrowseList = ViewBindings.findChildViewById(rootView, id);
      if (connectionsOffersBrowseList == null) {
        break missingId;
      }

      id = R.id.connections_offers_categories_loading;
      LinearLayout connectionsOffersCategoriesLoading = ViewBindings.findChildViewById(rootView, id);
      if (connectionsOffersCategoriesLoading == null) {
        break missingId;
      }

      id = R.id.connections_search_results_title;
      TextView connectionsSearchResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionsSearchResultsTitle == null) {
        break missingId;
      }

      id = R.id.network_error_message_container;
      TextView networkErrorMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorMessageContainer == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_input;
      // EditTextWithClear comes from a library package. The lookup only needs the view under
      // search_input to be of this type, otherwise the assignment fails with ClassCastException.
      EditTextWithClear searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      // This is the last lookup, so the constructor below runs only after all eight ids resolved.
      ListView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a missing child is
      // reported before any mismatch in the root type.
      return new BrowseConnectionsBinding((LinearLayout) rootView, browse,
          connectionsOffersBrowseList, connectionsOffersCategoriesLoading,
          connectionsSearchResultsTitle, networkErrorMessageContainer, search, searchInput,
          searchResultList);
    }
    // Builds the message from the resource name of the failed id rather than the integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
