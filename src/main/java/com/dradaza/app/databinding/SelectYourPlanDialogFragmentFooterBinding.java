/*
 * Binds the select_your_plan_dialog_fragment_footer layout, whose root is itself a TextView with
 * no child views to look up. The binding's only field is that root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class SelectYourPlanDialogFragmentFooterBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public SelectYourPlanDialogFragmentFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectYourPlanDialogFragmentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectYourPlanDialogFragmentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; with true and a null parent, the addView
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.select_your_plan_dialog_fragment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectYourPlanDialogFragmentFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must itself be a TextView; a container root fails this cast with
    // ClassCastException.
    return new SelectYourPlanDialogFragmentFooterBinding((TextView) rootView);
  }
}
