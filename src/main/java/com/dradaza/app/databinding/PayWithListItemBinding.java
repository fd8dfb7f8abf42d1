/*
 * Binds one pay_with_list_item view, rooted in a RelativeLayout, to a RadioButton, a TextView and
 * an ImageView. The inflate overloads create a new tree, while bind can also wrap an already
 * inflated view. Either way, construction fails with the first missing id's name.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PayWithListItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RadioButton RadioButtonPaymentMethodSelect;

    @NonNull
    public final TextView TextViewPaymentMethod;

    @NonNull
    public final ImageView paymentLogo;

    public PayWithListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RadioButton RadioButtonPaymentMethodSelect,
            @NonNull TextView TextViewPaymentMethod, @NonNull ImageView paymentLogo) {
        this.rootView = rootView;
        this.RadioButtonPaymentMethodSelect = RadioButtonPaymentMethodSelect;
        this.TextViewPaymentMethod = TextViewPaymentMethod;
        this.paymentLogo = paymentLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayWithListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not resolved against a container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayWithListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pay_with_list_item, parent, false);
        // Attaching after inflating keeps root equal to the item's RelativeLayout rather than the
        // parent; a true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayWithListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checked in this order, so an item lacking both RadioButton_paymentMethodSelect and
            // paymentLogo reports only RadioButton_paymentMethodSelect.
            id = R.id.RadioButton_paymentMethodSelect;
            RadioButton RadioButtonPaymentMethodSelect = ViewBindings.findChildViewById(rootView, id);
            if (RadioButtonPaymentMethodSelect == null) {
                break missingId;
            }

            id = R.id.TextView_paymentMethod;
            TextView TextViewPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPaymentMethod == null) {
                break missingId;
            }

            id = R.id.paymentLogo;
            ImageView paymentLogo = ViewBindings.findChildViewById(rootView, id);
            if (paymentLogo == null) {
                break missingId;
            }

            // The cast requires the item's root to be a RelativeLayout and throws
            // ClassCastException otherwise.
            return new PayWithListItemBinding((RelativeLayout) rootView,
                    RadioButtonPaymentMethodSelect, TextViewPaymentMethod, paymentLogo);
        }
        // The message carries the id's full resource name, package:id/entry, for example ending in
        // :id/paymentLogo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
