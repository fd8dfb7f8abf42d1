/*
 * Binds a reply row for a station tip: a LinearLayout root with an icon ImageView, a reply-text
 * TextView and a timestamp TextView. inflate builds the row, and bind resolves the icon, the text
 * and the timestamp in that order. It returns a binding only when all three exist and otherwise
 * throws with the resource name of the first missing id.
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

/**
 * A view binding class for the layout R.layout.station_details_item_tip_reply.
 */
public final class StationDetailsItemTipReplyBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ImageViewEntityIcon;

    @NonNull
    public final android.widget.TextView TextViewReplyText;

    @NonNull
    public final android.widget.TextView TextViewReplyTimeStamp;

    public StationDetailsItemTipReplyBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView imageViewEntityIcon, @NonNull android.widget.TextView textViewReplyText, @NonNull android.widget.TextView textViewReplyTimeStamp) {
        this.rootView = rootView;
        this.ImageViewEntityIcon = imageViewEntityIcon;
        this.TextViewReplyText = textViewReplyText;
        this.TextViewReplyTimeStamp = textViewReplyTimeStamp;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StationDetailsItemTipReplyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StationDetailsItemTipReplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // With attachToContainerView false the row comes back detached but carries the container's
        // LayoutParams; with true, containerView must be non-null.
        View root = layoutInflater.inflate(R.layout.station_details_item_tip_reply, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationDetailsItemTipReplyBinding bind(@NonNull View rootView) {
        // Tracks the current lookup; e.g. with the icon present but TextView_replyText absent, the
        // exception names TextView_replyText and the timestamp is never searched.
        int id = R.id.ImageView_entityIcon;
        ImageView entityIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ImageView_entityIcon);
        if (entityIcon != null) {
            id = R.id.TextView_replyText;
            TextView textReply = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView_replyText);
            if (textReply != null) {
                id = R.id.TextView_replyTimeStamp;
                TextView timestamp = (TextView) ViewBindings.findChildViewById(rootView, R.id.TextView_replyTimeStamp);
                if (timestamp != null) {
                    // The local names differ from the field names, and arguments map by position
                    // to the icon, reply text and timestamp; the root must be a LinearLayout or
                    // the cast throws ClassCastException.
                    return new StationDetailsItemTipReplyBinding((LinearLayout) rootView, entityIcon, textReply, timestamp);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
