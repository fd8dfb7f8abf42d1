/*
 * Holds typed references to the views of the payment_item_balance layout, which is a
 * ConstraintLayout row with three text views, a divider and an arrow. Callers either inflate the
 * layout through this class or pass an already inflated view to bind. bind looks up each child by
 * id and builds the binding in one step. If a required child is absent, bind throws a
 * NullPointerException naming the first missing id and returns no binding. An instance stores only
 * final view references and keeps no other state.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PaymentItemBalanceBinding implements ViewBinding {
    public final ConstraintLayout root;

    @NonNull
    public final TextView creditsDesc;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final ImageView indicativeArrow;

    @NonNull
    public final TextView itemDesc;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final ConstraintLayout paymentBalanceItem;

    public PaymentItemBalanceBinding(@NonNull ConstraintLayout root, @NonNull TextView creditsDesc,
                                      @NonNull View dividerLine, @NonNull ImageView indicativeArrow,
                                      @NonNull TextView itemDesc, @NonNull TextView itemTitle,
                                      @NonNull ConstraintLayout paymentBalanceItem) {
        // root and paymentBalanceItem receive the same object from bind, so either field reaches
        // the row container.
        this.root = root;
        this.creditsDesc = creditsDesc;
        this.dividerLine = dividerLine;
        this.indicativeArrow = indicativeArrow;
        this.itemDesc = itemDesc;
        this.itemTitle = itemTitle;
        this.paymentBalanceItem = paymentBalanceItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentItemBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new view is detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentItemBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it. Attaching is
        // done by hand below, so bind always receives the inflated layout root and not the parent.
        View root = inflater.inflate(R.layout.payment_item_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentItemBalanceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Ids are checked in field order, and only the first missing one is reported. For example,
        // without itemDesc the message is "Missing required view with ID:
        // com.dradaza.app:id/itemDesc".
        missingId: {
            id = R.id.creditsDesc;
            // findChildViewById searches the views beneath rootView, so every id here must belong
            // to a descendant and never to the root itself.
            TextView creditsDesc = ViewBindings.findChildViewById(rootView, id);
            if (creditsDesc == null) {
                break missingId;
            }

            id = R.id.dividerLine;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.indicativeArrow;
            ImageView indicativeArrow = ViewBindings.findChildViewById(rootView, id);
            if (indicativeArrow == null) {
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

            // The root is reused as paymentBalanceItem rather than looked up. The cast throws
            // ClassCastException if the root is not a ConstraintLayout, but only after all five
            // children have been found.
            ConstraintLayout paymentBalanceItem = (ConstraintLayout) rootView;

            return new PaymentItemBalanceBinding((ConstraintLayout) rootView, creditsDesc,
                    dividerLine, indicativeArrow, itemDesc, itemTitle, paymentBalanceItem);
        }
        // Converts the last id that was tried into its full resource name, in the form
        // package:id/entry, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
