/*
 * Binds the trends_pie_chart layout: a RelativeLayout root, a Ring view and two text views. Both
 * inflate overloads end in bind. bind looks up Ring, TextView_totalValue and TextView_unitLabel in
 * that order and builds a holder of final fields. Otherwise it throws a NullPointerException
 * naming the first id that returned null.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.charging.trendschart.Ring;

public final class TrendsPieChartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The field, its type and its id all share the name Ring; the local declaration in bind still
   * compiles because Java keeps type names and variable names apart.
   */
  @NonNull
  public final Ring Ring;

  @NonNull
  public final TextView TextViewTotalValue;

  @NonNull
  public final TextView TextViewUnitLabel;

  public TrendsPieChartBinding(@NonNull RelativeLayout rootView, @NonNull Ring Ring,
      @NonNull TextView TextViewTotalValue, @NonNull TextView TextViewUnitLabel) {
    this.rootView = rootView;
    this.Ring = Ring;
    this.TextViewTotalValue = TextViewTotalValue;
    this.TextViewUnitLabel = TextViewUnitLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendsPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendsPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because with attachToRoot false the returned
    // view is the pie chart's own root.
    View root = inflater.inflate(R.layout.trends_pie_chart, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendsPieChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.Ring;
      Ring Ring = ViewBindings.findChildViewById(rootView, id);
      if (Ring == null) {
        break missingId;
      }

      // If only TextView_unitLabel is missing, the first two lookups succeed and the exception
      // names TextView_unitLabel.
      id = R.id.TextView_totalValue;
      TextView TextViewTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotalValue == null) {
        break missingId;
      }

      id = R.id.TextView_unitLabel;
      TextView TextViewUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewUnitLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TrendsPieChartBinding((RelativeLayout) rootView, Ring, TextViewTotalValue,
          TextViewUnitLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
