/*
 * Shows one row per ConnectorFilter, with the filter's display name and a Switch. Binding sets the
 * switch from isChecked, and a toggle reports the filter and its new state to the
 * ConnectorFilterSwitchListener. A filter whose isEnabled is false gets a switch that is not
 * clickable, and both views are drawn at half opacity.
 */
package com.cp.ui.activity.filters.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.cp.ui.activity.filters.ConnectorCategory;
import com.cp.ui.activity.filters.ConnectorFilterSwitchListener;

import java.util.ArrayList;

public class ConnectorFilterAdapter extends RecyclerView.Adapter<ConnectorFilterAdapter.ViewHolder> {

	public ArrayList<ConnectorCategory.ConnectorFilter> filters;
	public ConnectorFilterSwitchListener switchListener;
	/**
	 * Reassigned in each onCreateViewHolder, so it holds only the most recently created holder.
	 */
	public ConnectorFilterAdapter.ViewHolder viewHolder;

	public ConnectorFilterAdapter(ArrayList<ConnectorCategory.ConnectorFilter> filters, ConnectorFilterSwitchListener switchListener) {
		this.filters = filters;
		this.switchListener = switchListener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.connectors_filter_item, parent, false);
		viewHolder = new ConnectorFilterAdapter.ViewHolder(itemView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.bind(filters.get(position));
	}

	@Override
	public int getItemCount() {
		return filters.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public Switch switchView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.TextView_connector_name);
			switchView = itemView.findViewById(R.id.Switch_connector_switch);
		}

		public void bind(ConnectorCategory.ConnectorFilter filter) {
			if (filter == null) {
				return;
			}

			nameText.setText(filter.getFilter().getDisplayName());
			// The old listener is removed before setChecked, so restoring a recycled row's state
			// is not reported to switchListener as a toggle.
			switchView.setOnCheckedChangeListener(null);
			switchView.setChecked(filter.isChecked());
			switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// b is the switch's new checked state; the filter object itself is passed so
					// the listener can tell which row changed.
					switchListener.onSwitchClicked(filter, b);
				}
			});

			// If filter is disabled then disable the toggle and make everything slightly transparent.
			switchView.setClickable(filter.isEnabled());
			// Alpha is set on every bind, so a recycled row that showed a disabled filter goes
			// back to full opacity when it is bound to an enabled one.
			switchView.setAlpha(filter.isEnabled() ? 1.0f : 0.5f);
			nameText.setAlpha(filter.isEnabled() ? 1.0f : 0.5f);
		}
	}
}
