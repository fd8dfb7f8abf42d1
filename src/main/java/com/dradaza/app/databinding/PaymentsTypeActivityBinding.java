/*
 * Binds the payments_type_activity layout, a ScrollView with a container, a progress bar, a title,
 * an info icon, a pending-updates label and two payment type rows. Each row is wrapped in a
 * PaymentTypeItemBinding. inflate creates the tree and delegates to bind. bind looks up views in a
 * fixed order, binds each row as soon as it is found, and throws a NullPointerException with the
 * resource name of the first absent outer id. A nested bind can instead fail with the id of a view
 * inside its row. The root is cast to ScrollView only at the end.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PaymentsTypeActivityBinding implements ViewBinding {
    public final ScrollView root;

    @NonNull
    public final LinearLayout LinearLayoutContainer;

    /**
     * Its getRoot() is the view found under the id autoReloadItem. Its title, description, divider
     * and radio button are searched only below that view.
     */
    @NonNull
    public final PaymentTypeItemBinding autoReloadItem;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final ImageView infoBtn;

    @NonNull
    public final FrameLayout mainContainer;

    /**
     * Built the same way as autoReloadItem but from the view under payPerhargeItem. The two row
     * bindings therefore point at different views even though their inner ids match.
     */
    @NonNull
    public final PaymentTypeItemBinding payPerhargeItem;

    @NonNull
    public final ProgressBar payTypeProgressBar;

    @NonNull
    public final RelativeLayout paymentOptionsSection;

    @NonNull
    public final TextView paymentOptionsSectionTitle;

    @NonNull
    public final TextView pendingUpdatesView;

    public PaymentsTypeActivityBinding(@NonNull ScrollView root,
                                        @NonNull LinearLayout LinearLayoutContainer,
                                        @NonNull PaymentTypeItemBinding autoReloadItem,
                                        @NonNull View dividerLine, @NonNull ImageView infoBtn,
                                        @NonNull FrameLayout mainContainer,
                                        @NonNull PaymentTypeItemBinding payPerhargeItem,
                                        @NonNull ProgressBar payTypeProgressBar,
                                        @NonNull RelativeLayout paymentOptionsSection,
                                        @NonNull TextView paymentOptionsSectionTitle,
                                        @NonNull TextView pendingUpdatesView) {
        this.root = root;
        this.LinearLayoutContainer = LinearLayoutContainer;
        this.autoReloadItem = autoReloadItem;
        this.dividerLine = dividerLine;
        this.infoBtn = infoBtn;
        this.mainContainer = mainContainer;
        this.payPerhargeItem = payPerhargeItem;
        this.payTypeProgressBar = payTypeProgressBar;
        this.paymentOptionsSection = paymentOptionsSection;
        this.paymentOptionsSectionTitle = paymentOptionsSectionTitle;
        this.pendingUpdatesView = pendingUpdatesView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PaymentsTypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, which leaves the inflated tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentsTypeActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the ScrollView. Any attach
        // is done by hand before binding.
        View root = inflater.inflate(R.layout.payments_type_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentsTypeActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The first check. If the container is missing, no other view is looked up and the
            // message ends in com.dradaza.app:id/LinearLayout_container.
            id = R.id.LinearLayout_container;
            LinearLayout LinearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutContainer == null) {
                break missingId;
            }

            id = R.id.autoReloadItem;
            View autoReloadItem = ViewBindings.findChildViewById(rootView, id);
            if (autoReloadItem == null) {
                break missingId;
            }
            // The row is bound immediately. If selectionIndicator is missing inside it,
            // PaymentTypeItemBinding.bind throws naming com.dradaza.app:id/selectionIndicator, and
            // dividerLine and later views are never checked. That inner bind also casts the row
            // root to ConstraintLayout.
            PaymentTypeItemBinding binding_autoReloadItem = PaymentTypeItemBinding.bind(autoReloadItem);

            id = R.id.dividerLine;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.infoBtn;
            ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
            if (infoBtn == null) {
                break missingId;
            }

            // The generic lookup casts at this assignment. A view under mainContainer that is not
            // a FrameLayout throws ClassCastException instead of breaking out.
            id = R.id.mainContainer;
            FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.payPerhargeItem;
            View payPerhargeItem = ViewBindings.findChildViewById(rootView, id);
            if (payPerhargeItem == null) {
                break missingId;
            }
            // Binding runs only after the outer views before it were found, so an inner failure
            // here means autoReloadItem, dividerLine, infoBtn and mainContainer all exist.
            PaymentTypeItemBinding binding_payPerhargeItem = PaymentTypeItemBinding.bind(payPerhargeItem);

            id = R.id.payTypeProgressBar;
            ProgressBar payTypeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (payTypeProgressBar == null) {
                break missingId;
            }

            id = R.id.paymentOptionsSection;
            RelativeLayout paymentOptionsSection = ViewBindings.findChildViewById(rootView, id);
            if (paymentOptionsSection == null) {
                break missingId;
            }

            id = R.id.paymentOptionsSectionTitle;
            TextView paymentOptionsSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentOptionsSectionTitle == null) {
                break missingId;
            }

            // The last lookup. If this is the only missing view, every earlier view and both row
            // bindings were already built before the exception.
            id = R.id.pendingUpdatesView;
            TextView pendingUpdatesView = ViewBindings.findChildViewById(rootView, id);
            if (pendingUpdatesView == null) {
                break missingId;
            }

            // The root is cast to ScrollView only here. A different root type surfaces as
            // ClassCastException after all lookups have passed.
            return new PaymentsTypeActivityBinding((ScrollView) rootView, LinearLayoutContainer,
                    binding_autoReloadItem, dividerLine, infoBtn, mainContainer,
                    binding_payPerhargeItem, payTypeProgressBar, paymentOptionsSection,
                    paymentOptionsSectionTitle, pendingUpdatesView);
        }
        // Reached through a break. For instance, a missing payTypeProgressBar yields "Missing
        // required view with ID: com.dradaza.app:id/payTypeProgressBar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
