/*
 * Binds a layout whose views are inflated straight into a caller-supplied container, so that
 * container becomes the binding's root. inflate adds the views to parent and then hands parent to
 * bind. bind checks the edit field, the clear icon and the progress bar in that order, and throws
 * naming the first one missing.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class CustomEditTextBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever container the views were inflated into, not a
     * view from the layout itself.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final EditText EditText;

    @NonNull
    public final ImageView ImageViewClear;

    @NonNull
    public final ProgressBar ProgressBar;

    public CustomEditTextBinding(@NonNull View rootView, @NonNull EditText EditText,
            @NonNull ImageView ImageViewClear, @NonNull ProgressBar ProgressBar) {
        this.rootView = rootView;
        this.EditText = EditText;
        this.ImageViewClear = ImageViewClear;
        this.ProgressBar = ProgressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects null with a message naming the argument, since the views need a container to be
        // added to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this two-argument inflate attaches the layout's views to parent;
        // unlike the other bindings, no attach flag is offered.
        inflater.inflate(R.layout.custom_edit_text, parent);
        // Binds parent rather than a separate layout root, so lookups search the container the
        // views were just added to.
        return bind(parent);
    }

    @NonNull
    public static CustomEditTextBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.EditText;
            EditText EditText = ViewBindings.findChildViewById(rootView, id);
            if (EditText == null) {
                break missingId;
            }

            id = R.id.ImageView_clear;
            ImageView ImageViewClear = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewClear == null) {
                break missingId;
            }

            id = R.id.ProgressBar;
            ProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (ProgressBar == null) {
                break missingId;
            }

            // No cast here, so any View passed to bind becomes the root.
            return new CustomEditTextBinding(rootView, EditText, ImageViewClear, ProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
