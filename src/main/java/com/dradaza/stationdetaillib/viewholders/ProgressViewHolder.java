/*
 * Shows or hides a progress bar through bind(boolean). The StationDetails bind required by the
 * shared interface does nothing. UpdateProgressIndicatorEvent holds the show flag.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.log.Log;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;

public class ProgressViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public static final String LOG_TAG = "ProgressViewHolder";
	/**
	 * Read once when the class loads, so StationDetailLib must already be set up.
	 */
	public static final boolean DEBUG = StationDetailLib.getInstance().isDEBUG();

	public static class UpdateProgressIndicatorEvent
	{
		public boolean show;

		public UpdateProgressIndicatorEvent( boolean show )
		{
			this.show = show;
		}
	}

	public final ProgressBar progressBar;

	public ProgressViewHolder( Context context, ViewGroup parent )
	{
		super( LayoutInflater.from( context ).inflate( R.layout.station_progress_section, parent, false ) );
		progressBar = itemView.findViewById( R.id.ProgressBar );
	}

	/**
	 * Binding station data leaves visibility as it is; only bind(boolean) changes it.
	 */
	@Override
	public void bind( StationDetails stationDetails )
	{
	}

	public void bind( boolean show )
	{
		if ( DEBUG ) Log.d(LOG_TAG, "bind: show:" + show );
		// Hidden means GONE, so the bar takes no layout space when not shown.
		progressBar.setVisibility( show ? View.VISIBLE : View.GONE );
	}
}
