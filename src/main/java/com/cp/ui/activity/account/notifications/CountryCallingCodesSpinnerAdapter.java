/*
 * Shows a list of CountryCallingCode items in a spinner. Each drop down row is a single TextView
 * filled with the item's drop down text, reusing a recycled row when the spinner supplies one.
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

import com.dradaza.core.data.account.CountryCallingCode;

import java.util.List;

/**
 * Shows each calling code's drop down text in the spinner's drop down list.
 */
public class CountryCallingCodesSpinnerAdapter extends ArrayAdapter<CountryCallingCode> {

	public CountryCallingCodesSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<CountryCallingCode> objects) {
		super(context, resource, objects);
	}

	@NonNull
	@Override
	public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
		TextView view;

		// The standard platform drop down layout is one TextView, so both the freshly inflated row
		// and a recycled convertView can be cast to TextView.
		if (convertView == null) {
			// inflate the view using the standard drop down layout
			view = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		else {
			view = (TextView) convertView;
		}

		CountryCallingCode countryCallingCode = getItem(position);
		// A null drop down text is written as an empty string so a recycled row never keeps the
		// previous item's text.
		if (countryCallingCode.getDropDownText() != null) {
			view.setText(countryCallingCode.getDropDownText());
		}
		else {
			view.setText("");
		}

		return view;
	}
}
