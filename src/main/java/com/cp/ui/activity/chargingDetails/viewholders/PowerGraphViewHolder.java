/*
 * Draws one charging session's power readings as a graph row in a list and gives that graph a
 * spoken description. The constructor inflates the row layout and finds the graph. bind sends the
 * session's data points to the graph and records the session id in lastSessionId. It then calls
 * updateContentDescription, which reads the same session to build text that fits its active or
 * finished state.
 */
package com.cp.ui.activity.chargingDetails.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.charging.ChargingDataPoint;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.core.util.UnitsUtil;
import com.coulombtech.R;
import com.cp.ui.view.charging.PowerGraph;

import java.util.Collections;
import java.util.List;

public class PowerGraphViewHolder extends RecyclerView.ViewHolder
{
	public PowerGraph graph;
	/**
	 * -1 means no session has been bound yet; bind compares against it to notice when a recycled
	 * holder receives another session.
	 */
	public long lastSessionId = -1;

	public PowerGraphViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.charging_details_item_power_graph, parent, false));
		this.graph = itemView.findViewById(R.id.PowerGraph);
	}

	/**
	 * Builds the graph's accessibility description from the state of the session.
	 */
	public final void updateContentDescription(ChargingSession session)
	{
		StringBuilder contentDescription = new StringBuilder();
		contentDescription.append(graph.getContext().getString(R.string.accessibility_graph_energy_distribution_charging_details));
		contentDescription.append(graph.getContext().getString(R.string.accessibility_pause_between_sentences));
		// An active session describes only its latest reading, the last entry of updateData
		// formatted to 2 decimals. With null or empty updateData the text keeps just the title and
		// the pause.
		if(session.isActive())
		{
			List<ChargingDataPoint> updateData = session.updateData;
			if(updateData != null && updateData.size() > 0)
			{
				contentDescription.append(graph.getContext().
					getString(R.string.accessibility_graph_charging_in_progress, UnitsUtil.formatKw(updateData.get(updateData.size() - 1).powerKw, 2)));
			}
		}
		else
		{
			// A finished session describes its total energy and its session time instead.
			contentDescription.append(graph.getContext().
				getString(R.string.accessibility_graph_charging_details, session.energyKwhDisplay, TimeUtil.getHourMinuteSecondWordString(session.sessionTime)));
		}
		graph.setContentDescription(contentDescription.toString());
	}

	public void bind(ChargingSession session)
	{
		// The graph is cleared only when an earlier, different session was bound. The first bind
		// and repeat binds of the same session redraw in place.
		if(lastSessionId != -1 && lastSessionId != session.sessionId)
		{
			// a different session was bound to this holder, so clear the graph first
			graph.setDataPoints(session.isActive(), Collections.emptyList());
		}
		graph.setDataPoints(session.isActive(), session.updateData);
		lastSessionId = session.sessionId;

		// The description is rebuilt after the data points so it matches the session just drawn.
		updateContentDescription(session);
	}
}
