/*
 * Displays a station's hours by passing StationDetails to the HoursView that forms this holder's
 * root.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.dradaza.stationdetaillib.views.HoursView;

public class HoursViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public HoursViewHolder( Context context, ViewGroup parent )
	{
		super( LayoutInflater.from( context ).inflate( R.layout.hours_section, parent, false ) );
	}

	/**
	 * The root of hours_section must be a HoursView, or the cast in this method throws
	 * ClassCastException.
	 */
	@Override
	public void bind( StationDetails stationDetails )
	{
		( (HoursView) itemView ).bind( stationDetails );
	}
}
