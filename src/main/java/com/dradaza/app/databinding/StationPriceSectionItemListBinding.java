/*
 * Binds the station_price_section_item_list layout: a RelativeLayout root holding a type label, a
 * value label and a RecyclerView for a list of values. Both inflate overloads end in bind. bind
 * resolves the three children by id and throws NullPointerException naming the first id that is
 * absent.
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

public final class StationPriceSectionItemListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView RecyclerViewValueList;

  @NonNull
  public final TextView TextViewType;

  @NonNull
  public final TextView TextViewValue;

  public StationPriceSectionItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RecyclerViewValueList, @NonNull TextView TextViewType,
      @NonNull TextView TextViewValue) {
    this.rootView = rootView;
    this.RecyclerViewValueList = RecyclerViewValueList;
    this.TextViewType = TextViewType;
    this.TextViewValue = TextViewValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationPriceSectionItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationPriceSectionItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.station_price_section_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationPriceSectionItemListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order list, type, value. On a failure, id keeps that lookup's id, so the
    // error path below reports the first missing view.
    missingId: {
      id = R.id.RecyclerView_valueList;
      RecyclerView RecyclerViewValueList = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewValueList == null) {
        break missingId;
      }

      id = R.id.TextView_type;
      TextView TextViewType = ViewBindings.findChildViewById(rootView, id);
      if (TextViewType == null) {
        break missingId;
      }

      id = R.id.TextView_value;
      TextView TextViewValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewValue == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new StationPriceSectionItemListBinding((RelativeLayout) rootView,
          RecyclerViewValueList, TextViewType, TextViewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
