/*
 * Binds the widget_waitlist_state_error layout, a LinearLayout root with an error title and an
 * icon text view. inflate creates the tree unattached, adds it to the given parent only when
 * asked, and passes it to bind, which resolves both children by ID or throws naming the missing
 * one.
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

public final class WidgetWaitlistStateErrorBinding implements ViewBinding {
    @NonNull
    public final TextView TextViewErrorTitle;
    @NonNull
    public final TextView TextviewIcon;
    /**
     * Returned by getRoot and set from the bound view cast to LinearLayout.
     */
    public final LinearLayout rootView;

    @NonNull
    public static WidgetWaitlistStateErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WidgetWaitlistStateErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the root take layout params from the
        // parent. Setting z to true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.widget_waitlist_state_error, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public WidgetWaitlistStateErrorBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.TextViewErrorTitle = textView;
        this.TextviewIcon = textView2;
    }

    @NonNull
    public static WidgetWaitlistStateErrorBinding bind(@NonNull View view) {
        // i tracks the ID under lookup, so the exception names whichever child was missing first.
        int i = R.id.TextView_error_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.TextView_error_title);
        if (textView != null) {
            i = R.id.Textview_icon;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.Textview_icon);
            if (textView2 != null) {
                // The cast to LinearLayout happens only after both children are found.
                return new WidgetWaitlistStateErrorBinding((LinearLayout) view, textView, textView2);
            }
        }
        // getResourceName resolves i to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
