/*
 * Binds the next_level_filters_dialog layout. Its RelativeLayout root holds a scroll view and the
 * LinearLayout inside it, a RadioGroup, a RecyclerView, two TextViews and three plain View fields.
 * inflate produces the tree, and bind resolves the nine children by id in a set order. bind builds
 * the binding only if all nine exist; otherwise it throws naming the first missing id.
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

public final class NextLevelFiltersDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutInsideScrollView;

  @NonNull
  public final RadioGroup RadioGroupOptions;

  @NonNull
  public final RecyclerView RecyclerViewFilterCategories;

  /**
   * Typed as ScrollViewWithListener, so the view under the ScrollView id must be that class.
   */
  @NonNull
  public final ScrollViewWithListener ScrollView;

  @NonNull
  public final TextView TextViewFiltersTitle;

  /**
   * The three View-typed fields accept any view class, so their lookups fail only when the id is
   * absent, never on type.
   */
  @NonNull
  public final View ViewBottomDropShadow;

  @NonNull
  public final View ViewSeparator;

  @NonNull
  public final View ViewTitleDropShadow;

  @NonNull
  public final TextView optionsTitle;

  public NextLevelFiltersDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayoutInsideScrollView, @NonNull RadioGroup RadioGroupOptions,
      @NonNull RecyclerView RecyclerViewFilterCategories,
      @NonNull ScrollViewWithListener ScrollView, @NonNull TextView TextViewFiltersTitle,
      @NonNull View ViewBottomDropShadow, @NonNull View ViewSeparator,
      @NonNull View ViewTitleDropShadow, @NonNull TextView optionsTitle) {
    this.rootView = rootView;
    this.LinearLayoutInsideScrollView = LinearLayoutInsideScrollView;
    this.RadioGroupOptions = RadioGroupOptions;
    this.RecyclerViewFilterCategories = RecyclerViewFilterCategories;
    this.ScrollView = ScrollView;
    this.TextViewFiltersTitle = TextViewFiltersTitle;
    this.ViewBottomDropShadow = ViewBottomDropShadow;
    this.ViewSeparator = ViewSeparator;
    this.ViewTitleDropShadow = ViewTitleDropShadow;
    this.optionsTitle = optionsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextLevelFiltersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextLevelFiltersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment happens below, so bind receives this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.next_level_filters_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextLevelFiltersDialogBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in order and stop at the first gap. For example, if
    // RecyclerView_filterCategories is absent, id stays at that id, the lookups from ScrollView
    // onward are skipped, and the message names only that first gap.
    missingId: {
      id = R.id.LinearLayout_insideScrollView;
      LinearLayout LinearLayoutInsideScrollView = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutInsideScrollView == null) {
        break missingId;
      }

      id = R.id.RadioGroup_options;
      RadioGroup RadioGroupOptions = ViewBindings.findChildViewById(rootView, id);
      if (RadioGroupOptions == null) {
        break missingId;
      }

      id = R.id.RecyclerView_filterCategories;
      RecyclerView RecyclerViewFilterCategories = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewFilterCategories == null) {
        break missingId;
      }

      id = R.id.ScrollView;
      // A view under this id that is not a ScrollViewWithListener throws ClassCastException here,
      // rather than breaking to the missing-id message.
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

      id = R.id.options_title;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      // Reached only after all nine views were found; the root must be a RelativeLayout for the
      // cast to succeed.
      return new NextLevelFiltersDialogBinding((RelativeLayout) rootView,
          LinearLayoutInsideScrollView, RadioGroupOptions, RecyclerViewFilterCategories, ScrollView,
          TextViewFiltersTitle, ViewBottomDropShadow, ViewSeparator, ViewTitleDropShadow,
          optionsTitle);
    }
    // getResourceName yields the qualified name, for example com.dradaza.app:id/options_title,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, and no partial binding is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
