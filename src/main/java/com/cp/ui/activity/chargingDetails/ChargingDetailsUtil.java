/*
 * Supports a charging-details screen: createSections picks which list sections a session gets, and
 * createViewHolder and bindViewHolder build and fill the matching holders. The remaining static
 * methods launch related screens, run the stop-session and charging-purpose flows, and gather
 * bug-report attachments. Stopping runs from onStopSessionMenuItemSelected through a confirmation
 * dialog to stopSession, which stores the shown StopSessionDialogFragment in a static field; the
 * callbacks set up in sendChargingSessionStop later dismiss it. The purpose flow depends on
 * showSelectPurposeDialog and purposeSelectedEvent using the same fragment tag. The nested classes
 * at the end are plain messages posted through EventBus.
 */
package com.cp.ui.activity.chargingDetails;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.AccountBalance;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.account.changepurpose.ChangePurposeRequest;
import com.dradaza.network.account.changepurpose.ChangePurposeRequestPayload;
import com.dradaza.network.account.chargingsession.ChargingSessionManager;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.data.account.ChangePurposeResponse;
import com.dradaza.stationdetaillib.viewholders.LoadingViewHolder;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories.CategoryChargingDetailsType;
import com.coulombtech.R;
import com.cp.service.wear.WearConstants;
import com.cp.service.wear.WearablesManager;
import com.cp.session.UserSession;
import com.cp.session.config.Config;
import com.cp.session.routes.Launcher;
import com.cp.session.routes.Shortcuts;
import com.cp.ui.activity.account.ev.MyEvActivity;
import com.cp.ui.activity.charging.StopSessionDialogFragment;
import com.cp.ui.activity.chargingDetails.viewholders.AboutYourEvViewHolder;
import com.cp.ui.activity.chargingDetails.viewholders.CostViewHolder;
import com.cp.ui.activity.chargingDetails.viewholders.CurrentPowerViewHolder;
import com.cp.ui.activity.chargingDetails.viewholders.EstimatedStatsViewHolder;
import com.cp.ui.activity.chargingDetails.viewholders.ExactStatsViewHolder;
import com.cp.ui.activity.chargingDetails.viewholders.PowerGraphViewHolder;
import com.cp.ui.activity.chargingDetails.viewholders.StatusViewHolder;
import com.cp.ui.activity.homecharger.schedule.ChooseUtilityPriceActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.map.MapActivityAccess;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.map.viewholders.SpacerViewHolder;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.util.ManualPricingUtil;
import com.cp.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Silences the inspection that would flag the explicit null given to the static dialog field
 * below.
 */
@SuppressWarnings ("RedundantFieldInitialization")
public class ChargingDetailsUtil {

  // Last stop-session dialog shown by showStopSessionDialog. It stays null until that method runs
  // and is shared by every caller of this class, so only one such dialog is tracked at a time.
  public static StopSessionDialogFragment currentStopSessionDialog = null;
  // Simple class name, used as the tag for the log calls in this class.
  public static final String TAG = ChargingDetailsUtil.class.getSimpleName();

  // Request code passed by launchMyEvActivity, so the caller's activity result for the vehicle
  // screen can be told apart from other results.
  public static final int REQUEST_CODE_MANAGE_MY_EV = 1000;
  // Request code for the utility price screen, used only when the manual pricing bottom sheet is
  // not launched.
  public static final int REQUEST_CODE_CHOOSE_PRICE_ACTIVITY = 1309;
  public static final int REQUEST_CODE_ADD_PAYMENT = 1310;

  // Shows the purpose-change error with the given text; both overloads use the same fragment tag.
  public static void showPurposeChangeErrorDialog(AppCompatActivity activity, String message) {
    PurposeChangeErrorDialogFragment.newInstance(message)
        .show(activity.getSupportFragmentManager(), "purpose_change_dialog_fragment_tag");
  }

  // Same as the overload above, but the fragment is created without a message argument.
  public static void showPurposeChangeErrorDialog(AppCompatActivity activity) {
    PurposeChangeErrorDialogFragment.newInstance()
        .show(activity.getSupportFragmentManager(), "purpose_change_dialog_fragment_tag");
  }

