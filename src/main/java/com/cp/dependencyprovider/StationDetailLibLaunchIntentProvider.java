/*
 * Fulfils the station-detail library's screen-launch interface by starting host-app activities.
 * Each method either builds an Intent with string-keyed extras or hands off to a target activity's
 * static starter. Several methods cast the given Context to a specific activity type, so the
 * caller must pass an activity of that type. Results return to the caller's onActivityResult under
 * a request code that comes either from MapActivityStatics, a fixed literal or the caller. The
 * class keeps no state.
 */
package com.cp.dependencyprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.stationdetail.StationPhoto;
import com.dradaza.network.data.Section;
import com.dradaza.stationdetaillib.listeners.LaunchIntentUtility;
import com.dradaza.stationdetaillib.ui.activity.PhotoViewerActivity;
import com.cp.ui.activity.account.cards.ManageCardsActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.stationDetails.AddTipActivity;
import com.cp.ui.activity.stationDetails.EditTipActivity;
import com.cp.ui.activity.stationDetails.ReportProblemActivity;
import com.cp.ui.activity.stationDetails.ReportProblemForm;
import com.cp.ui.activity.stationPhotos.AddOrEditPhotoEditorActivity;
import com.cp.ui.activity.stationPhotos.AddPhotoInstructionsActivity;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;

import java.util.ArrayList;

public class StationDetailLibLaunchIntentProvider implements LaunchIntentUtility
{
	public StationDetailLibLaunchIntentProvider()
	{
	}

	@Override
	public void launchAddPhotoIntent(Context context, long deviceId, String deviceModel, String deviceLocation, boolean deviceSite)
	{
		// The result is delivered to MapActivity, so context must be a MapActivity or the cast
		// throws. Extras are read back by key, so these key strings must match what the receiving
		// activity looks up.
		Intent intent = new Intent(context, AddPhotoInstructionsActivity.class);
		// deviceId is a long here, while launchForEditPhoto stores an int under the same key, so
		// each reader must use the getter for the type it was given.
		intent.putExtra("extra_device_id", deviceId);
		intent.putExtra("extra_device_location", deviceLocation);
		intent.putExtra("extra_device_site", deviceSite);
		intent.putExtra("extra_device_model", deviceModel);
		((MapActivity) context).startActivityForResult(intent, MapActivityStatics.REQUEST_CODE_ADD_STATION_PHOTO);
	}

	@Override
	public void launchEditTipActivityForResult(FragmentActivity fragmentActivity, long stationId, String title, String comment, int requestCode)
	{
		// The caller's requestCode is what comes back to fragmentActivity's result handler.
		EditTipActivity.startActivityForResult(fragmentActivity, stationId, title, comment, requestCode);
	}

	@Override
	public void launchAddTipActivity(Context context, long stationId, String location, StationDetails.AddTipOption addTipOption)
	{
		// No request code is passed, so AddTipActivity's starter decides it, and context must be a
		// FragmentActivity.
		AddTipActivity.startActivityForResult((FragmentActivity) context, stationId, location, addTipOption);
	}

	@Override
	public void launchPhotoViewerActivity(Context context, ArrayList<StationPhoto> photos, String deviceLocation, long stationId, String recommendation, int currentSelectedPosition)
	{
		// createIntent bundles the photo list and the selected position, and the result returns to
		// MapActivity under REQUEST_CODE_VIEW_STATION_PHOTOS.
		Intent intent = PhotoViewerActivity.createIntent(context, photos, deviceLocation, stationId, recommendation, currentSelectedPosition);
		((MapActivity) context).startActivityForResult(intent, MapActivityStatics.REQUEST_CODE_VIEW_STATION_PHOTOS);
	}

	@Override
	public void startHomeChargeActivity(Context activity, String assetId)
	{
		// The Context is passed through unchanged, with no cast.
		HomeChargerActivity.startActivity(activity, assetId);
	}

	@Override
	public void startCreateAccountOrLogInActivityForResult(Context context)
	{
		// Needs a BaseActivity, and the result arrives under the literal 4123, so a result handler
		// must compare against that same number.
		CreateAccountOrLogInActivity.startActivityForResult((BaseActivity) context, true, 4123);
	}

	@Override
	public void startCreateAccountOrLogInActivity(Context context)
	{
		// Started without a result, so nothing comes back to the caller.
		CreateAccountOrLogInActivity.startActivity((Activity) context);
	}

	@Override
	public void startManageCardsActivity(Context context)
	{
		Intent manageCardsIntent = new Intent(context, ManageCardsActivity.class);
		// The banner flag is always false on this path.
		manageCardsIntent.putExtra("SHOW_TTC_BANNER", false);
		context.startActivity(manageCardsIntent);
	}

	@Override
	public void startTapToChargeWalkthroughActivity(Context context)
	{
		TapToChargeWalkthroughActivity.startActivity(context);
	}


	@Override
	public void startReportProblemActivity(Context context, StationInfo stationInfo, Section section)
	{
		// createArgs packs the station and section into the arguments the report screen is opened
		// with.
		ReportProblemActivity.startActivity((Activity) context, ReportProblemForm.createArgs(stationInfo, section));
	}

	@Override
	public void launchForEditPhoto(Context context, int deviceId, String stationAddress, String encodedPhoto, boolean isEdit, boolean sendPhotoToAll, int photoId, String photoComment, int requestCode)
	{
		// Shares the device-id and location keys with the add-photo path but stores deviceId as an
		// int.
		Intent intent = new Intent(context, AddOrEditPhotoEditorActivity.class);
		intent.putExtra("extra_device_id", deviceId);
		intent.putExtra("extra_device_location", stationAddress);
		// The encoded photo string goes under the "path" key, and photoId goes under the "index"
		// key below.
		intent.putExtra("extra_photo_path", encodedPhoto);
		intent.putExtra("extra_photo_edit", isEdit);
		intent.putExtra("extra_photo_added_to_all", sendPhotoToAll);
		intent.putExtra("extra_photo_index", photoId);
		intent.putExtra("extra_photo_comment", photoComment);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Left empty, so calling it opens nothing.
	 */
	@Override
	public void launchAvoidFeeDialog(FragmentActivity fragmentActivity)
	{
	}

	@Override
	public void launchPhotoInstructionsActivity(Context context, long stationId, String stationAddress, int requestCode)
	{
		// Opens the same instructions screen as launchAddPhotoIntent with only id and location,
		// returning to any Activity under the caller's request code.
		Intent intent = new Intent(context, AddPhotoInstructionsActivity.class);
		intent.putExtra("extra_device_id", stationId);
		intent.putExtra("extra_device_location", stationAddress);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

}
