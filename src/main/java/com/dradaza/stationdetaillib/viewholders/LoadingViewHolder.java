/*
 * Shows either a spinner or an error container with a retry button, as bind directs. A retry tap
 * switches back to the spinner. It then posts a retry event on the main event bus. The event type
 * is chosen by the library's bottom sheet mode at the moment of the tap and carries the id stored
 * by the latest bind.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.log.Log;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;

public class LoadingViewHolder extends RecyclerView.ViewHolder
{
	public static final String LOG_TAG = "LoadingViewHolder";
	/**
	 * Read once when the class loads, so StationDetailLib must be set up before this class is
	 * first used.
	 */
	public static final boolean DEBUG = StationDetailLib.getInstance().isDEBUG();

	/**
	 * Plain event payloads: the detail events carry a device or session id, while the list event
	 * carries nothing.
	 */
	public static class StationDetailsLoadRetryEvent
	{
		public long deviceId;

		public StationDetailsLoadRetryEvent( long deviceId )
		{
			this.deviceId = deviceId;
		}
	}

	public static class ChargingDetailsLoadRetryEvent
	{
		public long sessionId;

		public ChargingDetailsLoadRetryEvent( long sessionId )
		{
			this.sessionId = sessionId;
		}
	}

	public static class StationListLoadRetryEvent
	{
	}

	public final Context context;
	/**
	 * Holds zero until bind runs; the retry click reads it, so a tap before any bind posts id 0.
	 */
	public long deviceOrSessionId;
	public final ProgressBar progressBar;
	public final LinearLayout errorContainer;
	public final Button retryButton;

	public LoadingViewHolder(Context context, ViewGroup parent)
	{
		super( LayoutInflater.from( context ).inflate( R.layout.loading_section, parent, false ) );
		this.context = context;
		progressBar = itemView.findViewById( R.id.ProgressBar_loading );
		errorContainer = itemView.findViewById( R.id.LinearLayout_errorContainer );
		retryButton = itemView.findViewById( R.id.Button_retry );
		retryButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// The spinner is shown right away, before the event goes out, so the tap shows
				// progress without waiting on a handler.
				progressBar.setVisibility( View.VISIBLE );
				errorContainer.setVisibility( View.GONE );
				// The mode is looked up on each click, not at bind time; a mode outside these
				// three cases posts nothing while the spinner stays visible.
				switch ( StationDetailLib.getInstance().getUtility().getBottomSheetMode() ) {
					case STATION_LIST:
						Schedulers.MAIN.eventbus().post( new StationListLoadRetryEvent() );
						break;
					case STATION_DETAILS:
						Schedulers.MAIN.eventbus().post( new StationDetailsLoadRetryEvent( deviceOrSessionId ) );
						break;
					case CHARGING_DETAILS:
						Schedulers.MAIN.eventbus().post( new ChargingDetailsLoadRetryEvent( deviceOrSessionId ) );
						break;
				}
			}
		} );
	}

	public void bind( long deviceOrSessionId, boolean showError )
	{
		this.deviceOrSessionId = deviceOrSessionId;
		if ( DEBUG ) Log.d(LOG_TAG, "bind: deviceOrSessionId:" + deviceOrSessionId + " retry:" + showError );
		// Exactly one of the two views is visible: showError true gives the error container, false
		// gives the spinner.
		progressBar.setVisibility( showError ? View.GONE : View.VISIBLE );
		errorContainer.setVisibility( showError ? View.VISIBLE : View.GONE );
	}
}
