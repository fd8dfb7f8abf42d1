/*
 * Header row for FiltersAdapter: the inflated root is itself a TextView showing listTitle, and it
 * is hidden with GONE when bound to null.
 */
package com.cp.ui.activity.filters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.data.filters.FilterItem;
import com.cp.ui.activity.filters.adapters.FiltersAdapter;

public class FilterCategoryHeaderVH<T extends FilterItem> extends BaseFilterViewHolder<T> {

	public FilterCategoryHeaderVH(@NonNull View itemView) {
		super(itemView);
	}

	@Override
	public void bind(FiltersAdapter.FilterViewData<T> data) {
		if (data == null) {
			itemView.setVisibility(View.GONE);
			return;
		}
		// Set back to VISIBLE because a holder hidden by an earlier null bind may be reused.
		itemView.setVisibility(View.VISIBLE);
		((TextView) itemView).setText(data.listTitle);
	}
}
