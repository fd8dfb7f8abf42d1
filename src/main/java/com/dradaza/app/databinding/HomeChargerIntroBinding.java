/*
 * Wraps the view tree of the home_charger_intro layout so callers get typed references instead of
 * repeated id lookups. Either inflate overload builds the tree and hands its root to bind. bind
 * looks up each required child in a fixed order, wraps the nested slides include through
 * HomeChargerSlidesBinding.bind, and only then builds the instance. Every field therefore points
 * into the one tree whose root getRoot returns, and a missing child stops bind with an exception
 * naming that child's resource id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.app.R;

/**
 * Holds one final reference per required view, set once by the constructor, so a re-inflated tree
 * needs a fresh binding from bind or inflate.
 */
public final class HomeChargerIntroBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button ButtonBottomBar;

  @NonNull
  public final LinearLayout LinearLayoutGetCharger;

  @NonNull
  public final TextView TextViewGetChargerLink;

  @NonNull
  public final TextView TextViewGetChargerMessage;

  @NonNull
  public final TextView TextViewHomeChargerSetupIntroSkip;

  @NonNull
  public final TextView TextViewHomeChargerSetupIntroSummary;

  @NonNull
  public final TextView TextViewHomeChargerSetupIntroTitle;

  @NonNull
  public final TextView TextViewTitle;

  /**
   * Binding for the included slides layout rather than a plain view, so its ComposeView is reached
   * as homeChargerComposeSlides.hcSlidesComposeView.
   */
  @NonNull
  public final HomeChargerSlidesBinding homeChargerComposeSlides;

  @NonNull
  public final LinearLayout homeChargerIntroLayout;

  @NonNull
  public final ViewPager homeChargerPager;

  public HomeChargerIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ButtonBottomBar, @NonNull LinearLayout LinearLayoutGetCharger,
      @NonNull TextView TextViewGetChargerLink, @NonNull TextView TextViewGetChargerMessage,
      @NonNull TextView TextViewHomeChargerSetupIntroSkip,
      @NonNull TextView TextViewHomeChargerSetupIntroSummary,
      @NonNull TextView TextViewHomeChargerSetupIntroTitle, @NonNull TextView TextViewTitle,
      @NonNull HomeChargerSlidesBinding homeChargerComposeSlides,
      @NonNull LinearLayout homeChargerIntroLayout, @NonNull ViewPager homeChargerPager) {
    this.rootView = rootView;
    this.ButtonBottomBar = ButtonBottomBar;
    this.LinearLayoutGetCharger = LinearLayoutGetCharger;
    this.TextViewGetChargerLink = TextViewGetChargerLink;
    this.TextViewGetChargerMessage = TextViewGetChargerMessage;
    this.TextViewHomeChargerSetupIntroSkip = TextViewHomeChargerSetupIntroSkip;
    this.TextViewHomeChargerSetupIntroSummary = TextViewHomeChargerSetupIntroSummary;
    this.TextViewHomeChargerSetupIntroTitle = TextViewHomeChargerSetupIntroTitle;
    this.TextViewTitle = TextViewTitle;
    this.homeChargerComposeSlides = homeChargerComposeSlides;
    this.homeChargerIntroLayout = homeChargerIntroLayout;
    this.homeChargerPager = homeChargerPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout params, and the
    // caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; attaching
    // is left to addView below so that bind receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.home_charger_intro, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerIntroBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the first missing one can be reported.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view; lookups stop at the first miss, so if both TextView_title and homeChargerPager are
    // absent only TextView_title is reported.
    missingId: {
      id = R.id.Button_bottomBar;
      Button ButtonBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBottomBar == null) {
        break missingId;
      }

      id = R.id.LinearLayout_getCharger;
      LinearLayout LinearLayoutGetCharger = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutGetCharger == null) {
        break missingId;
      }

      id = R.id.TextView_getChargerLink;
      TextView TextViewGetChargerLink = ViewBindings.findChildViewById(rootView, id);
      if (TextViewGetChargerLink == null) {
        break missingId;
      }

      id = R.id.TextView_getChargerMessage;
      TextView TextViewGetChargerMessage = ViewBindings.findChildViewById(rootView, id);
      if (TextViewGetChargerMessage == null) {
        break missingId;
      }

      id = R.id.TextView_home_charger_setup_intro_skip;
      TextView TextViewHomeChargerSetupIntroSkip = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeChargerSetupIntroSkip == null) {
        break missingId;
      }

      id = R.id.TextView_home_charger_setup_intro_summary;
      TextView TextViewHomeChargerSetupIntroSummary = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeChargerSetupIntroSummary == null) {
        break missingId;
      }

      id = R.id.TextView_home_charger_setup_intro_title;
      TextView TextViewHomeChargerSetupIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeChargerSetupIntroTitle == null) {
        break missingId;
      }

      id = R.id.TextView_title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      // The include is found as a plain View first; if it is absent the break reports this id, and
      // if present HomeChargerSlidesBinding.bind throws its own exception naming
      // hc_slides_compose_view when that inner child is missing.
      id = R.id.homeChargerComposeSlides;
      View homeChargerComposeSlides = ViewBindings.findChildViewById(rootView, id);
      if (homeChargerComposeSlides == null) {
        break missingId;
      }
      HomeChargerSlidesBinding binding_homeChargerComposeSlides = HomeChargerSlidesBinding.bind(homeChargerComposeSlides);

      id = R.id.home_charger_intro_layout;
      LinearLayout homeChargerIntroLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeChargerIntroLayout == null) {
        break missingId;
      }

      id = R.id.homeChargerPager;
      ViewPager homeChargerPager = ViewBindings.findChildViewById(rootView, id);
      if (homeChargerPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new HomeChargerIntroBinding((RelativeLayout) rootView, ButtonBottomBar,
          LinearLayoutGetCharger, TextViewGetChargerLink, TextViewGetChargerMessage,
          TextViewHomeChargerSetupIntroSkip, TextViewHomeChargerSetupIntroSummary,
          TextViewHomeChargerSetupIntroTitle, TextViewTitle, binding_homeChargerComposeSlides,
          homeChargerIntroLayout, homeChargerPager);
    }
    // Turns the stored numeric id into its full resource name, so a missing bottom button gives a
    // message ending in id/Button_bottomBar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
