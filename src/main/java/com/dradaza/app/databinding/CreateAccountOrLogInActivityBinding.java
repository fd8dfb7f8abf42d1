/*
 * Holds direct references to the views of the create-account-or-log-in screen so callers avoid
 * repeated ID lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by ID in a fixed order. It either returns an instance with every
 * reference filled, or throws naming the first ID it could not find. Each field is set once in the
 * constructor.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.InfinitePanningView;

public final class CreateAccountOrLogInActivityBinding implements ViewBinding {
    /**
     * The outermost view of the layout; bind fills it by casting the view it is given, so a root
     * of any other type fails with ClassCastException.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final Button ButtonCreateAccount;

    @NonNull
    public final FrameLayout FrameLayoutSkyline;

    @NonNull
    public final ImageView ImageViewCar;

    @NonNull
    public final ImageView ImageViewDcPin;

    @NonNull
    public final ImageView ImageViewHomePin;

    @NonNull
    public final ImageView ImageViewL2Pin;

    @NonNull
    public final ImageView ImageViewLogo;

    @NonNull
    public final InfinitePanningView InfinitePanningViewSkyline;

    @NonNull
    public final LinearLayout LinearLayoutBottomHalf;

    @NonNull
    public final LinearLayout LinearLayoutTopHalf;

    @NonNull
    public final TextView TextViewSkip;

    @NonNull
    public final Button loginButton;

    /**
     * The only view bind accepts as absent: no null check follows its lookup, so this is null when
     * the layout has no view with the reportBug ID.
     */
    @Nullable
    public final ImageButton reportBug;

    /**
     * Same object as root, since bind fills both from the one cast of the passed view.
     */
    @NonNull
    public final ScrollView rootScrollView;

    /**
     * Not the outermost view despite its name: a LinearLayout child found by the rootView ID
     * inside root.
     */
    @NonNull
    public final LinearLayout rootView;

    public CreateAccountOrLogInActivityBinding(@NonNull ScrollView root,
            @NonNull Button ButtonCreateAccount, @NonNull FrameLayout FrameLayoutSkyline,
            @NonNull ImageView ImageViewCar, @NonNull ImageView ImageViewDcPin,
            @NonNull ImageView ImageViewHomePin, @NonNull ImageView ImageViewL2Pin,
            @NonNull ImageView ImageViewLogo,
            @NonNull InfinitePanningView InfinitePanningViewSkyline,
            @NonNull LinearLayout LinearLayoutBottomHalf,
            @NonNull LinearLayout LinearLayoutTopHalf, @NonNull TextView TextViewSkip,
            @NonNull Button loginButton, @Nullable ImageButton reportBug,
            @NonNull ScrollView rootScrollView, @NonNull LinearLayout rootView1) {
        this.root = root;
        this.ButtonCreateAccount = ButtonCreateAccount;
        this.FrameLayoutSkyline = FrameLayoutSkyline;
        this.ImageViewCar = ImageViewCar;
        this.ImageViewDcPin = ImageViewDcPin;
        this.ImageViewHomePin = ImageViewHomePin;
        this.ImageViewL2Pin = ImageViewL2Pin;
        this.ImageViewLogo = ImageViewLogo;
        this.InfinitePanningViewSkyline = InfinitePanningViewSkyline;
        this.LinearLayoutBottomHalf = LinearLayoutBottomHalf;
        this.LinearLayoutTopHalf = LinearLayoutTopHalf;
        this.TextViewSkip = TextViewSkip;
        this.loginButton = loginButton;
        this.reportBug = reportBug;
        this.rootScrollView = rootScrollView;
        this.rootView = rootView1;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView at the top of the tree, ready to be set as content or added to a
        // parent.
        return root;
    }

    @NonNull
    public static CreateAccountOrLogInActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateAccountOrLogInActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout attributes be resolved
        // against parent. It also makes inflate return the layout's own root rather than parent,
        // and bind needs that root.
        View root = inflater.inflate(R.layout.create_account_or_log_in_activity, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateAccountOrLogInActivityBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // Each step records the ID before its lookup, so a break leaves id naming the missing
            // view. If Button_createAccount and ImageView_car are both absent, only
            // Button_createAccount is reported, because checking stops at the first gap.
            id = R.id.Button_createAccount;
            Button ButtonCreateAccount = ViewBindings.findChildViewById(rootView, id);
            if (ButtonCreateAccount == null) {
                break missingId;
            }

            id = R.id.FrameLayout_skyline;
            FrameLayout FrameLayoutSkyline = ViewBindings.findChildViewById(rootView, id);
            if (FrameLayoutSkyline == null) {
                break missingId;
            }

            id = R.id.ImageView_car;
            ImageView ImageViewCar = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewCar == null) {
                break missingId;
            }

            id = R.id.ImageView_dcPin;
            ImageView ImageViewDcPin = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewDcPin == null) {
                break missingId;
            }

            id = R.id.ImageView_homePin;
            ImageView ImageViewHomePin = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewHomePin == null) {
                break missingId;
            }

            id = R.id.ImageView_l2Pin;
            ImageView ImageViewL2Pin = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewL2Pin == null) {
                break missingId;
            }

            id = R.id.ImageView_logo;
            ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewLogo == null) {
                break missingId;
            }

            id = R.id.InfinitePanningView_skyline;
            InfinitePanningView InfinitePanningViewSkyline = ViewBindings.findChildViewById(rootView, id);
            if (InfinitePanningViewSkyline == null) {
                break missingId;
            }

            id = R.id.LinearLayout_bottomHalf;
            LinearLayout LinearLayoutBottomHalf = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutBottomHalf == null) {
                break missingId;
            }

            id = R.id.LinearLayout_topHalf;
            LinearLayout LinearLayoutTopHalf = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutTopHalf == null) {
                break missingId;
            }

            id = R.id.TextView_skip;
            TextView TextViewSkip = ViewBindings.findChildViewById(rootView, id);
            if (TextViewSkip == null) {
                break missingId;
            }

            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.reportBug;
            // Optional: unlike the others, a null result here does not break out and is passed on
            // as is.
            ImageButton reportBug = ViewBindings.findChildViewById(rootView, id);

            // The root is not looked up by ID; it is taken by casting the passed view, and this
            // cast happens before the last required lookup.
            ScrollView rootScrollView = (ScrollView) rootView;

            id = R.id.rootView;
            LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
            if (rootView1 == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded; root and rootScrollView receive
            // the same cast view.
            return new CreateAccountOrLogInActivityBinding((ScrollView) rootView,
                    ButtonCreateAccount, FrameLayoutSkyline, ImageViewCar, ImageViewDcPin,
                    ImageViewHomePin, ImageViewL2Pin, ImageViewLogo, InfinitePanningViewSkyline,
                    LinearLayoutBottomHalf, LinearLayoutTopHalf, TextViewSkip, loginButton,
                    reportBug, rootScrollView, rootView1);
        }
        // Runs only after a break. getResourceName turns the recorded int ID into its resource
        // name for the message, so the method throws rather than returning a partly filled
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
