/*
 * Binds the account tab's layout to one final field per required child view, so callers reach each
 * view without repeating ID lookups. Either inflate method builds the view tree from the layout
 * resource and hands it to bind. bind looks up every required child by resource ID, in a fixed
 * order, and builds the binding only if all of them are found. If any child is absent, bind stops
 * at the first missing ID and throws a NullPointerException that names that resource. Once bind
 * returns, the ScrollView root and the references to its children are fixed for the life of the
 * object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * Every field is final and set only in the constructor, so a binding never mixes views from two
 * different inflations.
 */
public final class AccountTabContentsBinding implements ViewBinding {
    /**
     * The layout's top-level view. bind fills it by casting the view it receives, so it is the
     * same object that was inflated or passed in.
     */
    public final ScrollView rootView;
    /**
     * This field and each one below hold the child that bind found under the matching R.id. Each
     * is non-null when the binding comes from bind, because bind throws before construction if any
     * lookup returns null.
     */
    @NonNull
    public final RelativeLayout BrandHeaderView;
    @NonNull
    public final ImageView ImageViewBrandlogo;
    @NonNull
    public final ImageView ImageViewEvatar;
    @NonNull
    public final LinearLayout LinearLayoutContainer;
    @NonNull
    public final LinearLayout LinearLayoutLogo;
    @NonNull
    public final TextView TextViewAbout;
    @NonNull
    public final TextView TextViewCards;
    @NonNull
    public final TextView TextViewCars;
    @NonNull
    public final TextView TextViewConnections;
    @NonNull
    public final TextView TextViewConnectionsDescription;
    @NonNull
    public final TextView TextViewHelp;
    @NonNull
    public final TextView TextViewLoginSignUp;
    @NonNull
    public final TextView TextViewMonthlystatements;
    @NonNull
    public final TextView TextViewNotifications;
    @NonNull
    public final TextView TextViewPairing;
    @NonNull
    public final TextView TextViewPairingDescription;
    @NonNull
    public final TextView TextViewPayment;
    @NonNull
    public final TextView TextViewProfile;
    @NonNull
    public final TextView TextViewPromoCode;
    @NonNull
    public final TextView TextViewPromoCodeDescription;
    @NonNull
    public final TextView TextViewReportProblem;
    @NonNull
    public final TextView TextViewSignOut;
    @NonNull
    public final TextView TextViewUsername;
    @NonNull
    public final TextView TextViewWaysToCharge;
    @NonNull
    public final LinearLayout connectionsContainer;
    @NonNull
    public final ImageView logoImgView;
    @NonNull
    public final LinearLayout logoutContainer;
    @NonNull
    public final LinearLayout pairingContainer;
    @NonNull
    public final LinearLayout promoCodeContainer;

