/*
 * Gives typed access to one row of the network list: a ConstraintLayout root holding two
 * ImageViews and a TextView. inflate creates the row from R.layout.choose_network_list_item and
 * passes it to bind. bind looks up the three children by id in order and builds the binding. If
 * any is missing it throws, so every field of a returned binding is non-null.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChooseNetworkListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewLock;

  @NonNull
  public final ImageView ImageViewSignalQuality;

  @NonNull
  public final TextView TextViewSsid;

  public ChooseNetworkListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImageViewLock, @NonNull ImageView ImageViewSignalQuality,
      @NonNull TextView TextViewSsid) {
    this.rootView = rootView;
    this.ImageViewLock = ImageViewLock;
    this.ImageViewSignalQuality = ImageViewSignalQuality;
    this.TextViewSsid = TextViewSsid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseNetworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseNetworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the row parent-based layout params without attaching it.
    // Attaching only happens through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.choose_network_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseNetworkListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The lookup order is ImageView_lock, ImageView_signalQuality, then TextView_ssid. If only
    // TextView_ssid is missing, two lookups succeed, the third returns null, and the error names
    // TextView_ssid.
    missingId: {
      id = R.id.ImageView_lock;
      ImageView ImageViewLock = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLock == null) {
        break missingId;
      }

      id = R.id.ImageView_signalQuality;
      ImageView ImageViewSignalQuality = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewSignalQuality == null) {
        break missingId;
      }

      id = R.id.TextView_ssid;
      TextView TextViewSsid = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSsid == null) {
        break missingId;
      }

      // The constructor is reached only when all three views exist. The root must be a
      // ConstraintLayout for the cast to succeed.
      return new ChooseNetworkListItemBinding((ConstraintLayout) rootView, ImageViewLock,
          ImageViewSignalQuality, TextViewSsid);
    }
    // The id of the view not found is turned into its resource name, and the failure is thrown as
    // a NullPointerException with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