  // Dispatches on the holder's runtime class and passes each holder only the data it needs. Most
  // holders take the whole session, the loading holder takes the poll interval and the unavailable
  // flag, and the spacer takes the bottom sheet toolbar. Holders of any other class are left
  // unbound.
  public static void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, ChargingSession chargingSession,
      MapActivityAccess mapActivityAccess, long queryIntervalInMs, boolean dataUnavailable) {
    if (viewHolder instanceof StatusViewHolder) {
      ((StatusViewHolder) viewHolder).bind(chargingSession);
    } else if (viewHolder instanceof PowerGraphViewHolder) {
      ((PowerGraphViewHolder) viewHolder).bind(chargingSession);
    } else if (viewHolder instanceof ExactStatsViewHolder) {
      ((ExactStatsViewHolder) viewHolder).bind(chargingSession);
    } else if (viewHolder instanceof CostViewHolder) {
      ((CostViewHolder) viewHolder).bind(chargingSession);
    } else if (viewHolder instanceof CurrentPowerViewHolder) {
      ((CurrentPowerViewHolder) viewHolder).bind(chargingSession);
    } else if (viewHolder instanceof EstimatedStatsViewHolder) {
      ((EstimatedStatsViewHolder) viewHolder).bind(chargingSession);
    } else if (viewHolder instanceof AboutYourEvViewHolder) {
      ((AboutYourEvViewHolder) viewHolder).bind(chargingSession);
    } else if (viewHolder instanceof LoadingViewHolder) {
      ((LoadingViewHolder) viewHolder).bind(queryIntervalInMs, dataUnavailable);
    } else if (viewHolder instanceof SpacerViewHolder) {
      // The spacer needs the map bottom sheet's toolbar, so without map access it is skipped and
      // stays unbound.
      if (mapActivityAccess != null) {
        ((SpacerViewHolder) viewHolder).bind(mapActivityAccess.getBottomSheet().getToolbar());
      }
    }
  }

  // Returns the tracked dialog, or null if showStopSessionDialog has never been called.
  public static StopSessionDialogFragment getCurrentStopSessionDialog() {
    return currentStopSessionDialog;
  }

  // Builds the ordered section list in two passes: it first counts the slots needed, then fills
  // them. Each counting step must match an append step, or the array ends with null slots or
  // overflows. Example: a home charger with utility info, null mfhs, no vehicle, currently
  // charging with valid info, and null soc gives 3+1+1+0+1 = 6 sections: status, power graph,
  // exact stats, cost, current power, about your EV.
  public static CategoryChargingDetailsType[] createSections(ChargingSession chargingSession,
      boolean isShowLoadingView) {
    // Cost is shown only for home chargers that have utility or manual pricing and whose mfhs is
    // null.
    boolean hasUtilityInfo = chargingSession.isHomeCharger &&
        (chargingSession.hasUtilityInfo || chargingSession.hasManualPricing()) &&
        chargingSession.mfhs == null;
    boolean isChargingInfoValid = ChargingDetailsUtil.isChargingInfoValid(chargingSession);
    // Current power is shown only when there is no vehicle, the session is charging, and its data
    // is fresh according to isChargingInfoValid.
    boolean hasLatestVehicleStats = !chargingSession.hasVehicle() &&
        chargingSession.currentCharging == ChargingStatus.CHARGING &&
        isChargingInfoValid;
    // Estimated stats need either a non-null soc or a vehicle.
    boolean showEstimatedStats = chargingSession.soc != null || chargingSession.hasVehicle();
    boolean hasVehicle = chargingSession.hasVehicle();
    // Status, power graph and exact stats are always present, so the count starts at three.
    int numViews = 3;
    numViews = hasUtilityInfo ? numViews + 1 : numViews;
    numViews = hasLatestVehicleStats ? numViews + 1 : numViews;
    numViews = showEstimatedStats ? numViews + 1 : numViews;
    // The test is inverted here: a slot is added when there is no vehicle, to hold the
    // about-your-EV section.
    numViews = hasVehicle ? numViews : numViews + 1;
    int viewPos = 0;
    CategoryChargingDetailsType[] returnVal = new CategoryChargingDetailsType[numViews];
    // viewPos advances after each write and ends equal to numViews when the counts above agree.
    returnVal[viewPos++] = CategoryChargingDetailsType.TYPE_STATUS;
    returnVal[viewPos++] = CategoryChargingDetailsType.TYPE_POWER_GRAPH;
    returnVal[viewPos++] = CategoryChargingDetailsType.TYPE_EXACT_STATS;
    if (hasUtilityInfo) {
      returnVal[viewPos++] = CategoryChargingDetailsType.TYPE_COST;
    }
    if (hasLatestVehicleStats) {
      returnVal[viewPos++] = CategoryChargingDetailsType.TYPE_CURRENT_POWER;
    }
    if (showEstimatedStats) {
      returnVal[viewPos++] = CategoryChargingDetailsType.TYPE_ESTIMATED_STATS;
    }
    if (!hasVehicle) {
      returnVal[viewPos++] = CategoryChargingDetailsType.TYPE_ABOUT_YOUR_EV;
    }

    return returnVal;
  }

  // Maps the adapter's int view type back to a section type and builds a new holder with the
  // parent's context. Any type outside the listed cases returns null. Spacer and loading types are
  // handled here even though createSections never emits them.
  public static RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
    CategoryChargingDetailsType type = CategoryChargingDetailsType.getType(viewType);
    switch (type) {
      case TYPE_SPACER:
        return new SpacerViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_LOADING:
        return new LoadingViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_STATUS:
        return new StatusViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_POWER_GRAPH:
        return new PowerGraphViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_EXACT_STATS:
        return new ExactStatsViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_COST:
        return new CostViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_CURRENT_POWER:
        return new CurrentPowerViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_ESTIMATED_STATS:
        return new EstimatedStatsViewHolder(viewGroup.getContext(), viewGroup);
      case TYPE_ABOUT_YOUR_EV:
        return new AboutYourEvViewHolder(viewGroup.getContext(), viewGroup);
      default:
        return null;
    }
  }

  // Delegates to dismissStopSessionDialog; the two methods have the same effect.
  public static void dismissCurrentStopSessionDialog() {
    dismissStopSessionDialog();
  }

  public static void dismissStopSessionDialog() {
    // Nothing happens if no dialog was ever shown. The field is not cleared afterwards, so it
    // still refers to the dismissed fragment.
    if (currentStopSessionDialog != null) {
      // The state-loss variant lets the dismissal run after the activity has saved its state, as
      // with a late network callback, without throwing IllegalStateException.
      currentStopSessionDialog.dismissAllowingStateLoss();
    }
  }

  public static boolean hasPositiveBalance(AccountBalance accountBalance) {
    // Double.compare orders -0.0 below 0 and NaN above every value. So zero and negative zero are
    // not positive, while NaN is. accountBalance and its balance must be non-null.
    return Double.compare(accountBalance.balance.amount, 0) > 0;
  }

  // Delegates the check to PaymentMethod.exists, built from the profile's payment details.
  public static boolean hasPaymentMethod(Profile.PaymentDetails paymentDetails) {
    return new PaymentMethod(paymentDetails).exists();
  }

  // Inserts the bitmap into the shared image store through MediaStore and parses the URI string it
  // returns. The image title is "ChargingSession-" plus Date.toString of the current time.
  public static Uri getImageUri(Context context, Bitmap inImage) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
    String path = "";
    try {
      Date date = new Date();
      DateFormat.format("yyyy-MM-dd_hhmmss", date);
      path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage,
          "ChargingSession-" + date.toString(),
          "Screenshot describing the Charging session issue");
    } catch (Exception e) {
      // Any failure from the insert is only logged at debug level; path then keeps its empty
      // initial value.
      Log.d(TAG,
          "Exception caught while attempting to insert the screenshot possibly because of no write external storage permission.");
    }

    // insertImage can return null instead of throwing, so both a null path and an empty path
    // produce a null result.
    if (path != null && !path.isEmpty()) {
      return Uri.parse(path);
    }
    return null;
  }

  // Writes the session as pretty-printed JSON to temp/chargingsession.json in the app's private
  // files directory. It returns a FileProvider content URI so another app can read the file
  // through a grant, or null if writing or URI creation fails.
  public static Uri exportChargingSessionJson(Context context, ChargingSession cs) {
    File storageDir = new File(context.getFilesDir(), "temp");
    // Creates the temp directory on first use. The mkdirs result is not checked, so a failure
    // shows up as an exception when the file is opened.
    if (!storageDir.exists()) {
      storageDir.mkdirs();
    }
    Uri uri = null;
    try {
      File jsonFile = new File(storageDir, "chargingsession.json");
      // The file name is fixed, so each call replaces the previous export.
      if (jsonFile.exists()) {
        jsonFile.delete();
      }
      String data = "";
      // A null session still produces a file, only an empty one.
      if (cs != null) {
        data += JsonUtil.toJsonPrettyrPrint(cs);
      }
      // try-with-resources closes the stream even when write throws.
      try (FileOutputStream out = new FileOutputStream(jsonFile)) {
        out.write(data.getBytes());
      }
      // The authority comes from a string resource and must match a provider declared for the app.
      // Otherwise getUriForFile throws and the generic catch logs it.
      uri = FileProvider.getUriForFile(
          context, context.getString(R.string.file_authority),
          jsonFile);
    } catch (IOException e) {
      Log.e(TAG, "Support Info IOException: " + e);
    } catch (Exception e) {
      Log.e(TAG, "Support Info Exception: " + e);
    }
    return uri;
  }

  // EVENTS

  public static void handleStationAddressClickEvent(Activity activity, ChargingSession chargingSession) {
    // A home charger opens the home charger screen by device id; any other station opens the map
    // with that station selected.
    if (chargingSession.isHomeCharger) {
      HomeChargerActivity.startActivity(activity, chargingSession.deviceId);
    } else {
      Intent intent = MapActivityStatics.createSelectStationIntent(activity, chargingSession);
      activity.startActivity(intent);
    }
  }

  // Takes a screenshot of the activity, or of the dialog's own window when the given fragment is
  // showing one, and saves it through getImageUri. Returns null when the storage permission is
  // missing or any step fails.
  public static Uri captureScreenshotUri(Activity activity, DialogFragment dialogFragment) {
    if (!hasWriteStoragePermission(activity)) {
      return null;
    }

    try {
      View rootView = activity.getWindow().getDecorView().getRootView();
      // A dialog lives in its own window, so the activity's decor view would not include it.
      if (dialogFragment != null && dialogFragment.getDialog() != null) {
        rootView = dialogFragment.getDialog().getWindow().getDecorView().getRootView();
      }

      // The drawing cache is turned on only long enough to copy its bitmap, and the copy is made
      // before the cache is turned off.
      rootView.setDrawingCacheEnabled(true);
      Bitmap screenshot = Bitmap.createBitmap(rootView.getDrawingCache());
      rootView.setDrawingCacheEnabled(false);

      Uri screenshotUrl = ChargingDetailsUtil.getImageUri(activity.getApplicationContext(), screenshot);
      return screenshotUrl;
    } catch (Throwable t) {
      t.printStackTrace();
      return null;
    }
  }

  // From API level Q (29) on, this returns true without checking. On older releases it reports
  // whether WRITE_EXTERNAL_STORAGE was granted.
  public static boolean hasWriteStoragePermission(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return true;
    } else {
      return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED;
    }
  }

  // Ended sessions always count as valid. For a running session, the last data update must be
  // later than two hours before the stop time, or two hours before now when stopTime is zero or
  // negative. Example: with stopTime 10,000,000 ms the cutoff is 2,800,000, so an update at
  // 3,000,000 is valid and one at 2,500,000 is not. A session with neither an end time nor an
  // update timestamp is invalid.
  public static boolean isChargingInfoValid(ChargingSession chargingSession) {
    if (chargingSession.endTime != null && chargingSession.endTime > 0) {
      // Session was ended
      return true;
    } else if (chargingSession.lastUpdateDataTimestamp > 0) {
      // Session still is on-going (not finished)
      long stopTime = chargingSession.stopTime <= 0 ? System.currentTimeMillis() : chargingSession.stopTime;
      // Two hours in milliseconds: 7,200,000.
      long SESSION_OLD_MS = 2 * 60 * 60 * 1000;
      long sessionDateForCheckingFiveDays = stopTime - SESSION_OLD_MS;
      // The cutoff must also be positive, which rejects stop times less than two hours after the
      // epoch.
      return sessionDateForCheckingFiveDays > 0 &&
          sessionDateForCheckingFiveDays < chargingSession.lastUpdateDataTimestamp;
    }
    return false;
  }

  // Checks the connection's company id against a list from dynamic config. A null or empty list
  // means the feature is off for every connection.
  public static boolean isConnectionEnabledForAutoCharge(Connection connection) {
    List<Long> autochargeCapableConnections = Config.Dynamic.getConnectionCompanyIdsWithAutoCharge();
    Log.d("Autocharge capable connections are:" + autochargeCapableConnections);
    if (CollectionUtil.isEmpty(autochargeCapableConnections)) {
      return false;
    }
    return autochargeCapableConnections.contains(connection.companyId);
  }

  // Same check as isConnectionEnabledForAutoCharge, but against the report-bug list.
  public static boolean isConnectionEnabledForReportBug(Connection connection) {
    List<Long>
        autochargeCapableConnections = Config.Dynamic.getConnectionCompanyIdsWithReportBug();
    Log.d("ReportBug capable connections are:" + autochargeCapableConnections);
    if (CollectionUtil.isEmpty(autochargeCapableConnections)) {
      return false;
    }
    return autochargeCapableConnections.contains(connection.companyId);
  }

  // Collects the screenshot and the session JSON as attachments for a bug report
  public static ArrayList collectShareAttachments(Activity activity, DialogFragment dialogFragment,
      ChargingSession chargingSession) {
    // The screenshot is added first and the JSON second, each only when non-null, so the list
    // holds zero, one or two URIs.
    ArrayList uris = new ArrayList<Uri>();
    Uri screenshotUri = ChargingDetailsUtil.captureScreenshotUri(activity, dialogFragment);
    if (screenshotUri != null) {
      uris.add(screenshotUri);
    }
    Uri jsonUri = ChargingDetailsUtil.exportChargingSessionJson(activity.getApplicationContext(), chargingSession);
    if (jsonUri != null) {
      uris.add(jsonUri);
    }

    return uris;
  }

  // Tries the manual pricing bottom sheet first and opens the utility price screen for a result
  // only when that call returns false. The activity must be a FragmentActivity because of the
  // cast. The analytics event is tracked in both cases.
  public static void launchChoosePriceActivity(Activity activity, String deviceId, boolean hasUtilityInfo,
      double manualEnergyPrice) {
    // If the ManualPricing Bottomsheet is enabled,
    // launch the ManualPricing Bottomsheet instead of ChooseUtillityActivity
    if (!ManualPricingUtil.launchManualPricingBottomSheet(deviceId, manualEnergyPrice,
        ((FragmentActivity) activity).getSupportFragmentManager())) {
      Intent intent = ChooseUtilityPriceActivity.createIntent(activity, deviceId);
      activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PRICE_ACTIVITY);
    }
    AnalyticsWrapper.mMainInstance.trackUtilityRateEvent("Charging Details", hasUtilityInfo);
  }

  // Opens the EV screen for a result under REQUEST_CODE_MANAGE_MY_EV and records whether a primary
  // vehicle existed.
  public static void launchMyEvActivity(Activity activity, boolean hasPrimaryVehicle) {
    activity.startActivityForResult(new Intent(activity, MyEvActivity.class), REQUEST_CODE_MANAGE_MY_EV);
    AnalyticsWrapper.mMainInstance.trackMyEvEvent("Charging Details", hasPrimaryVehicle);
  }

  public static void launchReportBugActivity(AppCompatActivity activity, DialogFragment dialogFragment,
      ChargingSession chargingSession) {

    // Gathering attachments writes the JSON file and inserts the screenshot, so it runs before the
    // intent that carries them is built.
    ArrayList attachments = ChargingDetailsUtil.collectShareAttachments(activity, dialogFragment, chargingSession);
    // The attachment count is passed separately, alongside the list itself.
    Intent emailIntent = Shortcuts.ShortCut.MAIL_TO_REPORT_BUG.intent(activity,
        attachments, attachments.size());
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_bug_email_subject,
        chargingSession.deviceId));
    // A false result means no app took the mail intent; the fallback alert tells the user to
    // install an email app.
    boolean launched = Launcher.launchShortcut(activity, emailIntent, -1);
    if (!launched) {

      // The alert is posted to the main thread handler so that it is shown on the UI thread.
      Schedulers.MAIN.handler()
          .post(() -> DialogUtil.getAlertDialogWithPositiveBtnOnly(activity,
              activity.getString(R.string.install_email),
              activity.getString(R.string.email_app_not_installed),
              activity.getString(R.string.cp_global_message_ok),
              (dialog, which) -> dialog.dismiss()).show());
    }
  }

  // Handles the stop menu item. A null session is ignored; otherwise the session's
  // enableStopCharging flag decides between asking for confirmation and explaining that stopping
  // is disabled.
  public static void onStopSessionMenuItemSelected(AppCompatActivity activity, ChargingSession chargingSession) {
    if (chargingSession == null) {
      Log.d(TAG, "Cannot attempt to stop a null session. Do nothing");
      return;
    }
    boolean enableStopCharging = chargingSession.enableStopCharging;
    if (enableStopCharging) {
      // Confirm they want to stop charging
      showStopSessionConfirmationDialog(activity, chargingSession);
    } else {
      showStopSessionDisabledDialog(activity, chargingSession.companyName);
    }
  }

  // Shows the purpose picker only when isFeatureEnabled is false; when it is true, this method
  // does nothing.
  public static void purposeClickEvent(AppCompatActivity activity, ChargingSession chargingSession, Profile profile,
      boolean isFeatureEnabled) {
    if (!isFeatureEnabled) {
      showSelectPurposeDialog(activity, chargingSession, profile);
    }
  }

  // Handles a choice from the purpose picker. A personal purpose on a non-home charger with
  // neither a positive balance nor a payment method goes straight to the add-payment screen, using
  // purposeResource as the request code. Otherwise the change is sent to the server. In every
  // branch, the picker is dismissed 250 ms later if it was found.
  public static void purposeSelectedEvent(AppCompatActivity activity, ChargingSession.Purpose purpose,
      ChargingSession chargingSession, Profile profile, int purposeResource) {

    // Get the dialog fragment
    SelectPurposeDialogFragment selectPurposeDialogFragment =
        (SelectPurposeDialogFragment) activity.getSupportFragmentManager()
            .findFragmentByTag("select_purpose_dialog_fragment_tag");

    // Check if user already has payment added
    if (purpose == ChargingSession.Purpose.PERSONAL &&
        !chargingSession.isHomeCharger &&
        !(ChargingDetailsUtil.hasPositiveBalance(profile.accountBalance) ||
            ChargingDetailsUtil.hasPaymentMethod(profile.paymentDetails))) {
      // The profile's user, address and account balance must all be non-null here, since each is
      // read to prefill the payment screen.
      AddPaymentActivity.startActivityForResult(
          activity,
          purposeResource,
          new PaymentMethod(profile.paymentDetails),
          profile.user.email, profile.user.getFullName(),
          profile.user.givenName, profile.user.familyName,
          profile.address.zipCode,
          profile.address.countryId,
          profile.accountBalance.balance.currency,
          AddPaymentActivity.AddPaymentTrigger.PURPOSE_CHANGED,
          -1L);
    } else {
      // The start time is captured before the request so both callbacks can report the elapsed
      // time.
      final long startTime = System.currentTimeMillis();
      ChangePurposeRequest changePurposeRequest = new ChangePurposeRequest(
          new ChangePurposeRequestPayload(chargingSession.sessionId, purpose));
      changePurposeRequest.makeAsync(new NetworkCallbackCP<ChangePurposeResponse>() {
        @Override
        public void success(ChangePurposeResponse output) {
          onPurposeChangeSuccess(output);
        }

        // Posts the success event, then records the elapsed time twice: once as a purpose-change
        // event and once as an API response time.
        void onPurposeChangeSuccess(ChangePurposeResponse response) {
          EventBus.post(new PurposeChangeSuccessEvent());
          AnalyticsWrapper.mMainInstance
              .trackChargingPurposeChange(AnalyticsEvents.EVENT_CHARGING_PURPOSE_CHANGED,
                  System.currentTimeMillis() - startTime);

          AnalyticsWrapper.mMainInstance
              .logApiResponseTime(AnalyticsEvents.EVENT_CHARGING_PURPOSE_CHANGED,
                  System.currentTimeMillis() - startTime);
        }

        @Override
        public void failure(NetworkErrorCP networkError) {
          // A server refusal for lack of a payment method leads to the same add-payment screen as
          // the local check above. Any other error shows its message and records the failure
          // together with the error.
          if (networkError.hasApiError() && networkError.getErrorCode() == ApiError.DRIVER_NO_PAYMENT_METHOD) {
            AddPaymentActivity.startActivityForResult(
                activity,
                purposeResource,
                new PaymentMethod(profile.paymentDetails),
                profile.user.email, profile.user.getFullName(),
                profile.user.givenName, profile.user.familyName,
                profile.address.zipCode,
                profile.address.countryId,
                profile.accountBalance.balance.currency,
                AddPaymentActivity.AddPaymentTrigger.PURPOSE_CHANGED,
                -1L);

          } else {
            showPurposeChangeErrorDialog(activity, networkError.getMessage());
            AnalyticsWrapper.mMainInstance
                .trackChargingPurposeChange(AnalyticsEvents.EVENT_CHARGING_PURPOSE_CHANGED,
                    System.currentTimeMillis() - startTime, networkError);

            AnalyticsWrapper.mMainInstance
                .logApiResponseTime(AnalyticsEvents.EVENT_CHARGING_PURPOSE_CHANGED,
                    System.currentTimeMillis() - startTime, networkError);
          }
        }
      });
    }
    // Dismiss the dialog
    if (selectPurposeDialogFragment != null) {
      // The dismissal is delayed by 250 ms on the main handler. The fragment was looked up by the
      // tag that showSelectPurposeDialog registers.
      Schedulers.MAIN.handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          selectPurposeDialogFragment.dismiss();
        }
      }, 250);
    }
  }

  // Sets a listener on the shared ChargingSessionManager before sending the stop, so the listener
  // is in place when the outcome is reported. Each outcome posts an event, dismisses the tracked
  // stop dialog, and sends SUCCESS or FAILED to the wearable on the stop response path.
  public static void sendChargingSessionStop(String stationId, int port, final long sessionId,
      boolean isWearableDisconnected) {

    // Add success listener and error listener here
    ChargingSessionManager.getInstance()
        .setListener(new ChargingSessionManager.SessionStopSuccessErrorListener() {
          @Override
          public void onSuccess() {
            EventBus.post(new StopSessionDialogFragment.StopSessionSuccessEvent());
            // Remove the session from the user session
            UserSession.getInstance().removeSessionIdFromCountMapping(sessionId);

            if (ChargingDetailsUtil.getCurrentStopSessionDialog() != null) {
              dismissCurrentStopSessionDialog();
            }
            WearablesManager.getInstance()
                .sendMessageToWearable(WearConstants.STOP_CHARGING_RESPONSE_PATH,
                    "SUCCESS");
          }

          @Override
          public void onError(NetworkErrorCP error, boolean hasApiError, boolean sessionNotFoundInAccount) {
            EventBus.post(new StopSessionDialogFragment.FailureEvent());

            if (getCurrentStopSessionDialog() != null) {
              dismissCurrentStopSessionDialog();
            }
            WearablesManager.getInstance()
                .sendMessageToWearable(WearConstants.STOP_CHARGING_RESPONSE_PATH,
                    "FAILED");
          }
        });

    ChargingSessionManager.getInstance()
        .sendChargingSessionStop(stationId, port, sessionId,
            isWearableDisconnected);
  }

  // Registers the picker under the tag that purposeSelectedEvent uses to find and dismiss it.
  public static void showSelectPurposeDialog(AppCompatActivity activity, ChargingSession chargingSession,
      Profile profile) {
    SelectPurposeDialogFragment.newInstance(chargingSession, profile)
        .show(activity.getSupportFragmentManager(), "select_purpose_dialog_fragment_tag");
  }

  // Shows a plain confirmation and sends SUCCESS to the wearable, the same message the stop
  // success callback sends.
  public static void showSessionStoppedDialog(Activity activity) {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.charging_session_stop_success_message)
        .setPositiveButton(android.R.string.ok, null)
        .create()
        .show();
    WearablesManager.getInstance()
        .sendMessageToWearable(WearConstants.STOP_CHARGING_RESPONSE_PATH,
            "SUCCESS");
  }

  // Only the OK button goes on, by calling stopSession; cancel closes the dialog with no further
  // action.
  public static void showStopSessionConfirmationDialog(AppCompatActivity activity, ChargingSession chargingSession) {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.are_you_sure_want_to_stop)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ChargingDetailsUtil.stopSession(activity, chargingSession);
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create()
        .show();
  }

  // Creates the stop dialog for the given outlet and stores it in the static field before showing
  // it, replacing any earlier reference.
  public static void showStopSessionDialog(AppCompatActivity activity, String deviceId,
      int portNumber, long sessionId) {
    currentStopSessionDialog = StopSessionDialogFragment.newInstance(deviceId, portNumber, sessionId);
    currentStopSessionDialog.show((activity).getSupportFragmentManager(), "StopSessionDialogFragment");
  }

  // A null company name falls back to a default owner string. The name is then HTML-escaped, which
  // turns characters such as & and < into entities, before it is put into the formatted message.
  public static void showStopSessionDisabledDialog(Activity activity, String companyName) {
    if (companyName == null) {
      companyName = activity.getString(R.string.stop_charging_disabled_default_owner);
    }
    companyName = TextUtils.htmlEncode(companyName);

    String message = activity.getString(R.string.stop_charging_disabled_desc,
        companyName);
    new AlertDialog.Builder(activity)
        .setTitle(R.string.stop_charging_disabled)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .create()
        .show();
  }

  // Passes the session's device id, outlet number and session id to showStopSessionDialog.
  public static void stopSession(AppCompatActivity activity, ChargingSession chargingSession) {
    showStopSessionDialog(activity, chargingSession.deviceId,
        chargingSession.outletNumber, chargingSession.sessionId);
  }

  // MESSAGES USED IN EVENTBUS
  public static class AutoChargeLearnMoreEvent {
  }

  // Message asking for the price choice; its fields mirror the arguments of
  // launchChoosePriceActivity.
  public static class LaunchChoosePriceActivityEvent {
    public String deviceId;
    public boolean hasUtilityInfo;
    public double manualEnergyPrice;

    /**
     * manualEnergyPrice stays 0.0 when this constructor is used.
     */
    public LaunchChoosePriceActivityEvent(String deviceId, boolean hasUtilityInfo) {
      this.deviceId = deviceId;
      this.hasUtilityInfo = hasUtilityInfo;
    }

    public LaunchChoosePriceActivityEvent(String deviceId, boolean hasUtilityInfo, double manualEnergyPrice) {
      this.deviceId = deviceId;
      this.hasUtilityInfo = hasUtilityInfo;
      this.manualEnergyPrice = manualEnergyPrice;
    }
  }

  public static class LaunchMyEvActivityEvent {
    public boolean hasPrimaryVehicle;

    public LaunchMyEvActivityEvent(boolean hasPrimaryVehicle) {
      this.hasPrimaryVehicle = hasPrimaryVehicle;
    }
  }

  // Message for starting a bug report. dialogFragment stays null with the one-argument
  // constructor, and a null fragment makes captureScreenshotUri capture the activity window.
  public static class LaunchReportBugActivityEvent {
    public ChargingSession mChargingSession;
    public DialogFragment dialogFragment;

    public LaunchReportBugActivityEvent(ChargingSession chargingSession) {
      mChargingSession = chargingSession;
    }

    public LaunchReportBugActivityEvent(ChargingSession chargingSession, DialogFragment fragment) {
      mChargingSession = chargingSession;
      dialogFragment = fragment;
    }
  }

  // Carries the session whose station address was tapped.
  public static class OnStationAddressClickEvent {
    public ChargingSession session;

    public OnStationAddressClickEvent(ChargingSession session) {
      this.session = session;
    }
  }

  // Posted after the server accepts a purpose change.
  public static class PurposeChangeSuccessEvent {
  }
}
