/*
 * Gives typed access to the UK regulation layout, whose ConstraintLayout root holds a single
 * required ComposeView. inflate builds the layout and passes its root to bind. bind finds the
 * ComposeView beneath that root and wraps both in a binding, or throws naming the missing id when
 * the ComposeView cannot be found.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityKoalaUkRegulationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A descendant of the root found by lookup; getRoot returns the ConstraintLayout, not this view.
   */
  public final @NonNull ComposeView ukRegulationComposeView;

  public ActivityKoalaUkRegulationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView ukRegulationComposeView) {
    this.rootView = rootView;
    this.ukRegulationComposeView = ukRegulationComposeView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityKoalaUkRegulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityKoalaUkRegulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself, so bind always receives the ConstraintLayout root;
    // attaching goes through addView below.
    View root = inflater.inflate(R.layout.activity_koala_uk_regulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityKoalaUkRegulationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ukRegulationComposeView;
      ComposeView ukRegulationComposeView = ViewBindings.findChildViewById(rootView, id);
      if (ukRegulationComposeView == null) {
        break missingId;
      }

      return new ActivityKoalaUkRegulationBinding((ConstraintLayout) rootView,
          ukRegulationComposeView);
    }
    // The only id that can reach this point is R.id.ukRegulationComposeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
