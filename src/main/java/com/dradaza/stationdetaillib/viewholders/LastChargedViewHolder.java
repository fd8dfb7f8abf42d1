/*
 * Shows a station's last-charged section by passing StationDetails to the LastChargedView at this
 * holder's root.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.dradaza.stationdetaillib.views.LastChargedView;

public class LastChargedViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public LastChargedViewHolder( Context context, ViewGroup parent )
	{
		super( LayoutInflater.from( context ).inflate( R.layout.station_last_charged_section, parent, false ) );
	}

	@Override
	public void bind( StationDetails stationDetails )
	{
		// This cast requires station_last_charged_section to have a LastChargedView as its root
		// element.
		LastChargedView lastChargedView = (LastChargedView) itemView;
		lastChargedView.bind( stationDetails );
	}
}
