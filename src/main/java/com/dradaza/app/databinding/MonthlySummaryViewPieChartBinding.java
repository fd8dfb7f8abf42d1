/*
 * Holds typed references to the views of the monthly_summary_view_pie_chart layout, whose root is
 * a FlexboxLayout holding two RelativeLayout children and a TrendsPieChart. Both inflate overloads
 * end in bind. bind finds each child by id below the root and builds the binding, or throws an
 * exception naming the first id it could not find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.charging.TrendsPieChart;
import com.google.android.flexbox.FlexboxLayout;

public final class MonthlySummaryViewPieChartBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayoutHomeInfo;

  @NonNull
  public final RelativeLayout RelativeLayoutPublicInfo;

  @NonNull
  public final TrendsPieChart TrendsPieChart;

  public MonthlySummaryViewPieChartBinding(@NonNull FlexboxLayout rootView,
      @NonNull RelativeLayout RelativeLayoutHomeInfo, @NonNull RelativeLayout RelativeLayoutPublicInfo,
      @NonNull TrendsPieChart TrendsPieChart) {
    this.rootView = rootView;
    this.RelativeLayoutHomeInfo = RelativeLayoutHomeInfo;
    this.RelativeLayoutPublicInfo = RelativeLayoutPublicInfo;
    this.TrendsPieChart = TrendsPieChart;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlySummaryViewPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlySummaryViewPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply; the view is attached
    // only when attachToParent is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.monthly_summary_view_pie_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlySummaryViewPieChartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing
    int id;
    // A break leaves id holding the view that was missing, since id is set before each search.
    // Lookups run home, then public, then chart, so if two are missing the home one is named.
    missingId: {
      id = R.id.RelativeLayout_homeInfo;
      RelativeLayout RelativeLayoutHomeInfo = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutHomeInfo == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_publicInfo;
      RelativeLayout RelativeLayoutPublicInfo = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutPublicInfo == null) {
        break missingId;
      }

      id = R.id.TrendsPieChart;
      TrendsPieChart TrendsPieChart = ViewBindings.findChildViewById(rootView, id);
      if (TrendsPieChart == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FlexboxLayout; any other root type throws
      // ClassCastException here.
      return new MonthlySummaryViewPieChartBinding((FlexboxLayout) rootView,
          RelativeLayoutHomeInfo, RelativeLayoutPublicInfo, TrendsPieChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
