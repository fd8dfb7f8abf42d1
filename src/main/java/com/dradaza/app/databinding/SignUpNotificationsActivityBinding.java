/*
 * Wraps the sign-up notifications screen's view tree in a ViewBinding that holds a customize
 * button, a skip-for-now text and an inner LinearLayout. Either inflate overload builds the tree
 * from the layout resource and passes it to bind. bind looks up each required child in a fixed
 * order and stops at the first one that is absent. Callers may also call bind directly on a tree
 * they inflated themselves.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * A view binding class for the layout R.layout.sign_up_notifications_activity.
 */
public final class SignUpNotificationsActivityBinding implements ViewBinding {
    /**
     * Outer ScrollView that getRoot returns; it is a different view from the rootView field, which
     * is a LinearLayout found inside it.
     */
    public final android.widget.ScrollView root;

    @NonNull
    public final android.widget.Button ButtonCustomize;

    @NonNull
    public final android.widget.TextView TextViewNotificationsSkipfornow;

    @NonNull
    public final android.widget.LinearLayout rootView;

    public SignUpNotificationsActivityBinding(@NonNull android.widget.ScrollView root, @NonNull android.widget.Button buttonCustomize, @NonNull android.widget.TextView textViewNotificationsSkipfornow, @NonNull android.widget.LinearLayout rootView) {
        this.root = root;
        this.ButtonCustomize = buttonCustomize;
        this.TextViewNotificationsSkipfornow = textViewNotificationsSkipfornow;
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.ScrollView getRoot() {
        return this.root;
    }

    @NonNull
    public static SignUpNotificationsActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no LayoutParams from a container and is left
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SignUpNotificationsActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // Passing the container with false lets the inflater build LayoutParams from the root's
        // layout attributes without attaching it; attaching is a separate step done only when
        // asked, so containerView must be non-null when attachToContainerView is true.
        View root = layoutInflater.inflate(R.layout.sign_up_notifications_activity, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignUpNotificationsActivityBinding bind(@NonNull View rootView) {
        // id always holds the resource being looked up, so the exception names the first missing
        // view; e.g. if the button is found but the skip text is not, id is
        // TextView_notifications_skipfornow when the throw is reached.
        int id = R.id.Button_customize;
        Button buttonCustomize = (Button) ViewBindings.findChildViewById(rootView, R.id.Button_customize);
        if (buttonCustomize != null) {
            id = R.id.TextView_notifications_skipfornow;
            TextView textViewNotificationsSkipfornow = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView_notifications_skipfornow);
            if (textViewNotificationsSkipfornow != null) {
                id = R.id.rootView;
                LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rootView);
                if (rootLayout != null) {
                    // The cast requires the inflated root to be a ScrollView; any other root type
                    // raises ClassCastException instead of the missing-view error.
                    return new SignUpNotificationsActivityBinding((ScrollView) rootView, buttonCustomize, textViewNotificationsSkipfornow, rootLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
