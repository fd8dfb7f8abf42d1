/*
 * Binds the trends_chart_bar_item layout: a LinearLayout root holding a RelativeLayout bar, two
 * text views and one plain view. The inflate overloads build the tree and pass its root to bind.
 * bind looks the children up in the order bar, month-year text, total text, public view, and
 * returns a holder of final fields. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class TrendsChartBarItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayoutBar;

  @NonNull
  public final TextView TextViewMonthYear;

  @NonNull
  public final TextView TextViewTotal;

  /**
   * Typed only as View, so callers who need subclass methods must cast it.
   */
  @NonNull
  public final View ViewPublic;

  public TrendsChartBarItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayoutBar, @NonNull TextView TextViewMonthYear,
      @NonNull TextView TextViewTotal, @NonNull View ViewPublic) {
    this.rootView = rootView;
    this.RelativeLayoutBar = RelativeLayoutBar;
    this.TextViewMonthYear = TextViewMonthYear;
    this.TextViewTotal = TextViewTotal;
    this.ViewPublic = ViewPublic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendsChartBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendsChartBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the item's own root, not the parent.
    View root = inflater.inflate(R.layout.trends_chart_bar_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendsChartBarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      // If RelativeLayout_bar and View_public are both missing, the message names
      // RelativeLayout_bar, since the sequence breaks at the first null.
      id = R.id.RelativeLayout_bar;
      RelativeLayout RelativeLayoutBar = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutBar == null) {
        break missingId;
      }

      id = R.id.TextView_monthYear;
      TextView TextViewMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMonthYear == null) {
        break missingId;
      }

      id = R.id.TextView_total;
      TextView TextViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotal == null) {
        break missingId;
      }

      id = R.id.View_public;
      View ViewPublic = ViewBindings.findChildViewById(rootView, id);
      if (ViewPublic == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all four lookups succeed.
      return new TrendsChartBarItemBinding((LinearLayout) rootView, RelativeLayoutBar,
          TextViewMonthYear, TextViewTotal, ViewPublic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
