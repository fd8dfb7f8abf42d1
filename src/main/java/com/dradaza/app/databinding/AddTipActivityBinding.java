/*
 * Binds the add_tip_activity layout, a ScrollView root with a radio group and its description
 * text, into typed fields. inflate builds the view tree and delegates to bind. bind resolves
 * RadioGroup_stationsChoice, TextView_selectStationsDescription, radioButton_allStations and
 * radioButton_singleStation by id, in that order. The first id that resolves to no view aborts
 * binding with a NullPointerException carrying that id's resource name, so a constructed instance
 * never has a null field.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class AddTipActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Each radio button below is found by its own id from the root, not by going through this group.
   */
  @NonNull
  public final RadioGroup RadioGroupStationsChoice;

  @NonNull
  public final TextView TextViewSelectStationsDescription;

  @NonNull
  public final RadioButton radioButtonAllStations;

  @NonNull
  public final RadioButton radioButtonSingleStation;

  public AddTipActivityBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup RadioGroupStationsChoice,
      @NonNull TextView TextViewSelectStationsDescription,
      @NonNull RadioButton radioButtonAllStations,
      @NonNull RadioButton radioButtonSingleStation) {
    this.rootView = rootView;
    this.RadioGroupStationsChoice = RadioGroupStationsChoice;
    this.TextViewSelectStationsDescription = TextViewSelectStationsDescription;
    this.radioButtonAllStations = radioButtonAllStations;
    this.radioButtonSingleStation = radioButtonSingleStation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_tip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTipActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so a failed check leaves id pointing at the view that was
      // missing.
      id = R.id.RadioGroup_stationsChoice;
      RadioGroup RadioGroupStationsChoice = ViewBindings.findChildViewById(rootView, id);
      if (RadioGroupStationsChoice == null) {
        break missingId;
      }

      id = R.id.TextView_selectStationsDescription;
      TextView TextViewSelectStationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSelectStationsDescription == null) {
        break missingId;
      }

      id = R.id.radioButton_allStations;
      RadioButton radioButtonAllStations = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAllStations == null) {
        break missingId;
      }

      id = R.id.radioButton_singleStation;
      RadioButton radioButtonSingleStation = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSingleStation == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ScrollView.
      return new AddTipActivityBinding((ScrollView) rootView, RadioGroupStationsChoice,
          TextViewSelectStationsDescription, radioButtonAllStations, radioButtonSingleStation);
    }
    // getResourceName turns the int id into a readable name for the message, for example one
    // ending in :id/radioButton_singleStation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
