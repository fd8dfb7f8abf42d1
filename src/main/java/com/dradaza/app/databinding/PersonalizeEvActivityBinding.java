/*
 * Binds the views of the personalize_ev_activity layout into one holder, whose final fields give
 * typed access to them. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up each required child by id, in field order, and throws on the first one absent.
 * getRoot returns the ScrollView that is the layout's root, while the field named rootView holds a
 * separate LinearLayout child found by id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PersonalizeEvActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final Button ButtonAddEv;

  @NonNull
  public final TextView TextViewIDontHaveATextView;

  /**
   * This is a child LinearLayout matched by R.id.rootView, not the layout root; getRoot returns
   * rootScrollView instead.
   */
  @NonNull
  public final LinearLayout rootView;

  public PersonalizeEvActivityBinding(@NonNull ScrollView rootScrollView, @NonNull Button ButtonAddEv,
      @NonNull TextView TextViewIDontHaveATextView, @NonNull LinearLayout rootView) {
    this.rootScrollView = rootScrollView;
    this.ButtonAddEv = ButtonAddEv;
    this.TextViewIDontHaveATextView = TextViewIDontHaveATextView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static PersonalizeEvActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizeEvActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false defers attaching
    // so that addView attaches the root exactly once. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.personalize_ev_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizeEvActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the code after the labeled block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.Button_addEv;
      Button ButtonAddEv = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAddEv == null) {
        break missingId;
      }

      id = R.id.TextView_iDontHaveATextView;
      TextView TextViewIDontHaveATextView = ViewBindings.findChildViewById(rootView, id);
      if (TextViewIDontHaveATextView == null) {
        break missingId;
      }

      id = R.id.rootView;
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new PersonalizeEvActivityBinding((ScrollView) rootView, ButtonAddEv,
          TextViewIDontHaveATextView, rootViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
