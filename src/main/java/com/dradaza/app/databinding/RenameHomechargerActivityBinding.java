/*
 * Binds the rename_homecharger_activity layout, whose root must be a LinearLayout holding one
 * required ValidatableEditText. inflate inflates the layout and may attach it to a parent, then
 * bind finds the edit text by id, or throws naming that id when it is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.ValidatableEditText;

public final class RenameHomechargerActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ValidatableEditText EditTextRenameHomeCharger;

  public RenameHomechargerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatableEditText EditTextRenameHomeCharger) {
    this.rootView = rootView;
    this.EditTextRenameHomeCharger = EditTextRenameHomeCharger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameHomechargerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameHomechargerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root; a true attachToParent then needs a
    // non-null parent for the addView done by hand.
    View root = inflater.inflate(R.layout.rename_homecharger_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameHomechargerActivityBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always means EditText_renameHomeCharger is absent.
    missingId: {
      id = R.id.EditText_renameHomeCharger;
      ValidatableEditText EditTextRenameHomeCharger = ViewBindings.findChildViewById(rootView, id);
      if (EditTextRenameHomeCharger == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new RenameHomechargerActivityBinding((LinearLayout) rootView,
          EditTextRenameHomeCharger);
    }
    // The message carries the full resource name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
