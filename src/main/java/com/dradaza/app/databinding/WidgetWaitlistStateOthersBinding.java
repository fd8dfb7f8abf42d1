/*
 * Binds the widget_waitlist_state_others layout: a LinearLayout root with heading, subheading and
 * icon text views. inflate builds the tree without attaching it, adds it to the parent only when
 * asked, and passes it to bind. bind checks the three children in order and throws on the first
 * missing one. The root LinearLayout is also exposed as LinearLayoutWaitlistOthers.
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

public final class WidgetWaitlistStateOthersBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final LinearLayout LinearLayoutWaitlistOthers;
    @NonNull
    public final TextView TextViewHeadingTitle;
    @NonNull
    public final TextView TextViewSubheadingTitle;
    @NonNull
    public final TextView textviewIcon;
    public final LinearLayout rootView;

    @NonNull
    public static WidgetWaitlistStateOthersBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WidgetWaitlistStateOthersBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent supplies layout params only. Attaching waits for z, and z being true with a
        // null viewGroup throws at addView.
        View inflate = layoutInflater.inflate(R.layout.widget_waitlist_state_others, viewGroup, false);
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

    public WidgetWaitlistStateOthersBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.LinearLayoutWaitlistOthers = linearLayout2;
        this.TextViewHeadingTitle = textView;
        this.TextViewSubheadingTitle = textView2;
        this.textviewIcon = textView3;
    }

    @NonNull
    public static WidgetWaitlistStateOthersBinding bind(@NonNull View view) {
        // i is assigned only on a failure branch, and each else branch names the lookup that
        // returned null. For example, a missing subheading sets i to
        // R.id.TextView_subheading_title.
        int i;
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when every child exists.
        LinearLayout linearLayout = (LinearLayout) view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.TextView_heading_title);
        if (textView != null) {
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.TextView_subheading_title);
            if (textView2 != null) {
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textview_icon);
                if (textView3 != null) {
                    return new WidgetWaitlistStateOthersBinding(linearLayout, linearLayout, textView, textView2, textView3);
                }
                i = R.id.textview_icon;
            } else {
                i = R.id.TextView_subheading_title;
            }
        } else {
            i = R.id.TextView_heading_title;
        }
        // Only the three failure branches reach this point, and each assigns i first, so the
        // message always names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
