/*
 * Gives typed access to the views of the add_home_charger_item_layout layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up eight child views by ID
 * in a fixed order and packs them into an instance. The instance only holds these references and
 * returns the RelativeLayout root from getRoot.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class AddHomeChargerItemLayoutBinding implements ViewBinding {
    @NonNull
    public final Button ButtonRetry;

    @NonNull
    public final Button ButtonTroubleshoot;

    @NonNull
    public final FrameLayout FrameLayoutIcon;

    @NonNull
    public final ImageView ImageViewIcon;

    @NonNull
    public final ProgressBar ProgressBar;

    @NonNull
    public final ProgressBar ProgressBarHorizontal;

    @NonNull
    public final TextView TextViewMain;

    @NonNull
    public final TextView TextViewTip;

    public final RelativeLayout rootView;

    /**
     * Only stores the references; bind calls it after every lookup has returned non-null.
     */
    public AddHomeChargerItemLayoutBinding(@NonNull RelativeLayout rootView,
                                           @NonNull Button ButtonRetry,
                                           @NonNull Button ButtonTroubleshoot,
                                           @NonNull FrameLayout FrameLayoutIcon,
                                           @NonNull ImageView ImageViewIcon,
                                           @NonNull ProgressBar ProgressBar,
                                           @NonNull ProgressBar ProgressBarHorizontal,
                                           @NonNull TextView TextViewMain,
                                           @NonNull TextView TextViewTip) {
        this.rootView = rootView;
        this.ButtonRetry = ButtonRetry;
        this.ButtonTroubleshoot = ButtonTroubleshoot;
        this.FrameLayoutIcon = FrameLayoutIcon;
        this.ImageViewIcon = ImageViewIcon;
        this.ProgressBar = ProgressBar;
        this.ProgressBarHorizontal = ProgressBarHorizontal;
        this.TextViewMain = TextViewMain;
        this.TextViewTip = TextViewTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddHomeChargerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the layout_* attributes of the layout's root
        // element, so the root gets no layout params from the XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddHomeChargerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Always inflates with attachToRoot false so that the returned view is the layout's own
        // root. With true, inflate would return parent, and bind would search and cast the wrong
        // view; attaching is instead done by the addView call below.
        View root = inflater.inflate(R.layout.add_home_charger_item_layout, parent, false);
        // Passing attachToParent true with a null parent fails with a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddHomeChargerItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so after a break id names the view that
        // was not found. Reaching the return means all eight views were found.
        missingId: {
            id = R.id.Button_retry;
            // The search is made among views under rootView, so an ID placed only on rootView
            // itself would not match.
            Button ButtonRetry = ViewBindings.findChildViewById(rootView, id);
            if (ButtonRetry == null) {
                break missingId;
            }

            id = R.id.Button_troubleshoot;
            Button ButtonTroubleshoot = ViewBindings.findChildViewById(rootView, id);
            if (ButtonTroubleshoot == null) {
                break missingId;
            }

            id = R.id.FrameLayout_icon;
            FrameLayout FrameLayoutIcon = ViewBindings.findChildViewById(rootView, id);
            if (FrameLayoutIcon == null) {
                break missingId;
            }

            id = R.id.ImageView_icon;
            ImageView ImageViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewIcon == null) {
                break missingId;
            }

            id = R.id.ProgressBar;
            ProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (ProgressBar == null) {
                break missingId;
            }

            id = R.id.ProgressBar_horizontal;
            ProgressBar ProgressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ProgressBarHorizontal == null) {
                break missingId;
            }

            id = R.id.TextView_main;
            TextView TextViewMain = ViewBindings.findChildViewById(rootView, id);
            if (TextViewMain == null) {
                break missingId;
            }

            id = R.id.TextView_tip;
            TextView TextViewTip = ViewBindings.findChildViewById(rootView, id);
            if (TextViewTip == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed in is not a RelativeLayout, for example
            // when bind is called on some other layout's root.
            return new AddHomeChargerItemLayoutBinding((RelativeLayout) rootView, ButtonRetry,
                    ButtonTroubleshoot, FrameLayoutIcon, ImageViewIcon, ProgressBar,
                    ProgressBarHorizontal, TextViewMain, TextViewTip);
        }
        // Lookups stop at the first missing view, so only one ID is reported. getResourceName
        // turns the integer ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
