/*
 * Binds the single-label row layout: inflate builds the row, and bind checks that its one required
 * TextView exists before pairing it with the RelativeLayout root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class CustomAutocompleteRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView lblName;

    /**
     * Stores both references as given; only bind checks that lblName is present.
     */
    public CustomAutocompleteRowBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView lblName) {
        this.rootView = rootView;
        this.lblName = lblName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the row's layout attributes are resolved against it; attaching
        // happens next and needs a non-null parent when asked for.
        View root = inflater.inflate(R.layout.custom_autocomplete_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomAutocompleteRowBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A missing lbl_name breaks out to the throw below, which reports that ID by its resource
        // name.
        missingId: {
            id = R.id.lbl_name;
            TextView lblName = ViewBindings.findChildViewById(rootView, id);
            if (lblName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; otherwise
            // ClassCastException is thrown instead of the missing-view error.
            return new CustomAutocompleteRowBinding((RelativeLayout) rootView, lblName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
