/*
 * Lets the user pick a vehicle make from a single-choice list in a dialog. newInstance puts the
 * Parceler-wrapped makes and the current index into the fragment arguments. onCreateDialog unwraps
 * them and builds the list through createListView. Tapping a row posts NewMakeSelectedEvent on the
 * EventBus with the tapped position when it differs from the current one, then closes the dialog.
 * Subscribers get only a position, so they must look it up in the list they supplied.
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

public class SelectMakeDialogFragment extends DialogFragment {
	private static final String ARG_MAKES = "ARG_MAKES";
	private static final String ARG_SELECTED_MAKE_INDEX = "ARG_SELECTED_MAKE_INDEX";

	// Posted when a make other than the one that is currently selected is chosen.
	public static class NewMakeSelectedEvent {
		/**
		 * Position in the makes list passed to newInstance.
		 */
		public final int index;

		public NewMakeSelectedEvent(int index) {
			this.index = index;
		}
	}

	/**
	 * The list view is inflated with no parent and becomes the dialog's content view. Checking
	 * selectedIndex up front shows the current make as chosen when the dialog opens.
	 */
	private static View createListView(final DialogFragment fragment, List<MyEv.Make> makes, final int selectedIndex) {
		final FragmentActivity activity = fragment.getActivity();
		final ListView listView = (ListView)LayoutInflater.from(activity).inflate(R.layout.list_single_choice, null);
		final ArrayAdapter<MyEv.Make> adapter = new ArrayAdapter<>(activity, R.layout.list_item_single_choice, android.R.id.text1, makes);
		listView.setAdapter(adapter);
		listView.setItemChecked(selectedIndex, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
				// post an event only if a new item was selected
				if (i != selectedIndex) {
					EventBus.post(new NewMakeSelectedEvent(i));
				}

				// Closing is deferred through ViewUtil.postDelayed on the tapped row and happens
				// for every tap, even when the same make is picked again.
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
	 * The makes and the chosen index are kept in the arguments bundle rather than in fields, so
	 * they outlive recreation of the fragment. Parcels.wrap turns the list into a single
	 * Parcelable.
	 */
	public static SelectMakeDialogFragment newInstance(List<MyEv.Make> makes, int selectedIndex) {
		final SelectMakeDialogFragment fragment = new SelectMakeDialogFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ARG_MAKES, Parcels.wrap(makes));
		args.putInt(ARG_SELECTED_MAKE_INDEX, selectedIndex);
		fragment.setArguments(args);
		return fragment;
	}

	//-------- DialogFragment overrides

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments is used without a null check, so the fragment must come from newInstance.
		// Cancel has no listener and closes the dialog without posting an event.
		Bundle args = getArguments();
		View listView = createListView(this, Parcels.unwrap(args.getParcelable(ARG_MAKES)), args.getInt(ARG_SELECTED_MAKE_INDEX));
		return new AlertDialog.Builder(getActivity())
			.setView(listView)
			.setTitle(R.string.make)
			.setNegativeButton(android.R.string.cancel, null)
			.create();
	}
}
