/*
 * Shows a vertical list of connector categories. Each row has a title and a nested vertical
 * RecyclerView whose rows come from a ConnectorFilterAdapter built for that category's filters.
 * Every nested adapter gets the same switchListener, so toggles from any category reach one
 * listener. The filterAdapter field is shared by all rows and is reassigned on each bind.
 */
package com.cp.ui.activity.filters.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.cp.ui.activity.filters.ConnectorCategory;
import com.cp.ui.activity.filters.ConnectorFilterSwitchListener;

import java.util.ArrayList;

public class ConnectorCategoryAdapter extends RecyclerView.Adapter<ConnectorCategoryAdapter.ViewHolder> {

	public Context context;
	public ArrayList<ConnectorCategory> categories;
	/**
	 * Overwritten by every bind, so it refers only to the nested adapter of the most recently
	 * bound category row.
	 */
	public ConnectorFilterAdapter filterAdapter;
	public ConnectorFilterSwitchListener switchListener;

	public ConnectorCategoryAdapter(Context context, ArrayList<ConnectorCategory> categories, ConnectorFilterSwitchListener switchListener) {
		this.context = context;
		this.categories = categories;
		this.switchListener = switchListener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.connectors_filter_section, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.bind(categories.get(position));
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView categoryTitle;
		public RecyclerView filtersRecycler;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			categoryTitle = itemView.findViewById(R.id.TextView_category);
			filtersRecycler = itemView.findViewById(R.id.RecyclerView_filters);
		}

		public void bind(ConnectorCategory data) {
			// A null category returns early, so a recycled row keeps the title and filters it
			// showed before.
			if (data == null) {
				return;
			}

			categoryTitle.setText(data.getName());

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
			filtersRecycler.setLayoutManager(linearLayoutManager);
			// A new nested adapter is made on each bind, so a recycled row shows the newly bound
			// category's filters and not those of its previous one.
			filterAdapter = new ConnectorFilterAdapter(data.getConnectorFilters(), switchListener);
			filtersRecycler.setAdapter(filterAdapter);
		}
	}
}
