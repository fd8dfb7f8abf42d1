/*
 * Binds the youre_ready_to_charge_activity layout, whose root is a ScrollView under which bind
 * finds a LinearLayout with ID rootView, an avatar image, a username text and a lets-go text.
 * inflate creates the tree unattached and hands it to bind, which resolves the four children by ID
 * or throws naming the first missing one. The root ScrollView is stored as both rootScrollView and
 * readyToChargeRootView. The field rootView holds the inner LinearLayout, not the layout root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class YoureReadyToChargeActivityBinding implements ViewBinding {
    @NonNull
    public final ImageView ImageViewEvatar;
    @NonNull
    public final TextView TextViewUsername;
    @NonNull
    public final TextView letsGoTextView;
    /**
     * Same object as rootScrollView, because bind passes the cast root view for both.
     */
    @NonNull
    public final ScrollView readyToChargeRootView;
    /**
     * The child LinearLayout found by R.id.rootView, not the object getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * The layout root, returned by getRoot.
     */
    public final ScrollView rootScrollView;

    @NonNull
    public static YoureReadyToChargeActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static YoureReadyToChargeActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent supplies layout params only. Attaching happens below when z is true, which
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.youre_ready_to_charge_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ScrollView getRoot() {
        return this.rootScrollView;
    }

    /**
     * The first and fifth arguments receive the same ScrollView from bind.
     */
    public YoureReadyToChargeActivityBinding(@NonNull ScrollView scrollView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ScrollView scrollView2, @NonNull LinearLayout linearLayout) {
        this.rootScrollView = scrollView;
        this.ImageViewEvatar = imageView;
        this.TextViewUsername = textView;
        this.letsGoTextView = textView2;
        this.readyToChargeRootView = scrollView2;
        this.rootView = linearLayout;
    }

    @NonNull
    public static YoureReadyToChargeActivityBinding bind(@NonNull View view) {
        // i tracks the ID under lookup, so the throw names the first child that was not found. For
        // example, a missing username text leaves i at R.id.TextView_username.
        int i = R.id.ImageView_evatar;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ImageView_evatar);
        if (imageView != null) {
            i = R.id.TextView_username;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.TextView_username);
            if (textView != null) {
                i = R.id.letsGo_TextView;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.letsGo_TextView);
                if (textView2 != null) {
                    // The cast runs after three lookups succeed. A root that is not a ScrollView
                    // throws ClassCastException here.
                    ScrollView scrollView = (ScrollView) view;
                    i = R.id.rootView;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rootView);
                    if (linearLayout != null) {
                        return new YoureReadyToChargeActivityBinding(scrollView, imageView, textView, textView2, scrollView, linearLayout);
                    }
                }
            }
        }
        // getResourceName turns i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
