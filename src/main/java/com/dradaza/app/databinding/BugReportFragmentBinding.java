/*
 * Gives typed access to a bug report layout: a LinearLayout root and one progress TextView.
 * inflate builds the tree, optionally adds it to a parent, and binds it. bind either returns the
 * binding or throws with the resource name of TextView_progress when that view is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class BugReportFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * TextView found under R.id.TextView_progress. It is never null on a returned binding, because
   * bind throws first.
   */
  @NonNull
  public final TextView TextViewProgress;

  public BugReportFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewProgress) {
    this.rootView = rootView;
    this.TextViewProgress = TextViewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when attachToParent is true, so bind
    // always receives this layout's root.
    View root = inflater.inflate(R.layout.bug_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugReportFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Only one id is checked, so leaving the block always reports TextView_progress.
    missingId: {
      id = R.id.TextView_progress;
      TextView TextViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (TextViewProgress == null) {
        break missingId;
      }

      // Casting the root to LinearLayout here throws ClassCastException if the layout's root is
      // another type.
      return new BugReportFragmentBinding((LinearLayout) rootView, TextViewProgress);
    }
    // getResourceName gives the full resource name for id, which is placed into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
