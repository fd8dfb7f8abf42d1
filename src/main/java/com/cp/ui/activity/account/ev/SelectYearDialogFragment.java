/*
 * Lets the user pick a model year from a single-choice list in a dialog. newInstance records the
 * Parceler-wrapped years and the current index in the fragment arguments. onCreateDialog unwraps
 * them and builds the list through createListView. A tap on a different row posts
 * NewYearSelectedEvent on the EventBus with its position, and any tap then closes the dialog.
 * Subscribers get only that position, so they resolve it against the years list they provided.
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

public class SelectYearDialogFragment extends DialogFragment {
	private static final String ARG_YEARS = "ARG_YEARS";
	private static final String ARG_SELECTED_YEAR_INDEX = "ARG_SELECTED_YEAR_INDEX";

	// Posted when a year other than the one that is currently selected is chosen.
	public static class NewYearSelectedEvent {
		/**
		 * Position in the years list given to newInstance.
		 */
		public final int index;

		public NewYearSelectedEvent(int index) {
			this.index = index;
		}
	}

	/**
	 * The view has no parent at inflation because it becomes the dialog's content. The current
	 * year is checked before the dialog is shown, so it opens with that row marked.
	 */
	private static View createListView(final DialogFragment fragment, List<MyEv.ModelYear> years, final int selectedIndex) {
		final FragmentActivity activity = fragment.getActivity();
		final ListView listView = (ListView)LayoutInflater.from(activity).inflate(R.layout.list_single_choice, null);
		final ArrayAdapter<MyEv.ModelYear> adapter = new ArrayAdapter<>(activity, R.layout.list_item_single_choice, android.R.id.text1, years);
		listView.setAdapter(adapter);
		listView.setItemChecked(selectedIndex, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
				// post an event only if a new item was selected
				if (i != selectedIndex) {
					EventBus.post(new NewYearSelectedEvent(i));
				}

				// Closing runs later through ViewUtil.postDelayed on the tapped view, and happens
				// even when the already-selected year is tapped.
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
	 * The years and the index live in the arguments bundle, so they are restored when the fragment
	 * is recreated. Parcels.wrap lets the list go into the bundle as one Parcelable.
	 */
	public static SelectYearDialogFragment newInstance(List<MyEv.ModelYear> years, int selectedIndex) {
		final SelectYearDialogFragment fragment = new SelectYearDialogFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ARG_YEARS, Parcels.wrap(years));
		args.putInt(ARG_SELECTED_YEAR_INDEX, selectedIndex);
		fragment.setArguments(args);
		return fragment;
	}

	//-------- DialogFragment overrides

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The arguments are used without a null check, so the fragment must be created with
		// newInstance. Cancel has no listener and dismisses the dialog without posting an event.
		Bundle args = getArguments();
		View listView = createListView(this, Parcels.unwrap(args.getParcelable(ARG_YEARS)), args.getInt(ARG_SELECTED_YEAR_INDEX));
		return new AlertDialog.Builder(getActivity())
			.setView(listView)
			.setTitle(R.string.year)
			.setNegativeButton(android.R.string.cancel, null)
			.create();
	}
}