    /**
     * Stores each reference exactly as given and checks none of them for null. Callers who use it
     * directly instead of bind must supply every view themselves. Many parameters share a type, so
     * two swapped arguments would still compile and would silently bind the wrong view.
     */
    public AccountTabContentsBinding(ScrollView rootView,
            RelativeLayout BrandHeaderView, ImageView ImageViewBrandlogo,
            ImageView ImageViewEvatar, LinearLayout LinearLayoutContainer,
            LinearLayout LinearLayoutLogo, TextView TextViewAbout,
            TextView TextViewCards, TextView TextViewCars,
            TextView TextViewConnections,
            TextView TextViewConnectionsDescription, TextView TextViewHelp,
            TextView TextViewLoginSignUp, TextView TextViewMonthlystatements,
            TextView TextViewNotifications, TextView TextViewPairing,
            TextView TextViewPairingDescription, TextView TextViewPayment,
            TextView TextViewProfile, TextView TextViewPromoCode,
            TextView TextViewPromoCodeDescription, TextView TextViewReportProblem,
            TextView TextViewSignOut, TextView TextViewUsername,
            TextView TextViewWaysToCharge, LinearLayout connectionsContainer,
            ImageView logoImgView, LinearLayout logoutContainer,
            LinearLayout pairingContainer, LinearLayout promoCodeContainer) {
        this.rootView = rootView;
        this.BrandHeaderView = BrandHeaderView;
        this.ImageViewBrandlogo = ImageViewBrandlogo;
        this.ImageViewEvatar = ImageViewEvatar;
        this.LinearLayoutContainer = LinearLayoutContainer;
        this.LinearLayoutLogo = LinearLayoutLogo;
        this.TextViewAbout = TextViewAbout;
        this.TextViewCards = TextViewCards;
        this.TextViewCars = TextViewCars;
        this.TextViewConnections = TextViewConnections;
        this.TextViewConnectionsDescription = TextViewConnectionsDescription;
        this.TextViewHelp = TextViewHelp;
        this.TextViewLoginSignUp = TextViewLoginSignUp;
        this.TextViewMonthlystatements = TextViewMonthlystatements;
        this.TextViewNotifications = TextViewNotifications;
        this.TextViewPairing = TextViewPairing;
        this.TextViewPairingDescription = TextViewPairingDescription;
        this.TextViewPayment = TextViewPayment;
        this.TextViewProfile = TextViewProfile;
        this.TextViewPromoCode = TextViewPromoCode;
        this.TextViewPromoCodeDescription = TextViewPromoCodeDescription;
        this.TextViewReportProblem = TextViewReportProblem;
        this.TextViewSignOut = TextViewSignOut;
        this.TextViewUsername = TextViewUsername;
        this.TextViewWaysToCharge = TextViewWaysToCharge;
        this.connectionsContainer = connectionsContainer;
        this.logoImgView = logoImgView;
        this.logoutContainer = logoutContainer;
        this.pairingContainer = pairingContainer;
        this.promoCodeContainer = promoCodeContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountTabContentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountTabContentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params suited to
        // parent, while the attachment itself is left to the step below.
        View root = inflater.inflate(R.layout.account_tab_contents, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may already be attached. A missing child therefore throws while
        // the root is already inside parent.
        return bind(root);
    }

    @NonNull
    public static AccountTabContentsBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. When a break leaves the block, it still names
        // the view that was not found, and the error message uses it.
        int id;
        // Any lookup that returns null breaks out of this labeled block and skips the return
        // below. For example, if TextView_help and logout_container are both absent, the search
        // stops at TextView_help, and only that ID is reported.
        missingId: {
            id = R.id.BrandHeaderView;
            // findChildViewById searches the views beneath rootView, so an ID that only the root
            // itself carries would not match here.
            RelativeLayout BrandHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (BrandHeaderView == null) {
                break missingId;
            }

            // IDs are checked in the order written here, not in their order within the layout.
            // Reordering these blocks changes which missing ID is reported first when several are
            // absent.
            id = R.id.ImageView_brandlogo;
            ImageView ImageViewBrandlogo = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewBrandlogo == null) {
                break missingId;
            }

            id = R.id.ImageView_evatar;
            ImageView ImageViewEvatar = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewEvatar == null) {
                break missingId;
            }

