/*
 * Binds one row of the mexican_drop_down_adapter layout: a LinearLayout root holding a divider
 * view and the item TextView. inflate creates the row, optionally attaches it, and passes it to
 * bind. bind looks up the divider first and then the item, throwing a NullPointerException naming
 * the first id that is absent.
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

public final class MexicanDropDownAdapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView item;

  /**
   * Stores the three references as given, without checks.
   */
  public MexicanDropDownAdapterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView item) {
    this.rootView = rootView;
    this.divider = divider;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MexicanDropDownAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MexicanDropDownAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mexican_drop_down_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MexicanDropDownAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast to LinearLayout here.
      return new MexicanDropDownAdapterBinding((LinearLayout) rootView, divider, item);
    }
    // Turns the failed id into its resource name for the exception message; for example, a missing
    // item view gives a name ending in id/item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
