/*
 * Binds the set_up_bank_details_dialog_fragment layout: a ConstraintLayout root and one required
 * TextView, TextView_set_up_bank_details_message. Either inflate overload builds the tree and
 * passes its root to bind. bind resolves the TextView once and stores both references; if the
 * TextView is missing, it throws with the id's resource name instead of returning a partial
 * binding.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class SetUpBankDetailsDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView TextViewSetUpBankDetailsMessage;

  public SetUpBankDetailsDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextViewSetUpBankDetailsMessage) {
    this.rootView = rootView;
    this.TextViewSetUpBankDetailsMessage = TextViewSetUpBankDetailsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetUpBankDetailsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetUpBankDetailsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still applying the parent's
    // layout params; the optional attach happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.set_up_bank_details_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetUpBankDetailsDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup skips the root and searches only beneath it, so this id must sit on a
      // descendant of the ConstraintLayout.
      id = R.id.TextView_set_up_bank_details_message;
      TextView TextViewSetUpBankDetailsMessage = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSetUpBankDetailsMessage == null) {
        break missingId;
      }

      // A root of another type than ConstraintLayout throws ClassCastException at this cast.
      return new SetUpBankDetailsDialogFragmentBinding((ConstraintLayout) rootView,
          TextViewSetUpBankDetailsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
