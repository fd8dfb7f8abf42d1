/*
 * Wraps the NFC-is-off walkthrough layout and exposes its single go-to-settings button. Both
 * inflate overloads hand the new root to bind. bind, which also works on an existing root, finds
 * the button among the root's descendants. If the button is absent, it throws a
 * NullPointerException naming the id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WalkthroughNfcIsOffBinding implements ViewBinding {
    @NonNull
    public final Button ButtonGoToSettings;

    /**
     * The root is kept as a plain View, so bind accepts any root type without a cast;
     * WalkthroughNfcIsOnOffBinding calls bind with a plain View found by id.
     */
    public final View rootView;

    public WalkthroughNfcIsOffBinding(View rootView, Button ButtonGoToSettings) {
        this.rootView = rootView;
        this.ButtonGoToSettings = ButtonGoToSettings;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WalkthroughNfcIsOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalkthroughNfcIsOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.walkthrough_nfc_is_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalkthroughNfcIsOffBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        missingId: {
            id = R.id.Button_goToSettings;
            Button ButtonGoToSettings = ViewBindings.findChildViewById(rootView, id);
            if (ButtonGoToSettings == null) {
                break missingId;
            }

            return new WalkthroughNfcIsOffBinding(rootView, ButtonGoToSettings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // With only one lookup, id here can only be Button_goToSettings, so the message ends in
        // "id/Button_goToSettings".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
