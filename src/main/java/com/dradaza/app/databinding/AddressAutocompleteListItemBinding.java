/*
 * Binds the address_autocomplete_list_item layout, a LinearLayout row with two text views, to
 * typed fields. A caller can inflate a new row or bind an existing root. bind finds
 * TextView_address1 and then TextView_address2, and throws a NullPointerException with the
 * resource name of the first missing view.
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

public final class AddressAutocompleteListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextViewAddress1;

  @NonNull
  public final TextView TextViewAddress2;

  public AddressAutocompleteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewAddress1, @NonNull TextView TextViewAddress2) {
    this.rootView = rootView;
    this.TextViewAddress1 = TextViewAddress1;
    this.TextViewAddress2 = TextViewAddress2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressAutocompleteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressAutocompleteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params from it, while the row stays
    // unattached unless attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.address_autocomplete_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressAutocompleteListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view that was not found, and the code after the block reports
    // that id.
    missingId: {
      id = R.id.TextView_address1;
      TextView TextViewAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddress1 == null) {
        break missingId;
      }

      id = R.id.TextView_address2;
      TextView TextViewAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddress2 == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type makes this cast throw
      // ClassCastException.
      return new AddressAutocompleteListItemBinding((LinearLayout) rootView, TextViewAddress1,
          TextViewAddress2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
