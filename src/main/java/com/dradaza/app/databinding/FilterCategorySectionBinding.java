/*
 * Binds the filter category section layout, a RelativeLayout root, to its RecyclerView with id
 * RecyclerView_filters. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up that single child and either builds the holder or throws NullPointerException naming
 * the missing id.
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

public final class FilterCategorySectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView RecyclerViewFilters;

  public FilterCategorySectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RecyclerViewFilters) {
    this.rootView = rootView;
    this.RecyclerViewFilters = RecyclerViewFilters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCategorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and has no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCategorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the RelativeLayout root rather than parent;
    // attaching is done separately, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_category_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCategorySectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.RecyclerView_filters;
      // The search covers only views below rootView; if rootView itself had this id, it would not
      // be found.
      RecyclerView RecyclerViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewFilters == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; another type throws ClassCastException instead of
      // the missing-view error.
      return new FilterCategorySectionBinding((RelativeLayout) rootView, RecyclerViewFilters);
    }
    // getResourceName turns the failed id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
