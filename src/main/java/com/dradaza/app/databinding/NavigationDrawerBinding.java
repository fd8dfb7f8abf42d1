/*
 * Gives typed access to the navigation_drawer layout: its scroll-view root, ten LinearLayout rows,
 * nine TextViews, a divider, a logo image and a nested header section. inflate turns the layout
 * into views and hands the root to bind. bind looks up each required child by id in a fixed order
 * and builds the binding only when all are present. The header is not held as a raw view. Its view
 * goes to NavigationDrawerHeaderBinding.bind, so its own children are checked too and exposed
 * through that nested binding.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.ScrimInsetsScrollView;

/**
 * Every field is final and set once by the constructor. A binding therefore keeps the view objects
 * it was built with, and a new layout id needs a field, a constructor parameter and a lookup in
 * bind together.
 */
public final class NavigationDrawerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  public final ScrimInsetsScrollView rootView;

  /**
   * Each LinearLayout field maps to an id of the form LinearLayout_about, with the underscore
   * dropped in the field name; bind pairs each id with its field.
   */
  @NonNull
  public final LinearLayout LinearLayoutAbout;

  @NonNull
  public final LinearLayout LinearLayoutAccount;

  @NonNull
  public final LinearLayout LinearLayoutChargingActivity;

  @NonNull
  public final LinearLayout LinearLayoutHelp;

  @NonNull
  public final LinearLayout LinearLayoutHomeCharger;

  @NonNull
  public final LinearLayout LinearLayoutLogo;

  @NonNull
  public final LinearLayout LinearLayoutMySpots;

  @NonNull
  public final LinearLayout LinearLayoutMyWaitLists;

  @NonNull
  public final LinearLayout LinearLayoutRecentlyVisited;

  @NonNull
  public final LinearLayout LinearLayoutSignOut;

  @NonNull
  public final TextView TextViewAbout;

  @NonNull
  public final TextView TextViewAccount;

  @NonNull
  public final TextView TextViewBalanceAlertLabel;

  @NonNull
  public final TextView TextViewChargingActivity;

  @NonNull
  public final TextView TextViewHelp;

  @NonNull
  public final TextView TextViewHomeCharger;

  @NonNull
  public final TextView TextViewMySpots;

  @NonNull
  public final TextView TextViewMyWaitLists;

  @NonNull
  public final TextView TextViewRecentlyVisited;

  /**
   * Typed as plain View, so any view class under View_dividerLineLogOut satisfies the lookup.
   */
  @NonNull
  public final View ViewDividerLineLogOut;

  @NonNull
  public final ImageView logoImgView;

  /**
   * Holds a nested binding, not a view; its getRoot returns the view found under
   * navDrawerHeaderView.
   */
  @NonNull
  public final NavigationDrawerHeaderBinding navDrawerHeaderView;

  public NavigationDrawerBinding(@NonNull ScrimInsetsScrollView rootView,
      @NonNull LinearLayout LinearLayoutAbout, @NonNull LinearLayout LinearLayoutAccount,
      @NonNull LinearLayout LinearLayoutChargingActivity, @NonNull LinearLayout LinearLayoutHelp,
      @NonNull LinearLayout LinearLayoutHomeCharger, @NonNull LinearLayout LinearLayoutLogo,
      @NonNull LinearLayout LinearLayoutMySpots, @NonNull LinearLayout LinearLayoutMyWaitLists,
      @NonNull LinearLayout LinearLayoutRecentlyVisited,
      @NonNull LinearLayout LinearLayoutSignOut, @NonNull TextView TextViewAbout,
      @NonNull TextView TextViewAccount, @NonNull TextView TextViewBalanceAlertLabel,
      @NonNull TextView TextViewChargingActivity, @NonNull TextView TextViewHelp,
      @NonNull TextView TextViewHomeCharger, @NonNull TextView TextViewMySpots,
      @NonNull TextView TextViewMyWaitLists, @NonNull TextView TextViewRecentlyVisited,
      @NonNull View ViewDividerLineLogOut, @NonNull ImageView logoImgView,
      @NonNull NavigationDrawerHeaderBinding navDrawerHeaderView) {
    this.rootView = rootView;
    this.LinearLayoutAbout = LinearLayoutAbout;
    this.LinearLayoutAccount = LinearLayoutAccount;
    this.LinearLayoutChargingActivity = LinearLayoutChargingActivity;
    this.LinearLayoutHelp = LinearLayoutHelp;
    this.LinearLayoutHomeCharger = LinearLayoutHomeCharger;
    this.LinearLayoutLogo = LinearLayoutLogo;
    this.LinearLayoutMySpots = LinearLayoutMySpots;
    this.LinearLayoutMyWaitLists = LinearLayoutMyWaitLists;
    this.LinearLayoutRecentlyVisited = LinearLayoutRecentlyVisited;
    this.LinearLayoutSignOut = LinearLayoutSignOut;
    this.TextViewAbout = TextViewAbout;
    this.TextViewAccount = TextViewAccount;
    this.TextViewBalanceAlertLabel = TextViewBalanceAlertLabel;
    this.TextViewChargingActivity = TextViewChargingActivity;
    this.TextViewHelp = TextViewHelp;
    this.TextViewHomeCharger = TextViewHomeCharger;
    this.TextViewMySpots = TextViewMySpots;
    this.TextViewMyWaitLists = TextViewMyWaitLists;
    this.TextViewRecentlyVisited = TextViewRecentlyVisited;
    this.ViewDividerLineLogOut = ViewDividerLineLogOut;
    this.logoImgView = logoImgView;
    this.navDrawerHeaderView = navDrawerHeaderView;
  }

  @Override
  @NonNull
  public ScrimInsetsScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because inflating with true would return the parent instead
    // of the layout root. The parent is used only for layout params, and addView below attaches
    // the root, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last id tried when control leaves
    // the block through break.
    int id;
    // Lookups run in this order and stop at the first absent view. For example, if
    // LinearLayout_about exists but LinearLayout_account does not, the break leaves id set to the
    // account id and no later lookup runs.
    missingId: {
      id = R.id.LinearLayout_about;
      // findChildViewById searches below rootView, and the result is cast to the variable's type.
      // A view of another class under this id therefore throws ClassCastException instead of
      // breaking out.
      LinearLayout LinearLayoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutAbout == null) {
        break missingId;
      }

      id = R.id.LinearLayout_account;
      LinearLayout LinearLayoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutAccount == null) {
        break missingId;
      }

      id = R.id.LinearLayout_chargingActivity;
      LinearLayout LinearLayoutChargingActivity = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutChargingActivity == null) {
        break missingId;
      }

      id = R.id.LinearLayout_help;
      LinearLayout LinearLayoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutHelp == null) {
        break missingId;
      }

      id = R.id.LinearLayout_homeCharger;
      LinearLayout LinearLayoutHomeCharger = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutHomeCharger == null) {
        break missingId;
      }

      id = R.id.LinearLayout_logo;
      LinearLayout LinearLayoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutLogo == null) {
        break missingId;
      }

      id = R.id.LinearLayout_mySpots;
      LinearLayout LinearLayoutMySpots = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMySpots == null) {
        break missingId;
      }

      id = R.id.LinearLayout_myWaitLists;
      LinearLayout LinearLayoutMyWaitLists = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMyWaitLists == null) {
        break missingId;
      }

      id = R.id.LinearLayout_recentlyVisited;
      LinearLayout LinearLayoutRecentlyVisited = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutRecentlyVisited == null) {
        break missingId;
      }

      id = R.id.LinearLayout_signOut;
      LinearLayout LinearLayoutSignOut = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSignOut == null) {
        break missingId;
      }

      id = R.id.TextView_about;
      TextView TextViewAbout = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAbout == null) {
        break missingId;
      }

      id = R.id.TextView_account;
      TextView TextViewAccount = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAccount == null) {
        break missingId;
      }

      id = R.id.TextView_balanceAlertLabel;
      TextView TextViewBalanceAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBalanceAlertLabel == null) {
        break missingId;
      }

      id = R.id.TextView_chargingActivity;
      TextView TextViewChargingActivity = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargingActivity == null) {
        break missingId;
      }

      id = R.id.TextView_help;
      TextView TextViewHelp = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHelp == null) {
        break missingId;
      }

      id = R.id.TextView_homeCharger;
      TextView TextViewHomeCharger = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeCharger == null) {
        break missingId;
      }

      id = R.id.TextView_mySpots;
      TextView TextViewMySpots = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMySpots == null) {
        break missingId;
      }

      id = R.id.TextView_myWaitLists;
      TextView TextViewMyWaitLists = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMyWaitLists == null) {
        break missingId;
      }

      id = R.id.TextView_recentlyVisited;
      TextView TextViewRecentlyVisited = ViewBindings.findChildViewById(rootView, id);
      if (TextViewRecentlyVisited == null) {
        break missingId;
      }

      id = R.id.View_dividerLineLogOut;
      View ViewDividerLineLogOut = ViewBindings.findChildViewById(rootView, id);
      if (ViewDividerLineLogOut == null) {
        break missingId;
      }

      id = R.id.logoImgView;
      ImageView logoImgView = ViewBindings.findChildViewById(rootView, id);
      if (logoImgView == null) {
        break missingId;
      }

      id = R.id.navDrawerHeaderView;
      // Found as a plain View because the header's typed children are held by its own binding.
      View navDrawerHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerHeaderView == null) {
        break missingId;
      }
      // Header children are checked by NavigationDrawerHeaderBinding.bind. If one is missing, that
      // call throws naming the header child's id, and this method's message code below is not
      // reached.
      NavigationDrawerHeaderBinding binding_navDrawerHeaderView = NavigationDrawerHeaderBinding.bind(navDrawerHeaderView);

      // Reached only after all twenty-two lookups and the header bind succeeded. The cast throws
      // ClassCastException if the root is not a ScrimInsetsScrollView.
      return new NavigationDrawerBinding((ScrimInsetsScrollView) rootView, LinearLayoutAbout,
          LinearLayoutAccount, LinearLayoutChargingActivity, LinearLayoutHelp,
          LinearLayoutHomeCharger, LinearLayoutLogo, LinearLayoutMySpots, LinearLayoutMyWaitLists,
          LinearLayoutRecentlyVisited, LinearLayoutSignOut, TextViewAbout, TextViewAccount,
          TextViewBalanceAlertLabel, TextViewChargingActivity, TextViewHelp, TextViewHomeCharger,
          TextViewMySpots, TextViewMyWaitLists, TextViewRecentlyVisited, ViewDividerLineLogOut,
          logoImgView, binding_navDrawerHeaderView);
    }
    // getResourceName gives the qualified form, for example
    // com.dradaza.app:id/LinearLayout_about. The message therefore shows package, type and
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name; no binding is returned
    // on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
