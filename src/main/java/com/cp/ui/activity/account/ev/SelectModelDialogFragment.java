/*
 * Lets the user pick a vehicle model from a single-choice list in a dialog. newInstance saves the
 * Parceler-wrapped models and the currently selected index as fragment arguments. onCreateDialog
 * unwraps them and builds the list through createListView. Tapping a different row posts
 * NewModelSelectedEvent on the EventBus with that row's position, and every tap then closes the
 * dialog. Subscribers receive only the position and must map it back onto the list they passed in.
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

public class SelectModelDialogFragment extends DialogFragment {
	private static final String ARG_MODELS = "ARG_MODELS";
	private static final String ARG_SELECTED_MODEL_INDEX = "ARG_SELECTED_MODEL_INDEX";

	// Posted when a model other than the one that is currently selected is chosen.
	public static class NewModelSelectedEvent {
		/**
		 * Position in the models list handed to newInstance.
		 */
		public final int index;

		public NewModelSelectedEvent(int index) {
			this.index = index;
		}
	}

	/**
	 * Inflated without a parent because the AlertDialog takes the view as its content.
	 * setItemChecked pre-selects the current model so its row appears checked when the dialog
	 * opens.
	 */
	private static View createListView(final DialogFragment fragment, List<MyEv.Model> models, final int selectedIndex) {
		final FragmentActivity activity = fragment.getActivity();
		final ListView listView = (ListView)LayoutInflater.from(activity).inflate(R.layout.list_single_choice, null);
		final ArrayAdapter<MyEv.Model> adapter = new ArrayAdapter<>(activity, R.layout.list_item_single_choice, android.R.id.text1, models);
		listView.setAdapter(adapter);
		listView.setItemChecked(selectedIndex, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
				// post an event only if a new item was selected
				if (i != selectedIndex) {
					EventBus.post(new NewModelSelectedEvent(i));
				}

				// Dismissal is scheduled through ViewUtil.postDelayed on the tapped view rather
				// than done at once, and it runs even when the current model is tapped again.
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
	 * Storing the models and the index in the arguments bundle keeps them across recreation of the
	 * fragment. Parcels.wrap packs the list into one Parcelable for the bundle.
	 */
	public static SelectModelDialogFragment newInstance(List<MyEv.Model> models, int selectedIndex) {
		final SelectModelDialogFragment fragment = new SelectModelDialogFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ARG_MODELS, Parcels.wrap(models));
		args.putInt(ARG_SELECTED_MODEL_INDEX, selectedIndex);
		fragment.setArguments(args);
		return fragment;
	}

	//-------- DialogFragment overrides

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments are dereferenced without a null check, so the fragment must be created through
		// newInstance. The Cancel button has no listener, so cancelling posts nothing.
		Bundle args = getArguments();
		View listView = createListView(this, Parcels.unwrap(args.getParcelable(ARG_MODELS)), args.getInt(ARG_SELECTED_MODEL_INDEX));
		return new AlertDialog.Builder(getActivity())
			.setView(listView)
			.setTitle(R.string.model)
			.setNegativeButton(android.R.string.cancel, null)
			.create();
	}
}
