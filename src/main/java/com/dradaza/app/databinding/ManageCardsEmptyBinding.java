/*
 * Binds the empty-state layout for managing cards: a RelativeLayout root with a no-card image, a
 * divider and an included sub-layout wrapped in its own PhoneAsACardBinding. inflate creates the
 * tree detached and, if asked, attaches it before binding. bind checks the three children in order
 * and throws naming the first missing ID.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ManageCardsEmptyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageViewNoCard;

  /**
   * Uses the same ID name as the divider in the manage-cards screen binding; each binding looks it
   * up only under its own root.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final PhoneAsACardBinding phoneAsCard;

  public ManageCardsEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewNoCard, @NonNull View horizontalDivider,
      @NonNull PhoneAsACardBinding phoneAsCard) {
    this.rootView = rootView;
    this.ImageViewNoCard = ImageViewNoCard;
    this.horizontalDivider = horizontalDivider;
    this.phoneAsCard = phoneAsCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageCardsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageCardsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters; the optional addView below attaches the tree, so
    // bind still receives the layout's root.
    View root = inflater.inflate(R.layout.manage_cards_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageCardsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ImageView_noCard;
      ImageView ImageViewNoCard = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewNoCard == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.phone_as_card;
      // Found as a plain View, then handed to PhoneAsACardBinding.bind, which builds the nested
      // binding from it.
      View phoneAsCard = ViewBindings.findChildViewById(rootView, id);
      if (phoneAsCard == null) {
        break missingId;
      }
      PhoneAsACardBinding binding_phoneAsCard = PhoneAsACardBinding.bind(phoneAsCard);

      // The cast requires the root to be a RelativeLayout; unlike the manage-cards screen binding,
      // no extra field holds the root a second time.
      return new ManageCardsEmptyBinding((RelativeLayout) rootView, ImageViewNoCard,
          horizontalDivider, binding_phoneAsCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
