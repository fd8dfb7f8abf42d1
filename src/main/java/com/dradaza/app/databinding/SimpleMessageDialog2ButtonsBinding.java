/*
 * Binds the two-button message dialog layout: a RelativeLayout root with cancel and confirm
 * buttons and a message text. inflate builds the view tree from the layout resource and passes it
 * to bind. bind resolves each child by id in a fixed order and returns a binding only when all
 * three exist.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * A view binding class for the layout R.layout.simple_message_dialog_2_buttons.
 */
public final class SimpleMessageDialog2ButtonsBinding implements ViewBinding {
    /**
     * Root that getRoot returns; bind casts the given view to RelativeLayout, so the layout's top
     * element must be one.
     */
    public final android.widget.RelativeLayout rootView;

    @NonNull
    public final android.widget.Button buttonCancel;

    @NonNull
    public final android.widget.Button buttonConfirm;

    @NonNull
    public final android.widget.TextView message;

    public SimpleMessageDialog2ButtonsBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.Button buttonCancel, @NonNull android.widget.Button buttonConfirm, @NonNull android.widget.TextView message) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.message = message;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SimpleMessageDialog2ButtonsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SimpleMessageDialog2ButtonsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // The container only supplies LayoutParams here; attachment is a separate addView, so a
        // null container with attachToContainerView true fails with NullPointerException.
        View root = layoutInflater.inflate(R.layout.simple_message_dialog_2_buttons, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleMessageDialog2ButtonsBinding bind(@NonNull View rootView) {
        // Lookups run cancel, confirm, then message, and id is updated before each; a layout
        // lacking only button_confirm therefore reports button_confirm, and message is never
        // checked.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_confirm;
            Button buttonConfirm = (Button) ViewBindings.findChildViewById(rootView, R.id.button_confirm);
            if (buttonConfirm != null) {
                id = R.id.message;
                TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
                if (message != null) {
                    // The cast requires a RelativeLayout root, or ClassCastException is thrown
                    // after all three lookups succeed.
                    return new SimpleMessageDialog2ButtonsBinding((RelativeLayout) rootView, buttonCancel, buttonConfirm, message);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
