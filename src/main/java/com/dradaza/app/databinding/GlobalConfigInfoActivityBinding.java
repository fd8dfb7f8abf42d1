/*
 * Binds the global config info screen, a ScrollView whose one required child is a TextView.
 * inflate builds the tree, and bind finds that view by id, returning a holder with both views or
 * throwing if the child is missing.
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

public final class GlobalConfigInfoActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView TextViewGlobalConfigInfo;

  public GlobalConfigInfoActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView TextViewGlobalConfigInfo) {
    this.root = rootView;
    this.TextViewGlobalConfigInfo = TextViewGlobalConfigInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static GlobalConfigInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalConfigInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The root is attached by addView when requested, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.global_config_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalConfigInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.TextView_globalConfigInfo;
      TextView TextViewGlobalConfigInfo = ViewBindings.findChildViewById(rootView, id);
      if (TextViewGlobalConfigInfo == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new GlobalConfigInfoActivityBinding((ScrollView) rootView, TextViewGlobalConfigInfo);
    }
    // Only the single lookup can fail, so the message always names TextView_globalConfigInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
