/*
 * An empty-state row for the station list: the constructor inflates the layout once and caches two
 * text views, and bind switches between a no-match message and a no-recent-stations message.
 */
package com.cp.ui.activity.map.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;

public class StationListEmptyViewHolder extends RecyclerView.ViewHolder
{
	public TextView hmmText;
	public TextView messageText;

	public StationListEmptyViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.station_list_empty, parent, false));
		hmmText = (TextView) itemView.findViewById(R.id.text_hmmm);
		messageText = (TextView) itemView.findViewById(R.id.text_message);
	}

	/**
	 * true shows the heading and the no-matching text; false hides the heading with INVISIBLE,
	 * which keeps its space so the message does not shift, and shows the no-recent-visits text.
	 */
	public void bind(boolean showHmmText)
	{
		hmmText.setVisibility(showHmmText ? View.VISIBLE : View.INVISIBLE);
		messageText.setText(showHmmText ? R.string.no_matching_stations_message : R.string.no_recently_visited_stations);
	}
}
