/*
 * Gives typed access to the views of the connectors dialog layout: a RelativeLayout root holding a
 * linear layout, a radio group, a RecyclerView, a ScrollViewWithListener, a filters title and
 * three plain views. Each inflate overload ends in bind. bind looks up the eight views by id in
 * order and throws naming the first id it cannot find. Afterwards the object just holds the
 * references, and getRoot returns the RelativeLayout.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.ScrollViewWithListener;

public final class ConnectorsDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutInsideScrollView;

  @NonNull
  public final RadioGroup RadioGroupUserEvs;

  @NonNull
  public final RecyclerView RecyclerViewConnectors;

  /**
   * Named ScrollView but typed ScrollViewWithListener. android.widget.ScrollView is not imported
   * in this file, so the name clashes with no type here.
   */
  @NonNull
  public final ScrollViewWithListener ScrollView;

  @NonNull
  public final TextView TextViewFiltersTitle;

  /**
   * Declared as plain View, so bind accepts a view of any class under View_bottomDropShadow. The
   * same holds for the separator and title shadow fields.
   */
  @NonNull
  public final View ViewBottomDropShadow;

  @NonNull
  public final View ViewSeparator;

  @NonNull
  public final View ViewTitleDropShadow;

  /**
   * Keeps each argument as given without checking. bind is where the presence of every view is
   * confirmed.
   */
  public ConnectorsDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayoutInsideScrollView, @NonNull RadioGroup RadioGroupUserEvs,
      @NonNull RecyclerView RecyclerViewConnectors, @NonNull ScrollViewWithListener ScrollView,
      @NonNull TextView TextViewFiltersTitle, @NonNull View ViewBottomDropShadow,
      @NonNull View ViewSeparator, @NonNull View ViewTitleDropShadow) {
    this.rootView = rootView;
    this.LinearLayoutInsideScrollView = LinearLayoutInsideScrollView;
    this.RadioGroupUserEvs = RadioGroupUserEvs;
    this.RecyclerViewConnectors = RecyclerViewConnectors;
    this.ScrollView = ScrollView;
    this.TextViewFiltersTitle = TextViewFiltersTitle;
    this.ViewBottomDropShadow = ViewBottomDropShadow;
    this.ViewSeparator = ViewSeparator;
    this.ViewTitleDropShadow = ViewTitleDropShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectorsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectorsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given with attach false so layout params can come from it, while attaching stays
    // with the addView below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.connectors_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectorsDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The order here decides which id the error names when more than one view is absent. The
      // linear layout is tried first.
      id = R.id.LinearLayout_insideScrollView;
      LinearLayout LinearLayoutInsideScrollView = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutInsideScrollView == null) {
        break missingId;
      }

      id = R.id.RadioGroup_user_evs;
      RadioGroup RadioGroupUserEvs = ViewBindings.findChildViewById(rootView, id);
      if (RadioGroupUserEvs == null) {
        break missingId;
      }

      id = R.id.RecyclerView_connectors;
      RecyclerView RecyclerViewConnectors = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewConnectors == null) {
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

      // Only reached after all eight lookups pass. The cast then throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ConnectorsDialogFragmentBinding((RelativeLayout) rootView,
          LinearLayoutInsideScrollView, RadioGroupUserEvs, RecyclerViewConnectors, ScrollView,
          TextViewFiltersTitle, ViewBottomDropShadow, ViewSeparator, ViewTitleDropShadow);
    }
    // Entered only by a break, so id holds the failing lookup. For example, a missing separator
    // produces a message ending in id/View_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
