/*
 * Gives typed access to one help list item: a ConstraintLayout root holding a title, a sub-text, a
 * divider and an icon. inflate creates the item, optionally adds it to a parent, and binds it.
 * bind treats the root itself as the item container and looks up the four children by id. It
 * throws, naming the first missing id, if any lookup returns null.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargePointHomeHelpItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind casts the root once and passes that reference for both
   * fields.
   */
  @NonNull
  public final ConstraintLayout ConstraintLayoutChargePointHomeHelpItem;

  @NonNull
  public final TextView TextViewSubText;

  @NonNull
  public final TextView TextViewTitle;

  /**
   * Typed as a plain View, so any view class placed under View_divider is accepted.
   */
  @NonNull
  public final View ViewDivider;

  /**
   * The icon found under R.id.imageView3. The field keeps the id's name as it is.
   */
  @NonNull
  public final ImageView imageView3;

  public ChargePointHomeHelpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ConstraintLayoutChargePointHomeHelpItem,
      @NonNull TextView TextViewSubText, @NonNull TextView TextViewTitle,
      @NonNull View ViewDivider, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.ConstraintLayoutChargePointHomeHelpItem = ConstraintLayoutChargePointHomeHelpItem;
    this.TextViewSubText = TextViewSubText;
    this.TextViewTitle = TextViewTitle;
    this.ViewDivider = ViewDivider;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargePointHomeHelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargePointHomeHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the item's own root. When attachToParent is true,
    // addView then attaches it.
    View root = inflater.inflate(R.layout.charge_point_home_help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargePointHomeHelpItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // The root cast happens before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present.
      ConstraintLayout ConstraintLayoutChargePointHomeHelpItem = (ConstraintLayout) rootView;

      // The children are checked in the order subText, title, divider, icon. For example, if the
      // title and divider are both missing, the message names only TextView_title.
      id = R.id.TextView_subText;
      TextView TextViewSubText = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSubText == null) {
        break missingId;
      }

      id = R.id.TextView_title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.View_divider;
      View ViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (ViewDivider == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The single cast root is passed twice, so getRoot and
      // ConstraintLayoutChargePointHomeHelpItem return the same view.
      return new ChargePointHomeHelpItemBinding(ConstraintLayoutChargePointHomeHelpItem,
          ConstraintLayoutChargePointHomeHelpItem, TextViewSubText, TextViewTitle, ViewDivider,
          imageView3);
    }
    // id is left at the first failed lookup. Its resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
