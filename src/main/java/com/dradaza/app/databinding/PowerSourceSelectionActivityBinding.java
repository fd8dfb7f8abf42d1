/*
 * Binds the power_source_selection_activity layout, a ConstraintLayout root with a Next button,
 * four text views, a button container, a LinearLayout and a Space, into a holder of typed fields.
 * inflate builds the tree and passes the root to bind. bind resolves seven children by id and
 * reuses the root for LinearLayoutRootView. The constructor runs only when all succeed, and the
 * first id not found ends the process with an exception naming it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PowerSourceSelectionActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button ButtonNext;

  /**
   * Despite its name, this holds the root ConstraintLayout, the same object as rootView and not a
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout LinearLayoutRootView;

  @NonNull
  public final TextView TextViewHardWired;

  @NonNull
  public final TextView TextViewIntro;

  @NonNull
  public final TextView TextViewPlug;

  @NonNull
  public final TextView TextViewSummary;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This Space comes from androidx.legacy.widget, so the view with id space must be that class for
   * the cast in bind to pass.
   */
  @NonNull
  public final Space space;

  public PowerSourceSelectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ButtonNext, @NonNull ConstraintLayout LinearLayoutRootView,
      @NonNull TextView TextViewHardWired, @NonNull TextView TextViewIntro,
      @NonNull TextView TextViewPlug, @NonNull TextView TextViewSummary,
      @NonNull RelativeLayout buttonsContainer, @NonNull LinearLayout linearLayout,
      @NonNull Space space) {
    this.rootView = rootView;
    this.ButtonNext = ButtonNext;
    this.LinearLayoutRootView = LinearLayoutRootView;
    this.TextViewHardWired = TextViewHardWired;
    this.TextViewIntro = TextViewIntro;
    this.TextViewPlug = TextViewPlug;
    this.TextViewSummary = TextViewSummary;
    this.buttonsContainer = buttonsContainer;
    this.linearLayout = linearLayout;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerSourceSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerSourceSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the root detached. addView attaches it when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.power_source_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerSourceSelectionActivityBinding bind(@NonNull View rootView) {
    // Carries the id of the current step out of the labeled block. For example, if Button_Next,
    // TextView_hardWired and TextView_intro resolve but TextView_plug does not, the exception
    // names TextView_plug, and the last three ids are never looked up.
    int id;
    missingId: {
      id = R.id.Button_Next;
      Button ButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (ButtonNext == null) {
        break missingId;
      }

      // The root is cast here, after only the button lookup. A root of another type throws
      // ClassCastException before any text view is searched for.
      ConstraintLayout LinearLayoutRootView = (ConstraintLayout) rootView;

      id = R.id.TextView_hardWired;
      TextView TextViewHardWired = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHardWired == null) {
        break missingId;
      }

      id = R.id.TextView_intro;
      TextView TextViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (TextViewIntro == null) {
        break missingId;
      }

      id = R.id.TextView_plug;
      TextView TextViewPlug = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPlug == null) {
        break missingId;
      }

      id = R.id.TextView_summary;
      TextView TextViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSummary == null) {
        break missingId;
      }

      id = R.id.buttons_Container;
      // Each assignment casts the generic result. A view with this id that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view exception.
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // All seven lookups resolved, so the ten fields are filled. Two of them, rootView and
      // LinearLayoutRootView, are the same root object.
      return new PowerSourceSelectionActivityBinding((ConstraintLayout) rootView, ButtonNext,
          LinearLayoutRootView, TextViewHardWired, TextViewIntro, TextViewPlug, TextViewSummary,
          buttonsContainer, linearLayout, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the message, so callers see a missing view as that exception
    // type with the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
