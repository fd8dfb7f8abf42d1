/*
 * Inflates the prepare_homecharger_setup layout and gives callers typed references to its connect
 * button, two text views, image and inner linear layout. Both inflate overloads end in bind, which
 * looks each child up by id and either builds the binding or throws with the resource name of the
 * first id it could not find. The root ConstraintLayout is stored twice, as rootView and as
 * LinearLayoutRootView, so both fields refer to the same object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PrepareHomechargerSetupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button ButtonConnect;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout LinearLayoutRootView;

  @NonNull
  public final TextView TextViewIntro;

  @NonNull
  public final TextView TextViewSummary;

  @NonNull
  public final ImageView homeChargerImgView;

  @NonNull
  public final LinearLayout linearLayout;

  public PrepareHomechargerSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ButtonConnect, @NonNull ConstraintLayout LinearLayoutRootView,
      @NonNull TextView TextViewIntro, @NonNull TextView TextViewSummary,
      @NonNull ImageView homeChargerImgView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.ButtonConnect = ButtonConnect;
    this.LinearLayoutRootView = LinearLayoutRootView;
    this.TextViewIntro = TextViewIntro;
    this.TextViewSummary = TextViewSummary;
    this.homeChargerImgView = homeChargerImgView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepareHomechargerSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepareHomechargerSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; the attach
    // argument is the literal false and attaching is done by hand below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.prepare_homecharger_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepareHomechargerSetupBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // Each step writes its id before searching, so after a break id names the first missing child
    // and later children go unchecked; with Button_Connect present and TextView_intro absent, the
    // message names TextView_intro.
    missingId: {
      id = R.id.Button_Connect;
      Button ButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (ButtonConnect == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view message.
      ConstraintLayout LinearLayoutRootView = (ConstraintLayout) rootView;

      id = R.id.TextView_intro;
      TextView TextViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (TextViewIntro == null) {
        break missingId;
      }

      id = R.id.TextView_summary;
      TextView TextViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSummary == null) {
        break missingId;
      }

      id = R.id.homeChargerImgView;
      ImageView homeChargerImgView = ViewBindings.findChildViewById(rootView, id);
      if (homeChargerImgView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new PrepareHomechargerSetupBinding((ConstraintLayout) rootView, ButtonConnect,
          LinearLayoutRootView, TextViewIntro, TextViewSummary, homeChargerImgView, linearLayout);
    }
    // Turns the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
