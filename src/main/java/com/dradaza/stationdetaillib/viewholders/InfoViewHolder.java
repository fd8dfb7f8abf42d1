/*
 * Shows a station's description text in a single TextView inflated from the info section layout.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;

public class InfoViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public final TextView descriptionView;

	public InfoViewHolder(Context context, ViewGroup parent)
	{
		super( LayoutInflater.from( context ).inflate( R.layout.station_info_section, parent, false ) );
		// The view is looked up once here, so bind only has to set text.
		this.descriptionView = itemView.findViewById( R.id.TextView_stationInfo );
	}

	@Override
	public void bind( StationDetails stationDetails )
	{
		// The description is shown as given, with no formatting or fallback text.
		descriptionView.setText( stationDetails.description );
	}
}
