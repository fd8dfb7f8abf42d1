package com.cp.ui.activity.map;

import android.view.View;

import androidx.annotation.Nullable;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.databinding.FabWithPillBinding;
import com.dradaza.core.data.waitlist.State;
import com.coulombtech.R;
import com.cp.session.UserSession;
import com.cp.session.waitlist.WaitlistState;
import com.cp.ui.activity.waitlist.WaitlistStatusActivity;
import com.cp.ui.dialog.WaitlistBottomSheetDialog;
import com.cp.ui.screenComposables.composeadapters.WaitlistFabComposeAdapter;
import com.cp.viewmodels.BottomSheetViewModel;
import com.cp.viewmodels.WaitlistViewModel;

import kotlin.Unit;

/**
 * The map activity's waitlist status: the waitlist FAB, the waitlist status screen or sheet, and
 * the empty status message of the station list.
 */
public class MapWaitlist
{
	private MapActivity activity;
	private WaitlistViewModel waitlistViewModel;
	private BottomSheetViewModel bottomSheetViewModel;
	private FabWithPillBinding waitlistFab;

	public MapWaitlist(MapActivity activity, WaitlistViewModel waitlistViewModel, BottomSheetViewModel bottomSheetViewModel, FabWithPillBinding waitlistFab)
	{
		this.activity = activity;
		this.waitlistViewModel = waitlistViewModel;
		this.bottomSheetViewModel = bottomSheetViewModel;
		this.waitlistFab = waitlistFab;
		// A tap on the FAB opens the status of the current waitlist session.
		new WaitlistFabComposeAdapter(waitlistFab.fabComposeView, waitlistViewModel, activity, () -> {
			WaitlistState waitlistState = getWaitlistState();
			showWaitlistNotification(waitlistState.getState(), waitlistState.getToken());
			return Unit.INSTANCE;
		});
	}

	public WaitlistState getWaitlistState()
	{
		return UserSession.getInstance().getWaitlistState();
	}

	/**
	 * Shows the waitlist FAB with the current state while there is a waitlist state (the map's
	 * offer to join, NOT_QUEUED, or a waitlist session), otherwise hides it.
	 */
	public void handleWaitlistState()
	{
		WaitlistState waitlistState = getWaitlistState();
		if (WaitlistState.isWaitlistState(waitlistState.getState()))
		{
			waitlistState.bindStatusView(activity, waitlistViewModel);
			waitlistFab.getRoot().setVisibility(View.VISIBLE);
		}
		else
		{
			hideWaitlistStatus();
		}
	}

	public void hideWaitlistStatus()
	{
		waitlistFab.getRoot().setVisibility(View.GONE);
	}

	/**
	 * The station list shows the no-stations message while show is true.
	 */
	public void showEmptyStatus(boolean show)
	{
		bottomSheetViewModel.showStationsLoadingOrErrorMsg(show ? activity.getString(R.string.no_stations_found) : "");
	}

	/**
	 * With the new bottom sheets the status opens as a sheet over the map, otherwise as its own
	 * screen whose result comes back under REQUEST_CODE_WAITLIST_STATUS.
	 */
	public void showWaitlistNotification(@Nullable State waitlistState, @Nullable String token)
	{
		if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
		{
			if (waitlistState != null)
			{
				WaitlistBottomSheetDialog.Companion.showWaitListStatusDialog(waitlistState, token, activity.getSupportFragmentManager());
			}
		}
		else
		{
			WaitlistStatusActivity.startActivity(activity, waitlistState, token, MapActivityStatics.REQUEST_CODE_WAITLIST_STATUS);
		}
	}
}
