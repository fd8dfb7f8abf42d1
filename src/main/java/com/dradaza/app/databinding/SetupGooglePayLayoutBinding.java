/*
 * Binds the setup_google_pay_layout layout: a ConstraintLayout root with six required children,
 * namely an ImageView, a LinearLayout, two TextViews, a MaterialCardView and a Button. inflate
 * builds the view tree and hands its root to bind. bind checks the children one by one in field
 * order and stops at the first missing one. The binding then exposes them as final fields, so
 * later code reads them without further id lookups.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.google.android.material.card.MaterialCardView;

public final class SetupGooglePayLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final MaterialCardView materialView;

  @NonNull
  public final Button setupGooglePayBtn;

  public SetupGooglePayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout contentContainer, @NonNull TextView itemDesc,
      @NonNull TextView itemTitle, @NonNull MaterialCardView materialView,
      @NonNull Button setupGooglePayBtn) {
    this.rootView = rootView;
    this.close = close;
    this.contentContainer = contentContainer;
    this.itemDesc = itemDesc;
    this.itemTitle = itemTitle;
    this.materialView = materialView;
    this.setupGooglePayBtn = setupGooglePayBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupGooglePayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupGooglePayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps attachment out of the inflater; the parent only supplies layout
    // params, and addView below attaches the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.setup_google_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupGooglePayLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so the message names the first gap in this order. For
    // example, with itemDesc and materialView both absent, close and contentContainer are found,
    // the break happens while id holds itemDesc, and materialView is never checked.
    missingId: {
      id = R.id.close;
      // findChildViewById's type is inferred from the assignment, so a view with this id that is
      // not an ImageView throws ClassCastException here rather than being reported as missing.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.itemDesc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.materialView;
      MaterialCardView materialView = ViewBindings.findChildViewById(rootView, id);
      if (materialView == null) {
        break missingId;
      }

      id = R.id.setupGooglePayBtn;
      Button setupGooglePayBtn = ViewBindings.findChildViewById(rootView, id);
      if (setupGooglePayBtn == null) {
        break missingId;
      }

      // All six children were found, so every constructor argument is non-null; only the cast can
      // still fail, if the root is not a ConstraintLayout.
      return new SetupGooglePayLayoutBinding((ConstraintLayout) rootView, close, contentContainer,
          itemDesc, itemTitle, materialView, setupGooglePayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
