/*
 * Binds the spacer section layout, whose root LinearLayout is itself the spacer, so the binding
 * exposes one view under two fields. inflate creates the tree and bind wraps it without any child
 * lookup.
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

/**
 * A view binding class for the layout R.layout.spacer_section.
 */
public final class SpacerSectionBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout LinearLayoutSpacer;

    public SpacerSectionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout linearLayoutSpacer) {
        this.rootView = rootView;
        this.LinearLayoutSpacer = linearLayoutSpacer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpacerSectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SpacerSectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // The container only supplies LayoutParams; a null container combined with
        // attachToContainerView true fails at addView.
        View root = layoutInflater.inflate(R.layout.spacer_section, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpacerSectionBinding bind(@NonNull View rootView) {
        // No child search happens, so the only failures are a null argument, reported as
        // NullPointerException with message rootView, or a root that is not a LinearLayout, which
        // fails the cast with ClassCastException.
        if (rootView != null) {
            // The root layout is itself the spacer view
            LinearLayout linearLayoutSpacer = (LinearLayout) rootView;
            return new SpacerSectionBinding(linearLayoutSpacer, linearLayoutSpacer);
        }
        throw new NullPointerException("rootView");
    }
}
