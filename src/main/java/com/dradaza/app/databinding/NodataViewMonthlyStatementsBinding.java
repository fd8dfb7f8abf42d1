/*
 * Wraps the inflated nodata_view_monthly_statements layout so callers reach its root
 * ConstraintLayout and its single TextView through final fields instead of repeated id lookups.
 * Both inflate overloads end in bind, which finds the child by id and throws if it is absent, so a
 * constructed instance never holds a missing view.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class NodataViewMonthlyStatementsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView errorMonthlyStatements;

    public NodataViewMonthlyStatementsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorMonthlyStatements) {
        this.rootView = rootView;
        this.errorMonthlyStatements = errorMonthlyStatements;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NodataViewMonthlyStatementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NodataViewMonthlyStatementsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so layout parameters can be built from it.
        // Attaching is done separately below, and attachToParent set to true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.nodata_view_monthly_statements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NodataViewMonthlyStatementsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.error_monthly_statements;
            TextView errorMonthlyStatements = ViewBindings.findChildViewById(rootView, id);
            if (errorMonthlyStatements == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new NodataViewMonthlyStatementsBinding((ConstraintLayout) rootView, errorMonthlyStatements);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
