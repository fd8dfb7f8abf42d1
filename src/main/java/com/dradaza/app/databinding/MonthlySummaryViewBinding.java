/*
 * Binds the views of monthly_summary_view and exposes the cost, distance and energy radio buttons,
 * the footnote and title texts, the info button and the pie chart container. inflate attaches the
 * layout straight into a caller's parent and binds that parent, so the binding's root is the
 * parent. bind looks up each id in field order and wraps the pie chart view in its own
 * MonthlySummaryViewPieChartBinding. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class MonthlySummaryViewBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate it is the parent passed in.
   */
  @NonNull
  public final View rootView;

  /**
   * A nested binding over the view with id LinearLayout_pieChart, so callers reach the chart's
   * children through its fields.
   */
  @NonNull
  public final MonthlySummaryViewPieChartBinding LinearLayoutPieChart;

  @NonNull
  public final RadioButton RadioButtonCost;

  @NonNull
  public final RadioButton RadioButtonDistance;

  @NonNull
  public final RadioButton RadioButtonEnergy;

  @NonNull
  public final TextView TextViewCostFootnote;

  @NonNull
  public final TextView TextViewDistanceFootnote;

  @NonNull
  public final TextView TextViewMonthTitle;

  @NonNull
  public final TextView TextViewWhatAreYouDriving;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final FrameLayout pieChartParent;

  /**
   * Stores the references as given; presence is checked only in bind.
   */
  public MonthlySummaryViewBinding(@NonNull View rootView,
      @NonNull MonthlySummaryViewPieChartBinding LinearLayoutPieChart,
      @NonNull RadioButton RadioButtonCost, @NonNull RadioButton RadioButtonDistance,
      @NonNull RadioButton RadioButtonEnergy, @NonNull TextView TextViewCostFootnote,
      @NonNull TextView TextViewDistanceFootnote, @NonNull TextView TextViewMonthTitle,
      @NonNull TextView TextViewWhatAreYouDriving, @NonNull ImageView infoBtn,
      @NonNull FrameLayout pieChartParent) {
    this.rootView = rootView;
    this.LinearLayoutPieChart = LinearLayoutPieChart;
    this.RadioButtonCost = RadioButtonCost;
    this.RadioButtonDistance = RadioButtonDistance;
    this.RadioButtonEnergy = RadioButtonEnergy;
    this.TextViewCostFootnote = TextViewCostFootnote;
    this.TextViewDistanceFootnote = TextViewDistanceFootnote;
    this.TextViewMonthTitle = TextViewMonthTitle;
    this.TextViewWhatAreYouDriving = TextViewWhatAreYouDriving;
    this.infoBtn = infoBtn;
    this.pieChartParent = pieChartParent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlySummaryViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw with id still holding the id that failed, so the later
    // lookups are skipped.
    missingId: {
      id = R.id.LinearLayout_pieChart;
      View LinearLayoutPieChart = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPieChart == null) {
        break missingId;
      }
      // The nested bind runs before the radio buttons are looked up, and may throw first for an id
      // missing inside the pie chart view.
      MonthlySummaryViewPieChartBinding binding_LinearLayoutPieChart = MonthlySummaryViewPieChartBinding.bind(LinearLayoutPieChart);

      id = R.id.RadioButton_cost;
      RadioButton RadioButtonCost = ViewBindings.findChildViewById(rootView, id);
      if (RadioButtonCost == null) {
        break missingId;
      }

      id = R.id.RadioButton_distance;
      RadioButton RadioButtonDistance = ViewBindings.findChildViewById(rootView, id);
      if (RadioButtonDistance == null) {
        break missingId;
      }

      id = R.id.RadioButton_energy;
      RadioButton RadioButtonEnergy = ViewBindings.findChildViewById(rootView, id);
      if (RadioButtonEnergy == null) {
        break missingId;
      }

      id = R.id.TextView_costFootnote;
      TextView TextViewCostFootnote = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCostFootnote == null) {
        break missingId;
      }

      id = R.id.TextView_distanceFootnote;
      TextView TextViewDistanceFootnote = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDistanceFootnote == null) {
        break missingId;
      }

      id = R.id.TextView_monthTitle;
      TextView TextViewMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMonthTitle == null) {
        break missingId;
      }

      id = R.id.TextView_whatAreYouDriving;
      TextView TextViewWhatAreYouDriving = ViewBindings.findChildViewById(rootView, id);
      if (TextViewWhatAreYouDriving == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.pieChartParent;
      FrameLayout pieChartParent = ViewBindings.findChildViewById(rootView, id);
      if (pieChartParent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed through uncast because the
      // field is a plain View.
      return new MonthlySummaryViewBinding(rootView, binding_LinearLayoutPieChart,
          RadioButtonCost, RadioButtonDistance, RadioButtonEnergy, TextViewCostFootnote,
          TextViewDistanceFootnote, TextViewMonthTitle, TextViewWhatAreYouDriving, infoBtn,
          pieChartParent);
    }
    // Maps the numeric id to its resource name; for example, a missing info button yields a
    // message ending in id/infoBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MonthlySummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check since the layout is added straight into parent; a null parent fails here with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout contents to parent, which is why bind then runs
    // on parent.
    inflater.inflate(R.layout.monthly_summary_view, parent);
    return bind(parent);
  }
}
