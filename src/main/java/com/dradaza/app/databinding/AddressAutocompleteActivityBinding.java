/*
 * Binds the address_autocomplete_activity layout, a LinearLayout root holding a custom text field
 * and a list, to typed fields. Both inflate overloads end in bind, which looks up
 * CustomEditText_address and then RecyclerView_suggestions by id. It throws a NullPointerException
 * naming the first one that is absent, so a returned instance has both fields non-null.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.CustomEditText;

public final class AddressAutocompleteActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomEditText CustomEditTextAddress;

  /**
   * Only the list view itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView RecyclerViewSuggestions;

  public AddressAutocompleteActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText CustomEditTextAddress,
      @NonNull RecyclerView RecyclerViewSuggestions) {
    this.rootView = rootView;
    this.CustomEditTextAddress = CustomEditTextAddress;
    this.RecyclerViewSuggestions = RecyclerViewSuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressAutocompleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressAutocompleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_autocomplete_activity, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressAutocompleteActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.CustomEditText_address;
      CustomEditText CustomEditTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (CustomEditTextAddress == null) {
        break missingId;
      }

      id = R.id.RecyclerView_suggestions;
      RecyclerView RecyclerViewSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewSuggestions == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout; it runs only after
      // both lookups have succeeded.
      return new AddressAutocompleteActivityBinding((LinearLayout) rootView,
          CustomEditTextAddress, RecyclerViewSuggestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
