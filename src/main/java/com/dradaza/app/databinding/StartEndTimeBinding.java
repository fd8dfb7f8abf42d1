/*
 * Binds a start/end time block: a LinearLayout root holding a starts row and an ends row, each
 * with a label TextView and a value TextView. inflate builds the tree from the layout resource and
 * passes it to bind, which resolves six children through a chain of nested checks. Each check
 * updates id before searching, so a failure names exactly the first absent view. The binding is
 * created only once all six are found.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * A view binding class for the layout R.layout.start_end_time.
 */
public final class StartEndTimeBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout LinearLayoutEnds;

    @NonNull
    public final android.widget.LinearLayout LinearLayoutStarts;

    @NonNull
    public final android.widget.TextView TextViewEndsLabel;

    @NonNull
    public final android.widget.TextView TextViewEndsValue;

    @NonNull
    public final android.widget.TextView TextViewStartsLabel;

    @NonNull
    public final android.widget.TextView TextViewStartsValue;

    /**
     * Parameter order is ends before starts and labels before values, and bind passes arguments in
     * this same order; swapping two TextView parameters would still compile and would exchange the
     * fields.
     */
    public StartEndTimeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout linearLayoutEnds, @NonNull android.widget.LinearLayout linearLayoutStarts, @NonNull android.widget.TextView textViewEndsLabel, @NonNull android.widget.TextView textViewEndsValue, @NonNull android.widget.TextView textViewStartsLabel, @NonNull android.widget.TextView textViewStartsValue) {
        this.rootView = rootView;
        this.LinearLayoutEnds = linearLayoutEnds;
        this.LinearLayoutStarts = linearLayoutStarts;
        this.TextViewEndsLabel = textViewEndsLabel;
        this.TextViewEndsValue = textViewEndsValue;
        this.TextViewStartsLabel = textViewStartsLabel;
        this.TextViewStartsValue = textViewStartsValue;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StartEndTimeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StartEndTimeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // The container only supplies LayoutParams; attaching is a separate addView, so
        // containerView must be non-null when attachToContainerView is true.
        View root = layoutInflater.inflate(R.layout.start_end_time, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartEndTimeBinding bind(@NonNull View rootView) {
        // Lookups go LinearLayout_ends, LinearLayout_starts, TextView_endsLabel,
        // TextView_endsValue, TextView_startsLabel, TextView_startsValue; e.g. if the first three
        // exist but TextView_endsValue does not, the last two are never searched and the message
        // names TextView_endsValue.
        int id = R.id.LinearLayout_ends;
        LinearLayout linearLayoutEnds = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.LinearLayout_ends);
        if (linearLayoutEnds != null) {
            id = R.id.LinearLayout_starts;
            LinearLayout linearLayoutStarts = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.LinearLayout_starts);
            if (linearLayoutStarts != null) {
                id = R.id.TextView_endsLabel;
                TextView textViewEndsLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView_endsLabel);
                if (textViewEndsLabel != null) {
                    id = R.id.TextView_endsValue;
                    TextView textViewEndsValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView_endsValue);
                    if (textViewEndsValue != null) {
                        id = R.id.TextView_startsLabel;
                        TextView textViewStartsLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView_startsLabel);
                        if (textViewStartsLabel != null) {
                            id = R.id.TextView_startsValue;
                            TextView textViewStartsValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView_startsValue);
                            if (textViewStartsValue != null) {
                                // The root cast requires a LinearLayout; a different root type
                                // throws ClassCastException after all six lookups have succeeded.
                                return new StartEndTimeBinding((LinearLayout) rootView, linearLayoutEnds, linearLayoutStarts, textViewEndsLabel, textViewEndsValue, textViewStartsLabel, textViewStartsValue);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
