/*
 * Binds one connectors filter section: a RelativeLayout root holding a RecyclerView of filters and
 * a category TextView. Each inflate overload ends in bind, which looks up both children by id and
 * throws naming the first missing one. Otherwise it stores them with the cast root, which getRoot
 * returns.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ConnectorsFilterSectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView RecyclerViewFilters;

  @NonNull
  public final TextView TextViewCategory;

  public ConnectorsFilterSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RecyclerViewFilters, @NonNull TextView TextViewCategory) {
    this.rootView = rootView;
    this.RecyclerViewFilters = RecyclerViewFilters;
    this.TextViewCategory = TextViewCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectorsFilterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectorsFilterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.connectors_filter_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectorsFilterSectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The RecyclerView is looked up first, so if both children are absent the message names
      // RecyclerView_filters.
      id = R.id.RecyclerView_filters;
      RecyclerView RecyclerViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewFilters == null) {
        break missingId;
      }

      id = R.id.TextView_category;
      TextView TextViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCategory == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. A root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new ConnectorsFilterSectionBinding((RelativeLayout) rootView, RecyclerViewFilters,
          TextViewCategory);
    }
    // The break leaves id at the failing lookup, and getResourceName gives its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
