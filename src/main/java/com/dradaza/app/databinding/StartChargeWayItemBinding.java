/*
 * Binds a start-charge option row: a LinearLayout root holding a title TextView and a description
 * TextView. inflate builds the row, and bind resolves the description first, then the title,
 * failing with the name of the first missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * A view binding class for the layout R.layout.start_charge_way_item.
 */
public final class StartChargeWayItemBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView itemDescription;

    @NonNull
    public final android.widget.TextView itemTitle;

    public StartChargeWayItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView itemDescription, @NonNull android.widget.TextView itemTitle) {
        this.rootView = rootView;
        this.itemDescription = itemDescription;
        this.itemTitle = itemTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StartChargeWayItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StartChargeWayItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // With attachToContainerView false the caller must add getRoot() to a parent itself; with
        // true, containerView must be non-null.
        View root = layoutInflater.inflate(R.layout.start_charge_way_item, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartChargeWayItemBinding bind(@NonNull View rootView) {
        // Order matters for the error: a row missing both views reports item_description, because
        // the title is only searched after the description is found.
        int id = R.id.item_description;
        TextView itemDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_description);
        if (itemDescription != null) {
            id = R.id.item_title;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_title);
            if (itemTitle != null) {
                // The root must be a LinearLayout, or the cast throws ClassCastException.
                return new StartChargeWayItemBinding((LinearLayout) rootView, itemDescription, itemTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
