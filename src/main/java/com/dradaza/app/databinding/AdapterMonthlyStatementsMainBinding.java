/*
 * Binds the monthly statements adapter layout, a ConstraintLayout root with a month text view and
 * a year header text view. The two inflate overloads inflate the layout and hand its root to bind,
 * which checks both text views by id before constructing the binding. getRoot returns the same
 * ConstraintLayout that bind received.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class AdapterMonthlyStatementsMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewMonth;

  @NonNull
  public final TextView textviewYearHeader;

  public AdapterMonthlyStatementsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewMonth, @NonNull TextView textviewYearHeader) {
    this.rootView = rootView;
    this.textviewMonth = textviewMonth;
    this.textviewYearHeader = textviewYearHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMonthlyStatementsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMonthlyStatementsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_monthly_statements_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMonthlyStatementsMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textview_month;
      TextView textviewMonth = ViewBindings.findChildViewById(rootView, id);
      if (textviewMonth == null) {
        break missingId;
      }

      // Reached only after the month view was found, so if this lookup fails the thrown message
      // names textview_year_header.
      id = R.id.textview_year_header;
      TextView textviewYearHeader = ViewBindings.findChildViewById(rootView, id);
      if (textviewYearHeader == null) {
        break missingId;
      }

      return new AdapterMonthlyStatementsMainBinding((ConstraintLayout) rootView, textviewMonth,
          textviewYearHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
