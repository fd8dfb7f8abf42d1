/*
 * Binds a debug card that shows several status texts between left and right image buttons. inflate
 * builds the card and hands its root to bind. bind looks up each required child by ID in a fixed
 * order and casts the root to CardView partway through. It then returns the full set of
 * references, or throws naming the first missing ID.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class DebugLayoutStatusPillsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageButton ButtonLeft;

  @NonNull
  public final ImageButton ButtonRight;

  @NonNull
  public final FrameLayout FrameLayoutProgressBar;

  @NonNull
  public final TextView TextViewChargingStatus;

  @NonNull
  public final TextView TextViewDescription;

  @NonNull
  public final TextView TextViewHomeChargerStatus;

  @NonNull
  public final TextView TextViewStatus;

  /**
   * The same object as rootView, since bind fills both from one cast of the passed view.
   */
  @NonNull
  public final CardView content;

  @NonNull
  public final LinearLayout statusTest;

  @NonNull
  public final TextView title;

  /**
   * Stores the references without checks; only bind verifies that they exist.
   */
  public DebugLayoutStatusPillsBinding(@NonNull CardView rootView,
      @NonNull ImageButton ButtonLeft, @NonNull ImageButton ButtonRight,
      @NonNull FrameLayout FrameLayoutProgressBar, @NonNull TextView TextViewChargingStatus,
      @NonNull TextView TextViewDescription, @NonNull TextView TextViewHomeChargerStatus,
      @NonNull TextView TextViewStatus, @NonNull CardView content, @NonNull LinearLayout statusTest,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ButtonLeft = ButtonLeft;
    this.ButtonRight = ButtonRight;
    this.FrameLayoutProgressBar = FrameLayoutProgressBar;
    this.TextViewChargingStatus = TextViewChargingStatus;
    this.TextViewDescription = TextViewDescription;
    this.TextViewHomeChargerStatus = TextViewHomeChargerStatus;
    this.TextViewStatus = TextViewStatus;
    this.content = content;
    this.statusTest = statusTest;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView at the top of the layout.
    return rootView;
  }

  @NonNull
  public static DebugLayoutStatusPillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugLayoutStatusPillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the card itself rather than parent, while parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.debug_layout_status_pills, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugLayoutStatusPillsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The buttons, the progress frame and the four status texts are checked first, so a gap
      // among them is reported before anything later, including a root of the wrong type.
      id = R.id.Button_left;
      ImageButton ButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLeft == null) {
        break missingId;
      }

      id = R.id.Button_right;
      ImageButton ButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (ButtonRight == null) {
        break missingId;
      }

      id = R.id.FrameLayout_progressBar;
      FrameLayout FrameLayoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutProgressBar == null) {
        break missingId;
      }

      id = R.id.TextView_chargingStatus;
      TextView TextViewChargingStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargingStatus == null) {
        break missingId;
      }

      id = R.id.TextView_description;
      TextView TextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDescription == null) {
        break missingId;
      }

      id = R.id.TextView_homeChargerStatus;
      TextView TextViewHomeChargerStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeChargerStatus == null) {
        break missingId;
      }

      id = R.id.TextView_status;
      TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus == null) {
        break missingId;
      }

      // The root is cast here rather than looked up by ID. If it is not a CardView,
      // ClassCastException is thrown at this point instead of a missing-view error, even when
      // later views are also absent.
      CardView content = (CardView) rootView;

      // Lookups resume after the cast, so a missing status_test or title is reported only for a
      // CardView root.
      id = R.id.status_test;
      LinearLayout statusTest = ViewBindings.findChildViewById(rootView, id);
      if (statusTest == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all lookups pass; content and rootView receive the same card.
      return new DebugLayoutStatusPillsBinding((CardView) rootView, ButtonLeft, ButtonRight,
          FrameLayoutProgressBar, TextViewChargingStatus, TextViewDescription,
          TextViewHomeChargerStatus, TextViewStatus, content, statusTest, title);
    }
    // Reached only through a break; id still holds the failed lookup's ID, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
