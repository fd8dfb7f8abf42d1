/*
 * Binds the filters badge layout, a FrameLayout root, to one TextView with id filter_badge_count.
 * Both inflate overloads inflate the layout and pass its root to bind. bind finds that child or
 * throws NullPointerException naming the missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class FiltersBadgeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView filterBadgeCount;

  public FiltersBadgeBinding(@NonNull FrameLayout rootView, @NonNull TextView filterBadgeCount) {
    this.rootView = rootView;
    this.filterBadgeCount = filterBadgeCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the FrameLayout root rather than parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.filters_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersBadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filter_badge_count;
      // The lookup covers rootView's descendants only and returns null when none has this id.
      TextView filterBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (filterBadgeCount == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; another type throws ClassCastException instead of the
      // missing-view error.
      return new FiltersBadgeBinding((FrameLayout) rootView, filterBadgeCount);
    }
    // getResourceName converts the failed id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
