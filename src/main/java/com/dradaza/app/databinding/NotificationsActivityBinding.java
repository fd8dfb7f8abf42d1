/*
 * Holds typed references into the notifications_activity layout: a ScrollView root, nine Switch
 * views, two LinearLayout views and one TextView. inflate builds the view tree and hands its root
 * to bind. bind resolves each child id in a fixed sequence and either constructs the binding with
 * all of them or throws, naming the first id it could not find. The fields are final and set once
 * in the constructor, so a binding stays tied to the tree it was built from; a fresh tree needs a
 * new inflate or bind call.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class NotificationsActivityBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns; the children below are all
     * descendants of it.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final LinearLayout LinearLayoutHomeCharger;

    @NonNull
    public final Switch SwitchHomeChargerChargingInterrupted;

    @NonNull
    public final Switch SwitchHomeChargerFullyCharged;

    @NonNull
    public final Switch SwitchNotifyMeByEmail;

    @NonNull
    public final Switch SwitchNotifyMeByPushNotification;

    @NonNull
    public final Switch SwitchNotifyMeByTextMessage;

    @NonNull
    public final Switch SwitchPowerReduced;

    @NonNull
    public final Switch SwitchPublicChargingChargingInterrupted;

    @NonNull
    public final Switch SwitchPublicChargingFullyCharged;

    @NonNull
    public final Switch SwitchPublicChargingReceipt;

    @NonNull
    public final TextView textMessageSubheading;

    @NonNull
    public final LinearLayout textMessageToggleLinearLayout;

    /**
     * Takes views that have already been found and does no lookup or null check itself, so any
     * caller other than bind must pass views from the same tree.
     */
    public NotificationsActivityBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout LinearLayoutHomeCharger,
            @NonNull Switch SwitchHomeChargerChargingInterrupted,
            @NonNull Switch SwitchHomeChargerFullyCharged,
            @NonNull Switch SwitchNotifyMeByEmail,
            @NonNull Switch SwitchNotifyMeByPushNotification,
            @NonNull Switch SwitchNotifyMeByTextMessage, @NonNull Switch SwitchPowerReduced,
            @NonNull Switch SwitchPublicChargingChargingInterrupted,
            @NonNull Switch SwitchPublicChargingFullyCharged,
            @NonNull Switch SwitchPublicChargingReceipt, @NonNull TextView textMessageSubheading,
            @NonNull LinearLayout textMessageToggleLinearLayout) {
        this.rootView = rootView;
        this.LinearLayoutHomeCharger = LinearLayoutHomeCharger;
        this.SwitchHomeChargerChargingInterrupted = SwitchHomeChargerChargingInterrupted;
        this.SwitchHomeChargerFullyCharged = SwitchHomeChargerFullyCharged;
        this.SwitchNotifyMeByEmail = SwitchNotifyMeByEmail;
        this.SwitchNotifyMeByPushNotification = SwitchNotifyMeByPushNotification;
        this.SwitchNotifyMeByTextMessage = SwitchNotifyMeByTextMessage;
        this.SwitchPowerReduced = SwitchPowerReduced;
        this.SwitchPublicChargingChargingInterrupted = SwitchPublicChargingChargingInterrupted;
        this.SwitchPublicChargingFullyCharged = SwitchPublicChargingFullyCharged;
        this.SwitchPublicChargingReceipt = SwitchPublicChargingReceipt;
        this.textMessageSubheading = textMessageSubheading;
        this.textMessageToggleLinearLayout = textMessageToggleLinearLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes have no container to be resolved
     * against and the tree is left unattached.
     */
    @NonNull
    public static NotificationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater create layout parameters
        // suited to that parent, while leaving the attach decision to the next step.
        View root = inflater.inflate(R.layout.notifications_activity, parent, false);
        // Adding the root by hand, rather than letting the inflater attach it, means root is the
        // layout's own top view and not the parent that an attaching inflate call returns, so bind
        // gets the right view. attachToParent set to true with a null parent fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order. If both Switch_powerReduced and textMessageSubheading
            // are absent, id still holds Switch_powerReduced when the break fires, and only that
            // name is reported.
            id = R.id.LinearLayout_homeCharger;
            LinearLayout LinearLayoutHomeCharger = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutHomeCharger == null) {
                break missingId;
            }

            id = R.id.Switch_homeChargerChargingInterrupted;
            Switch SwitchHomeChargerChargingInterrupted = ViewBindings.findChildViewById(rootView, id);
            if (SwitchHomeChargerChargingInterrupted == null) {
                break missingId;
            }

            id = R.id.Switch_homeChargerFullyCharged;
            Switch SwitchHomeChargerFullyCharged = ViewBindings.findChildViewById(rootView, id);
            if (SwitchHomeChargerFullyCharged == null) {
                break missingId;
            }

            id = R.id.Switch_notifyMeByEmail;
            Switch SwitchNotifyMeByEmail = ViewBindings.findChildViewById(rootView, id);
            if (SwitchNotifyMeByEmail == null) {
                break missingId;
            }

            id = R.id.Switch_notifyMeByPushNotification;
            Switch SwitchNotifyMeByPushNotification = ViewBindings.findChildViewById(rootView, id);
            if (SwitchNotifyMeByPushNotification == null) {
                break missingId;
            }

            id = R.id.Switch_notifyMeByTextMessage;
            Switch SwitchNotifyMeByTextMessage = ViewBindings.findChildViewById(rootView, id);
            if (SwitchNotifyMeByTextMessage == null) {
                break missingId;
            }

            id = R.id.Switch_powerReduced;
            Switch SwitchPowerReduced = ViewBindings.findChildViewById(rootView, id);
            if (SwitchPowerReduced == null) {
                break missingId;
            }

            id = R.id.Switch_publicChargingChargingInterrupted;
            Switch SwitchPublicChargingChargingInterrupted = ViewBindings.findChildViewById(rootView, id);
            if (SwitchPublicChargingChargingInterrupted == null) {
                break missingId;
            }

            id = R.id.Switch_publicChargingFullyCharged;
            Switch SwitchPublicChargingFullyCharged = ViewBindings.findChildViewById(rootView, id);
            if (SwitchPublicChargingFullyCharged == null) {
                break missingId;
            }

            id = R.id.Switch_publicChargingReceipt;
            Switch SwitchPublicChargingReceipt = ViewBindings.findChildViewById(rootView, id);
            if (SwitchPublicChargingReceipt == null) {
                break missingId;
            }

            id = R.id.textMessageSubheading;
            TextView textMessageSubheading = ViewBindings.findChildViewById(rootView, id);
            if (textMessageSubheading == null) {
                break missingId;
            }

            id = R.id.textMessageToggleLinearLayout;
            LinearLayout textMessageToggleLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (textMessageToggleLinearLayout == null) {
                break missingId;
            }

            // The root is cast to ScrollView, so the layout's top element must be a ScrollView or
            // this throws ClassCastException.
            return new NotificationsActivityBinding((ScrollView) rootView, LinearLayoutHomeCharger,
                    SwitchHomeChargerChargingInterrupted, SwitchHomeChargerFullyCharged,
                    SwitchNotifyMeByEmail, SwitchNotifyMeByPushNotification,
                    SwitchNotifyMeByTextMessage, SwitchPowerReduced,
                    SwitchPublicChargingChargingInterrupted, SwitchPublicChargingFullyCharged,
                    SwitchPublicChargingReceipt, textMessageSubheading,
                    textMessageToggleLinearLayout);
        }
        // getResourceName returns a name of the form package:type/entry, so a missing
        // LinearLayout_homeCharger produces a message ending in :id/LinearLayout_homeCharger.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound result,
        // which is what the NonNull return annotation promises.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
