/*
 * Binds the manage-cards screen layout: a RelativeLayout root with a divider view and an included
 * sub-layout that gets its own PhoneAsACardBinding. bind looks up the divider, then the include's
 * view, wraps that view in the nested binding, and finally reuses the root as rootManagecard. A
 * missing divider or include ends in an exception naming its ID.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ManageCardsActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View horizontalDivider;

  /**
   * Nested binding over the view found under phone_as_card; the included views are reached through
   * it rather than through fields of this class.
   */
  @NonNull
  public final PhoneAsACardBinding phoneAsCard;

  @NonNull
  public final RelativeLayout rootManagecard;

  public ManageCardsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View horizontalDivider, @NonNull PhoneAsACardBinding phoneAsCard,
      @NonNull RelativeLayout rootManagecard) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.phoneAsCard = phoneAsCard;
    this.rootManagecard = rootManagecard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageCardsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageCardsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the layout's own RelativeLayout root and not the parent.
    View root = inflater.inflate(R.layout.manage_cards_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageCardsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.phone_as_card;
      // Looked up as a plain View because only its presence is checked here; typed lookups inside
      // it are left to PhoneAsACardBinding.bind.
      View phoneAsCard = ViewBindings.findChildViewById(rootView, id);
      if (phoneAsCard == null) {
        break missingId;
      }
      PhoneAsACardBinding binding_phoneAsCard = PhoneAsACardBinding.bind(phoneAsCard);

      // rootManagecard and rootView are the same RelativeLayout, obtained by casting the passed
      // root, not by a child lookup.
      RelativeLayout rootManagecard = (RelativeLayout) rootView;

      return new ManageCardsActivityBinding((RelativeLayout) rootView, horizontalDivider,
          binding_phoneAsCard, rootManagecard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
