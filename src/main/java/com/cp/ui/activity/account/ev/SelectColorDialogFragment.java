/*
 * Lets the user pick a color from a single-choice list in a dialog. newInstance stores the colors,
 * wrapped with Parceler, and the current index in the fragment arguments. onCreateDialog unwraps
 * them and builds the list through createListView. A tap posts NewColorSelectedEvent on the
 * EventBus with the tapped index and then dismisses the dialog. Subscribers receive only an index,
 * so they must resolve it against the same list they passed in.
 */
package com.cp.ui.activity.account.ev;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.data.myev.MyEv;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.ViewUtil;
import com.coulombtech.R;

import java.util.List;

import org.parceler.Parcels;

public class SelectColorDialogFragment extends DialogFragment {
	private static final String ARG_COLORS = "ARG_COLORS";
	private static final String ARG_SELECTED_COLOR_INDEX = "ARG_SELECTED_COLOR_INDEX";

	// Posted when a color other than the one that is currently selected is chosen
	public static class NewColorSelectedEvent {
		/**
		 * Position in the colors list given to newInstance, in that list's order.
		 */
		public final int index;

		public NewColorSelectedEvent(int index) {
			this.index = index;
		}
	}

	/**
	 * Inflated without a parent because the view is handed to the AlertDialog as its content.
	 * setItemChecked marks the current color so the dialog opens with that row checked.
	 */
	public static View createListView(final DialogFragment fragment, List<MyEv.ModelYearColor> colors, final int selectedIndex) {
		final FragmentActivity activity = fragment.getActivity();
		final ListView listView = (ListView)LayoutInflater.from(activity).inflate(R.layout.list_single_choice, null);
		final ArrayAdapter<MyEv.ModelYearColor> adapter = new ArrayAdapter<>(activity, R.layout.list_item_single_choice, android.R.id.text1, colors);
		listView.setAdapter(adapter);
		listView.setItemChecked(selectedIndex, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
				// post an event only if a new item was selected
				if (i != selectedIndex) {
					EventBus.post(new NewColorSelectedEvent(i));
				}

				// Dismissal goes through ViewUtil.postDelayed on the tapped view instead of
				// happening at once. It happens on every tap, including a tap on the color that is
				// already selected.
				ViewUtil.postDelayed(view, new Runnable() {
					@Override
					public void run() {
						fragment.dismiss();
					}
				});
			}
		});

		return listView;
	}

	/**
	 * Both values travel in the arguments bundle, so they survive the fragment being recreated.
	 * The list is wrapped with Parcels.wrap so it can be stored as a single Parcelable.
	 */
	public static SelectColorDialogFragment newInstance(List<MyEv.ModelYearColor> colors, int selectedIndex) {
		final SelectColorDialogFragment fragment = new SelectColorDialogFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ARG_COLORS, Parcels.wrap(colors));
		args.putInt(ARG_SELECTED_COLOR_INDEX, selectedIndex);
		fragment.setArguments(args);
		return fragment;
	}

//-------- DialogFragment overrides

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The arguments are read without a null check, so the fragment must be built through
		// newInstance. The Cancel button has no listener: cancelling closes the dialog and posts
		// no event.
		Bundle args = getArguments();
		View listView = createListView(this, Parcels.unwrap(args.getParcelable(ARG_COLORS)), args.getInt(ARG_SELECTED_COLOR_INDEX));
		return new AlertDialog.Builder(getActivity())
			.setView(listView)
			.setTitle(R.string.color)
			.setNegativeButton(android.R.string.cancel, null)
			.create();
	}
}
