/*
 * Shows a dialog listing a utility's plans as a single-choice list with the current plan checked,
 * and reports a new choice through the event bus. newInstance stores the plan list, wrapped with
 * Parceler, and the selected index in the fragment arguments. onCreateDialog unwraps them and
 * builds a ListView, adding a non-clickable footer when any plan has isEvPlan set. A row click
 * posts NewPlanSelectedEvent only if the row differs from the index the dialog opened with, and in
 * either case the dialog is then dismissed; Cancel just closes it.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.app.Dialog;
import android.content.Context;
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

import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.ViewUtil;
import com.coulombtech.R;
import com.cp.util.log.Log;

import java.util.List;

import org.parceler.Parcels;

public class SelectYourPlanDialogFragment extends DialogFragment {
	public static final String TAG = SelectYourPlanDialogFragment.class.getName();
	private static final String ARG_PLANS = "ARG_PLANS";
	private static final String ARG_SELECTED_INDEX = "ARG_SELECTED_INDEX";

	/**
	 * Carries the list position of the clicked row, which matches the plan's index in the list
	 * passed to newInstance.
	 */
	public static class NewPlanSelectedEvent {
		public int index;

		public NewPlanSelectedEvent(int index) {
			this.index = index;
		}
	}

	/**
	 * Storing the values in arguments rather than fields lets Android restore them when it
	 * recreates the fragment.
	 */
	public static SelectYourPlanDialogFragment newInstance(List<Utility.Plan> plans, int selectedIndex) {
		SelectYourPlanDialogFragment selectYourPlanDialogFragment = new SelectYourPlanDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_PLANS, Parcels.wrap(plans));
		args.putInt(ARG_SELECTED_INDEX, selectedIndex);
		selectYourPlanDialogFragment.setArguments(args);
		return selectYourPlanDialogFragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Reverses the Parcels.wrap done in newInstance, so the list comes back with the same
		// order and indices.
		List<Utility.Plan> plans = Parcels.unwrap(args.getParcelable(ARG_PLANS));
		int selectedIndex = args.getInt(ARG_SELECTED_INDEX);
		View pickPlanDialog = buildPlanDialogView(this, plans, selectedIndex);

		return new AlertDialog.Builder(getActivity())
				.setView(pickPlanDialog)
				.setTitle(R.string.select_your_plan)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	private static View buildPlanDialogView(final DialogFragment fragment,
											final List<Utility.Plan> plans, final int selectedIndex) {
		final FragmentActivity activity = fragment.getActivity();
		ListView planListView = createPlanListView(fragment, plans, selectedIndex);

		View footerView = createEvFooterView(activity, plans);
		if (footerView != null) {
			// Passing false for isSelectable keeps the footer from being clicked or checked.
			// Because it sits after every plan row, row positions still equal plan indices.
			planListView.addFooterView(footerView, null, false);
		}
		// Marks the starting plan as checked. For example, with selectedIndex 1 the second row
		// shows as selected when the dialog opens.
		planListView.setItemChecked(selectedIndex, true);
		return planListView;
	}

	private static ListView createPlanListView(final DialogFragment fragment,
											   final List<Utility.Plan> plans, final int selectedIndex) {
		FragmentActivity activity = fragment.getActivity();
		final ListView planListView = (ListView) LayoutInflater.from(activity).inflate(R.layout.list_single_choice, null);
		// ArrayAdapter fills text1 with each plan's toString(), so that method controls the label
		// shown for a plan.
		planListView.setAdapter(new ArrayAdapter<>(activity, R.layout.list_item_single_choice, android.R.id.text1, plans));
		planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
				// if a new item is selected post it
				if (i != selectedIndex) {
					EventBus.post(new NewPlanSelectedEvent(i));
				}

				// The dismiss is handed to the clicked view to run later rather than being called
				// directly inside the click callback.
				ViewUtil.postDelayed(view, new Runnable() {
					public void run() {
						fragment.dismiss();
					}
				});
			}
		});
		return planListView;
	}


	// create the footer view for the plan list
	// return null if there aren't any ev-specific plans to select
	public static View createEvFooterView(Context context, List<Utility.Plan> plans) {
		// Returning null tells buildPlanDialogView to skip the footer, so the list shows only plan
		// rows.
		boolean hasEvPlan = hasEvPlan(plans);
		if (!hasEvPlan) {
			Log.i(TAG, "No EV-specific plans available for this utility.");
			return null;
		}
		return LayoutInflater.from(context).inflate(R.layout.select_your_plan_dialog_fragment_footer, null);
	}

	public static boolean hasEvPlan(List<Utility.Plan> plans) {
		// An empty list, as judged by CollectionUtil.isEmpty, returns false before the loop, so no
		// footer is added.
		if(CollectionUtil.isEmpty(plans)){
			return false;
		}
		for (Utility.Plan plan : plans) {
			if (plan.isEvPlan) {
				return true;
			}
		}
		return false;
	}
}
