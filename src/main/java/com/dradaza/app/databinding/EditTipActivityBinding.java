/*
 * Binds the edit-tip layout, rooted at a ScrollView, to two TextViews with ids TextView_tipFor and
 * TextView_tipForTitle. Both inflate overloads inflate the layout and pass its root to bind. bind
 * checks the two ids in that order and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class EditTipActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView TextViewTipFor;

  @NonNull
  public final TextView TextViewTipForTitle;

  public EditTipActivityBinding(@NonNull ScrollView rootView, @NonNull TextView TextViewTipFor,
      @NonNull TextView TextViewTipForTitle) {
    this.rootView = rootView;
    this.TextViewTipFor = TextViewTipFor;
    this.TextViewTipForTitle = TextViewTipForTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and has no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent;
    // attaching is done below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_tip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTipActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both ids are missing, only TextView_tipFor is reported, because the block is left at
      // the first failed lookup.
      id = R.id.TextView_tipFor;
      TextView TextViewTipFor = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTipFor == null) {
        break missingId;
      }

      id = R.id.TextView_tipForTitle;
      TextView TextViewTipForTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTipForTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ScrollView; another root type throws ClassCastException
      // here instead of the missing-view error.
      return new EditTipActivityBinding((ScrollView) rootView, TextViewTipFor, TextViewTipForTitle);
    }
    // getResourceName maps the failing id to its package:id/name form so the message names the
    // view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
