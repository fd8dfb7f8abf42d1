/*
 * Gives typed access to the indicator light layout, which has a LinearLayout root and one required
 * Switch. The inflate methods build the layout and pass its root to bind, which finds the Switch
 * beneath it or throws if it is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityIndicatorLightBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final @NonNull Switch SwitchEcoMode;

  public ActivityIndicatorLightBinding(@NonNull LinearLayout rootView,
      @NonNull Switch SwitchEcoMode) {
    this.rootView = rootView;
    this.SwitchEcoMode = SwitchEcoMode;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityIndicatorLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityIndicatorLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the LinearLayout root itself; attaching, when
    // asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_indicator_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityIndicatorLightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.Switch_ecoMode;
      Switch SwitchEcoMode = ViewBindings.findChildViewById(rootView, id);
      if (SwitchEcoMode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityIndicatorLightBinding((LinearLayout) rootView, SwitchEcoMode);
    }
    // id can only be R.id.Switch_ecoMode here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
