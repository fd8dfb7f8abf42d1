/*
 * Wraps the address_autocomplete_list_item_no_matching_results layout, whose entire content is one
 * TextView root, so there are no children to look up. inflate creates the view, and bind only
 * checks the root for null and casts it.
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

public final class AddressAutocompleteListItemNoMatchingResultsBinding implements ViewBinding {
  /**
   * The root is the only view, and getRoot returns this same TextView.
   */
  @NonNull
  public final TextView rootView;

  public AddressAutocompleteListItemNoMatchingResultsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressAutocompleteListItemNoMatchingResultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressAutocompleteListItemNoMatchingResultsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_autocomplete_list_item_no_matching_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressAutocompleteListItemNoMatchingResultsBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. A root that is not a TextView makes the
    // cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddressAutocompleteListItemNoMatchingResultsBinding((TextView) rootView);
  }
}
