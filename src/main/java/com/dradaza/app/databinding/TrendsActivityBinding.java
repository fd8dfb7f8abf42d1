/*
 * Binds the views of the trends_activity layout to typed fields so callers can reach them without
 * repeated lookups. Callers either use an inflate overload, which builds the view tree and hands
 * its root to bind, or call bind directly on a tree they already have. bind looks up nine child
 * views by id in a fixed order, casts the root to ScrollView and returns one holder of final
 * fields. If any lookup returns null, bind throws a NullPointerException that names the first
 * missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.charging.trendschart.TrendsChart;

/**
 * Holds one reference per bound view, and every field is final and set once in the constructor, so
 * a binding always points at the tree it was created from.
 */
public final class TrendsActivityBinding implements ViewBinding {
  /**
   * The same object that getRoot returns, already cast to ScrollView by bind.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout LinearLayoutLegend;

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
  public final TextView TextViewHomeLegend;

  @NonNull
  public final TextView TextViewPublicLegend;

  @NonNull
  public final TrendsChart TrendsChart;

  /**
   * Stores the given views without checking them; bind is the path that ensures each argument is
   * non-null before this runs.
   */
  public TrendsActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearLayoutLegend, @NonNull RadioButton RadioButtonCost,
      @NonNull RadioButton RadioButtonDistance, @NonNull RadioButton RadioButtonEnergy,
      @NonNull TextView TextViewCostFootnote, @NonNull TextView TextViewDistanceFootnote,
      @NonNull TextView TextViewHomeLegend, @NonNull TextView TextViewPublicLegend,
      @NonNull TrendsChart TrendsChart) {
    this.rootView = rootView;
    this.LinearLayoutLegend = LinearLayoutLegend;
    this.RadioButtonCost = RadioButtonCost;
    this.RadioButtonDistance = RadioButtonDistance;
    this.RadioButtonEnergy = RadioButtonEnergy;
    this.TextViewCostFootnote = TextViewCostFootnote;
    this.TextViewDistanceFootnote = TextViewDistanceFootnote;
    this.TextViewHomeLegend = TextViewHomeLegend;
    this.TextViewPublicLegend = TextViewPublicLegend;
    this.TrendsChart = TrendsChart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and any attaching is done separately below.
    View root = inflater.inflate(R.layout.trends_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is added as the
      // parent's last child.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a lookup fails the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static TrendsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups stop at the first null, so if both LinearLayout_legend and TrendsChart are
      // missing, the message names LinearLayout_legend because it is checked first.
      id = R.id.LinearLayout_legend;
      LinearLayout LinearLayoutLegend = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutLegend == null) {
        break missingId;
      }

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

      id = R.id.TextView_homeLegend;
      TextView TextViewHomeLegend = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeLegend == null) {
        break missingId;
      }

      id = R.id.TextView_publicLegend;
      TextView TextViewPublicLegend = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPublicLegend == null) {
        break missingId;
      }

      id = R.id.TrendsChart;
      TrendsChart TrendsChart = ViewBindings.findChildViewById(rootView, id);
      if (TrendsChart == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView; any other type throws
      // ClassCastException here, and only after all nine lookups have passed.
      return new TrendsActivityBinding((ScrollView) rootView, LinearLayoutLegend, RadioButtonCost,
          RadioButtonDistance, RadioButtonEnergy, TextViewCostFootnote, TextViewDistanceFootnote,
          TextViewHomeLegend, TextViewPublicLegend, TrendsChart);
    }
    // Reached only through a break, when id holds the lookup that failed; getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
