/*
 * Binds the address_activity layout, whose root is a LinearLayout, to typed fields for an address
 * field, a next button, a map container and a spacer. Callers inflate through either overload or
 * pass an existing root to bind. bind finds each child by id and reports the first missing one by
 * its resource name in a NullPointerException. The frame container is bound only as a plain
 * FrameLayout, so anything a caller later places into it is not part of this binding.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class AddressActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button ButtonNext;

  @NonNull
  public final EditText EditTextAddress;

  @NonNull
  public final FrameLayout FrameLayoutMapFragmentContainer;

  @NonNull
  public final Space SpaceCenter;

  /**
   * Takes the views as given and performs no checks; bind is what ensures they are present.
   */
  public AddressActivityBinding(@NonNull LinearLayout rootView, @NonNull Button ButtonNext,
      @NonNull EditText EditTextAddress,
      @NonNull FrameLayout FrameLayoutMapFragmentContainer, @NonNull Space SpaceCenter) {
    this.rootView = rootView;
    this.ButtonNext = ButtonNext;
    this.EditTextAddress = EditTextAddress;
    this.FrameLayoutMapFragmentContainer = FrameLayoutMapFragmentContainer;
    this.SpaceCenter = SpaceCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_activity, parent, false);
    // attachToParent true requires a non-null parent. Attaching by hand after inflating keeps the
    // returned root as the layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Button_next;
      Button ButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (ButtonNext == null) {
        break missingId;
      }

      id = R.id.EditText_address;
      EditText EditTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (EditTextAddress == null) {
        break missingId;
      }

      id = R.id.FrameLayout_mapFragmentContainer;
      FrameLayout FrameLayoutMapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutMapFragmentContainer == null) {
        break missingId;
      }

      // The spacer is required like the others: a layout without Space_center fails to bind, even
      // though the view holds no content.
      id = R.id.Space_center;
      Space SpaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (SpaceCenter == null) {
        break missingId;
      }

      return new AddressActivityBinding((LinearLayout) rootView, ButtonNext, EditTextAddress,
          FrameLayoutMapFragmentContainer, SpaceCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
