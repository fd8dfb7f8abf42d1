/*
 * Binds the walkthrough layout that holds both NFC states under a FrameLayout root. bind finds
 * each state's section root by id and hands it to the matching binding's bind. The off section's
 * button lookup therefore also runs inside this call. Callers get both nested bindings as fields.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WalkthroughNfcIsOnOffBinding implements ViewBinding {
    @NonNull
    public final WalkthroughNfcIsOffBinding nfcIsOffLayout;

    @NonNull
    public final WalkthroughNfcIsOnBinding nfcIsOnLayout;

    public final FrameLayout rootLayout;

    public WalkthroughNfcIsOnOffBinding(FrameLayout rootLayout, WalkthroughNfcIsOffBinding nfcIsOffLayout,
                                        WalkthroughNfcIsOnBinding nfcIsOnLayout) {
        this.rootLayout = rootLayout;
        this.nfcIsOffLayout = nfcIsOffLayout;
        this.nfcIsOnLayout = nfcIsOnLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WalkthroughNfcIsOnOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalkthroughNfcIsOnOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.walkthrough_nfc_is_on_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalkthroughNfcIsOnOffBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        missingId: {
            id = R.id.nfc_is_off_layout;
            View nfcIsOffLayout = ViewBindings.findChildViewById(rootView, id);
            if (nfcIsOffLayout == null) {
                break missingId;
            }
            // WalkthroughNfcIsOffBinding.bind throws if this section lacks its settings button, so
            // that failure is reported before nfc_is_on_layout is even looked up.
            WalkthroughNfcIsOffBinding binding_nfcIsOffLayout = WalkthroughNfcIsOffBinding.bind(nfcIsOffLayout);

            id = R.id.nfc_is_on_layout;
            View nfcIsOnLayout = ViewBindings.findChildViewById(rootView, id);
            if (nfcIsOnLayout == null) {
                break missingId;
            }
            // WalkthroughNfcIsOnBinding.bind rejects only null, and null was already handled just
            // above, so this step cannot fail.
            WalkthroughNfcIsOnBinding binding_nfcIsOnLayout = WalkthroughNfcIsOnBinding.bind(nfcIsOnLayout);

            // The root must be a FrameLayout, or the cast throws ClassCastException after both
            // sections have bound.
            return new WalkthroughNfcIsOnOffBinding((FrameLayout) rootView, binding_nfcIsOffLayout,
                    binding_nfcIsOnLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
