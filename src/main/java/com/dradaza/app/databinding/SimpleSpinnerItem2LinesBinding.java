/*
 * Binds a spinner item layout whose only required child is the platform's text1 TextView inside a
 * FrameLayout root. inflate builds the tree and bind finds text1, returning the binding or failing
 * with that id's resource name.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * A view binding class for the layout R.layout.simple_spinner_item_2_lines.
 */
public final class SimpleSpinnerItem2LinesBinding implements ViewBinding {
    public final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.TextView text1;

    public SimpleSpinnerItem2LinesBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SimpleSpinnerItem2LinesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SimpleSpinnerItem2LinesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // With attachToContainerView false the caller must add getRoot() to a parent itself; with
        // true, containerView must be non-null.
        View root = layoutInflater.inflate(R.layout.simple_spinner_item_2_lines, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleSpinnerItem2LinesBinding bind(@NonNull View rootView) {
        // Uses android.R.id.text1 rather than an app id, so the layout must declare that platform
        // id; the lookup searches the root's descendants, not the root itself.
        TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, android.R.id.text1);
        if (text1 != null) {
            return new SimpleSpinnerItem2LinesBinding((FrameLayout) rootView, text1);
        }
        // Only one lookup can fail, so the message always names text1 and no id variable is
        // tracked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(android.R.id.text1)));
    }
}
