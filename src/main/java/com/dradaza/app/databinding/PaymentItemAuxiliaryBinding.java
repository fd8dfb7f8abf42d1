/*
 * Binds the payment_item_auxiliary layout, rooted in a ConstraintLayout, to three TextViews, an
 * ImageView and a ComposeView, and exposes the root a second time as paymentItem. bind resolves
 * the five children in order and throws with the name of the first missing one. Otherwise it
 * assigns the same root object to both rootView and paymentItem.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PaymentItemAuxiliaryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView additionalDesc;

    @NonNull
    public final ImageView indicativeArrow;

    /**
     * Holds the ComposeView found in the tree; this binding only keeps the reference and sets no
     * content on it.
     */
    @NonNull
    public final ComposeView infoToolTipComposeView;

    @NonNull
    public final TextView itemDesc;

    @NonNull
    public final TextView itemTitle;

    /**
     * Same object as rootView, since bind takes it from the root rather than by lookup.
     */
    @NonNull
    public final ConstraintLayout paymentItem;

    public PaymentItemAuxiliaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView additionalDesc, @NonNull ImageView indicativeArrow,
            @NonNull ComposeView infoToolTipComposeView, @NonNull TextView itemDesc,
            @NonNull TextView itemTitle, @NonNull ConstraintLayout paymentItem) {
        this.rootView = rootView;
        this.additionalDesc = additionalDesc;
        this.indicativeArrow = indicativeArrow;
        this.infoToolTipComposeView = infoToolTipComposeView;
        this.itemDesc = itemDesc;
        this.itemTitle = itemTitle;
        this.paymentItem = paymentItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentItemAuxiliaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentItemAuxiliaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lets the inflater build matching layout parameters; attaching is left to the
        // step below, which needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.payment_item_auxiliary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentItemAuxiliaryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.additionalDesc;
            TextView additionalDesc = ViewBindings.findChildViewById(rootView, id);
            if (additionalDesc == null) {
                break missingId;
            }

            id = R.id.indicativeArrow;
            ImageView indicativeArrow = ViewBindings.findChildViewById(rootView, id);
            if (indicativeArrow == null) {
                break missingId;
            }

            // The generic lookup result is cast at assignment, so a view of another class under
            // info_tool_tip_compose_view throws ClassCastException rather than reaching the null
            // check.
            id = R.id.info_tool_tip_compose_view;
            ComposeView infoToolTipComposeView = ViewBindings.findChildViewById(rootView, id);
            if (infoToolTipComposeView == null) {
                break missingId;
            }

            id = R.id.itemDesc;
            TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemDesc == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // findChildViewById does not search the root itself, so the root is cast directly.
            // This runs only after all five lookups succeed, which means a root that is not a
            // ConstraintLayout surfaces as ClassCastException only in that case.
            ConstraintLayout paymentItem = (ConstraintLayout) rootView;

            return new PaymentItemAuxiliaryBinding((ConstraintLayout) rootView, additionalDesc,
                    indicativeArrow, infoToolTipComposeView, itemDesc, itemTitle, paymentItem);
        }
        // A missing itemTitle, for example, gives a message ending in :id/itemTitle, because
        // getResourceName returns package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
