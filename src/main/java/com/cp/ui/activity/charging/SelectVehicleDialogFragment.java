/*
 * Shows a dialog listing vehicles so the user can pick one for a charging session, plus a footer
 * link for managing EVs. The session id travels in the fragment arguments and is handed back with
 * the chosen vehicle id through the target fragment, which must implement DialogListener.
 * onCreateDialog fills the shared container with the vehicle list restored from saved state, or
 * with a loading layout when none was saved. The context is held between onAttach and onDetach,
 * and every view builder returns early without it.
 */
package com.cp.ui.activity.charging;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dradaza.core.data.charging.Vehicle;
import com.dradaza.core.util.BundleUtil;
import com.coulombtech.R;
import com.cp.util.log.Log;

import java.util.List;

import org.parceler.Parcels;

public class SelectVehicleDialogFragment extends DialogFragment
{
	private static final String TAG = SelectVehicleDialogFragment.class.getName();

	private static final String ARG_SESSION_ID = "ARG_SESSION_ID";
	private static final String ARG_CURRENT_VEHICLE_ID = "ARG_CURRENT_VEHICLE_ID";
	/**
	 * Key under which the vehicle list is saved across recreation, read back in onCreateDialog.
	 */
	private static final String STATE_VEHICLES = "STATE_VEHICLES";

	// Target fragment that implements the dialog callback
	private DialogListener listener;

	// External state information
	private Context context;

	// UI
	private FrameLayout container;

	/**
	 * Holds Vehicle items (the click handler casts them); null until a saved list is restored.
	 */
	private List vehicles;

	public interface DialogListener
	{
		void onVehicleSelected(long sessionId, long selectedVehicleId);

		void onManageEvsClick();
	}

	public SelectVehicleDialogFragment()
	{
		// Intentionally left blank.
	}

	/**
	 * Ids go into the arguments bundle so they survive fragment recreation; the session id is read
	 * back when a vehicle is clicked.
	 */
	public static SelectVehicleDialogFragment newInstance(long sessionId, long currentVehicleId)
	{
		final SelectVehicleDialogFragment fragment = new SelectVehicleDialogFragment();

		// Add arguments to bundle.
		final Bundle args = new Bundle();
		args.putLong(ARG_SESSION_ID, sessionId);
		args.putLong(ARG_CURRENT_VEHICLE_ID, currentVehicleId);
		fragment.setArguments(args);

		return fragment;
	}

	// ************************************************************************
	// Fragment Lifecycle
	// ************************************************************************

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);

		// Store off a reference to the activity context.
		context = activity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Verify that the target fragment implements the callback interface
		//  and set the "listener" member.
		final Fragment targetFragment = getTargetFragment();
		// When there is no target fragment or it lacks the interface, listener stays null and the
		// click handlers just dismiss without reporting.
		if (targetFragment != null && targetFragment instanceof DialogListener)
		{
			listener = (DialogListener) targetFragment;
		}
		else
		{
			Log.e(TAG, "No target fragment set as the dialog listener.");
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent because the AlertDialog owns it; this container is later swapped
		// between the loading view and the list.
		container = (FrameLayout) inflater.inflate(R.layout.select_vehicle_dialog_fragment, null);

		// Build the dialog.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.select_ev);
		builder.setView(container);
		builder.setNegativeButton(R.string.cancel, null);

		// Restore the saved vehicle list, or show the loading state if there is none.
		vehicles = (List) BundleUtil.getParcel(savedInstanceState, STATE_VEHICLES);
		// On first creation nothing was saved, so the loading layout is shown instead of the list.
		if (vehicles == null)
		{
			downloadData();
		}
		else
		{
			showVehicles(vehicles);
		}

		return builder.create();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		// Clear out the reference to the activity context.
		context = null;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		// Save the vehicle list.
		outState.putParcelable(STATE_VEHICLES, Parcels.wrap(vehicles));
		super.onSaveInstanceState(outState);
	}

	// ************************************************************************
	// Private Methods
	// ************************************************************************

	private void downloadData()
	{
		showLoading();
	}

	private void showLoading()
	{
		// The context is null after onDetach, in which case the container is left unchanged.
		final Context currentContext = context;
		if (currentContext == null)
		{
			return;
		}

		// Show a loading indicator.
		final View loadingView = LayoutInflater.from(currentContext).inflate(R.layout.loading_screen, container, false);
		// The cast holds because the view was inflated against the FrameLayout container (without
		// attaching), giving it FrameLayout params.
		final FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
		final int margin = getResources().getDimensionPixelSize(R.dimen.content_margin_double);
		loadingParams.setMargins(margin, margin, margin, margin);

		// Clearing first keeps exactly one child, either loading or list.
		container.removeAllViews();
		container.addView(loadingView);
	}

	private void showVehicles(final List vehicles)
	{
		final Context currentContext = context;
		if (currentContext == null)
		{
			return;
		}

		final ListView carList = new ListView(getActivity());

		// Returns null when detached, so the list is then shown without a footer.
		final View footerView = createFooterView(carList);

		// Wrap the car list in an adapter and bind it to the list view.
		final ArrayAdapter adapter = new ArrayAdapter(currentContext, R.layout.select_vehicle_dialog_list_item, R.id.TextView_vehicle, vehicles);

		if (footerView != null)
		{
			// Passing false makes the footer non-selectable, so it never reaches onItemClick; its
			// own TextView handles taps.
			carList.addFooterView(footerView, null, false);
		}

        carList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull AdapterView<?> parent, View view, int position, long id)
            {
                // No header is added, so the position indexes straight into the adapter's
                // vehicles.
                final Vehicle vehicle = (Vehicle) adapter.getItem(position);
                final long sessionId = getArguments().getLong(ARG_SESSION_ID);

                if(listener != null)
                    listener.onVehicleSelected(sessionId, vehicle.vehicleId);

                // Dismisses whether or not a listener received the choice.
                dismiss();
            }
        });

		carList.setAdapter(adapter);

		container.removeAllViews();
		container.addView(carList);
	}

	private View createFooterView(@NonNull final ListView carList)
	{
		final Context currentContext = context;
		if (currentContext == null)
		{
			return null;
		}

		// Inflated against the ListView only to get list-compatible layout params; addFooterView
		// attaches it later.
		final View view = LayoutInflater.from(currentContext).inflate(R.layout.select_vehicle_dialog_footer, carList, false);

		final TextView editTV = view.findViewById(R.id.TextView_manageEvs);
		editTV.setOnClickListener(new View.OnClickListener()
		{
            @Override
            public void onClick(View v)
            {
                if(listener != null)
                    listener.onManageEvsClick();

                // Dismisses after the manage request so the dialog does not stay over the next
                // screen.
                dismiss();
            }
        });

		return view;
	}
}
