/*
 * Binds the factory-defaults reset layout, a ScrollView root holding a start button and a text
 * view, into one object with final fields. Both inflate overloads funnel into bind. bind resolves
 * each child by id in a fixed order and either returns a complete binding or throws, so a caller
 * never receives a binding with a null view.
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

public final class ActivityResetToFactoryDefaultsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button ButtonStart;

  @NonNull
  public final TextView TextViewChargerWasRemoved;

  public ActivityResetToFactoryDefaultsBinding(@NonNull ScrollView rootView,
      @NonNull Button ButtonStart, @NonNull TextView TextViewChargerWasRemoved) {
    this.rootView = rootView;
    this.ButtonStart = ButtonStart;
    this.TextViewChargerWasRemoved = TextViewChargerWasRemoved;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetToFactoryDefaultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetToFactoryDefaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_to_factory_defaults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetToFactoryDefaultsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed. Because the lookups run in order, a layout missing both views
    // reports Button_Start.
    missingId: {
      id = R.id.Button_Start;
      Button ButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (ButtonStart == null) {
        break missingId;
      }

      id = R.id.TextView_chargerWasRemoved;
      TextView TextViewChargerWasRemoved = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargerWasRemoved == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityResetToFactoryDefaultsBinding((ScrollView) rootView, ButtonStart,
          TextViewChargerWasRemoved);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
