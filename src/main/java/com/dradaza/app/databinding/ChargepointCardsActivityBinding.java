/*
 * Binds the chargepoint cards layout. It holds two buttons, a skip text, and a LinearLayout found
 * under the id rootView, all inside a root that bind casts to ScrollView. inflate builds the
 * layout and hands its root to bind, and bind also accepts a view that is already inflated. A
 * missing child stops binding with a NullPointerException naming its id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargepointCardsActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button ButtonActivateCard;

  @NonNull
  public final Button ButtonGetCards;

  @NonNull
  public final TextView TextViewSkip;

  /**
   * Unlike root, this field is not the root view itself. It is a child LinearLayout found by id
   * inside the scroll view.
   */
  @NonNull
  public final LinearLayout rootView;

  public ChargepointCardsActivityBinding(@NonNull ScrollView root,
      @NonNull Button ButtonActivateCard, @NonNull Button ButtonGetCards,
      @NonNull TextView TextViewSkip, @NonNull LinearLayout rootView) {
    this.root = root;
    this.ButtonActivateCard = ButtonActivateCard;
    this.ButtonGetCards = ButtonGetCards;
    this.TextViewSkip = TextViewSkip;
    this.rootView = rootView;
  }

  /**
   * Returns the ScrollView root, not the LinearLayout held in rootView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ChargepointCardsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to give the new root suitable layout params. attachToParent true requires
   * a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ChargepointCardsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chargepoint_cards_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargepointCardsActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The four lookups are checked in order and the first missing one is reported. So a missing
    // Button_activateCard hides any later missing ids.
    missingId: {
      id = R.id.Button_activateCard;
      Button ButtonActivateCard = ViewBindings.findChildViewById(rootView, id);
      if (ButtonActivateCard == null) {
        break missingId;
      }

      id = R.id.Button_getCards;
      Button ButtonGetCards = ViewBindings.findChildViewById(rootView, id);
      if (ButtonGetCards == null) {
        break missingId;
      }

      id = R.id.TextView_skip;
      TextView TextViewSkip = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSkip == null) {
        break missingId;
      }

      // The LinearLayout is looked up under the root like the other children, and it is checked
      // last.
      id = R.id.rootView;
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all four lookups pass. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ChargepointCardsActivityBinding((ScrollView) rootView, ButtonActivateCard,
          ButtonGetCards, TextViewSkip, rootViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
