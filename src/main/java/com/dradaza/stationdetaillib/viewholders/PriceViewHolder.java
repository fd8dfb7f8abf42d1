/*
 * Shows a station's pricing through the PriceDetailView at this holder's root, together with
 * whether public charging is reimbursed.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.rallarix.station.PriceDetailView;

public class PriceViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public PriceViewHolder( Context context, ViewGroup parent )
	{
		super( LayoutInflater.from( context ).inflate( R.layout.station_price_section, parent, false ) );
	}

	@Override
	public void bind( StationDetails stationDetails )
	{
		// The reimbursement flag is read from the library utility on every bind, so a change shows
		// on the next bind.
		boolean reimbursementProgram = StationDetailLib.getInstance().getUtility().shouldReimbursePublicCharging();
		( (PriceDetailView) itemView ).bind( stationDetails, reimbursementProgram );
	}
}
