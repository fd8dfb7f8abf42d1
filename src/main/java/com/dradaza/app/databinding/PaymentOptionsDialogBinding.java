/*
 * Wraps the root LinearLayout of the payment_options_dialog layout and exposes no child views.
 * Binding therefore only null-checks the view and casts it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class PaymentOptionsDialogBinding implements ViewBinding {
    public final LinearLayout root;

    public PaymentOptionsDialogBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a view with no parent and no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_options_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentOptionsDialogBinding bind(@NonNull View rootView) {
        // There are no child ids to look up, so the only failure is a null view, which is reported
        // with the message rootView instead of a resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view is not a LinearLayout.
        return new PaymentOptionsDialogBinding((LinearLayout) rootView);
    }
}
