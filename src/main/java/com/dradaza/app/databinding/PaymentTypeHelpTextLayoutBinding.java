/*
 * Exposes the views of the payment_type_help_text_layout, a LinearLayout holding a close icon and
 * two title-and-detail text pairs inside a content container. inflate creates the tree and passes
 * its root to bind. bind looks up six children by id and takes the root as the seventh view. The
 * first child it cannot find ends the process with a NullPointerException carrying that id's
 * resource name. Both root and parentContainer hold the root LinearLayout.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PaymentTypeHelpTextLayoutBinding implements ViewBinding {
    public final LinearLayout root;

    @NonNull
    public final TextView autoReloadHelpDetailView;

    @NonNull
    public final TextView autoReloadHelpTitleView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout parentContainer;

    @NonNull
    public final TextView payPerChargeHelpDetailView;

    @NonNull
    public final TextView payPerChargeHelpTitleView;

    /**
     * All eight references are stored unchecked. Only bind guarantees that they come from one
     * consistent view tree.
     */
    public PaymentTypeHelpTextLayoutBinding(@NonNull LinearLayout root,
                                             @NonNull TextView autoReloadHelpDetailView, @NonNull TextView autoReloadHelpTitleView,
                                             @NonNull ImageView close, @NonNull LinearLayout contentContainer,
                                             @NonNull LinearLayout parentContainer, @NonNull TextView payPerChargeHelpDetailView,
                                             @NonNull TextView payPerChargeHelpTitleView) {
        this.root = root;
        this.autoReloadHelpDetailView = autoReloadHelpDetailView;
        this.autoReloadHelpTitleView = autoReloadHelpTitleView;
        this.close = close;
        this.contentContainer = contentContainer;
        this.parentContainer = parentContainer;
        this.payPerChargeHelpDetailView = payPerChargeHelpDetailView;
        this.payPerChargeHelpTitleView = payPerChargeHelpTitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentTypeHelpTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentTypeHelpTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches to the parent. That keeps root equal to the layout's own top
        // view even when the caller later asks for it to be added.
        View root = inflater.inflate(R.layout.payment_type_help_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentTypeHelpTextLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Checks follow field order, and the first missing id is reported. For example, a missing
        // close view gives "Missing required view with ID: com.dradaza.app:id/close".
        missingId: {
            id = R.id.autoReloadHelpDetailView;
            // The lookup searches only below rootView and returns null when the id is absent. That
            // null is what triggers the break.
            TextView autoReloadHelpDetailView = ViewBindings.findChildViewById(rootView, id);
            if (autoReloadHelpDetailView == null) {
                break missingId;
            }

            id = R.id.autoReloadHelpTitleView;
            TextView autoReloadHelpTitleView = ViewBindings.findChildViewById(rootView, id);
            if (autoReloadHelpTitleView == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // parentContainer is the root itself, not a looked-up child. Because the cast sits
            // between the checks, a root that is not a LinearLayout throws ClassCastException only
            // once the first four children are found, and before either payPerCharge view is
            // looked up.
            LinearLayout parentContainer = (LinearLayout) rootView;

            // A layout missing both payPerCharge views reports
            // com.dradaza.app:id/payPerChargeHelpDetailView, since this lookup runs first.
            id = R.id.payPerChargeHelpDetailView;
            TextView payPerChargeHelpDetailView = ViewBindings.findChildViewById(rootView, id);
            if (payPerChargeHelpDetailView == null) {
                break missingId;
            }

            id = R.id.payPerChargeHelpTitleView;
            TextView payPerChargeHelpTitleView = ViewBindings.findChildViewById(rootView, id);
            if (payPerChargeHelpTitleView == null) {
                break missingId;
            }

            // The root is cast a second time here, so root and parentContainer end up as one and
            // the same LinearLayout instance.
            return new PaymentTypeHelpTextLayoutBinding((LinearLayout) rootView,
                    autoReloadHelpDetailView, autoReloadHelpTitleView, close, contentContainer,
                    parentContainer, payPerChargeHelpDetailView, payPerChargeHelpTitleView);
        }
        // The message is built only after a break, when id names the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
