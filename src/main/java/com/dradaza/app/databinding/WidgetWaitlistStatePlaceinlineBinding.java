/*
 * Binds the widget_waitlist_state_placeinline layout: a LinearLayout root with a pil text view, a
 * title, left and right thumbnail images, a station image and an icon text view. Both inflate
 * overloads build the tree unattached and pass it to bind. bind resolves the six children in a
 * fixed order and either builds the binding or throws an exception naming the first missing ID.
 * The root LinearLayout is exposed twice, as rootView through getRoot and as
 * linearLayoutPlaceinline.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WidgetWaitlistStatePlaceinlineBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final LinearLayout linearLayoutPlaceinline;
    @NonNull
    public final ImageView stationImgView;
    @NonNull
    public final TextView TextViewPil;
    @NonNull
    public final ImageView imageviewThumpillLeft;
    @NonNull
    public final ImageView imageviewThumpillRight;
    @NonNull
    public final TextView TextViewTitle;
    @NonNull
    public final TextView textviewIcon;
    public final LinearLayout rootView;

    @NonNull
    public static WidgetWaitlistStatePlaceinlineBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WidgetWaitlistStatePlaceinlineBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only for the root's layout params. The view is added below when z is
        // true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.widget_waitlist_state_placeinline, viewGroup, false);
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

    /**
     * Arguments follow the order in which bind finds the children, not field order: root,
     * TextViewPil, TextViewTitle, the left and right thumbnails, linearLayoutPlaceinline,
     * stationImgView, textviewIcon.
     */
    public WidgetWaitlistStatePlaceinlineBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView3, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.TextViewPil = textView;
        this.TextViewTitle = textView2;
        this.imageviewThumpillLeft = imageView;
        this.imageviewThumpillRight = imageView2;
        this.linearLayoutPlaceinline = linearLayout2;
        this.stationImgView = imageView3;
        this.textviewIcon = textView3;
    }

    @NonNull
    public static WidgetWaitlistStatePlaceinlineBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so a null result falls through to the throw with
        // that ID. For example, a missing right thumbnail leaves i at
        // R.id.imageview_thumpill_right.
        int i = R.id.TextView_pil;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.TextView_pil);
        if (textView != null) {
            i = R.id.TextView_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.TextView_title);
            if (textView2 != null) {
                i = R.id.imageview_thumpill_left;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageview_thumpill_left);
                if (imageView != null) {
                    i = R.id.imageview_thumpill_right;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageview_thumpill_right);
                    if (imageView2 != null) {
                        // The cast comes only after the first four lookups succeed. A root that is
                        // not a LinearLayout throws ClassCastException here instead of the
                        // missing-view exception.
                        LinearLayout linearLayout = (LinearLayout) view;
                        i = R.id.stationImgView;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.stationImgView);
                        if (imageView3 != null) {
                            i = R.id.textview_icon;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textview_icon);
                            if (textView3 != null) {
                                // The root fills both the first and sixth constructor positions.
                                return new WidgetWaitlistStatePlaceinlineBinding(linearLayout, textView, textView2, imageView, imageView2, linearLayout, imageView3, textView3);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName converts i into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
