/*
 * Wraps a layout whose root is itself a MonthlySummaryView, so no child lookups happen. bind casts
 * the given view and stores it as both the root and the MonthlySummaryView field.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;
import com.cp.ui.view.charging.MonthlySummaryView;

public final class MonthlySummaryViewHolderBinding implements ViewBinding {
  @NonNull
  public final MonthlySummaryView rootView;

  @NonNull
  public final MonthlySummaryView MonthlySummaryView;

  public MonthlySummaryViewHolderBinding(@NonNull MonthlySummaryView rootView,
      @NonNull MonthlySummaryView MonthlySummaryView) {
    this.rootView = rootView;
    this.MonthlySummaryView = MonthlySummaryView;
  }

  @Override
  @NonNull
  public MonthlySummaryView getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlySummaryViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlySummaryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monthly_summary_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlySummaryViewHolderBinding bind(@NonNull View rootView) {
    // Needed because no lookup dereferences rootView; without it, a null root would pass the cast
    // and give a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is of any other class.
    MonthlySummaryView MonthlySummaryView = (MonthlySummaryView) rootView;

    // Both arguments are the same object, so root and MonthlySummaryView always match.
    return new MonthlySummaryViewHolderBinding((MonthlySummaryView) rootView, MonthlySummaryView);
  }
}
