/*
 * Wraps a layout whose root is itself a single TextView, so bind finds no children; the binding's
 * root and itemText1 are the same object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class WaitlistReportProblemItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same TextView as rootView, so setting text through either field changes the one
   * view.
   */
  @NonNull
  public final TextView itemText1;

  public WaitlistReportProblemItemBinding(@NonNull TextView rootView,
      @NonNull TextView itemText1) {
    this.rootView = rootView;
    this.itemText1 = itemText1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitlistReportProblemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitlistReportProblemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.waitlist_report_problem_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistReportProblemItemBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass both casts below
    // and give a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    TextView itemText1 = (TextView) rootView;

    return new WaitlistReportProblemItemBinding((TextView) rootView, itemText1);
  }
}
