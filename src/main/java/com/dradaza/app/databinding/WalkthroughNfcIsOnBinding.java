/*
 * Wraps the NFC-is-on walkthrough layout, which exposes no child views, so the binding holds only
 * its root. Both inflate overloads end in bind, which just wraps the view it receives.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class WalkthroughNfcIsOnBinding implements ViewBinding {
    public final View rootView;

    public WalkthroughNfcIsOnBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WalkthroughNfcIsOnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalkthroughNfcIsOnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.walkthrough_nfc_is_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalkthroughNfcIsOnBinding bind(@NonNull View rootView) {
        // The only check is for a null root, so bind succeeds on any non-null view whatever it
        // contains; a null root throws with the bare message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new WalkthroughNfcIsOnBinding(rootView);
    }
}
