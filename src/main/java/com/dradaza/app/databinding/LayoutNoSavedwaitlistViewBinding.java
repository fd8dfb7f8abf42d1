/*
 * Holds typed references to the views of the layout_no_savedwaitlist_view layout, whose root is a
 * ScrollView. Both inflate overloads build the view tree and pass it to bind. Bind looks up each
 * required child by id in a fixed order, and it wraps the included seek bar child in that layout's
 * own binding before building the instance. The first child not found stops the lookup, and its
 * resource name is reported in a NullPointerException. The root reference is stored twice, once in
 * root and once in rootView.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class LayoutNoSavedwaitlistViewBinding implements ViewBinding {
  /**
   * Same ScrollView object as rootView, because bind passes the root in both positions; getRoot
   * returns this field.
   */
  public final ScrollView root;

  @NonNull
  public final TextView howToAddWaitlistHeading;

  @NonNull
  public final TextView learnAboutWaitlist;

  @NonNull
  public final TextView noSavedWaitlistHeading;

  @NonNull
  public final PilSeekbarLayoutBinding pilSeekBarLayoutId;

  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView waitlistDescription;

  public LayoutNoSavedwaitlistViewBinding(ScrollView root,
      TextView howToAddWaitlistHeading, TextView learnAboutWaitlist,
      TextView noSavedWaitlistHeading, PilSeekbarLayoutBinding pilSeekBarLayoutId,
      ScrollView rootView, TextView waitlistDescription) {
    this.root = root;
    this.howToAddWaitlistHeading = howToAddWaitlistHeading;
    this.learnAboutWaitlist = learnAboutWaitlist;
    this.noSavedWaitlistHeading = noSavedWaitlistHeading;
    this.pilSeekBarLayoutId = pilSeekBarLayoutId;
    this.rootView = rootView;
    this.waitlistDescription = waitlistDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNoSavedwaitlistViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoSavedwaitlistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent is only used to build the root's layout params;
    // attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_no_savedwaitlist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoSavedwaitlistViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in this order. If both learn_about_waitlist and waitlist_description are
      // absent, the exception names learn_about_waitlist.
      id = R.id.how_to_add_waitlist_heading;
      TextView howToAddWaitlistHeading = ViewBindings.findChildViewById(rootView, id);
      if (howToAddWaitlistHeading == null) {
        break missingId;
      }

      id = R.id.learn_about_waitlist;
      TextView learnAboutWaitlist = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutWaitlist == null) {
        break missingId;
      }

      id = R.id.no_saved_waitlist_heading;
      TextView noSavedWaitlistHeading = ViewBindings.findChildViewById(rootView, id);
      if (noSavedWaitlistHeading == null) {
        break missingId;
      }

      id = R.id.pilSeekBarLayoutId;
      View pilSeekBarLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (pilSeekBarLayoutId == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class, and this call runs before
      // waitlist_description is looked up.
      PilSeekbarLayoutBinding binding_pilSeekBarLayoutId = PilSeekbarLayoutBinding.bind(pilSeekBarLayoutId);

      // Casting here means a root that is not a ScrollView fails with ClassCastException even when
      // every child is present, and it fails before waitlist_description is checked.
      ScrollView rootViewScrollView = (ScrollView) rootView;

      id = R.id.waitlist_description;
      TextView waitlistDescription = ViewBindings.findChildViewById(rootView, id);
      if (waitlistDescription == null) {
        break missingId;
      }

      return new LayoutNoSavedwaitlistViewBinding((ScrollView) rootView, howToAddWaitlistHeading,
          learnAboutWaitlist, noSavedWaitlistHeading, binding_pilSeekBarLayoutId, rootViewScrollView,
          waitlistDescription);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing description
    // shows up as a name ending in id/waitlist_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
