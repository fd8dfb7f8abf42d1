/*
 * Adapts a list of tax regime and CFDI options for a spinner in which position 0 acts as a
 * placeholder. In the closed spinner, position 0 is drawn in the hint text colour, and any other
 * selection uses the custom row layout with its divider removed. In the open drop-down, position 0
 * becomes a zero-height view so it cannot be picked, and the other rows keep their divider. Both
 * paths inflate a fresh row on each call instead of reusing convertView.
 */
package com.cp.ui.activity.account.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradaza.network.uninos.mexicanTax.TaxRegimeAndCFDIDropDownResponse;
import com.coulombtech.R;

import java.util.List;

public class MexicanTaxDropDownAdapter  extends ArrayAdapter<TaxRegimeAndCFDIDropDownResponse> {
	public MexicanTaxDropDownAdapter(Context context, List<TaxRegimeAndCFDIDropDownResponse> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 is the prompt item and is drawn as a simple spinner item; a real selection
		// reuses the drop-down row with isLastItem set to true, which strips its divider.
		if (position == 0) {
			return createSelectedView(position, parent);
		} else {
			return createListItemView(position, null, parent, true);
		}
	}

	public static View createEmptyView(ViewGroup parent) {
		Context context = parent.getContext();
		final View newView = new TextView(context);
		// Set the height to 0 so that the empty view is not visible.
		((TextView) newView).setHeight(0);
		return newView;
	}

	public final View createSelectedView(int position, ViewGroup parent) {
		LayoutInflater vi = LayoutInflater.from(parent.getContext());
		final TextView selectedView = (TextView) vi.inflate(android.R.layout.simple_spinner_item, parent, false);
		// The hint colour makes the placeholder read as prompt text rather than a chosen value.
		selectedView.setTextColor(selectedView.getHintTextColors());
		TaxRegimeAndCFDIDropDownResponse object = getItem(position);
		selectedView.setText(object.name.toString());
		return selectedView;
	}

	public final View createListItemView(int position, View convertView, ViewGroup parent, boolean isLastItem) {
		View listItem = convertView;
		if (listItem == null) {
			// Callers pass null, so a new row is inflated each time; without this, a divider
			// removed below could carry over into a recycled row.
			listItem = LayoutInflater.from(getContext()).inflate(R.layout.mexican_drop_down_adapter, parent, false);
		}
		TextView item = listItem.findViewById(R.id.item);
		View divider = listItem.findViewById(R.id.divider);
		TaxRegimeAndCFDIDropDownResponse object = getItem(position);
		// A null name leaves the text view as inflated rather than clearing it.
		String itemText = object.name;
		if (itemText != null)
		{
			item.setText(itemText);
		}

		if (isLastItem) {
			// Remove the divider and clear the padding of the item text.
			ViewGroup parentGroup = (ViewGroup) divider.getParent();
			parentGroup.removeView(divider);

			item.setPadding(0, 0, 0, 0);
		}

		return listItem;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return createEmptyView(parent);
		} else {
			return createListItemView(position, null, parent, false);
		}
	}

}
