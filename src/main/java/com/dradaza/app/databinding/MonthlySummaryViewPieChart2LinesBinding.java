/*
 * Holds typed references to the views of the monthly_summary_view_pie_chart_2_lines layout, whose
 * root is a RelativeLayout. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up three required children by id and casts the root, then either returns a binding or
 * throws an exception naming the first id it could not find.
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

public final class MonthlySummaryViewPieChart2LinesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayoutHomeInfo;

  @NonNull
  public final RelativeLayout RelativeLayoutPublicInfo;

  @NonNull
  public final TrendsPieChart TrendsPieChart;

  /**
   * This is the root view itself, not a child: bind casts the same object and passes it here and
   * to rootView, so both fields refer to one layout.
   */
  @NonNull
  public final RelativeLayout flexBoxMonthlySummary;

  public MonthlySummaryViewPieChart2LinesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayoutHomeInfo, @NonNull RelativeLayout RelativeLayoutPublicInfo,
      @NonNull TrendsPieChart TrendsPieChart, @NonNull RelativeLayout flexBoxMonthlySummary) {
    this.rootView = rootView;
    this.RelativeLayoutHomeInfo = RelativeLayoutHomeInfo;
    this.RelativeLayoutPublicInfo = RelativeLayoutPublicInfo;
    this.TrendsPieChart = TrendsPieChart;
    this.flexBoxMonthlySummary = flexBoxMonthlySummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlySummaryViewPieChart2LinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlySummaryViewPieChart2LinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without adding
    // the view; adding happens next only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.monthly_summary_view_pie_chart_2_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlySummaryViewPieChart2LinesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id on the
    // view that was not found. Ids are checked in order, and only the first missing one is
    // reported.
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

      RelativeLayout flexBoxMonthlySummary = (RelativeLayout) rootView;

      return new MonthlySummaryViewPieChart2LinesBinding((RelativeLayout) rootView,
          RelativeLayoutHomeInfo, RelativeLayoutPublicInfo, TrendsPieChart, flexBoxMonthlySummary);
    }
    // getResourceName turns the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
