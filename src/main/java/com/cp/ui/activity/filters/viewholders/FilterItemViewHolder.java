/*
 * Filter row holding a label and a SwitchCompat. bind copies the label and checked state, and a
 * toggle passes the row's filterItemData and the switch's new state to the listener. The
 * constructor can give the switch a distinct id supplied by FiltersAdapter.
 */
package com.cp.ui.activity.filters.viewholders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.dradaza.core.data.filters.FilterItem;
import com.coulombtech.R;
import com.cp.ui.activity.filters.FilterSwitchListener;
import com.cp.ui.activity.filters.adapters.FiltersAdapter;

public class FilterItemViewHolder<T extends FilterItem> extends BaseFilterViewHolder<T> {

	public final TextView label;
	public final SwitchCompat switchView;
	public final FilterSwitchListener listener;

	public FilterItemViewHolder(@NonNull View itemView, FilterSwitchListener<T> listener, int resId) {
		super(itemView);
		label = itemView.findViewById(R.id.TextView);
		label.setTextColor(itemView.getContext().getColor(R.color.dialog_text_primary_color));
		switchView = itemView.findViewById(R.id.Switch);
		// -1 means FiltersAdapter had no id left, so the switch keeps its layout id.
		if (resId != -1) {
			switchView.setId(resId);
		}
		this.listener = listener;
	}

	@Override
	public void bind(FiltersAdapter.FilterViewData<T> data) {
		if (data != null) {
			itemView.setVisibility(View.VISIBLE);
			label.setText(data.mLabel);
			// The old listener is removed first, so setting a recycled row's state does not fire a
			// toggle.
			switchView.setOnCheckedChangeListener(null);
			switchView.setChecked(data.mIsChecked);
			switchView.setOnCheckedChangeListener((compoundButton, b) -> {
				onSwitchToggled(data, compoundButton, b);
			});
		} else {
			itemView.setVisibility(View.GONE);
		}

	}

	public final void onSwitchToggled(FiltersAdapter.FilterViewData<T> data, CompoundButton compoundButton, boolean b) {
		if (listener != null) {
			// Only filterItemData and the new state are reported; a null listener makes toggles do
			// nothing.
			listener.onSwitchClicked(data.filterItemData, b);
		}
	}
}
