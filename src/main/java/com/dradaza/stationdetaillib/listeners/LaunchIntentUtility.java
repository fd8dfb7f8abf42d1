/*
 * Declares the calls the station detail library makes into its host to open screens and dialogs it
 * does not build itself. These range from adding, editing and viewing photos and tips, to login,
 * home charging, problem reports, tap-to-charge help and card management. Callers get the
 * implementation through StationDetailLib.getInstance().getLaunchIntentUtility(), as
 * PhotoViewerActivity does.
 */
package com.dradaza.stationdetaillib.listeners;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.stationdetail.StationPhoto;
import com.dradaza.network.data.Section;

import java.util.ArrayList;

/**
 * Utility to enable launching of activity intents (e.g home charging) from the station detail lib
 */

public interface LaunchIntentUtility {
    void launchAddPhotoIntent(Context context, long stationDeviceId, String timeZone, String evatarBaseUrl, boolean updateList);

    void launchAddTipActivity(Context context, long stationDeviceId, String stationName, StationDetails.AddTipOption addTipOption);

    void launchAvoidFeeDialog(FragmentActivity activity);

    void launchEditTipActivityForResult(FragmentActivity activity, long stationId, String stationName, String stationTimeZone, int requestCode);

    void launchForEditPhoto(Context context, int selectedPhotoIndex, String comments, String photoUrl, boolean flagged, boolean editable, int photoWidth, String originalComments, int photoId);

    /**
     * The caller chooses the requestCode. PhotoViewerActivity passes 1357 and shows a thank-you
     * toast when that code comes back with RESULT_OK.
     */
    void launchPhotoInstructionsActivity(Context context, long stationDeviceId, String location, int requestCode);

    void launchPhotoViewerActivity(Context context, ArrayList<StationPhoto> photos, String timezone, long stationDeviceId, String stationDeviceLocation, int photoPosition);

    /**
     * PhotoViewerActivity calls this once the user confirms its login-or-sign-up dialog.
     */
    void startCreateAccountOrLogInActivity(Context context);

    void startCreateAccountOrLogInActivityForResult(Context context);

    void startHomeChargeActivity(Context context, String deviceName);

    void startReportProblemActivity(Context activity, StationInfo stationInfo, Section section);

    void startTapToChargeWalkthroughActivity(Context activity);

    void startManageCardsActivity(Context activity);
}
