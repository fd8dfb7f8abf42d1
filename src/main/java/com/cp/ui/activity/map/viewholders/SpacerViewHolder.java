/*
 * A RecyclerView row that shows no station data and only reserves vertical space equal to a
 * toolbar's current height, so the list content starts below that toolbar. The interface bind does
 * nothing, and the Toolbar overload does the sizing.
 */
package com.cp.ui.activity.map.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.coulombtech.R;

public class SpacerViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public final Context context;

	@Override
	public void bind(StationDetails details)
	{
	}

	public void bind(Toolbar infoView)
	{
		// The cast needs params already generated by a RecyclerView parent. A toolbar that has not
		// been laid out yet reports height 0, which collapses the spacer.
		ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		lp.height = infoView.getHeight();
		itemView.setLayoutParams(lp);
	}

	public SpacerViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.spacer_section, parent, false));
		this.context = context;
	}
}
