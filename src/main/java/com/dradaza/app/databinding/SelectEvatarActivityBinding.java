/*
 * Binds the select_evatar_activity layout: a RelativeLayout root with a RecyclerView, a
 * description text, and two plain views used as divider and shadow. inflate creates the tree and
 * may attach it, then bind resolves the four ids in ASCII order and builds the binding, or throws
 * naming the first missing id. The RecyclerView is only located here; no adapter or layout manager
 * is set.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class SelectEvatarActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView RecyclerViewEvatars;

  @NonNull
  public final TextView TextViewDescription;

  /**
   * Looked up as a plain View, so any view type with id View_divider satisfies bind; the same
   * holds for ViewShadow.
   */
  @NonNull
  public final View ViewDivider;

  @NonNull
  public final View ViewShadow;

  public SelectEvatarActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RecyclerViewEvatars, @NonNull TextView TextViewDescription,
      @NonNull View ViewDivider, @NonNull View ViewShadow) {
    this.rootView = rootView;
    this.RecyclerViewEvatars = RecyclerViewEvatars;
    this.TextViewDescription = TextViewDescription;
    this.ViewDivider = ViewDivider;
    this.ViewShadow = ViewShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEvatarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectEvatarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root; a true attachToParent needs a
    // non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.select_evatar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEvatarActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break reports the first absent view. For example, if
    // RecyclerView_evatars and View_shadow are both missing, only RecyclerView_evatars appears in
    // the message.
    missingId: {
      id = R.id.RecyclerView_evatars;
      RecyclerView RecyclerViewEvatars = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewEvatars == null) {
        break missingId;
      }

      id = R.id.TextView_description;
      TextView TextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDescription == null) {
        break missingId;
      }

      id = R.id.View_divider;
      View ViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (ViewDivider == null) {
        break missingId;
      }

      id = R.id.View_shadow;
      View ViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (ViewShadow == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new SelectEvatarActivityBinding((RelativeLayout) rootView, RecyclerViewEvatars,
          TextViewDescription, ViewDivider, ViewShadow);
    }
    // The resource name in the message has the full package:id/entry form returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
