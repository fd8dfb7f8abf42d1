/*
 * Wraps a layout whose root is itself a ValidatableEditText, so there are no children to look up
 * and the binding holds only the root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.ValidatableEditText;

public final class ActivationFieldBinding implements ViewBinding {
    public final ValidatableEditText rootView;

    public ActivationFieldBinding(ValidatableEditText rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ValidatableEditText getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivationFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivationFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activation_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivationFieldBinding bind(@NonNull View rootView) {
        // An explicit check is needed because no child lookup exists that could fail. A null view
        // throws here with the message rootView instead of passing through the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any non-null view of another type fails this cast with ClassCastException.
        return new ActivationFieldBinding((ValidatableEditText) rootView);
    }
}
