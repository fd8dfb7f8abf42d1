/*
 * Binds the homecharger_setting_activity layout, whose whole tree is a single RecyclerView root.
 * bind performs no child lookup, so rootView and RecyclerViewHomechargerSettings reference one
 * object and getRoot returns that same RecyclerView.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class HomechargerSettingActivityBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView RecyclerViewHomechargerSettings;

  public HomechargerSettingActivityBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView RecyclerViewHomechargerSettings) {
    this.rootView = rootView;
    this.RecyclerViewHomechargerSettings = RecyclerViewHomechargerSettings;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomechargerSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomechargerSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params for the root; the addView below attaches it when
    // asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.homecharger_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomechargerSettingActivityBinding bind(@NonNull View rootView) {
    // Throws an exception naming the parameter on null, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the entire lookup; a root that is not a RecyclerView throws ClassCastException
    // here.
    RecyclerView RecyclerViewHomechargerSettings = (RecyclerView) rootView;

    return new HomechargerSettingActivityBinding((RecyclerView) rootView,
        RecyclerViewHomechargerSettings);
  }
}
