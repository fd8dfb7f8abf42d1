/*
 * Binds the waitlist problem-report layout: a LinearLayout root holding a RecyclerView, a
 * TextView, a TimerTextView and a divider View. inflate builds the tree and calls bind, which
 * resolves the four children by id in order and passes them to the constructor. The RecyclerView
 * is only exposed here, and its adapter and contents are set by the code holding the binding.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.dradaza.core.timerbar.TimerTextView;

public final class WaitlistReportProblemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView RecyclerViewSections;

  @NonNull
  public final TextView TextViewStatus;

  @NonNull
  public final TimerTextView TimerTextViewTimer;

  @NonNull
  public final View dividerStatus;

  public WaitlistReportProblemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RecyclerViewSections, @NonNull TextView TextViewStatus,
      @NonNull TimerTextView TimerTextViewTimer, @NonNull View dividerStatus) {
    this.rootView = rootView;
    this.RecyclerViewSections = RecyclerViewSections;
    this.TextViewStatus = TextViewStatus;
    this.TimerTextViewTimer = TimerTextViewTimer;
    this.dividerStatus = dividerStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitlistReportProblemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitlistReportProblemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the new root rather than the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.waitlist_report_problem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistReportProblemLayoutBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a break leaves it naming the first missing view in this
    // order.
    int id;
    missingId: {
      id = R.id.RecyclerView_sections;
      RecyclerView RecyclerViewSections = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewSections == null) {
        break missingId;
      }

      // The notification layout also uses the TextView_status, TimerTextView_timer and
      // divider_status ids, but these lookups are confined to this rootView, so they never pick up
      // views from that layout.
      id = R.id.TextView_status;
      TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus == null) {
        break missingId;
      }

      id = R.id.TimerTextView_timer;
      TimerTextView TimerTextViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (TimerTextViewTimer == null) {
        break missingId;
      }

      id = R.id.divider_status;
      View dividerStatus = ViewBindings.findChildViewById(rootView, id);
      if (dividerStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails with ClassCastException, and only
      // after all four lookups succeed.
      return new WaitlistReportProblemLayoutBinding((LinearLayout) rootView, RecyclerViewSections,
          TextViewStatus, TimerTextViewTimer, dividerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
