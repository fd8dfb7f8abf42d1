/*
 * Binds the notifyme_layout tree, whose root is a RelativeLayout, to one Button, one ProgressBar,
 * two RadioButtons and five TextViews. inflate produces the tree and bind resolves each child by
 * id in order, throwing with the name of the first absent one. The root appears twice in a built
 * binding: as rootView and as RelativeLayoutNotifyMe, which bind fills from the root itself
 * instead of by lookup.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class NotifymeLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button ButtonNotifyMe;

    /**
     * Field and local share the name of their type. In expression position, Java reads an
     * unqualified ProgressBar inside this class as the field, so reaching static members of the
     * widget class needs the full android.widget name.
     */
    @NonNull
    public final ProgressBar ProgressBar;

    @NonNull
    public final RadioButton RadioButtonAnyStation;

    @NonNull
    public final RadioButton RadioButtonThisStation;

    /**
     * Same object as rootView, because bind assigns both from the root view; a state change
     * through one is seen through the other.
     */
    @NonNull
    public final RelativeLayout RelativeLayoutNotifyMe;

    @NonNull
    public final TextView TextViewAnyStation;

    @NonNull
    public final TextView TextViewAnyStationDesc;

    @NonNull
    public final TextView TextViewSelectStation;

    @NonNull
    public final TextView TextViewThisStation;

    @NonNull
    public final TextView TextViewThisStationDesc;

    public NotifymeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button ButtonNotifyMe,
            @NonNull ProgressBar ProgressBar, @NonNull RadioButton RadioButtonAnyStation,
            @NonNull RadioButton RadioButtonThisStation,
            @NonNull RelativeLayout RelativeLayoutNotifyMe,
            @NonNull TextView TextViewAnyStation, @NonNull TextView TextViewAnyStationDesc,
            @NonNull TextView TextViewSelectStation, @NonNull TextView TextViewThisStation,
            @NonNull TextView TextViewThisStationDesc) {
        this.rootView = rootView;
        this.ButtonNotifyMe = ButtonNotifyMe;
        this.ProgressBar = ProgressBar;
        this.RadioButtonAnyStation = RadioButtonAnyStation;
        this.RadioButtonThisStation = RadioButtonThisStation;
        this.RelativeLayoutNotifyMe = RelativeLayoutNotifyMe;
        this.TextViewAnyStation = TextViewAnyStation;
        this.TextViewAnyStationDesc = TextViewAnyStationDesc;
        this.TextViewSelectStation = TextViewSelectStation;
        this.TextViewThisStation = TextViewThisStation;
        this.TextViewThisStationDesc = TextViewThisStationDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifymeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifymeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for it; attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.notifyme_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifymeLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.Button_notifyMe;
            Button ButtonNotifyMe = ViewBindings.findChildViewById(rootView, id);
            if (ButtonNotifyMe == null) {
                break missingId;
            }

            id = R.id.ProgressBar;
            ProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (ProgressBar == null) {
                break missingId;
            }

            id = R.id.RadioButton_anyStation;
            RadioButton RadioButtonAnyStation = ViewBindings.findChildViewById(rootView, id);
            if (RadioButtonAnyStation == null) {
                break missingId;
            }

            id = R.id.RadioButton_thisStation;
            RadioButton RadioButtonThisStation = ViewBindings.findChildViewById(rootView, id);
            if (RadioButtonThisStation == null) {
                break missingId;
            }

            // findChildViewById searches the root's descendants, not the root itself, so this view
            // is taken by casting rootView and needs no null check. The cast runs only after the
            // four lookups above succeed; if one of them fails, the missing-view exception is
            // thrown before a non-RelativeLayout root is noticed.
            RelativeLayout RelativeLayoutNotifyMe = (RelativeLayout) rootView;

            // Order matters for error reporting: a layout missing both TextView_anyStation and
            // TextView_thisStationDesc reports only TextView_anyStation.
            id = R.id.TextView_anyStation;
            TextView TextViewAnyStation = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAnyStation == null) {
                break missingId;
            }

            id = R.id.TextView_anyStationDesc;
            TextView TextViewAnyStationDesc = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAnyStationDesc == null) {
                break missingId;
            }

            id = R.id.TextView_selectStation;
            TextView TextViewSelectStation = ViewBindings.findChildViewById(rootView, id);
            if (TextViewSelectStation == null) {
                break missingId;
            }

            id = R.id.TextView_thisStation;
            TextView TextViewThisStation = ViewBindings.findChildViewById(rootView, id);
            if (TextViewThisStation == null) {
                break missingId;
            }

            id = R.id.TextView_thisStationDesc;
            TextView TextViewThisStationDesc = ViewBindings.findChildViewById(rootView, id);
            if (TextViewThisStationDesc == null) {
                break missingId;
            }

            // The cast repeats the one above, so by this point the root is already known to be a
            // RelativeLayout.
            return new NotifymeLayoutBinding((RelativeLayout) rootView, ButtonNotifyMe, ProgressBar,
                    RadioButtonAnyStation, RadioButtonThisStation, RelativeLayoutNotifyMe,
                    TextViewAnyStation, TextViewAnyStationDesc, TextViewSelectStation,
                    TextViewThisStation, TextViewThisStationDesc);
        }
        // The resulting message names the id in the form package:id/entry, for example ending in
        // :id/ProgressBar if that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
