/*
 * Common base for FiltersAdapter's header and filter rows, so the adapter can bind either kind
 * through one bind method that takes a FilterViewData or null.
 */
package com.cp.ui.activity.filters.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.filters.FilterItem;
import com.cp.ui.activity.filters.adapters.FiltersAdapter;

public abstract class BaseFilterViewHolder<T extends FilterItem> extends RecyclerView.ViewHolder {
	public BaseFilterViewHolder(@NonNull View itemView) {
		super(itemView);
	}

	public abstract void bind(FiltersAdapter.FilterViewData<T> data);
}
