/*
 * Gives typed, final references to the views of the my_spot_list_item layout, whose root must be a
 * LinearLayout. inflate inflates that layout, adds it to a parent when asked, and calls bind. bind
 * looks up each child id in a fixed order and throws with the resource name of the first one not
 * found; otherwise it passes all of them to the constructor. getRoot returns the LinearLayout
 * root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

/**
 * Each inflated item gets its own binding. Its final fields keep the same views for the object's
 * life, so the binding stays valid for as long as its item view is reused.
 */
public final class MySpotListItemBinding implements ViewBinding {
    /**
     * Same object getRoot returns; bind casts the root to LinearLayout, so a root of another type
     * fails with ClassCastException.
     */
    public final LinearLayout rootLinearLayout;
    @NonNull
    public final HorizontalScrollView HorizontalScrollViewStationPins;
    @NonNull
    public final ImageButton ImageButtonOverflow;
    @NonNull
    public final LinearLayout LinearLayoutStationPins;
    @NonNull
    public final TextView TextViewAddress;
    @NonNull
    public final TextView TextViewDistance;
    @NonNull
    public final TextView TextViewName;
    @NonNull
    public final TextView noMatchingStationsTv;
    @NonNull
    public final RelativeLayout pinsContainer;
    /**
     * Arguments are positional and several share the TextView type, so the order in bind's call
     * must match this list exactly.
     */
    public MySpotListItemBinding(LinearLayout rootView,
            HorizontalScrollView HorizontalScrollViewStationPins,
            ImageButton ImageButtonOverflow, LinearLayout LinearLayoutStationPins,
            TextView TextViewAddress, TextView TextViewDistance, TextView TextViewName,
            TextView noMatchingStationsTv, RelativeLayout pinsContainer) {
        this.rootLinearLayout = rootView;
        this.HorizontalScrollViewStationPins = HorizontalScrollViewStationPins;
        this.ImageButtonOverflow = ImageButtonOverflow;
        this.LinearLayoutStationPins = LinearLayoutStationPins;
        this.TextViewAddress = TextViewAddress;
        this.TextViewDistance = TextViewDistance;
        this.TextViewName = TextViewName;
        this.noMatchingStationsTv = noMatchingStationsTv;
        this.pinsContainer = pinsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLinearLayout;
    }

    @NonNull
    public static MySpotListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent is allowed here only because attachToParent is false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MySpotListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that root is the LinearLayout itself, with parent
        // only supplying layout params. parent must be non-null when attachToParent is true,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.my_spot_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MySpotListItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            // id is set before each lookup so the throw below names the first view that failed.
            // The scroll view, the pins layout, the pins container and the empty-state text are
            // all required, so a layout without any of them can't be bound.
            id = R.id.HorizontalScrollView_stationPins;
            HorizontalScrollView HorizontalScrollViewStationPins = ViewBindings.findChildViewById(rootView, id);
            if (HorizontalScrollViewStationPins == null) {
                break missingId;
            }

            id = R.id.ImageButton_overflow;
            ImageButton ImageButtonOverflow = ViewBindings.findChildViewById(rootView, id);
            if (ImageButtonOverflow == null) {
                break missingId;
            }

            id = R.id.LinearLayout_stationPins;
            LinearLayout LinearLayoutStationPins = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutStationPins == null) {
                break missingId;
            }

            id = R.id.TextView_address;
            TextView TextViewAddress = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAddress == null) {
                break missingId;
            }

            id = R.id.TextView_distance;
            TextView TextViewDistance = ViewBindings.findChildViewById(rootView, id);
            if (TextViewDistance == null) {
                break missingId;
            }

            id = R.id.TextView_name;
            TextView TextViewName = ViewBindings.findChildViewById(rootView, id);
            if (TextViewName == null) {
                break missingId;
            }

            id = R.id.no_matching_stations_tv;
            TextView noMatchingStationsTv = ViewBindings.findChildViewById(rootView, id);
            if (noMatchingStationsTv == null) {
                break missingId;
            }

            id = R.id.pins_container;
            RelativeLayout pinsContainer = ViewBindings.findChildViewById(rootView, id);
            if (pinsContainer == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new MySpotListItemBinding((LinearLayout) rootView,
                    HorizontalScrollViewStationPins, ImageButtonOverflow, LinearLayoutStationPins,
                    TextViewAddress, TextViewDistance, TextViewName, noMatchingStationsTv,
                    pinsContainer);
        }
        // Converts the failing id into its resource name for the message; throwing here means bind
        // never returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
