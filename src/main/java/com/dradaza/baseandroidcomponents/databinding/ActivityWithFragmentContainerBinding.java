/*
 * Wraps the layout activity_with_fragment_container: it inflates or binds that view tree and
 * exposes its LinearLayout root and the FragmentContainerView found by id. Both inflate overloads
 * end in bind, which either returns a complete binding or throws.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.baseandroidcomponents.R;

public final class ActivityWithFragmentContainerBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  public ActivityWithFragmentContainerBinding(LinearLayout rootView,
      FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Attaching is done
    // separately below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_with_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return. The variable id then still
    // holds the id that failed, so the exception message names that resource.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityWithFragmentContainerBinding((LinearLayout) rootView,
          fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
