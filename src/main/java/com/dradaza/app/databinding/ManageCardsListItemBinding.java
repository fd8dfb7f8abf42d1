/*
 * Binds one list row of the manage-cards layout: a RelativeLayout root with an icon, nickname and
 * serial-number text views, a container of buttons and an overflow image button. The
 * three-argument inflate takes a parent for layout parameters and attaches to it only when
 * attachToParent is true. bind then verifies five child IDs in order and either builds the binding
 * or throws naming the first ID it cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ManageCardsListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Requested as ImageButton, so a different view class declared under this ID would make the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final ImageButton ImageButtonOverflow;

  @NonNull
  public final ImageView ImageViewIcon;

  /**
   * Only the container is bound; the individual buttons inside it get no fields here.
   */
  @NonNull
  public final LinearLayout LinearLayoutButtons;

  @NonNull
  public final TextView TextViewNickname;

  @NonNull
  public final TextView TextViewSerialNumber;

  public ManageCardsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ImageButtonOverflow, @NonNull ImageView ImageViewIcon,
      @NonNull LinearLayout LinearLayoutButtons, @NonNull TextView TextViewNickname,
      @NonNull TextView TextViewSerialNumber) {
    this.rootView = rootView;
    this.ImageButtonOverflow = ImageButtonOverflow;
    this.ImageViewIcon = ImageViewIcon;
    this.LinearLayoutButtons = LinearLayoutButtons;
    this.TextViewNickname = TextViewNickname;
    this.TextViewSerialNumber = TextViewSerialNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageCardsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_cards_list_item, parent, false);
    // Attaching here instead of through the inflater keeps root as the row view that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageCardsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ImageButton_overflow;
      // Lookups run in field order; for example, if the overflow button and icon exist but the
      // button container is missing, id is left as R.id.LinearLayout_buttons and the two text
      // views are never tried.
      ImageButton ImageButtonOverflow = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonOverflow == null) {
        break missingId;
      }

      id = R.id.ImageView_icon;
      ImageView ImageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewIcon == null) {
        break missingId;
      }

      id = R.id.LinearLayout_buttons;
      LinearLayout LinearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.TextView_nickname;
      TextView TextViewNickname = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNickname == null) {
        break missingId;
      }

      id = R.id.TextView_serialNumber;
      TextView TextViewSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSerialNumber == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires a RelativeLayout root.
      return new ManageCardsListItemBinding((RelativeLayout) rootView, ImageButtonOverflow,
          ImageViewIcon, LinearLayoutButtons, TextViewNickname, TextViewSerialNumber);
    }
    // Converts the failed ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
