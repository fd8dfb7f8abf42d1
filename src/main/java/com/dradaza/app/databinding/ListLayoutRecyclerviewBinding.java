/*
 * Binds the list_layout_recyclerview layout, whose root is the RecyclerView itself and its only
 * bound view. Inflate builds the view and passes it to bind, which checks for null and casts. No
 * child lookup is done, so there is no missing-view error.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class ListLayoutRecyclerviewBinding implements ViewBinding {
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView RecyclerViewList;

  public ListLayoutRecyclerviewBinding(RecyclerView rootView,
      RecyclerView RecyclerViewList) {
    this.rootView = rootView;
    this.RecyclerViewList = RecyclerViewList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_layout_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLayoutRecyclerviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated or supplied root is not a RecyclerView.
    RecyclerView recyclerViewList = (RecyclerView) rootView;

    return new ListLayoutRecyclerviewBinding((RecyclerView) rootView, recyclerViewList);
  }
}
