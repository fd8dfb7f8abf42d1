/*
 * Gives typed access to a benefits screen laid out in a ScrollView, with an OK button and a
 * description TextView. inflate builds the tree, optionally adds it to a parent, and then calls
 * bind. bind finds both children by id in order and throws, naming the first missing id, if either
 * is absent.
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

public final class BenefitsActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Field names follow the layout ids Button_ok and TextView_benefits_description, with the
   * underscores removed and the casing kept.
   */
  @NonNull
  public final Button ButtonOk;

  @NonNull
  public final TextView TextViewBenefitsDescription;

  public BenefitsActivityBinding(@NonNull ScrollView rootView, @NonNull Button ButtonOk,
      @NonNull TextView TextViewBenefitsDescription) {
    this.rootView = rootView;
    this.ButtonOk = ButtonOk;
    this.TextViewBenefitsDescription = TextViewBenefitsDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView only when asked keeps a single bind path for
    // both the attached and the detached case.
    View root = inflater.inflate(R.layout.benefits_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Button_ok is checked before the description. If both are missing, the message names only
    // Button_ok, because the block is left at the first null.
    missingId: {
      id = R.id.Button_ok;
      Button ButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (ButtonOk == null) {
        break missingId;
      }

      id = R.id.TextView_benefits_description;
      TextView TextViewBenefitsDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBenefitsDescription == null) {
        break missingId;
      }

      // The root is cast to ScrollView here, so a layout with a different root type fails with
      // ClassCastException after both lookups have passed.
      return new BenefitsActivityBinding((ScrollView) rootView, ButtonOk, TextViewBenefitsDescription);
    }
    // id still holds the last id that was tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
