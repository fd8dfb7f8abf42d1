/*
 * Binds the empty station list view: a ScrollView root containing an ImageView and two TextViews.
 * inflate builds the tree, and bind resolves ImageView_evatar, text_hmmm and text_message in turn.
 * It fails with the name of the first missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * A view binding class for the layout R.layout.station_list_empty.
 */
public final class StationListEmptyBinding implements ViewBinding {
    /**
     * Root that getRoot returns; as a ScrollView it lets the content scroll when it is taller than
     * the space it is given.
     */
    public final android.widget.ScrollView rootView;

    @NonNull
    public final android.widget.ImageView ImageViewEvatar;

    @NonNull
    public final android.widget.TextView textHmmm;

    @NonNull
    public final android.widget.TextView textMessage;

    public StationListEmptyBinding(@NonNull android.widget.ScrollView rootView, @NonNull android.widget.ImageView imageViewEvatar, @NonNull android.widget.TextView textHmmm, @NonNull android.widget.TextView textMessage) {
        this.rootView = rootView;
        this.ImageViewEvatar = imageViewEvatar;
        this.textHmmm = textHmmm;
        this.textMessage = textMessage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public android.widget.ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StationListEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StationListEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // The container only supplies LayoutParams; attaching is a separate addView, so
        // containerView must be non-null when attachToContainerView is true.
        View root = layoutInflater.inflate(R.layout.station_list_empty, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationListEmptyBinding bind(@NonNull View rootView) {
        // id is reassigned before each search, so the throw names the first absent view; e.g. a
        // layout without text_hmmm reports text_hmmm even if text_message is also missing.
        int id = R.id.ImageView_evatar;
        ImageView evatar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ImageView_evatar);
        if (evatar != null) {
            id = R.id.text_hmmm;
            TextView hmmm = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_hmmm);
            if (hmmm != null) {
                id = R.id.text_message;
                TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_message);
                if (message != null) {
                    // The cast requires a ScrollView root; any other root type throws
                    // ClassCastException rather than the missing-view error.
                    return new StationListEmptyBinding((ScrollView) rootView, evatar, hmmm, message);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
