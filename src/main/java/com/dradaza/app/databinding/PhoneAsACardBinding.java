/*
 * Binds the phone_as_a_card layout, a LinearLayout root holding an icon and two text views, into a
 * holder of typed fields. inflate creates the tree and hands its root to bind, which finds the
 * three children by id in order. The constructor stores them, and getRoot returns the root
 * LinearLayout.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PhoneAsACardBinding implements ViewBinding {
  /**
   * The layout root itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewIcon;

  @NonNull
  public final TextView TextViewLearnMore;

  @NonNull
  public final TextView TextViewNickname;

  public PhoneAsACardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageViewIcon,
      @NonNull TextView TextViewLearnMore, @NonNull TextView TextViewNickname) {
    this.rootView = rootView;
    this.ImageViewIcon = ImageViewIcon;
    this.TextViewLearnMore = TextViewLearnMore;
    this.TextViewNickname = TextViewNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneAsACardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneAsACardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. The explicit addView below attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.phone_as_a_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneAsACardBinding bind(@NonNull View rootView) {
    int id;
    // On the first missing id the block exits with id still set to it. The message then reads, for
    // example, "Missing required view with ID: com.dradaza.app:id/TextView_learnMore".
    missingId: {
      // findChildViewById searches the views below the root. Its generic return type casts the
      // result to the declared type, so a view with this id but of another class throws
      // ClassCastException rather than being treated as missing.
      id = R.id.ImageView_icon;
      ImageView ImageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewIcon == null) {
        break missingId;
      }

      id = R.id.TextView_learnMore;
      TextView TextViewLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (TextViewLearnMore == null) {
        break missingId;
      }

      id = R.id.TextView_nickname;
      TextView TextViewNickname = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNickname == null) {
        break missingId;
      }

      // All three children were found, so the only remaining precondition is that the root is a
      // LinearLayout; otherwise the cast throws.
      return new PhoneAsACardBinding((LinearLayout) rootView, ImageViewIcon, TextViewLearnMore,
          TextViewNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
