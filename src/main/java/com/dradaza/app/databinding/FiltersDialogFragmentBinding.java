/*
 * Binds the filters dialog layout to typed fields. inflate builds the view tree from
 * R.layout.filters_dialog_fragment and passes it to bind. bind looks up six required descendants
 * by id and stores them, with the RelativeLayout root, in one holder of final fields. Both entry
 * points end in the same lookups, so a missing view fails the same way whichever one the caller
 * uses.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.ScrollViewWithListener;

public final class FiltersDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout LinearLayoutInsideScrollView;

  @NonNull
  public final ScrollViewWithListener ScrollView;

  @NonNull
  public final TextView TextViewFiltersTitle;

  @NonNull
  public final View ViewBottomDropShadow;

  @NonNull
  public final View ViewSeparator;

  @NonNull
  public final View ViewTitleDropShadow;

  public FiltersDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayoutInsideScrollView,
      @NonNull ScrollViewWithListener ScrollView, @NonNull TextView TextViewFiltersTitle,
      @NonNull View ViewBottomDropShadow, @NonNull View ViewSeparator,
      @NonNull View ViewTitleDropShadow) {
    this.root = rootView;
    this.LinearLayoutInsideScrollView = LinearLayoutInsideScrollView;
    this.ScrollView = ScrollView;
    this.TextViewFiltersTitle = TextViewFiltersTitle;
    this.ViewBottomDropShadow = ViewBottomDropShadow;
    this.ViewSeparator = ViewSeparator;
    this.ViewTitleDropShadow = ViewTitleDropShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FiltersDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent without adding it, so the returned view is this layout's root rather than the
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.filters_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersDialogFragmentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so leaving the labeled block early keeps the id of the
    // first view not found. Lookups run in a fixed order: if both ScrollView and
    // TextView_filtersTitle are absent, the message names ScrollView.
    int id;
    missingId: {
      id = R.id.LinearLayout_insideScrollView;
      LinearLayout LinearLayoutInsideScrollView = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutInsideScrollView == null) {
        break missingId;
      }

      id = R.id.ScrollView;
      ScrollViewWithListener ScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView == null) {
        break missingId;
      }

      id = R.id.TextView_filtersTitle;
      TextView TextViewFiltersTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewFiltersTitle == null) {
        break missingId;
      }

      id = R.id.View_bottomDropShadow;
      View ViewBottomDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (ViewBottomDropShadow == null) {
        break missingId;
      }

      id = R.id.View_separator;
      View ViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ViewSeparator == null) {
        break missingId;
      }

      id = R.id.View_titleDropShadow;
      View ViewTitleDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (ViewTitleDropShadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FiltersDialogFragmentBinding((RelativeLayout) rootView,
          LinearLayoutInsideScrollView, ScrollView, TextViewFiltersTitle, ViewBottomDropShadow,
          ViewSeparator, ViewTitleDropShadow);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
