/*
 * Binds the station details screen, whose root is itself a MapRecyclerView, so the binding's two
 * fields hold one instance. inflate creates the view from the layout resource, and bind wraps it
 * without searching for children.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;

/**
 * A view binding class for the layout R.layout.station_details_activity.
 */
public final class StationDetailsActivityBinding implements ViewBinding {
    public final com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView rootView;

    @NonNull
    public final com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView RecyclerViewStationDetails;

    public StationDetailsActivityBinding(@NonNull com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView rootView, @NonNull com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView recyclerViewStationDetails) {
        this.rootView = rootView;
        this.RecyclerViewStationDetails = recyclerViewStationDetails;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StationDetailsActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StationDetailsActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup containerView, boolean attachToContainerView) {
        // The container only supplies LayoutParams; a null container with attachToContainerView
        // true fails at addView.
        View root = layoutInflater.inflate(R.layout.station_details_activity, containerView, false);
        if (attachToContainerView) {
            containerView.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationDetailsActivityBinding bind(@NonNull View rootView) {
        // A null argument throws NullPointerException with message rootView; a root that is not a
        // MapRecyclerView fails the cast with ClassCastException.
        if (rootView != null) {
            // The root view is itself the station details list
            MapRecyclerView recyclerViewStationDetails = (MapRecyclerView) rootView;
            return new StationDetailsActivityBinding(recyclerViewStationDetails, recyclerViewStationDetails);
        }
        throw new NullPointerException("rootView");
    }
}
