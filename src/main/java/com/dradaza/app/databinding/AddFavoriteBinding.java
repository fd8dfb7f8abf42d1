/*
 * Binds the add-favorite layout: a ScrollView root with a label, two EditTextWithClear fields and
 * a save button. Callers inflate through either overload or pass an existing root to bind. bind
 * resolves the four children by id in order and returns a binding only when all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.EditTextWithClear;

public final class AddFavoriteBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView cpAddText;

  /**
   * The layout entries for cp_desc and cp_name must be EditTextWithClear views. A different type
   * there would fail with a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final EditTextWithClear cpDesc;

  @NonNull
  public final EditTextWithClear cpName;

  @NonNull
  public final Button save;

  public AddFavoriteBinding(@NonNull ScrollView rootView, @NonNull TextView cpAddText,
      @NonNull EditTextWithClear cpDesc, @NonNull EditTextWithClear cpName, @NonNull Button save) {
    this.rootView = rootView;
    this.cpAddText = cpAddText;
    this.cpDesc = cpDesc;
    this.cpName = cpName;
    this.save = save;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the caller must place getRoot
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cp_add_text;
      TextView cpAddText = ViewBindings.findChildViewById(rootView, id);
      if (cpAddText == null) {
        break missingId;
      }

      id = R.id.cp_desc;
      EditTextWithClear cpDesc = ViewBindings.findChildViewById(rootView, id);
      if (cpDesc == null) {
        break missingId;
      }

      id = R.id.cp_name;
      EditTextWithClear cpName = ViewBindings.findChildViewById(rootView, id);
      if (cpName == null) {
        break missingId;
      }

      // The save button is checked last, so a layout missing only this view still fails after the
      // three earlier lookups succeed.
      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new AddFavoriteBinding((ScrollView) rootView, cpAddText, cpDesc, cpName, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
