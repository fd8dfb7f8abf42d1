/*
 * Shows a flat list in which position 0 is a header row and every other position is a filter row
 * with a switch. Header rows use FilterCategoryHeaderVH; filter rows use FilterItemViewHolder,
 * wired to the shared listener. Each new filter-row holder takes the next id from
 * networkSwitchIds. A null items list yields zero rows.
 */
package com.cp.ui.activity.filters.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.filters.FilterItem;
import com.coulombtech.R;
import com.cp.ui.activity.filters.FilterSwitchListener;
import com.cp.ui.activity.filters.viewholders.BaseFilterViewHolder;
import com.cp.ui.activity.filters.viewholders.FilterCategoryHeaderVH;
import com.cp.ui.activity.filters.viewholders.FilterItemViewHolder;

import java.util.ArrayList;

public class FiltersAdapter<T extends FilterItem> extends RecyclerView.Adapter<BaseFilterViewHolder<T>> {
	public final ArrayList<FilterViewData<T>> items;
	public final FilterSwitchListener listener;
	/**
	 * Ids are handed out in holder creation order, not by position, and a recycled holder keeps
	 * the id it was given.
	 */
	public final int[] networkSwitchIds = {
			R.id.networkSwitch1,
			R.id.networkSwitch2,
			R.id.networkSwitch3,
			R.id.networkSwitch4,
			R.id.networkSwitch5,
			R.id.networkSwitch6,
			R.id.networkSwitch7,
			R.id.networkSwitch8,
			R.id.networkSwitch9,
			R.id.networkSwitch10,
			R.id.networkSwitch11,
			R.id.networkSwitch12,
			R.id.networkSwitch13,
			R.id.networkSwitch14,
			R.id.networkSwitch15
	};
	/**
	 * Counts item holders created so far and is never reset; header holders do not advance it.
	 */
	public int nextIdIndex = 0;


	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	public FiltersAdapter(ArrayList<FilterViewData<T>> items, FilterSwitchListener<T> listener) {
		this.items = items;
		this.listener = listener;
	}

	@NonNull
	@Override
	public BaseFilterViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		switch (viewType) {
			case ITEM_VIEW_TYPE:
				View entryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_entry, parent, false);
				// Example: the first item holder gets networkSwitch1 and the index becomes 1; the
				// sixteenth finds index 15, equal to the length, and gets -1, which leaves the
				// layout's own switch id.
				int resId = (nextIdIndex < networkSwitchIds.length) ? networkSwitchIds[nextIdIndex++] : -1;
				return new FilterItemViewHolder(entryView, listener, resId);
			case HEADER_VIEW_TYPE:
				View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_category_title, parent, false);
				return new FilterCategoryHeaderVH<>(categoryView);
		}

		// Reached only for a view type other than the two constants.
		throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
	}


	@Override
	public void onBindViewHolder(@NonNull BaseFilterViewHolder<T> holder, int position) {
		holder.bind(items != null ? items.get(position) : null);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * mLabel and mIsChecked drive a filter row and listTitle drives a header row; filterItemData
	 * is what the listener receives on a toggle.
	 */
	public static class FilterViewData<T extends FilterItem> {
		public String mLabel;
		public String listTitle;
		public boolean mIsChecked;
		public T filterItemData;
	}

	/**
	 * Only position 0 is a header, so the list's first entry must be the header; a one-entry list
	 * shows only a header.
	 */
	public final boolean isHeaderPosition(int position) {
		return position == 0;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeaderPosition(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}
}
