/*
 * Wraps the device pairing layout in a typed holder: a LinearLayout root holding one
 * ValidatableEditText with id pinCodeEditText. Both inflate overloads build the view tree and pass
 * its root to bind, which looks the child up once and throws if it is absent, so callers use
 * pinCodeEditText and getRoot instead of findViewById.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.ValidatableEditText;

public final class DevicePairingActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ValidatableEditText pinCodeEditText;

  public DevicePairingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatableEditText pinCodeEditText) {
    this.rootView = rootView;
    this.pinCodeEditText = pinCodeEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePairingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so the returned root is
    // detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePairingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, and that root is what bind needs; when attachToParent is true, parent must not
    // be null because addView is called on it.
    View root = inflater.inflate(R.layout.device_pairing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePairingActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pinCodeEditText;
      // The lookup covers rootView's children and their descendants, and returns null when none
      // has this id.
      ValidatableEditText pinCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeEditText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new DevicePairingActivityBinding((LinearLayout) rootView, pinCodeEditText);
    }
    // getResourceName turns the int id into a readable package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
