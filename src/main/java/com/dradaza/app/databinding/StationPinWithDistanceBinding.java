/*
 * Wraps the station_pin_with_distance layout, whose root is itself the single TextView, so bind
 * looks up no children and only casts the given view. Both inflate overloads end in bind.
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

public final class StationPinWithDistanceBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public StationPinWithDistanceBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StationPinWithDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationPinWithDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.station_pin_with_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationPinWithDistanceBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail here with the message "rootView". A root that
    // is not a TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StationPinWithDistanceBinding((TextView) rootView);
  }
}
