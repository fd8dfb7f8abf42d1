/*
 * Shows Country items in a spinner, using each country's drop down text both for the rows of the
 * open list and for the closed spinner's selected view.
 */
package com.cp.ui.activity.account.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.dradaza.core.data.account.Country;

import java.util.List;

public class CountryFlagAndNameSpinnerAdapter extends ArrayAdapter<Country> {

	public CountryFlagAndNameSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Country> objects) {
		super(context, resource, objects);
	}

	@NonNull
	@Override
	public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
		TextView view;

		if (convertView == null) {
			view = (TextView) LayoutInflater.from(getContext())
				.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		else {
			view = (TextView) convertView;
		}

		// A null drop down text becomes an empty string so a recycled row does not keep text from
		// another country.
		Country country = getItem(position);
		if (country.getDropDownText() != null) {
			view.setText(country.getDropDownText());
		}
		else {
			view.setText("");
		}

		return view;
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		// The closed spinner reuses the drop down row, so the selection shows the same text and
		// layout as the open list rather than the layout passed to the constructor.
		return getDropDownView(position, convertView, parent);
	}
}
