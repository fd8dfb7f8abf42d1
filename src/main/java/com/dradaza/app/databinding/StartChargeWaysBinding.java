/*
 * Binds the start-charge options screen: a LinearLayout root with a toolbar, the toolbar's title
 * text and a container LinearLayout for items. inflate produces the tree, and bind checks
 * itemsContainer, toolbar and toolbar_title in that order. It builds the binding only when every
 * one of them is present.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * A view binding class for the layout R.layout.start_charge_ways.
 */
public final class StartChargeWaysBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout itemsContainer;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView toolbarTitle;

    public StartChargeWaysBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout itemsContainer, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView toolbarTitle) {
        this.rootView = rootView;
        this.itemsContainer = itemsContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StartChargeWaysBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StartChargeWaysBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // The container only supplies LayoutParams; when attachToContainerView is true it must be
        // non-null for the addView that follows.
        View root = layoutInflater.inflate(R.layout.start_charge_ways, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartChargeWaysBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress; e.g. a layout with the container and toolbar but no
        // toolbar_title reaches the throw with id set to toolbar_title.
        int id = R.id.itemsContainer;
        LinearLayout itemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.itemsContainer);
        if (itemsContainer != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                id = R.id.toolbar_title;
                // toolbar_title is searched from the root, so it may sit inside the toolbar or
                // anywhere else below the root.
                TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
                if (toolbarTitle != null) {
                    return new StartChargeWaysBinding((LinearLayout) rootView, itemsContainer, toolbar, toolbarTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
