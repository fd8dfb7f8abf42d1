/*
 * Binds the get-cards screen. It is a ScrollView holding add and subtract buttons, count and total
 * texts, a description, and an address form of three validatable fields, a postal-code field and
 * country and state spinners. inflate creates the tree and passes it to bind. bind resolves eleven
 * required children in the order declared and throws on the first absent one, so no instance is
 * built with a missing view. The fields are final, so a binding keeps the views it found.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.ValidatableEditText;

public final class GetCardsActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button ButtonAdd;

  @NonNull
  public final Button ButtonSubtract;

  @NonNull
  public final ValidatableEditText EditTextAddress1;

  @NonNull
  public final ValidatableEditText EditTextAddress2;

  @NonNull
  public final ValidatableEditText EditTextCity;

  @NonNull
  public final PostalCodeEditText EditTextZipCode;

  @NonNull
  public final Spinner SpinnerCountries;

  @NonNull
  public final Spinner SpinnerStates;

  @NonNull
  public final TextView TextViewDescription;

  @NonNull
  public final TextView TextViewNumCards;

  @NonNull
  public final TextView TextViewTotal;

  /**
   * Takes views that have already been found and performs no checks itself, so any caller other
   * than bind must supply the matching views.
   */
  public GetCardsActivityBinding(@NonNull ScrollView rootView, @NonNull Button ButtonAdd,
      @NonNull Button ButtonSubtract, @NonNull ValidatableEditText EditTextAddress1,
      @NonNull ValidatableEditText EditTextAddress2, @NonNull ValidatableEditText EditTextCity,
      @NonNull PostalCodeEditText EditTextZipCode, @NonNull Spinner SpinnerCountries,
      @NonNull Spinner SpinnerStates, @NonNull TextView TextViewDescription,
      @NonNull TextView TextViewNumCards, @NonNull TextView TextViewTotal) {
    this.root = rootView;
    this.ButtonAdd = ButtonAdd;
    this.ButtonSubtract = ButtonSubtract;
    this.EditTextAddress1 = EditTextAddress1;
    this.EditTextAddress2 = EditTextAddress2;
    this.EditTextCity = EditTextCity;
    this.EditTextZipCode = EditTextZipCode;
    this.SpinnerCountries = SpinnerCountries;
    this.SpinnerStates = SpinnerStates;
    this.TextViewDescription = TextViewDescription;
    this.TextViewNumCards = TextViewNumCards;
    this.TextViewTotal = TextViewTotal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static GetCardsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetCardsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. When attachToParent is true the root is added
    // afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.get_cards_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetCardsActivityBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it naming the view not found. For example,
    // if EditText_city is absent, the two address fields before it were found and the message
    // names EditText_city.
    int id;
    missingId: {
      id = R.id.Button_add;
      Button ButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAdd == null) {
        break missingId;
      }

      id = R.id.Button_subtract;
      Button ButtonSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubtract == null) {
        break missingId;
      }

      id = R.id.EditText_address1;
      ValidatableEditText EditTextAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (EditTextAddress1 == null) {
        break missingId;
      }

      id = R.id.EditText_address2;
      ValidatableEditText EditTextAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (EditTextAddress2 == null) {
        break missingId;
      }

      id = R.id.EditText_city;
      ValidatableEditText EditTextCity = ViewBindings.findChildViewById(rootView, id);
      if (EditTextCity == null) {
        break missingId;
      }

      id = R.id.EditText_zipCode;
      // The lookup's generic result is cast to PostalCodeEditText, so a view of another class
      // under this id throws ClassCastException here.
      PostalCodeEditText EditTextZipCode = ViewBindings.findChildViewById(rootView, id);
      if (EditTextZipCode == null) {
        break missingId;
      }

      id = R.id.Spinner_countries;
      // The spinners are only located here; no adapters or selections are set.
      Spinner SpinnerCountries = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerCountries == null) {
        break missingId;
      }

      id = R.id.Spinner_states;
      Spinner SpinnerStates = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerStates == null) {
        break missingId;
      }

      id = R.id.TextView_description;
      TextView TextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDescription == null) {
        break missingId;
      }

      id = R.id.TextView_numCards;
      TextView TextViewNumCards = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNumCards == null) {
        break missingId;
      }

      id = R.id.TextView_total;
      TextView TextViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotal == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root must be a ScrollView or the
      // cast throws.
      return new GetCardsActivityBinding((ScrollView) rootView, ButtonAdd, ButtonSubtract,
          EditTextAddress1, EditTextAddress2, EditTextCity, EditTextZipCode, SpinnerCountries,
          SpinnerStates, TextViewDescription, TextViewNumCards, TextViewTotal);
    }
    // getResourceName maps the failing id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
