package com.cp.ui.activity.filters.viewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.filters.FilterItem;
import com.coulombtech.R;
import com.cp.ui.activity.filters.FilterSwitchListener;
import com.cp.ui.activity.filters.adapters.FiltersAdapter;

import java.util.ArrayList;

public class CategoryFilterViewHolder<T extends FilterItem> extends RecyclerView.ViewHolder {

	public final RecyclerView recyclerView;

	public final Context context;
	public FilterSwitchListener listener;

	public CategoryFilterViewHolder(@NonNull View itemView, Context context, FilterSwitchListener<T> listener) {
		super(itemView);
		recyclerView = itemView.findViewById(R.id.RecyclerView_filters);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Binds a copy of the passed list with a header entry inserted at index 0, so every filter
	 * shifts down by one. The passed list itself is left as it is, so binding it again adds no
	 * second header.
	 */
	@SuppressWarnings("unchecked")
	public void bind(ArrayList<FiltersAdapter.FilterViewData<T>> data) {
		// A null or empty section binds nothing and keeps whatever adapter was set before.
		if (data == null || data.size() == 0) {
			return;
		}

		// Create a header item carrying the title of the category.
		FiltersAdapter.FilterViewData<T> header = new FiltersAdapter.FilterViewData<>();
		// The title comes from the first filter, so that entry must carry listTitle. For example,
		// [A, B] becomes [header, A, B].
		header.listTitle = data.get(0).listTitle;

		// Insert the header as the first item of a copy of the list.
		data = new ArrayList<>(data);
		data.add(0, header);

		// Lay the filter items out vertically.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);

		// Finally create the FiltersAdapter to handle the data passed in.
		FiltersAdapter adapter = new FiltersAdapter<T>(data, listener);
		recyclerView.setAdapter(adapter);

	}
}
