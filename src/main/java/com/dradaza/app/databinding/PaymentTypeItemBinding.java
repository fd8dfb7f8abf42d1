/*
 * Binds the payment_type_item layout, a ConstraintLayout row with a title, a description, a
 * divider and a RadioButton, to typed fields. inflate produces the view tree and hands its root to
 * bind, and other bindings also call bind directly on an included row. bind checks the children in
 * a fixed order and throws on the first absent id. The root appears twice, as root and as
 * paymentTypeItem.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PaymentTypeItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final TextView itemDesc;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final ConstraintLayout paymentTypeItem;

    @NonNull
    public final RadioButton selectionIndicator;

    public PaymentTypeItemBinding(@NonNull ConstraintLayout root, @NonNull View dividerLine,
                                   @NonNull TextView itemDesc, @NonNull TextView itemTitle,
                                   @NonNull ConstraintLayout paymentTypeItem,
                                   @NonNull RadioButton selectionIndicator) {
        // The constructor copies references without validation. bind is the path that ensures each
        // one was found under the same root.
        this.root = root;
        this.dividerLine = dividerLine;
        this.itemDesc = itemDesc;
        this.itemTitle = itemTitle;
        this.paymentTypeItem = paymentTypeItem;
        this.selectionIndicator = selectionIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and therefore no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params. Passing false keeps the return value as the row
        // itself, so bind gets the right root.
        View root = inflater.inflate(R.layout.payment_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentTypeItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order is dividerLine, itemDesc, itemTitle, then selectionIndicator. If itemTitle
            // and selectionIndicator are both absent, the message names
            // com.dradaza.app:id/itemTitle.
            id = R.id.dividerLine;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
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

            // This cast runs before selectionIndicator is looked up. A root that is not a
            // ConstraintLayout raises ClassCastException even when selectionIndicator is also
            // missing.
            ConstraintLayout paymentTypeItem = (ConstraintLayout) rootView;

            id = R.id.selectionIndicator;
            // The RadioButton type is applied at assignment, so a view of another class under this
            // id throws ClassCastException instead of breaking out.
            RadioButton selectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }

            return new PaymentTypeItemBinding((ConstraintLayout) rootView, dividerLine, itemDesc,
                    itemTitle, paymentTypeItem, selectionIndicator);
        }
        // Reached only through a break. For a missing selectionIndicator, the text ends in
        // com.dradaza.app:id/selectionIndicator.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
