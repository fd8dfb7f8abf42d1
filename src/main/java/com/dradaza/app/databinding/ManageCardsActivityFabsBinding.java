/*
 * Binds a layout made of floating action buttons, their label cards and rows, and a translucent
 * overlay view, all inflated straight into an existing container. Unlike the other bindings here,
 * inflate requires a parent, inflates the layout into it and then binds the parent itself. As a
 * result rootView is that container and is typed only as View. bind checks eight child IDs in
 * order and throws naming the first one it cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ManageCardsActivityFabsBinding implements ViewBinding {
  /**
   * The container passed to bind, not a view created from this layout; its concrete type depends
   * on the caller.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView CardViewActivateCard;

  @NonNull
  public final CardView CardViewGetCards;

  /**
   * The unsuffixed button, separate from the activate-card and get-cards buttons below; each of
   * the three is found by its own ID.
   */
  @NonNull
  public final FloatingActionButton FloatingActionButton;

  @NonNull
  public final FloatingActionButton FloatingActionButtonActivateCard;

  @NonNull
  public final FloatingActionButton FloatingActionButtonGetCards;

  @NonNull
  public final LinearLayout LinearLayoutActivateCard;

  @NonNull
  public final LinearLayout LinearLayoutGetCards;

  @NonNull
  public final View ViewTranslucentWhiteOverlay;

  public ManageCardsActivityFabsBinding(@NonNull View rootView,
      @NonNull CardView CardViewActivateCard, @NonNull CardView CardViewGetCards,
      @NonNull FloatingActionButton FloatingActionButton,
      @NonNull FloatingActionButton FloatingActionButtonActivateCard,
      @NonNull FloatingActionButton FloatingActionButtonGetCards,
      @NonNull LinearLayout LinearLayoutActivateCard, @NonNull LinearLayout LinearLayoutGetCards,
      @NonNull View ViewTranslucentWhiteOverlay) {
    this.rootView = rootView;
    this.CardViewActivateCard = CardViewActivateCard;
    this.CardViewGetCards = CardViewGetCards;
    this.FloatingActionButton = FloatingActionButton;
    this.FloatingActionButtonActivateCard = FloatingActionButtonActivateCard;
    this.FloatingActionButtonGetCards = FloatingActionButtonGetCards;
    this.LinearLayoutActivateCard = LinearLayoutActivateCard;
    this.LinearLayoutGetCards = LinearLayoutGetCards;
    this.ViewTranslucentWhiteOverlay = ViewTranslucentWhiteOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageCardsActivityFabsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is just parent, before
    // any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the views become part
    // of parent and the return value is not needed.
    inflater.inflate(R.layout.manage_cards_activity_fabs, parent);
    // Binds the parent rather than an inflated view, so every lookup below searches among parent's
    // children and getRoot later returns parent.
    return bind(parent);
  }

  @NonNull
  public static ManageCardsActivityFabsBinding bind(@NonNull View rootView) {
    // Holds the ID being tried; after a break it still names the lookup that failed.
    int id;
    missingId: {
      id = R.id.CardView_activateCard;
      // Eight lookups run in field order; for example, if both card views exist but the unsuffixed
      // button is absent, the break leaves id as R.id.FloatingActionButton and the later IDs are
      // never tried.
      CardView CardViewActivateCard = ViewBindings.findChildViewById(rootView, id);
      if (CardViewActivateCard == null) {
        break missingId;
      }

      id = R.id.CardView_getCards;
      CardView CardViewGetCards = ViewBindings.findChildViewById(rootView, id);
      if (CardViewGetCards == null) {
        break missingId;
      }

      id = R.id.FloatingActionButton;
      FloatingActionButton FloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (FloatingActionButton == null) {
        break missingId;
      }

      id = R.id.FloatingActionButton_activateCard;
      FloatingActionButton FloatingActionButtonActivateCard = ViewBindings.findChildViewById(rootView, id);
      if (FloatingActionButtonActivateCard == null) {
        break missingId;
      }

      id = R.id.FloatingActionButton_getCards;
      FloatingActionButton FloatingActionButtonGetCards = ViewBindings.findChildViewById(rootView, id);
      if (FloatingActionButtonGetCards == null) {
        break missingId;
      }

      id = R.id.LinearLayout_activateCard;
      LinearLayout LinearLayoutActivateCard = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutActivateCard == null) {
        break missingId;
      }

      id = R.id.LinearLayout_getCards;
      LinearLayout LinearLayoutGetCards = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutGetCards == null) {
        break missingId;
      }

      id = R.id.View_translucentWhiteOverlay;
      View ViewTranslucentWhiteOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ViewTranslucentWhiteOverlay == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View is accepted as the root here, while the
      // other bindings cast to a specific layout class.
      return new ManageCardsActivityFabsBinding(rootView, CardViewActivateCard, CardViewGetCards,
          FloatingActionButton, FloatingActionButtonActivateCard, FloatingActionButtonGetCards,
          LinearLayoutActivateCard, LinearLayoutGetCards, ViewTranslucentWhiteOverlay);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
