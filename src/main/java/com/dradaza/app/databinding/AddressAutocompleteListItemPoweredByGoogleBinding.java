/*
 * Wraps the address_autocomplete_list_item_powered_by_google layout, which consists of a single
 * ImageView root and nothing else. inflate produces that view, optionally attaching it to a
 * non-null parent, and bind checks that the root is non-null before casting it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class AddressAutocompleteListItemPoweredByGoogleBinding implements ViewBinding {
  /**
   * This is the whole layout; there are no child fields to populate.
   */
  @NonNull
  public final ImageView rootView;

  public AddressAutocompleteListItemPoweredByGoogleBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressAutocompleteListItemPoweredByGoogleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressAutocompleteListItemPoweredByGoogleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_autocomplete_list_item_powered_by_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressAutocompleteListItemPoweredByGoogleBinding bind(@NonNull View rootView) {
    // A null root fails fast with a NullPointerException whose message is rootView. A root of
    // another view type throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddressAutocompleteListItemPoweredByGoogleBinding((ImageView) rootView);
  }
}
