/*
 * Gives typed, final references to the views of the my_profile_activity layout, whose root must be
 * a ScrollView. The static inflate methods inflate that layout and pass the result to bind. bind
 * looks up each required child by its resource id in a fixed order. At the first lookup that
 * returns null it throws with that id's resource name; otherwise it passes every found view to the
 * constructor. getRoot returns the ScrollView. The object holds no mutable state: each field is
 * assigned once in the constructor and keeps pointing at the same view for the binding's life.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * Implements ViewBinding so callers can use it through the interface's getRoot. Every field is
 * public and final, so a binding can't be moved to another view hierarchy after bind builds it;
 * binding another hierarchy means calling bind or inflate again.
 */
public final class MyProfileActivityBinding implements ViewBinding {
    /**
     * The layout's root view as passed to bind, and the same object getRoot returns. bind casts it
     * to ScrollView, so a root of any other type fails there with a ClassCastException rather than
     * the missing-id NullPointerException.
     */
    public final ScrollView rootScrollView;
    @NonNull
    public final ImageView ImageViewEvatar;
    @NonNull
    public final TextView TextViewAccount;
    @NonNull
    public final TextView TextViewAddMexicanLabel;
    @NonNull
    public final TextView TextViewAddressLabel;
    @NonNull
    public final TextView TextViewChangePassword;
    @NonNull
    public final TextView TextViewDeleteAccount;
    @NonNull
    public final TextView TextViewEmail;
    @NonNull
    public final TextView TextViewEmailLabel;
    @NonNull
    public final TextView TextViewMailingAddress;
    @NonNull
    public final TextView TextViewMexicanSetupSubheading;
    @NonNull
    public final TextView TextViewName;
    @NonNull
    public final TextView TextViewNameLabel;
    @NonNull
    public final TextView TextViewSetUnitDistance;
    @NonNull
    public final TextView TextViewUnitLabel;
    @NonNull
    public final TextView TextViewUsername;
    @NonNull
    public final TextView TextViewUsernameLabel;
    /**
     * The dividers are typed only as plain View, so callers can change their visibility or layout
     * params but get no type-specific methods. bind still rejects the layout if any one of them is
     * absent.
     */
    @NonNull
    public final View ViewHorizontalDivider;
    @NonNull
    public final View ViewHorizontalDivider10;
    @NonNull
    public final View ViewHorizontalDivider3;
    @NonNull
    public final View ViewHorizontalDivider4;
    @NonNull
    public final View ViewHorizontalDivider5;
    @NonNull
    public final View ViewHorizontalDivider6;
    @NonNull
    public final View ViewHorizontalDivider7;
    @NonNull
    public final View ViewHorizontalDivider8;
    @NonNull
    public final View ViewHorizontalDivider9;
    /**
     * ConstraintLayout Barrier helpers. They are required like every other field, so removing one
     * from the layout makes bind throw, even though nothing in this class reads them.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Barrier barrier1;
    @NonNull
    public final Barrier barrier10;
    @NonNull
    public final Barrier barrier2;
    @NonNull
    public final Barrier barrier3;
    @NonNull
    public final Barrier barrier4;
    @NonNull
    public final Barrier barrier5;
    @NonNull
    public final Barrier barrier6;
    /**
     * ConstraintLayout containers found by their row_CL ids. Because they are typed as ViewGroups,
     * callers can act on a whole row at once, for example setting one click listener on it or
     * hiding it together with its children.
     */
    @NonNull
    public final ConstraintLayout changePasswordRowCL;
    @NonNull
    public final ConstraintLayout deleteAccountRowCL;
    @NonNull
    public final ConstraintLayout emailRowCL;
    @NonNull
    public final FrameLayout frameLayoutCarIcon;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ConstraintLayout mailingAddressRowCL;
    @NonNull
    public final ConstraintLayout nameRowCL;
    @NonNull
    public final ConstraintLayout setupMaxicanTaxRowCL;
    @NonNull
    public final ConstraintLayout unitDistanceRowCL;
    @NonNull
    public final ConstraintLayout usernnameRowCL;
    /**
     * Stores the views exactly as given, with no checks. bind is the only caller shown and passes
     * the arguments in this same positional order. Many parameters share a type, such as the
     * TextViews, so swapping two of them in either place still compiles but binds fields to the
     * wrong views.
     */
    public MyProfileActivityBinding(ScrollView rootView, ImageView ImageViewEvatar,
            TextView TextViewAccount, TextView TextViewAddMexicanLabel,
            TextView TextViewAddressLabel, TextView TextViewChangePassword,
            TextView TextViewDeleteAccount, TextView TextViewEmail,
            TextView TextViewEmailLabel, TextView TextViewMailingAddress,
            TextView TextViewMexicanSetupSubheading, TextView TextViewName,
            TextView TextViewNameLabel, TextView TextViewSetUnitDistance,
            TextView TextViewUnitLabel, TextView TextViewUsername,
            TextView TextViewUsernameLabel, View ViewHorizontalDivider,
            View ViewHorizontalDivider10, View ViewHorizontalDivider3,
            View ViewHorizontalDivider4, View ViewHorizontalDivider5,
            View ViewHorizontalDivider6, View ViewHorizontalDivider7,
            View ViewHorizontalDivider8, View ViewHorizontalDivider9, Barrier barrier,
            Barrier barrier1, Barrier barrier10, Barrier barrier2, Barrier barrier3,
            Barrier barrier4, Barrier barrier5, Barrier barrier6,
            ConstraintLayout changePasswordRowCL, ConstraintLayout deleteAccountRowCL,
            ConstraintLayout emailRowCL, FrameLayout frameLayoutCarIcon,
            ImageView imageView10, ImageView imageView4,
            ConstraintLayout mailingAddressRowCL, ConstraintLayout nameRowCL,
            ConstraintLayout setupMaxicanTaxRowCL, ConstraintLayout unitDistanceRowCL,
            ConstraintLayout usernnameRowCL) {
        // The parameter is named rootView but is stored in rootScrollView, the field that getRoot
        // reads.
        this.rootScrollView = rootView;
        this.ImageViewEvatar = ImageViewEvatar;
        this.TextViewAccount = TextViewAccount;
        this.TextViewAddMexicanLabel = TextViewAddMexicanLabel;
        this.TextViewAddressLabel = TextViewAddressLabel;
        this.TextViewChangePassword = TextViewChangePassword;
        this.TextViewDeleteAccount = TextViewDeleteAccount;
        this.TextViewEmail = TextViewEmail;
        this.TextViewEmailLabel = TextViewEmailLabel;
        this.TextViewMailingAddress = TextViewMailingAddress;
        this.TextViewMexicanSetupSubheading = TextViewMexicanSetupSubheading;
        this.TextViewName = TextViewName;
        this.TextViewNameLabel = TextViewNameLabel;
        this.TextViewSetUnitDistance = TextViewSetUnitDistance;
        this.TextViewUnitLabel = TextViewUnitLabel;
        this.TextViewUsername = TextViewUsername;
        this.TextViewUsernameLabel = TextViewUsernameLabel;
        this.ViewHorizontalDivider = ViewHorizontalDivider;
        this.ViewHorizontalDivider10 = ViewHorizontalDivider10;
        this.ViewHorizontalDivider3 = ViewHorizontalDivider3;
        this.ViewHorizontalDivider4 = ViewHorizontalDivider4;
        this.ViewHorizontalDivider5 = ViewHorizontalDivider5;
        this.ViewHorizontalDivider6 = ViewHorizontalDivider6;
        this.ViewHorizontalDivider7 = ViewHorizontalDivider7;
        this.ViewHorizontalDivider8 = ViewHorizontalDivider8;
        this.ViewHorizontalDivider9 = ViewHorizontalDivider9;
        this.barrier = barrier;
        this.barrier1 = barrier1;
        this.barrier10 = barrier10;
        this.barrier2 = barrier2;
        this.barrier3 = barrier3;
        this.barrier4 = barrier4;
        this.barrier5 = barrier5;
        this.barrier6 = barrier6;
        this.changePasswordRowCL = changePasswordRowCL;
        this.deleteAccountRowCL = deleteAccountRowCL;
        this.emailRowCL = emailRowCL;
        this.frameLayoutCarIcon = frameLayoutCarIcon;
        this.imageView10 = imageView10;
        this.imageView4 = imageView4;
        this.mailingAddressRowCL = mailingAddressRowCL;
        this.nameRowCL = nameRowCL;
        this.setupMaxicanTaxRowCL = setupMaxicanTaxRowCL;
        this.unitDistanceRowCL = unitDistanceRowCL;
        this.usernnameRowCL = usernnameRowCL;
    }

