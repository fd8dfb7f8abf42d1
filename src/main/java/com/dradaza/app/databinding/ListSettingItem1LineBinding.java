/*
 * Binds the list_setting_item_1_line layout: a LinearLayout root with one required TextView,
 * settingTitle. Inflate creates the tree and passes it to bind, which finds the title by id and
 * builds the binding. If the title is absent, bind throws a NullPointerException naming
 * settingTitle.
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

public final class ListSettingItem1LineBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final TextView settingTitle;

  public ListSettingItem1LineBinding(LinearLayout rootView,
      TextView settingTitle) {
    this.rootView = rootView;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingItem1LineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingItem1LineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_setting_item_1_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingItem1LineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.settingTitle;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a missing title is reported before a
      // wrong root type would raise ClassCastException.
      return new ListSettingItem1LineBinding((LinearLayout) rootView, settingTitle);
    }
    // Only settingTitle is ever assigned to id, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
