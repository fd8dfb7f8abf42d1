/*
 * Adapts the station list held by the host Utility to a RecyclerView, reading the count, items and
 * location from StationDetailLib's shared Utility on each call rather than keeping its own copy.
 * As a MapDataObserver it turns cache callbacks into RecyclerView notifications and tracks the
 * selected index in currentPosition. Row taps go through onClick, which recovers the row's holder
 * from the view tag and, for a station with a charging session, posts a ChargingDetailsEvent and
 * records an analytics event. StationDetailLib must already have a Utility set before this adapter
 * is constructed.
 */
package com.dradaza.stationdetaillib.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.log.Log;
import com.cp.util.CrashLog;
import com.dradaza.core.util.ToastUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.listeners.MapDataObserver;
import com.dradaza.stationdetaillib.views.StationViews;

/**
 * Adapter that displays the summary view for each station held by the map data cache.
 */
public class StationSummaryListAdapter extends StationViews.StationListAdapter implements MapDataObserver,
        View.OnClickListener {
    public static final  String TAG = "StationSummaryListAdapter";

    public Context context;
    /**
     * Index of the selected station; starts at 0 and is changed here only by onSelectionChanged.
     */
    public int currentPosition;

    public StationSummaryListAdapter(Context context) {
        this.context = context;
        // Registering at construction means cache callbacks can arrive before the adapter is
        // attached to a RecyclerView.
        StationDetailLib.getInstance().getUtility().registerMapDataObserver(this);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Location getCurrentLocation() {
        return StationDetailLib.getInstance().getUtility().getLastKnownLocation();
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public Station getCurrentStation() {
        return getStationAt(this.currentPosition);
    }

    @Override
    public int getItemCount() {
        return StationDetailLib.getInstance().getUtility().getStationCount();
    }

    @Override
    public Station getStationAt(int position) {
        return StationDetailLib.getInstance().getUtility().getStation(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (StationDetailLib.getInstance().isDEBUG()) {
            Log.d(TAG, "onAttachedToRecyclerView");
        }
        super.onAttachedToRecyclerView(recyclerView);
        StationDetailLib.getInstance().getUtility().registerMapDataObserver(this);
    }

    @Override
    public void onBindViewHolder(StationViews.BaseVH baseVH, int position) {
        super.onBindViewHolder(baseVH, position);
        // The holder is stored as the row's tag so onClick reads its adapter position at click
        // time, not the bind-time position, which inserts can make stale.
        baseVH.itemView.setTag(baseVH);
        baseVH.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof StationViews.BaseVH)) {
            return;
        }

        StationViews.BaseVH vh = (StationViews.BaseVH) tag;
        // The station can be null if the cache was cleared after binding; the user then sees a
        // toast and the case is logged.
        Station station = getStationAt(vh.getAdapterPosition());
        if (station == null) {
            CrashLog.log(TAG, "onClick station at " + vh
                    .getAdapterPosition() + " station is null");
            ToastUtil.showMessage(view.getContext(), R.string.error_station_cleared);
            return;
        }

        // Rows whose station has no charging session do nothing on tap.
        if (StationDetailLib.getInstance().getUtility().hasChargingSession(station)) {
            EventBus.post(new ChargingDetailsEvent(station.chargingInfo.sessionId));
            AnalyticsWrapper.mMainInstance.trackChargingDetailsEvent("Map", station.chargingInfo.currentCharging);
        }
    }

    @Override
    public void onDataChanged(ChangeInfo changeInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (StationDetailLib.getInstance().isDEBUG()) {
            Log.d(TAG, "onDetachedFromRecyclerView");
        }
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering on detach stops a detached adapter from receiving cache callbacks and
        // issuing notifications.
        StationDetailLib.getInstance().getUtility().unregisterMapDataObserver(this);
    }

    @Override
    public void onItemAdded(Station station) {
        // Treats the new station as appended: with 5 stations after the add, getItemCount() is 5
        // and position 4 is reported as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onItemUpdated(Station station) {
        int index = StationDetailLib.getInstance().getUtility().getIndexOfStationFromMapCacheAdapter(station);
        notifyItemChanged(index);
    }

    @Override
    public void onSelectionChanged(Station station) {
        int index = StationDetailLib.getInstance().getUtility().getIndexOfStationFromMapCacheAdapter(station);
        if (StationDetailLib.getInstance().isDEBUG()) {
            Log.d(TAG, "onSelectionChanged " + index);
        }
        // An index of -1 means the station was not found and leaves the selection unchanged; for
        // example index 3 with currentPosition 1 sets currentPosition to 3.
        if (index != -1 && index != currentPosition) {
            currentPosition = index;
        }
    }

    /**
     * EventBus payload carrying the session id of the tapped station's charging session.
     */
    public static class ChargingDetailsEvent {
        public long sessionId;

        public ChargingDetailsEvent(long sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * EventBus payload carrying a station id.
     */
    public static class StationDetailsEvent {
        public long stationId;

        public StationDetailsEvent(long stationId) {
            this.stationId = stationId;
        }
    }
}
