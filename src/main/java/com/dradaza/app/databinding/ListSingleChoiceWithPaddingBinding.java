/*
 * Binds the list_single_choice_with_padding layout, whose root ListView is also its only bound
 * view. Inflate builds the view and passes it to bind, which checks for null and casts. No child
 * lookup is done, so there is no missing-view error.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class ListSingleChoiceWithPaddingBinding implements ViewBinding {
  public final ListView rootView;

  @NonNull
  public final ListView singleChoiceListView;

  public ListSingleChoiceWithPaddingBinding(ListView rootView,
      ListView singleChoiceListView) {
    this.rootView = rootView;
    this.singleChoiceListView = singleChoiceListView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSingleChoiceWithPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSingleChoiceWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_single_choice_with_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSingleChoiceWithPaddingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ListView fails here with ClassCastException.
    ListView singleChoiceListView = (ListView) rootView;

    return new ListSingleChoiceWithPaddingBinding((ListView) rootView, singleChoiceListView);
  }
}
