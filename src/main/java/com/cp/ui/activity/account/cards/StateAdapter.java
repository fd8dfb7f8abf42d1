package com.cp.ui.activity.account.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradaza.network.data.account.State;

import java.util.List;

/**
 * Position 0 is a placeholder prompt, not a real state. It has zero height in the dropdown and
 * appears in the hint color in the closed spinner, so the list must have at least one item.
 */
public class StateAdapter extends ArrayAdapter<State> {

	public StateAdapter(Context context, List<State> states) {
		super(context, android.R.layout.simple_spinner_item, states);
	}

	/**
	 * Creates a zero-height view used in place of the first item in the spinner dropdown list.
	 * @param parent the ViewGroup parent
	 * @return the resulting View
	 */
	public static View createEmptyView(ViewGroup parent) {
		final Context context = parent.getContext();
		final TextView textView = new TextView(context);
		textView.setHeight(0);
		return textView;
	}

	/**
	 * Creates a spinner View for the first item which displays it in the hint text color to
	 * prompt the user to select an item.
	 * @param position the item position
	 * @param parent the ViewGroup parent
	 * @return the resulting view
	 */
	public final View createSpinnerView(int position, ViewGroup parent) {
		final Context context = parent.getContext();
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		final TextView textView = (TextView)view;
		textView.setTextColor(textView.getHintTextColors());
		// The placeholder text is the first item's toString().
		textView.setText(getItem(position).toString());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// convertView is dropped so a recycled zero-height or hint-colored view is never reused
		// for a real item.
		return (position == 0 ? createEmptyView(parent) : super.getDropDownView(position, null, parent));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused here either, for the same reason as in getDropDownView.
		return (position == 0 ? createSpinnerView(position, parent) : super.getView(position, null, parent));
	}
}
