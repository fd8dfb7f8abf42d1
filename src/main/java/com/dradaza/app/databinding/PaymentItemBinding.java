/*
 * Binds the payment_item layout, a ConstraintLayout row with a logo, a title, a description and an
 * arrow, to typed fields. Views arrive either through inflate, which inflates the layout and then
 * delegates, or directly through bind. bind resolves each child by id and fails fast on the first
 * absent one. The finished object only carries final references, and the root is stored twice, as
 * root and as paymentItem.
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

public final class PaymentItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    @NonNull
    public final ImageView indicativeArrow;

    @NonNull
    public final TextView itemDesc;

    @NonNull
    public final ImageView itemLogo;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final ConstraintLayout paymentItem;

    public PaymentItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView indicativeArrow,
                               @NonNull TextView itemDesc, @NonNull ImageView itemLogo,
                               @NonNull TextView itemTitle, @NonNull ConstraintLayout paymentItem) {
        // Every argument is stored as given with no checks. Callers that use this constructor
        // directly, rather than bind, are responsible for passing non-null views.
        this.root = root;
        this.indicativeArrow = indicativeArrow;
        this.itemDesc = itemDesc;
        this.itemLogo = itemLogo;
        this.itemTitle = itemTitle;
        this.paymentItem = paymentItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that yields a detached view with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot stays false here, so the inflater returns the layout root itself, and the
        // optional attach happens separately before binding.
        View root = inflater.inflate(R.layout.payment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run in the order indicativeArrow, itemDesc, itemLogo, itemTitle, and the first
        // missing id ends the search. Without itemLogo, the message names
        // com.dradaza.app:id/itemLogo even if itemTitle is missing too.
        missingId: {
            id = R.id.indicativeArrow;
            // A view of the wrong class under this id fails with ClassCastException at this
            // assignment, not with a null, because the result is typed through a generic return.
            ImageView indicativeArrow = ViewBindings.findChildViewById(rootView, id);
            if (indicativeArrow == null) {
                break missingId;
            }

            id = R.id.itemDesc;
            TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemDesc == null) {
                break missingId;
            }

            id = R.id.itemLogo;
            ImageView itemLogo = ViewBindings.findChildViewById(rootView, id);
            if (itemLogo == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // paymentItem is simply the root cast to ConstraintLayout, so it cannot be missing.
            // The cast fails only when the root has some other type.
            ConstraintLayout paymentItem = (ConstraintLayout) rootView;

            return new PaymentItemBinding((ConstraintLayout) rootView, indicativeArrow, itemDesc,
                    itemLogo, itemTitle, paymentItem);
        }
        // Only reached through a break, and id then holds the first child that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
