/*
 * Binds the charging list screen layout, whose root element is a SwipeRefreshLayout and which has
 * no child views to look up. inflate builds it from R.layout.charging_list_activity and passes it
 * to bind, which checks for null and casts.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class ChargingListActivityBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * Holds the same object as rootView; the layout's only bound view is its root.
   */
  @NonNull
  public final SwipeRefreshLayout SwipeRefreshLayout;

  public ChargingListActivityBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout SwipeRefreshLayout) {
    this.rootView = rootView;
    this.SwipeRefreshLayout = SwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout params without attaching it.
    // Attaching is done only by the explicit addView below.
    View root = inflater.inflate(R.layout.charging_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingListActivityBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view path, so a null root is reported here with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException unless the view passed in is a SwipeRefreshLayout.
    SwipeRefreshLayout SwipeRefreshLayout = (SwipeRefreshLayout) rootView;

    return new ChargingListActivityBinding((SwipeRefreshLayout) rootView, SwipeRefreshLayout);
  }
}
