/*
 * Binds a layout that is inflated straight into an existing parent, so the parent itself becomes
 * the binding's root. inflate attaches the layout's contents to the given parent and then binds
 * that parent. bind finds the background and recycler view children, and throws a
 * NullPointerException naming the id if either is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.charging.trendschart.TrendsChartBackground;
import com.cp.ui.view.charging.trendschart.TrendsChartRecyclerView;

public final class TrendsChartBinding implements ViewBinding {
  /**
   * Kept as a plain View because the root is whatever parent the layout was inflated into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TrendsChartBackground TrendsChartBackground;

  @NonNull
  public final TrendsChartRecyclerView TrendsChartRecyclerView;

  public TrendsChartBinding(@NonNull View rootView,
      @NonNull TrendsChartBackground TrendsChartBackground,
      @NonNull TrendsChartRecyclerView TrendsChartRecyclerView) {
    this.rootView = rootView;
    this.TrendsChartBackground = TrendsChartBackground;
    this.TrendsChartRecyclerView = TrendsChartRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendsChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime as well as annotated, so a null parent fails here with the message
    // "parent" rather than somewhere deeper.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the lookups below search inside
    // the parent instead of inside a returned child.
    inflater.inflate(R.layout.trends_chart, parent);
    return bind(parent);
  }

  @NonNull
  public static TrendsChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      // TrendsChartBackground is checked first; if both children are missing, the message names
      // it.
      id = R.id.TrendsChartBackground;
      TrendsChartBackground TrendsChartBackground = ViewBindings.findChildViewById(rootView, id);
      if (TrendsChartBackground == null) {
        break missingId;
      }

      id = R.id.TrendsChartRecyclerView;
      TrendsChartRecyclerView TrendsChartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (TrendsChartRecyclerView == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is needed here, because the root keeps its View type.
      return new TrendsChartBinding(rootView, TrendsChartBackground, TrendsChartRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