    /**
     * Satisfies ViewBinding with the covariant ScrollView return type, so callers get the root
     * without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootScrollView;
    }

    /**
     * Inflates with no parent, so the inflater has no container to build layout params from. The
     * root's layout_ attributes are therefore not applied as params until the caller adds the view
     * to a container.
     */
    @NonNull
    public static MyProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false is the only combination in which a null parent
        // is allowed.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, parent.addView throws a NullPointerException after inflation has already happened.
     */
    @NonNull
    public static MyProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params that
        // suit parent without adding the view yet. Attachment happens separately below, so that
        // root is always the inflated layout itself and never the parent, which is what inflate
        // returns when it attaches.
        View root = inflater.inflate(R.layout.my_profile_activity, parent, false);
        // Attaching happens before bind, so the view is already in the parent even if bind then
        // throws for a missing id.
        if (attachToParent) {
            parent.addView(root);
        }
        // All id lookups and construction happen in bind; inflate adds no checks of its own.
        return bind(root);
    }

    /**
     * Accepts any already-inflated hierarchy, for example one inflated elsewhere. The root must be
     * a ScrollView, and every id below must be found beneath it.
     */
    @NonNull
    public static MyProfileActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // The labelled block lets each failed lookup jump straight to the throw after the block.
        // Only the return at the end of the block leaves the method normally, so reaching the code
        // after the block means some lookup returned null.
        missingId: {
            // id is assigned before each lookup so that at a break it still holds the id that
            // failed. For example, if TextView_account is absent, the first lookup succeeds, id
            // becomes R.id.TextView_account, the second lookup returns null, and the exception
            // message names TextView_account.
            id = R.id.ImageView_evatar;
            // findChildViewById is generic in its return type, so the cast happens at the declared
            // local type. A view with this id but of an incompatible class throws
            // ClassCastException here instead of taking the missing-id path.
            ImageView ImageViewEvatar = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewEvatar == null) {
                break missingId;
            }

            id = R.id.TextView_account;
            TextView TextViewAccount = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAccount == null) {
                break missingId;
            }

            id = R.id.TextView_add_mexican_label;
            TextView TextViewAddMexicanLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAddMexicanLabel == null) {
                break missingId;
            }

            id = R.id.TextView_address_label;
            TextView TextViewAddressLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAddressLabel == null) {
                break missingId;
            }

            id = R.id.TextView_changePassword;
            TextView TextViewChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (TextViewChangePassword == null) {
                break missingId;
            }

            id = R.id.TextView_deleteAccount;
            TextView TextViewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (TextViewDeleteAccount == null) {
                break missingId;
            }

            id = R.id.TextView_email;
            TextView TextViewEmail = ViewBindings.findChildViewById(rootView, id);
            if (TextViewEmail == null) {
                break missingId;
            }

            id = R.id.TextView_email_label;
            TextView TextViewEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewEmailLabel == null) {
                break missingId;
            }

            id = R.id.TextView_Mailing_Address;
            TextView TextViewMailingAddress = ViewBindings.findChildViewById(rootView, id);
            if (TextViewMailingAddress == null) {
                break missingId;
            }

            id = R.id.TextView_mexican_setup_subheading;
            TextView TextViewMexicanSetupSubheading = ViewBindings.findChildViewById(rootView, id);
            if (TextViewMexicanSetupSubheading == null) {
                break missingId;
            }

            id = R.id.TextView_name;
            TextView TextViewName = ViewBindings.findChildViewById(rootView, id);
            if (TextViewName == null) {
                break missingId;
            }

            id = R.id.TextView_name_label;
            TextView TextViewNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewNameLabel == null) {
                break missingId;
            }

            id = R.id.TextView_setUnitDistance;
            TextView TextViewSetUnitDistance = ViewBindings.findChildViewById(rootView, id);
            if (TextViewSetUnitDistance == null) {
                break missingId;
            }

            id = R.id.TextView_unit_label;
            TextView TextViewUnitLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewUnitLabel == null) {
                break missingId;
            }

            id = R.id.TextView_username;
            TextView TextViewUsername = ViewBindings.findChildViewById(rootView, id);
            if (TextViewUsername == null) {
                break missingId;
            }

            id = R.id.TextView_username_label;
            TextView TextViewUsernameLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewUsernameLabel == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider;
            View ViewHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider10;
            View ViewHorizontalDivider10 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider10 == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider3;
            View ViewHorizontalDivider3 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider3 == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider4;
            View ViewHorizontalDivider4 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider4 == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider5;
            View ViewHorizontalDivider5 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider5 == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider6;
            View ViewHorizontalDivider6 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider6 == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider7;
            View ViewHorizontalDivider7 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider7 == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider8;
            View ViewHorizontalDivider8 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider8 == null) {
                break missingId;
            }

            id = R.id.View_horizontalDivider9;
            View ViewHorizontalDivider9 = ViewBindings.findChildViewById(rootView, id);
            if (ViewHorizontalDivider9 == null) {
                break missingId;
            }

            // Barriers are checked the same way as drawn views, so a layout variant that drops one
            // fails at this point.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.barrier1;
            Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.barrier10;
            Barrier barrier10 = ViewBindings.findChildViewById(rootView, id);
            if (barrier10 == null) {
                break missingId;
            }

            id = R.id.barrier2;
            Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
            if (barrier2 == null) {
                break missingId;
            }

            id = R.id.barrier3;
            Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
            if (barrier3 == null) {
                break missingId;
            }

            id = R.id.barrier4;
            Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
            if (barrier4 == null) {
                break missingId;
            }

            id = R.id.barrier5;
            Barrier barrier5 = ViewBindings.findChildViewById(rootView, id);
            if (barrier5 == null) {
                break missingId;
            }

            id = R.id.barrier6;
            Barrier barrier6 = ViewBindings.findChildViewById(rootView, id);
            if (barrier6 == null) {
                break missingId;
            }

            // The row containers are looked up after their labels and dividers, so a missing
            // container is reported only when every earlier id was found.
            id = R.id.change_password_row_CL;
            ConstraintLayout changePasswordRowCL = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordRowCL == null) {
                break missingId;
            }

            id = R.id.delete_account_row_CL;
            ConstraintLayout deleteAccountRowCL = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountRowCL == null) {
                break missingId;
            }

            id = R.id.email_row_CL;
            ConstraintLayout emailRowCL = ViewBindings.findChildViewById(rootView, id);
            if (emailRowCL == null) {
                break missingId;
            }

            id = R.id.frameLayout_carIcon;
            FrameLayout frameLayoutCarIcon = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutCarIcon == null) {
                break missingId;
            }

            id = R.id.imageView10;
            ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.mailing_address_row_CL;
            ConstraintLayout mailingAddressRowCL = ViewBindings.findChildViewById(rootView, id);
            if (mailingAddressRowCL == null) {
                break missingId;
            }

            id = R.id.name_row_CL;
            ConstraintLayout nameRowCL = ViewBindings.findChildViewById(rootView, id);
            if (nameRowCL == null) {
                break missingId;
            }

            id = R.id.setup_maxican_tax_row_CL;
            ConstraintLayout setupMaxicanTaxRowCL = ViewBindings.findChildViewById(rootView, id);
            if (setupMaxicanTaxRowCL == null) {
                break missingId;
            }

            id = R.id.unit_distance_row_CL;
            ConstraintLayout unitDistanceRowCL = ViewBindings.findChildViewById(rootView, id);
            if (unitDistanceRowCL == null) {
                break missingId;
            }

            // This is the last lookup. Because lookups run in this fixed order, when several views
            // are missing only the earliest one is reported, so fixing one id can reveal the next
            // on the following run.
            id = R.id.usernname_row_CL;
            ConstraintLayout usernnameRowCL = ViewBindings.findChildViewById(rootView, id);
            if (usernnameRowCL == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The lookups search only the children, so
            // nothing above has checked the root's type; this cast is the first check.
            return new MyProfileActivityBinding((ScrollView) rootView, ImageViewEvatar,
                    TextViewAccount, TextViewAddMexicanLabel, TextViewAddressLabel,
                    TextViewChangePassword, TextViewDeleteAccount, TextViewEmail,
                    TextViewEmailLabel, TextViewMailingAddress, TextViewMexicanSetupSubheading,
                    TextViewName, TextViewNameLabel, TextViewSetUnitDistance, TextViewUnitLabel,
                    TextViewUsername, TextViewUsernameLabel, ViewHorizontalDivider,
                    ViewHorizontalDivider10, ViewHorizontalDivider3, ViewHorizontalDivider4,
                    ViewHorizontalDivider5, ViewHorizontalDivider6, ViewHorizontalDivider7,
                    ViewHorizontalDivider8, ViewHorizontalDivider9, barrier, barrier1, barrier10,
                    barrier2, barrier3, barrier4, barrier5, barrier6, changePasswordRowCL,
                    deleteAccountRowCL, emailRowCL, frameLayoutCarIcon, imageView10, imageView4,
                    mailingAddressRowCL, nameRowCL, setupMaxicanTaxRowCL, unitDistanceRowCL,
                    usernnameRowCL);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        // It throws Resources.NotFoundException if the id can't be resolved against these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null lets callers rely on the @NonNull result of bind and
        // of both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
