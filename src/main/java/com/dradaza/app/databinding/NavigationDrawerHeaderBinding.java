/*
 * Binds the navigation_drawer_header layout, whose ConstraintLayout root holds two image views and
 * two text views. It can be inflated on its own or, as NavigationDrawerBinding does, bound to a
 * view already inside a larger tree. Either way, bind requires all four children and otherwise
 * throws naming the first missing id.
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

public final class NavigationDrawerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewBrandlogo;

  @NonNull
  public final ImageView ImageViewEvatar;

  @NonNull
  public final TextView TextViewLoginSignUp;

  @NonNull
  public final TextView TextViewUsername;

  public NavigationDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImageViewBrandlogo, @NonNull ImageView ImageViewEvatar,
      @NonNull TextView TextViewLoginSignUp, @NonNull TextView TextViewUsername) {
    this.rootView = rootView;
    this.ImageViewBrandlogo = ImageViewBrandlogo;
    this.ImageViewEvatar = ImageViewEvatar;
    this.TextViewLoginSignUp = TextViewLoginSignUp;
    this.TextViewUsername = TextViewUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching separately below keeps bind working on the
    // header root itself.
    View root = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order brandlogo, evatar, loginSignUp, username. For example, a missing
    // TextView_loginSignUp leaves id at that id, and username is never looked up.
    missingId: {
      id = R.id.ImageView_brandlogo;
      ImageView ImageViewBrandlogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewBrandlogo == null) {
        break missingId;
      }

      id = R.id.ImageView_evatar;
      ImageView ImageViewEvatar = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewEvatar == null) {
        break missingId;
      }

      id = R.id.TextView_loginSignUp;
      TextView TextViewLoginSignUp = ViewBindings.findChildViewById(rootView, id);
      if (TextViewLoginSignUp == null) {
        break missingId;
      }

      id = R.id.TextView_username;
      TextView TextViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (TextViewUsername == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. When called from NavigationDrawerBinding, that
      // root is the view found under navDrawerHeaderView.
      return new NavigationDrawerHeaderBinding((ConstraintLayout) rootView, ImageViewBrandlogo,
          ImageViewEvatar, TextViewLoginSignUp, TextViewUsername);
    }
    // getResourceName turns the numeric id into its qualified name, so the message reports a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
