/*
 * Shows a station's network section through the StationNetworkView at this holder's root. It sends
 * that view's events to the hosting context.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.dradaza.stationdetaillib.views.StationNetworkView;

public class NetworkViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public NetworkViewHolder( Context context, ViewGroup parent )
	{
		super( LayoutInflater.from( context ).inflate( R.layout.station_network_section, parent, false ) );
	}

	@Override
	public void bind( StationDetails stationDetails )
	{
		StationNetworkView stationNetworkView = (StationNetworkView) itemView;
		stationNetworkView.bind( stationDetails );
		// The view's context must implement StationNetworkView.EventListener, or this cast throws;
		// the listener is set again on every bind.
		stationNetworkView.setEventListener( (StationNetworkView.EventListener) stationNetworkView.getContext() );
	}
}
