/*
 * Binds the payments_activity_contents layout, a ScrollView whose content includes four sections.
 * Each section is wrapped in its own binding type, not held as a plain view. bind finds each
 * section by id and immediately runs that section type's bind on it, so the result is a tree of
 * bindings. Lookups run in a fixed order and stop at the first missing outer view. A failure
 * inside a nested bind also ends the process at that point. The root is cast to ScrollView only
 * after everything else succeeds.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PaymentsActivityContentsBinding implements ViewBinding {
    public final ScrollView root;

    @NonNull
    public final LinearLayout LinearLayoutContainer;

    /**
     * A nested binding rather than a view. Its root is the view found under the id
     * balanceCreditsSection, and its own fields reach that section's children.
     */
    @NonNull
    public final PaymentItemBalanceBinding balanceCreditsSection;

    @NonNull
    public final PaymentItemAuxiliaryBinding businessSection;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final TextView payasyougoSubtext;

    /**
     * Same binding type as businessSection, but a separate instance bound to a different subtree,
     * so the two never share view references.
     */
    @NonNull
    public final PaymentItemAuxiliaryBinding paymentTypeSection;

    @NonNull
    public final PaymentItemBinding personalSection;

    public PaymentsActivityContentsBinding(@NonNull ScrollView root,
                                            @NonNull LinearLayout LinearLayoutContainer,
                                            @NonNull PaymentItemBalanceBinding balanceCreditsSection,
                                            @NonNull PaymentItemAuxiliaryBinding businessSection,
                                            @NonNull View dividerLine, @NonNull TextView payasyougoSubtext,
                                            @NonNull PaymentItemAuxiliaryBinding paymentTypeSection,
                                            @NonNull PaymentItemBinding personalSection) {
        this.root = root;
        this.LinearLayoutContainer = LinearLayoutContainer;
        this.balanceCreditsSection = balanceCreditsSection;
        this.businessSection = businessSection;
        this.dividerLine = dividerLine;
        this.payasyougoSubtext = payasyougoSubtext;
        this.paymentTypeSection = paymentTypeSection;
        this.personalSection = personalSection;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PaymentsActivityContentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentsActivityContentsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root stays the ScrollView. The caller's attach choice is
        // applied by hand afterwards.
        View root = inflater.inflate(R.layout.payments_activity_contents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentsActivityContentsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id LinearLayout_container maps to the field LinearLayoutContainer. A missing
            // container reports com.dradaza.app:id/LinearLayout_container.
            id = R.id.LinearLayout_container;
            LinearLayout LinearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutContainer == null) {
                break missingId;
            }

            id = R.id.balanceCreditsSection;
            View balanceCreditsSection = ViewBindings.findChildViewById(rootView, id);
            if (balanceCreditsSection == null) {
                break missingId;
            }
            // A child missing inside this section makes PaymentItemBalanceBinding.bind throw with
            // the inner id, for example com.dradaza.app:id/creditsDesc. The remaining outer
            // views are then never checked.
            PaymentItemBalanceBinding binding_balanceCreditsSection = PaymentItemBalanceBinding.bind(balanceCreditsSection);

            id = R.id.businessSection;
            View businessSection = ViewBindings.findChildViewById(rootView, id);
            if (businessSection == null) {
                break missingId;
            }
            // The section is bound right after it is found, so any exception from this call stops
            // the method before dividerLine and the later views are checked.
            PaymentItemAuxiliaryBinding binding_businessSection = PaymentItemAuxiliaryBinding.bind(businessSection);

            // The outer dividerLine is a separate field from the one inside balanceCreditsSection,
            // and it is found by its own lookup on this root.
            id = R.id.dividerLine;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.payasyougo_subtext;
            TextView payasyougoSubtext = ViewBindings.findChildViewById(rootView, id);
            if (payasyougoSubtext == null) {
                break missingId;
            }

            id = R.id.paymentTypeSection;
            View paymentTypeSection = ViewBindings.findChildViewById(rootView, id);
            if (paymentTypeSection == null) {
                break missingId;
            }
            PaymentItemAuxiliaryBinding binding_paymentTypeSection = PaymentItemAuxiliaryBinding.bind(paymentTypeSection);

            id = R.id.personalSection;
            View personalSection = ViewBindings.findChildViewById(rootView, id);
            if (personalSection == null) {
                break missingId;
            }
            // If personalSection lacks itemLogo, PaymentItemBinding.bind throws naming
            // com.dradaza.app:id/itemLogo, not personalSection.
            PaymentItemBinding binding_personalSection = PaymentItemBinding.bind(personalSection);

            // The ScrollView cast comes last, after every lookup and nested bind has passed. A
            // root of another type fails only at this point.
            return new PaymentsActivityContentsBinding((ScrollView) rootView, LinearLayoutContainer,
                    binding_balanceCreditsSection, binding_businessSection, dividerLine,
                    payasyougoSubtext, binding_paymentTypeSection, binding_personalSection);
        }
        // Used only for a missing outer view. For example, without payasyougo_subtext the message
        // ends in com.dradaza.app:id/payasyougo_subtext.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