            id = R.id.LinearLayout_container;
            LinearLayout LinearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutContainer == null) {
                break missingId;
            }

            id = R.id.LinearLayout_logo;
            LinearLayout LinearLayoutLogo = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutLogo == null) {
                break missingId;
            }

            id = R.id.TextView_about;
            TextView TextViewAbout = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAbout == null) {
                break missingId;
            }

            id = R.id.TextView_cards;
            TextView TextViewCards = ViewBindings.findChildViewById(rootView, id);
            if (TextViewCards == null) {
                break missingId;
            }

            id = R.id.TextView_cars;
            TextView TextViewCars = ViewBindings.findChildViewById(rootView, id);
            if (TextViewCars == null) {
                break missingId;
            }

            id = R.id.TextView_connections;
            TextView TextViewConnections = ViewBindings.findChildViewById(rootView, id);
            if (TextViewConnections == null) {
                break missingId;
            }

            id = R.id.TextView_connections_description;
            TextView TextViewConnectionsDescription = ViewBindings.findChildViewById(rootView, id);
            if (TextViewConnectionsDescription == null) {
                break missingId;
            }

            id = R.id.TextView_help;
            TextView TextViewHelp = ViewBindings.findChildViewById(rootView, id);
            if (TextViewHelp == null) {
                break missingId;
            }

            id = R.id.TextView_loginSignUp;
            TextView TextViewLoginSignUp = ViewBindings.findChildViewById(rootView, id);
            if (TextViewLoginSignUp == null) {
                break missingId;
            }

            id = R.id.TextView_monthlystatements;
            TextView TextViewMonthlystatements = ViewBindings.findChildViewById(rootView, id);
            if (TextViewMonthlystatements == null) {
                break missingId;
            }

            id = R.id.TextView_notifications;
            TextView TextViewNotifications = ViewBindings.findChildViewById(rootView, id);
            if (TextViewNotifications == null) {
                break missingId;
            }

            id = R.id.TextView_pairing;
            TextView TextViewPairing = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPairing == null) {
                break missingId;
            }

            id = R.id.TextView_pairing_description;
            TextView TextViewPairingDescription = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPairingDescription == null) {
                break missingId;
            }

            id = R.id.TextView_payment;
            TextView TextViewPayment = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPayment == null) {
                break missingId;
            }

            id = R.id.TextView_profile;
            TextView TextViewProfile = ViewBindings.findChildViewById(rootView, id);
            if (TextViewProfile == null) {
                break missingId;
            }

            id = R.id.TextView_promoCode;
            TextView TextViewPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPromoCode == null) {
                break missingId;
            }

            id = R.id.TextView_promo_code_description;
            TextView TextViewPromoCodeDescription = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPromoCodeDescription == null) {
                break missingId;
            }

            id = R.id.TextView_report_problem;
            TextView TextViewReportProblem = ViewBindings.findChildViewById(rootView, id);
            if (TextViewReportProblem == null) {
                break missingId;
            }

            id = R.id.TextView_SignOut;
            TextView TextViewSignOut = ViewBindings.findChildViewById(rootView, id);
            if (TextViewSignOut == null) {
                break missingId;
            }

            id = R.id.TextView_username;
            TextView TextViewUsername = ViewBindings.findChildViewById(rootView, id);
            if (TextViewUsername == null) {
                break missingId;
            }

            id = R.id.TextView_ways_to_charge;
            TextView TextViewWaysToCharge = ViewBindings.findChildViewById(rootView, id);
            if (TextViewWaysToCharge == null) {
                break missingId;
            }

            id = R.id.connections_container;
            LinearLayout connectionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (connectionsContainer == null) {
                break missingId;
            }

            id = R.id.logoImgView;
            ImageView logoImgView = ViewBindings.findChildViewById(rootView, id);
            if (logoImgView == null) {
                break missingId;
            }

            id = R.id.logout_container;
            LinearLayout logoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoutContainer == null) {
                break missingId;
            }

            id = R.id.pairing_container;
            LinearLayout pairingContainer = ViewBindings.findChildViewById(rootView, id);
            if (pairingContainer == null) {
                break missingId;
            }

            id = R.id.promo_code_container;
            LinearLayout promoCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeContainer == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The ScrollView cast happens here, so a
            // root of another type raises ClassCastException instead of the missing-view error,
            // and only after all children were found.
            return new AccountTabContentsBinding((ScrollView) rootView, BrandHeaderView,
                    ImageViewBrandlogo, ImageViewEvatar, LinearLayoutContainer, LinearLayoutLogo,
                    TextViewAbout, TextViewCards, TextViewCars, TextViewConnections,
                    TextViewConnectionsDescription, TextViewHelp, TextViewLoginSignUp,
                    TextViewMonthlystatements, TextViewNotifications, TextViewPairing,
                    TextViewPairingDescription, TextViewPayment, TextViewProfile, TextViewPromoCode,
                    TextViewPromoCodeDescription, TextViewReportProblem, TextViewSignOut,
                    TextViewUsername, TextViewWaysToCharge, connectionsContainer, logoImgView,
                    logoutContainer, pairingContainer, promoCodeContainer);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows the layout ID instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
