/*
 * Gives typed access to the views of the charge current selection layout. The inflate methods
 * build the layout from its resource and pass the resulting root to bind; bind can also be given a
 * root that already exists. It checks eleven required views beneath the root one at a time and
 * constructs the binding only after all are present. Otherwise it throws with the name of the
 * first absent view. Each field is final and set once in the constructor.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityChargeCurrentSelectionBinding implements ViewBinding {
  /**
   * getRoot returns this view, the root that bind received and cast to RelativeLayout.
   */
  public final RelativeLayout rootLayout;

  public final @NonNull Button ButtonSave;

  public final @NonNull FrameLayout FrameLayoutBreaker;

  public final @NonNull LinearLayout LinearLayoutBreaker;

  public final @NonNull LinearLayout LinearLayoutRoot;

  public final @NonNull LinearLayout LinearLayoutSpinner;

  public final @NonNull RelativeLayout RelativeLayoutTextView;

  public final @NonNull Spinner SpinnerChargeCurrent;

  public final @NonNull TextView TextViewChargeCurrent;

  public final @NonNull TextView TextViewSubtitle;

  public final @NonNull TextView TextViewTitle;

  /**
   * Found by the R.id.rootView lookup below the root; because it is a ScrollView and the root is a
   * RelativeLayout, it never refers to the same object as rootLayout.
   */
  public final @NonNull ScrollView rootView;

  /**
   * bind passes its arguments in this exact parameter order, so reordering the parameters means
   * updating that call too.
   */
  public ActivityChargeCurrentSelectionBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button ButtonSave, @NonNull FrameLayout FrameLayoutBreaker,
      @NonNull LinearLayout LinearLayoutBreaker, @NonNull LinearLayout LinearLayoutRoot,
      @NonNull LinearLayout LinearLayoutSpinner, @NonNull RelativeLayout RelativeLayoutTextView,
      @NonNull Spinner SpinnerChargeCurrent, @NonNull TextView TextViewChargeCurrent,
      @NonNull TextView TextViewSubtitle, @NonNull TextView TextViewTitle,
      @NonNull ScrollView rootView) {
    this.rootLayout = rootLayout;
    this.ButtonSave = ButtonSave;
    this.FrameLayoutBreaker = FrameLayoutBreaker;
    this.LinearLayoutBreaker = LinearLayoutBreaker;
    this.LinearLayoutRoot = LinearLayoutRoot;
    this.LinearLayoutSpinner = LinearLayoutSpinner;
    this.RelativeLayoutTextView = RelativeLayoutTextView;
    this.SpinnerChargeCurrent = SpinnerChargeCurrent;
    this.TextViewChargeCurrent = TextViewChargeCurrent;
    this.TextViewSubtitle = TextViewSubtitle;
    this.TextViewTitle = TextViewTitle;
    this.rootView = rootView;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootLayout;
  }

  public static @NonNull ActivityChargeCurrentSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller adds getRoot to a container itself if
    // needed.
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityChargeCurrentSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed regardless of attachToParent, leaving attachment to the addView call below,
    // so bind always receives the inflated layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_charge_current_selection, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityChargeCurrentSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at the break id identifies exactly the view
      // that failed. Example: a layout lacking only TextView_title passes the first nine checks
      // and breaks with id equal to R.id.TextView_title.
      id = R.id.Button_Save;
      Button ButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSave == null) {
        break missingId;
      }

      id = R.id.FrameLayout_breaker;
      FrameLayout FrameLayoutBreaker = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutBreaker == null) {
        break missingId;
      }

      id = R.id.LinearLayout_breaker;
      LinearLayout LinearLayoutBreaker = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBreaker == null) {
        break missingId;
      }

      id = R.id.LinearLayout_root;
      LinearLayout LinearLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutRoot == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Spinner;
      LinearLayout LinearLayoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSpinner == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_TextView;
      RelativeLayout RelativeLayoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutTextView == null) {
        break missingId;
      }

      id = R.id.Spinner_ChargeCurrent;
      Spinner SpinnerChargeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerChargeCurrent == null) {
        break missingId;
      }

      id = R.id.TextView_chargeCurrent;
      TextView TextViewChargeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargeCurrent == null) {
        break missingId;
      }

      id = R.id.TextView_subtitle;
      TextView TextViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSubtitle == null) {
        break missingId;
      }

      id = R.id.TextView_title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The ScrollView is looked up like any other descendant, not taken from the root.
      ScrollView scrollRootView = ViewBindings.findChildViewById(rootView, id);
      if (scrollRootView == null) {
        break missingId;
      }

      // Even when every lookup succeeds, a root that is not a RelativeLayout fails at this cast
      // with ClassCastException.
      return new ActivityChargeCurrentSelectionBinding((RelativeLayout) rootView, ButtonSave,
          FrameLayoutBreaker, LinearLayoutBreaker, LinearLayoutRoot, LinearLayoutSpinner,
          RelativeLayoutTextView, SpinnerChargeCurrent, TextViewChargeCurrent, TextViewSubtitle,
          TextViewTitle, scrollRootView);
    }
    // The message carries a name such as "com.dradaza.app:id/Spinner_ChargeCurrent" rather
    // than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a return value entirely; callers get either a complete binding or
    // this error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
