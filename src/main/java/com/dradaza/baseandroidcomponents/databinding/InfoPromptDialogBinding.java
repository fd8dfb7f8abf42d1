/*
 * Wraps info_prompt_dialog: a RelativeLayout root, exposed both as rootView and as
 * infoDialogSheet, containing a ComposeView with id compose_view. Both inflate overloads end in
 * bind, which checks that the ComposeView is present and either builds the binding or throws a
 * NullPointerException naming the absent resource.
 */
package com.dradaza.baseandroidcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.baseandroidcomponents.R;

public final class InfoPromptDialogBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RelativeLayout infoDialogSheet;

  public InfoPromptDialogBinding(RelativeLayout rootView, ComposeView composeView,
      RelativeLayout infoDialogSheet) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.infoDialogSheet = infoDialogSheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.info_prompt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPromptDialogBinding bind(@NonNull View rootView) {
    int id;
    // The statement break missingId skips the return and falls to the throw. The variable id is
    // still set to compose_view at that point, so getResourceName reports it.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // infoDialogSheet is the root itself, so any change made through either field affects the
      // same view.
      RelativeLayout infoDialogSheet = (RelativeLayout) rootView;

      return new InfoPromptDialogBinding((RelativeLayout) rootView, composeView, infoDialogSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
