/*
 * Shows one section per inner list in categories. Each section is a CategoryFilterViewHolder that
 * gets this adapter's context and listener, so toggles from every section reach the same listener.
 * A null categories list shows no sections.
 */
package com.cp.ui.activity.filters.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.filters.FilterItem;
import com.coulombtech.R;
import com.cp.ui.activity.filters.FilterSwitchListener;
import com.cp.ui.activity.filters.viewholders.CategoryFilterViewHolder;

import java.util.ArrayList;

/**
 * Generic recycler view adapter that can handle multiple filter types components.
 * Each RecyclerView group adapter will bind to an array of  {@link FiltersAdapter.FilterViewData}
 *
 * @param <T>
 */
public class MultiCategoryFilterAdapter<T extends FilterItem> extends RecyclerView.Adapter<CategoryFilterViewHolder<T>> {

	public final Context context;
	public ArrayList<ArrayList<FiltersAdapter.FilterViewData<T>>> categories;
	public final FilterSwitchListener listener;

	public MultiCategoryFilterAdapter(Context context, ArrayList<ArrayList<FiltersAdapter.FilterViewData<T>>> categories, FilterSwitchListener<T> listener) {
		this.context = context;
		this.categories = categories;
		this.listener = listener;
	}

	@NonNull
	@Override
	public CategoryFilterViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_category_section, parent, false);
		return new CategoryFilterViewHolder<>(itemView, context, listener);
	}

	@Override
	public void onBindViewHolder(@NonNull CategoryFilterViewHolder<T> holder, int position) {
		holder.bind(categories != null ? categories.get(position) : null);
	}

	@Override
	public int getItemCount() {
		return categories != null ? categories.size() : 0;
	}

	/**
	 * Replaces the list at pos in place and triggers no notify call, so the section on screen
	 * changes only when it is rebound. pos must be from 0 to size-1, or ArrayList.set throws
	 * IndexOutOfBoundsException.
	 */
	public void updateList(ArrayList<FiltersAdapter.FilterViewData<T>> data, int pos) {
		categories.set(pos, data);
	}

}
