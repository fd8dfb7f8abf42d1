/*
 * Gives typed access to the add_myspot_dialog layout: a RelativeLayout root holding one required
 * ComposeView. inflate creates the tree and hands it to bind, which checks for that child and
 * fails with a NullPointerException naming its ID if it is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class AddMyspotDialogBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;

    public final RelativeLayout rootView;

    public AddMyspotDialogBinding(@NonNull RelativeLayout rootView,
                                  @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddMyspotDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddMyspotDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root, not parent, reaches bind; attaching is done
        // with addView.
        View root = inflater.inflate(R.layout.add_myspot_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddMyspotDialogBinding bind(@NonNull View rootView) {
        // With only one required child, a single null check replaces the labeled-block pattern; id
        // is kept so the error message can name it.
        int id = R.id.compose_view;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new AddMyspotDialogBinding((RelativeLayout) rootView, composeView);
    }
}
