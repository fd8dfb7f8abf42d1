/*
 * Binds the waitlist introduction layout: a ScrollView root holding a Button, a TextView and three
 * BulletViews. Both inflate overloads end in bind, which can also take a root that is already
 * inflated. bind resolves each child by id, and the constructor only stores the references.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.BulletView;

public final class WaitlistIntroductionLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button ButtonJoinWaitlist;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final BulletView bulletViewInLine;

  @NonNull
  public final BulletView bulletViewPlugIn;

  @NonNull
  public final BulletView bulletViewRespond;

  public WaitlistIntroductionLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button ButtonJoinWaitlist, @NonNull TextView TextViewTitle,
      @NonNull BulletView bulletViewInLine, @NonNull BulletView bulletViewPlugIn,
      @NonNull BulletView bulletViewRespond) {
    this.rootView = rootView;
    this.ButtonJoinWaitlist = ButtonJoinWaitlist;
    this.TextViewTitle = TextViewTitle;
    this.bulletViewInLine = bulletViewInLine;
    this.bulletViewPlugIn = bulletViewPlugIn;
    this.bulletViewRespond = bulletViewRespond;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitlistIntroductionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, so the container
    // the caller later adds it to decides its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitlistIntroductionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params but returns
    // root rather than parent; attaching is then done with addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.waitlist_introduction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistIntroductionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a null result breaks out of this block it still names
    // the missing view; if several are absent, only the first in this order is reported.
    missingId: {
      id = R.id.Button_joinWaitlist;
      Button ButtonJoinWaitlist = ViewBindings.findChildViewById(rootView, id);
      if (ButtonJoinWaitlist == null) {
        break missingId;
      }

      id = R.id.TextView_title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.bulletView_inLine;
      BulletView bulletViewInLine = ViewBindings.findChildViewById(rootView, id);
      if (bulletViewInLine == null) {
        break missingId;
      }

      id = R.id.bulletView_plugIn;
      BulletView bulletViewPlugIn = ViewBindings.findChildViewById(rootView, id);
      if (bulletViewPlugIn == null) {
        break missingId;
      }

      id = R.id.bulletView_respond;
      BulletView bulletViewRespond = ViewBindings.findChildViewById(rootView, id);
      if (bulletViewRespond == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a ScrollView fails here
      // with ClassCastException.
      return new WaitlistIntroductionLayoutBinding((ScrollView) rootView, ButtonJoinWaitlist,
          TextViewTitle, bulletViewInLine, bulletViewPlugIn, bulletViewRespond);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
