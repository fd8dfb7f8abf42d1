/*
 * Binds the tip_edit_text layout, which is inflated straight into a required parent rather than
 * into a root of its own, so the parent becomes the binding's root. bind then finds the tip edit
 * text and its label beneath that root. It throws NullPointerException naming the first id that is
 * absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class TipEditTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText EditTextTip;

  @NonNull
  public final TextView TextViewTip;

  public TipEditTextBinding(@NonNull View rootView, @NonNull EditText EditTextTip,
      @NonNull TextView TextViewTip) {
    this.rootView = rootView;
    this.EditTextTip = EditTextTip;
    this.TextViewTip = TextViewTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. bind is called on parent
    // because the inflated views now live inside it.
    inflater.inflate(R.layout.tip_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static TipEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.EditText_tip;
      EditText EditTextTip = ViewBindings.findChildViewById(rootView, id);
      if (EditTextTip == null) {
        break missingId;
      }

      id = R.id.TextView_tip;
      TextView TextViewTip = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTip == null) {
        break missingId;
      }

      // The root is passed through uncast, so any View type can serve as the root.
      return new TipEditTextBinding(rootView, EditTextTip, TextViewTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
