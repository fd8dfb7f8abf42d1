/*
 * Routes the map screen's button presses, dialog clicks and permission results to network
 * requests, other screens and the station session request handler, reading the selected station
 * and bottom sheet through the activity access object. Starting a charge while logged out either
 * downloads the station's convenience fee (refreshing global config first when needed) and shows a
 * payment dialog, or prompts a login; while logged in it passes any gating user agreement before
 * asking the handler to start a session. Notify-me first fetches the site status, then either opts
 * in for a single station after checking app and OS notification settings, or opens a picker for
 * several. Permission results are stored per permission and handled at once, or deferred until
 * processPermissionsResult when the activity is paused.
 */
package com.cp.ui.activity.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.CurrencyAmount;
import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.framework.events.data.PermissionEvents;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.account.notifyme.NotifyMeSiteStatusRequest;
import com.dradaza.network.account.stationdetail.StationConvenienceFeeRequest;
import com.dradaza.network.account.tip.DeleteTipRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener;
import com.dradaza.network.data.map.NotifyMeSiteStatus;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.uninos.GlobalConfigRequestManager;
import com.dradaza.network.util.StationDetailUtil;
import com.dradaza.stationdetaillib.ui.fragments.StartSessionPaymentDialogFragment;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.dradaza.stationdetaillib.util.StationDetailsUtil;
import com.dradaza.stationdetaillib.views.recyclerview.MapPaginatedRecyclerView;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.session.prefs.TapToChargePrefs;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.charging.StationSessionRequestHandler;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.ui.activity.stationDetails.NotifyMeActivity;
import com.cp.ui.activity.stationDetails.NotifyMeManager;
import com.cp.ui.activity.stationDetails.QRScannerActivity;
import com.cp.ui.listener.CheckNotificationSettingsListener;
import com.cp.ui.listener.NotifyMeOptInListener;
import com.cp.util.Constants;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;

import java.util.List;

/**
 * This class handles the button presses from the MapActivity it should be responsible
 * for communicating with the other fragments and starting the activities required to handle
 * user interactions.
 */
public class MapButtons
{
	//============================================================================================
	// Constants / Nested Classes / Interfaces
	//============================================================================================
	private static final String TAG = MapButtons.class.getSimpleName();

	//============================================================================================
	//	Members
	//============================================================================================
	private MapActivity activity;
	/**
	 * Supplies the selected station, the bottom sheet with its station details, the bottom sheet
	 * view and the destroyed flag that most handlers check before touching the UI.
	 */
	private MapActivityAccess activityAccess;
	/**
	 * Built once in the constructor with the activity; it starts sessions, remembers the
	 * QR-scanned device id and is cancelled in onPause.
	 */
	private StationSessionRequestHandler stationSessionRequestHandler;
	/**
	 * The view passed to the last onNotifyButtonClicked(View) call, kept so the async notify
	 * callbacks can re-enable it; until that first call it is null and the no-argument overload
	 * does nothing.
	 */
	private View notifyButtonView;

	/**
	 * Only reported as the device id in the tip-deletion analytics calls below.
	 */
	private long deviceId = 0L;

	/**
	 * Set when a permission result arrives while the activity is paused; pendingCameraPermission
	 * then says which state to replay, and a later paused result overwrites both, so only one
	 * deferred result is remembered.
	 */
	private boolean permissionResultPending;
	private boolean pendingCameraPermission;
	/**
	 * Each state pairs the latest result with a processed flag, so handlePermissionResult acts on
	 * a given result only once even if it is replayed.
	 */
	private PermissionUtil.PermissionResultState cameraPermissionState = new PermissionUtil.PermissionResultState();
	private PermissionUtil.PermissionResultState locationPermissionState = new PermissionUtil.PermissionResultState();

	/**
	 * True after the scan button, false after the start-charge button;
	 * onStationSessionRequestDialogClick only switches to a scanned station when it is true.
	 */
	private boolean scanRequested;

	//============================================================================================
	//	Initialization
	//============================================================================================
	public MapButtons(MapActivity activity, MapActivityAccess activityAccess)
	{
		this.activity = activity;
		this.activityAccess = activityAccess;
		this.stationSessionRequestHandler = new StationSessionRequestHandler(activity);
	}

	//============================================================================================
	//	Retrieve Network Data
	//============================================================================================
	private final NetworkCallbackCP<NotifyMeSiteStatus> notifyMeSiteStatusCallback = new NetworkCallbackCP<NotifyMeSiteStatus>()
	{
		// Every successful site-status response is handed to handleSiteStatus, which decides
		// between a direct opt-in and the multi-station picker.
		@Override
		public void success(NotifyMeSiteStatus notifyMeSiteStatus)
		{
			handleSiteStatus(notifyMeSiteStatus);
		}

		// Undoes the disabled button and progress indicator set up in onNotifyButtonClicked before
		// reporting the error.
		@Override
		public void failure(NetworkErrorCP cpError)
		{
			if(notifyButtonView != null)
			{
				notifyButtonView.setEnabled(true);
			}

			activityAccess.getBottomSheetView().hideProgressIndicator();

			NotifyMeManager.onNotifyMeNetworkError(activity, cpError);
		}

		// Reads the sheet view and selected station once, so the nested settings and opt-in
		// callbacks keep using the station that was selected when the status arrived.
		private void handleSiteStatus(final NotifyMeSiteStatus notifyMeSiteStatus)
		{
			final MapRecyclerView sheetView = activityAccess.getBottomSheetView();
			final Station station = activityAccess.getSelectedStation();

			// Returns before any UI reset because the views belong to an activity that is going
			// away.
			if(activity.isFinishing() || activityAccess.getDestroyed())
			{
				return;
			}

			// reset UI
			if(notifyButtonView != null)
			{
				notifyButtonView.setEnabled(true);
			}

			sheetView.hideProgressIndicator();

			if(notifyMeSiteStatus == null)
			{
				// this should never happen
				Log.e(TAG, "UNEXPECTED the downloaded notifyMeSiteStatus was null");

				return;
			}
			// A site with zero or one station opts in directly; for example a total of 1 takes
			// this branch, while a total of 3 opens NotifyMeActivity below.
			if(notifyMeSiteStatus.getTotalStationsInt() <= 1)
			{
				if(notifyButtonView != null)
				{
					notifyButtonView.setEnabled(false);
				}

				// The button is disabled and the spinner shown again because the settings check is
				// another async step before the opt-in request.
				sheetView.showProgressIndicator();

				// Check the current notification settings before opting in.
				NotifyMeManager.checkAppNotifySettings(new CheckNotificationSettingsListener()
				{
					@Override
					public void onCheckNotificationSettingsCompleted(CPResult result, NotificationSettings notificationSettings)
					{
						// Both a successful settings read and a selected station are required;
						// otherwise the UI is reset and the result's error is reported.
						if(result.isSuccessful() && station != null)
						{
							// The app-level push preference must be on; when it is off or absent,
							// the user is prompted to enable app push notifications instead of
							// opting in.
							if((notificationSettings.notifyMeBy != null) && (notificationSettings.notifyMeBy.push))
							{
								// When the OS-level notification check returns false, only the
								// button and spinner are restored and no opt-in is sent.
								if(NotifyMeManager.checkOSNotifySettings(activity, true))
								{
									// The station's string device id is parsed with
									// Long.parseLong, which throws NumberFormatException for a
									// non-numeric value.
									NotifyMeManager.notifyMeOptIn(Long.parseLong(station.deviceId), false, new NotifyMeOptInListener()
									{
										@Override
										public void onNotifyMeOptInStarted()
										{
											// nothing to do
										}

										@Override
										public void onNotifyMeOptInCompleted(CPResult result)
										{
											if(notifyButtonView != null)
											{
												notifyButtonView.setEnabled(true);
											}

											sheetView.hideProgressIndicator();

											// A successful opt-in needs no message; only failures
											// are reported through the shared network error
											// handler.
											if(result.isSuccessful())
											{
												return;
											}
											NotifyMeManager.onNotifyMeNetworkError(activity, result.getError());
										}
									});
								}
								else
								{
									if(notifyButtonView != null)
									{
										notifyButtonView.setEnabled(true);
									}
									sheetView.hideProgressIndicator();
								}
							}
							else
							{
								if(notifyButtonView != null)
								{
									notifyButtonView.setEnabled(true);
								}
								if(sheetView != null)
								{
									sheetView.hideProgressIndicator();
								}
								NotifyMeManager.showAppPushNotificationEnable(activity);
							}
						}
						else
						{
							// reset UI
							if(notifyButtonView != null)
							{
								notifyButtonView.setEnabled(true);
							}
							if(sheetView != null)
							{
								sheetView.hideProgressIndicator();
							}

							NotifyMeManager.onNotifyMeNetworkError(activity, result.getError());
						}
					}
				});
			}
			else
			{
				// multiple stations: let the user pick from the combined view
				if(station != null)
				{
					// Stays empty when the bottom sheet has no loaded details, so the picker still
					// opens with the device id and site status.
					String stationName = "";
					if(activityAccess != null && activityAccess.getBottomSheet() != null && activityAccess.getBottomSheet().getStationDetails() != null)
					{
						stationName = StationDetailsUtil.getStationName(activityAccess.getBottomSheet().getStationDetails().name);
					}
					NotifyMeActivity.startNotifyMeActivity(activity, Long.parseLong(station.deviceId), stationName, notifyMeSiteStatus);
				}
			}
		}
	};

	//============================================================================================
	//	Event Handling
	//============================================================================================
	public void dismissFollowUpAlert()
	{
		// Closes any follow-up alert the session request handler is showing.
		if(stationSessionRequestHandler != null)
		{
			stationSessionRequestHandler.dismissFollowupAlert();
		}
	}

	public PermissionUtil.PermissionResultState getLocationPermissionResultState()
	{
		return locationPermissionState;
	}

	/**
	 * Returns the device id the session handler recorded from the last QR scan;
	 * onStationSessionRequestDialogClick compares it to the selected station.
	 */
	public long getQrCodeDeviceId()
	{
		return stationSessionRequestHandler.getQrCodeDeviceId();
	}

	/**
	 * Deletes the tip whose id is in the bundle under EXTRA_TIP_ID, the bundle passed back from
	 * the tip-deletion confirmation dialog.
	 */
	private void deleteTip(Bundle tipDeletionBundle)
	{
		StationDetails stationDetails = null;

		if(activityAccess != null && activityAccess.getBottomSheet() != null)
		{
			stationDetails = activityAccess.getBottomSheet().getStationDetails();
		}

		// Start time for the duration sent to analytics; a request started at 1000 ms that
		// succeeds at 1350 ms reports 350.
		final long startTime = System.currentTimeMillis();
		DeleteTipRequest request = new DeleteTipRequest(tipDeletionBundle.getString("EXTRA_TIP_ID"));
		request.makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void result)
			{
				// UI work happens only while the activity is alive, but the analytics event below
				// is recorded either way.
				if(!activity.isFinishing() && !activityAccess.getDestroyed())
				{
					// The bottom sheet view is cast to the paginated recycler view, so it must be
					// that type here; its downloading state is reset before the deleted-tip toast.
					final MapPaginatedRecyclerView sheetView = (MapPaginatedRecyclerView) activityAccess.getBottomSheetView();
					if(sheetView != null)
					{
						sheetView.resetDownloading();
					}
					Toast.makeText(activity, R.string.deleted_tip, Toast.LENGTH_SHORT).show();
				}
				AnalyticsWrapper.mMainInstance.trackDriverTipOperation("Delete Driver Tip", deviceId, 200, "SUCCESS", System.currentTimeMillis() - startTime);
			}

			@Override
			public void failure(NetworkErrorCP cpError)
			{
				if (!activity.isFinishing() && !activityAccess.getDestroyed()) {
					ToastUtil.showNetworkError(activity, cpError);
				}
				AnalyticsWrapper.mMainInstance.trackDriverTipOperation("Delete Driver Tip", deviceId, cpError, System.currentTimeMillis() - startTime);
			}
		});
	}

	/**
	 * Downloads the convenience fee for the selected station and shows the start session payment dialog.
	 */
	private void downloadStationConvenienceFee()
	{
		// Requires a selected station; its device id is parsed to a long for the fee request.
		final StationConvenienceFeeRequest request = new StationConvenienceFeeRequest(Long.parseLong(activityAccess.getSelectedStation().deviceId));
		request.makeAsync(new NetworkCallbackCP<CurrencyAmount>()
		{
			@Override
			public void success(CurrencyAmount amount)
			{
				// A null amount is routed to failure as an empty response, so the user sees the
				// same network error toast as for a failed request.
				if(amount == null)
				{
					failure(NetworkErrorCP.emptyResponse());
					return;
				}

				// The payment dialog is shown only while the activity is still alive when the fee
				// arrives.
				if(!BaseActivity.isActivityDestroyed(activity) && !activityAccess.getDestroyed())
				{
					showStartSessionPaymentDialog(amount);
				}
			}

			@Override
			public void failure(NetworkErrorCP cpError)
			{
				ToastUtil.showNetworkError(activity, cpError);
			}
		});
	}

	/**
	 * Applies a stored permission result once, selecting the camera or location state by isCamera.
	 */
	private void handlePermissionResult(boolean isCamera)
	{
		if(isCamera)
		{
			// make sure we don't handle these more than once
			if(!cameraPermissionState.isProcessed())
			{
				cameraPermissionState.setProcessed(true);
				// Granted camera access starts the scan; a permanently denied result shows the
				// camera dialog; any other result does nothing.
				if(cameraPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED)
				{
					startQrScan();
				}
				else if(cameraPermissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED)
				{
					PermissionUtil.showCameraDeniedDialog(activity, false, 4);
				}
			}
		}
		else
		{
			// make sure we don't handle these more than once
			if(!locationPermissionState.isProcessed())
			{
				locationPermissionState.setProcessed(true);
				// A partial location grant counts as granted here: pending location deep links are
				// handled and the my-location layer is enabled; any other result disables it.
				if(locationPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED || locationPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED_PARTIALLY)
				{
					activityAccess.handleDeepLinksWhichRequireCurrentLocation();
					activityAccess.setMyLocationEnabled(true);
				}
				else
				{
					activityAccess.setMyLocationEnabled(false);
				}

				// Permanently denied location additionally shows the location denied dialog after
				// my-location is disabled.
				if(locationPermissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED)
				{
					PermissionUtil.showLocationDeniedDialog(activity, false);
				}
			}
		}
	}

	/**
	 * Defaults to true when the bottom sheet has no station details loaded, otherwise follows the
	 * station's alertUserToPlugin flag.
	 */
	private boolean shouldAlertUserToPlugin()
	{
		boolean shouldAlertUserToPlugin = true;
		StationDetails stationDetails = activityAccess.getBottomSheet().getStationDetails();
		if(stationDetails != null)
		{
			shouldAlertUserToPlugin = stationDetails.alertUserToPlugin;
		}
		return shouldAlertUserToPlugin;
	}

	/**
	 * The dialog is only shown while the app is in the foreground; a null amount is passed as 0
	 * together with the balance's currency.
	 */
	private void showStartSessionPaymentDialog(CurrencyAmount storedValueBalance)
	{
		if(CpApplication.getInstance().isAppRunningInTheForeground())
		{
			StartSessionPaymentDialogFragment.showDialog(activity, storedValueBalance.amount == null ? 0 : storedValueBalance.amount, storedValueBalance.currency,
					"START_SESSION_PAYMENT_DIALOG_FRAGMENT");
		}
	}

	/**
	 * This method will start the user through the correct agreements screens before they can start a session, if the user is required to sign them.
	 */
	private void startChargeWithGatedAgreements(Intent resultIntent, long deviceId)
	{
		// Check agreements for functionality
		List<UserAgreement> userAgreements = CPNetworkSharedPrefs.getUserAgreements();
		// The first agreement whose gated functionality includes startCharge launches its
		// agreement screen with the result intent and stops here; the session starts only when
		// none gate it.
		for(UserAgreement userAgreement : userAgreements)
		{
			List<GatedFunctionality> functionalityList = userAgreement.getGatedFunctionality();
			if(functionalityList.contains(GatedFunctionality.startCharge))
			{
				WebUrls.launch(activity, userAgreement, GatedFunctionality.startCharge, Constants.REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE, resultIntent);
				return;
			}
		}

		// The user doesn't have to sign anything. Proceed.
		startCpSession(resultIntent);
	}

	/**
	 * Starts a session for the bottom sheet's station details, passing the payment id from the
	 * RESULT_PAYMENT_ID extra when a result intent is given and null otherwise, with no QR code.
	 */
	public void startCpSession(@Nullable Intent resultIntent)
	{
		String paymentId = null;
		if(resultIntent != null)
		{
			paymentId = resultIntent.getStringExtra("RESULT_PAYMENT_ID");
		}

		stationSessionRequestHandler.requestStartSession(shouldAlertUserToPlugin(), activityAccess.getBottomSheet().getStationDetails(), null, paymentId, null);
	}

	/**
	 * Public entry that goes through the agreement check first, so a gated user sees the agreement
	 * screen before any session request.
	 */
	public void startCpSession(@Nullable Intent resultIntent, long deviceId)
	{
		startChargeWithGatedAgreements(resultIntent, deviceId);
	}

	/**
	 * Opens login without expecting a result, unlike onLoginOrSignupClicked, and logs the account
	 * fork event.
	 */
	private void startCreateAccountOrLogin()
	{
		CreateAccountOrLogInActivity.startActivity(activity);
		AnalyticsWrapper.mMainInstance.trackAccountForkEvent("Station Details");
	}

	//============================================================================================
	//	Handle Button Presses
	//============================================================================================
	public void onAddPaymentClicked()
	{
		// Don't have account yet, use the data that is known about the user and take them to the add payment scene
		final User user = Session.getActiveUser();
		final Address address = Session.getAddress();
		final String currencyCode = Session.getCurrency();

		// Stays -1 when neither view model has station details; the dialog view model is checked
		// before the station detail view model.
		long deviceId = -1;
		if(activity.getStationDetailsDialogViewModel() != null && activity.getStationDetailsDialogViewModel().getStationDetailLiveData().getValue() != null)
		{
			deviceId = Long.parseLong(activity.getStationDetailsDialogViewModel().getStationDetailLiveData().getValue().deviceId);
		}
		else if(activity.getStationDetailViewModel() != null && activity.getStationDetailViewModel().getStationDetailLiveData().getValue() != null)
		{
			deviceId = Long.parseLong(activity.getStationDetailViewModel().getStationDetailLiveData().getValue().deviceId);
		}

		// Prefills the add-payment screen from the active session user and address, which must
		// both be present; countryId is unboxed with longValue.
		AddPaymentActivity.startActivityForResult(activity, MapActivityStatics.REQUEST_CODE_MY_PROFILE_ADD_PAYMENT, PaymentMethod.NO_PAYMENT_METHOD, user.email, user.fullName, user.givenName,
				user.familyName, address.zipCode, address.countryId.longValue(), currencyCode, AddPaymentActivity.AddPaymentTrigger.AFTER_SIGNUP, deviceId);
		AnalyticsWrapper.mMainInstance.trackAddPayment("Station Details");
	}

	/**
	 * Opens add-payment for a logged-out user with the station's price currency, falling back to
	 * the stored ISO currency code when there is no price or no details.
	 */
	public void onChargeWithoutAccountClicked(boolean shouldShowTosDialog)
	{
		// if the user doesn't have an account yet, they obviously don't have a payment, they need to add one, or charge upfront
		final String fallbackCurrencyCode = CPNetworkSharedPrefs.getCurrencyIsoCode();

		StationDetails stationDetails = null;
		if(activity.getStationDetailViewModel() != null && activity.getStationDetailViewModel().getStationDetailLiveData().getValue() != null)
		{
			stationDetails = activity.getStationDetailViewModel().getStationDetailLiveData().getValue();
		}

		String currencyCode = fallbackCurrencyCode;
		// Stays -1 when the station detail view model has no details.
		long deviceId = -1;
		if(stationDetails != null)
		{
			currencyCode = stationDetails.stationPrice != null ? stationDetails.stationPrice.currencyCode : fallbackCurrencyCode;
			deviceId = Long.parseLong(stationDetails.deviceId);
		}

		AddPaymentActivity.startActivityForResult(activity, MapActivityStatics.REQUEST_CODE_ADD_PAYMENT_ACTIVITY, currencyCode, deviceId, shouldShowTosDialog);
		AnalyticsWrapper.mMainInstance.trackAddPayment("Station Details");
	}

	/**
	 * Only the positive button acts; the tip tag deletes the tip, and the login tag uses the
	 * for-result login when the bundle carries START_CHARGE_IMMEDIATELY, which the start-charge
	 * prompt sets, or the plain login otherwise, as for the scan prompt's null bundle.
	 */
	public void onConfirmDialogButtonClicked(String fragmentTag, Bundle bundle, boolean isPositiveButton)
	{
		if(isPositiveButton)
		{
			if(fragmentTag.equals("TIP_DELETION_CONFIRMATION_FRAGMENT_TAG"))
			{
				deleteTip(bundle);
			}
			else if(fragmentTag.equals("LOG_IN_OR_SIGN_UP_FRAGMENT_TAG"))
			{
				if((bundle != null) && (bundle.getBoolean("START_CHARGE_IMMEDIATELY", false)))
				{
					onLoginOrSignupClicked();
				}
				else
				{
					startCreateAccountOrLogin();
				}
			}
		}
	}

	public void onLoginOrSignupClicked()
	{
		// Started for a result under REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY, so the
		// activity learns when login finishes.
		CreateAccountOrLogInActivity.startActivityForResult(activity, true, MapActivityStatics.REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY);
		AnalyticsWrapper.mMainInstance.trackAccountForkEvent("Station Details");
	}

	public void onNotifyButtonClicked()
	{
		// Replays the click on the stored view; before any view has been clicked this is a no-op.
		if (notifyButtonView != null)
		{
			onNotifyButtonClicked(notifyButtonView);
		}
	}

	public void onNotifyButtonClicked(View v)
	{
		if(activity.isFinishing() || activityAccess.getDestroyed())
		{
			return;
		}

		// The view is stored before any branch so the site-status and opt-in callbacks can
		// re-enable it later.
		notifyButtonView = v;
		// Logged-out users get an alert whose OK starts login with the notify-me request code, so
		// the activity can tell this login apart from the start-charge one.
		if(!Session.hasActiveSession())
		{
			new AlertDialog.Builder(activity)
					.setMessage(R.string.please_log_in_or_sign_up_to_continue)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							CreateAccountOrLogInActivity.startActivityForResult(activity, true, MapActivityStatics.REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY_NOTIFYME);
							AnalyticsWrapper.mMainInstance.trackAccountForkEvent("Station Details");
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		}
		else
		{
			// The button is disabled and the spinner shown until the site-status callback or its
			// failure path restores them.
			v.setEnabled(false);
			activityAccess.getBottomSheetView().showProgressIndicator();

			if(activityAccess.getSelectedStation() != null)
			{
				NotifyMeSiteStatusRequest request = new NotifyMeSiteStatusRequest(Long.parseLong(activityAccess.getSelectedStation().deviceId));
				request.makeAsync(notifyMeSiteStatusCallback);
			}
		}
	}

	/**
	 * Cancels any in-flight start-session request and dismisses the payment and login dialogs by
	 * their tags so they do not outlive the pause.
	 */
	public void onPause()
	{
		//Cancel any ongoing requests to start a session
		stationSessionRequestHandler.cancel();
		DialogUtil.dismissDialogFragment(activity, "START_SESSION_PAYMENT_DIALOG_FRAGMENT");
		DialogUtil.dismissDialogFragment(activity, "LOG_IN_OR_SIGN_UP_FRAGMENT_TAG");
	}

	/**
	 * Stores the new result, computed by PermissionUtil from the previous result and the grant
	 * arrays, then clears the processed flag so it is acted on once.
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		if(requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS)
		{
			cameraPermissionState.setResult(PermissionUtil.getCameraPermissionResult(activity, cameraPermissionState.getResult(), permissions, grantResults));
			cameraPermissionState.setProcessed(false);

			// While the activity is paused the result is only recorded; processPermissionsResult
			// applies it later.
			if (!activity.isPaused())
			{
				handlePermissionResult(true);
			}
			else
			{
				permissionResultPending = true;
				pendingCameraPermission = true;
			}
		}
		else if(requestCode == PermissionUtil.REQUEST_CODE_LOCATION_PERMISSIONS)
		{
			locationPermissionState.setResult(PermissionUtil.getLocationPermissionResult(activity, locationPermissionState.getResult(), permissions, grantResults));
			locationPermissionState.setProcessed(false);
			// Only a full grant posts the location-granted event; a partial grant is still handled
			// by handlePermissionResult.
			if(locationPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED)
			{
				Schedulers.MAIN.eventbus().post(new PermissionEvents.LocationPermissonGranted());
			}

			if (!activity.isPaused())
			{
				handlePermissionResult(false);
			}
			else
			{
				permissionResultPending = true;
				pendingCameraPermission = false;
			}
		}
	}

	/**
	 * Marks the flow as a scan; a logged-out user gets the login prompt with no bundle, which
	 * leads to the plain login on confirm.
	 */
	public void onScanToChargeButtonClicked()
	{
		scanRequested = true;
		// User needs to be logged in
		if(!Session.hasActiveSession())
		{
			// Show up a dialog box asking the user to login
			ConfirmDialogFragment.showDialog(activity, R.string.launcher_login_message, R.string.launcher_login_login, R.string.cancel, null,
					"LOG_IN_OR_SIGN_UP_FRAGMENT_TAG");
		}
		else if(!PermissionUtil.requestCameraPermission(activity, false, 4))
		{
			// we have permissions so just start
			startQrScan();
		}
	}

	/**
	 * @param shouldDownloadConvenienceFee whether to download the convenience fee instead of asking a logged out user to log in
	 */
	public void onStartChargeButtonClicked(boolean shouldDownloadConvenienceFee)
	{
		// Clears the scan flag so a later session dialog click does not switch to a scanned
		// station.
		scanRequested = false;
		if(!Session.hasActiveSession())
		{
			if(shouldDownloadConvenienceFee)
			{
				// Requires loaded station details on the bottom sheet; their instance decides
				// whether global config must be refreshed first.
				final String deviceInstance = activityAccess.getBottomSheet().getStationDetails().instance;
				// The fee is fetched directly only when the instance matches the last discovery
				// request and global config does not need fetching; otherwise config for that
				// instance is fetched first.
				if(StationDetailUtil.Companion.doesInstanceMatchLastDiscoveryRequest(deviceInstance) && !GlobalConfigRequestManager.fetchGlobalConfigFromServer())
				{
					downloadStationConvenienceFee();
				}
				else
				{
					// get the global config for the station's instance first, then download the fee
					ApiManager.getGlobalConfig(activity.getApplicationContext(), "", "", deviceInstance, new GetGlobalConfigResponseListener()
					{
						@Override
						public void onPreSaveGlobalConfigResponse(CPResult cpResult, UniNosResponse globalConfig)
						{
							// nothing to do here
						}

						@Override
						public void onGetGlobalConfigResponse(CPResult cpResult, UniNosResponse globalConfig)
						{
							Log.d(TAG, "New API end points received. Call downloadStationConvenienceFee now");

							// Runs the fee download whatever the config result was.
							MapButtons.this.downloadStationConvenienceFee();
						}
					});
				}
			}
			else
			{
				Bundle args = new Bundle();
				// This flag makes onConfirmDialogButtonClicked start the for-result login, so the
				// charge can continue after login.
				args.putBoolean("START_CHARGE_IMMEDIATELY", true);
				ConfirmDialogFragment.showDialog(activity, R.string.please_log_in_or_sign_up_to_continue, android.R.string.ok,
						android.R.string.cancel, args, "LOG_IN_OR_SIGN_UP_FRAGMENT_TAG");
			}
		}
		else
		{
			// The user has an account: clear the tapped locations info and start the session
			TapToChargePrefs.clearTappedLocationsInfo();
			// Uses the selected station's device id and goes through the agreement check before
			// the session starts.
			startCpSession(null, Long.parseLong(activityAccess.getSelectedStation().deviceId));
		}
	}

	public void onStationSessionRequestDialogClick(int button)
	{
		// On the positive button after a scan, a scanned device different from the selected one
		// replaces it; for example selected 100 and scanned 200 loads 200, while the same click
		// after a start-charge press changes nothing.
		if(button == DialogInterface.BUTTON_POSITIVE)
		{
			long newDeviceId = getQrCodeDeviceId();
			if(Long.parseLong(activityAccess.getSelectedStation().deviceId) != newDeviceId && scanRequested)
			{
				// The new sheets show the scanned station as a station link does.
				if(BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
				{
					activity.startActivity(MapActivityStatics.createSelectStationIntent(activity, newDeviceId, null));
					return;
				}
				// Otherwise the existing sheet is pointed at the scanned device and its details
				// are reloaded for it.
				activityAccess.getBottomSheetView().updateStationDetailsDeviceId(newDeviceId);
				activityAccess.getBottomSheetView().onStationDetailsLoadRetryEvent(newDeviceId);
			}
		}
	}

	public void onStopNotifyButtonClicked()
	{
		if(activity.isFinishing() || activityAccess.getDestroyed())
		{
			return;
		}

		// The stop dialog drives the UI through the listener: its start disables the button and
		// shows the spinner, and its completion restores them.
		NotifyMeManager.showStopNotificationDialog(activity, new NotifyMeOptInListener()
		{
			@Override
			public void onNotifyMeOptInStarted()
			{
				if(notifyButtonView != null)
				{
					notifyButtonView.setEnabled(false);
				}
				activityAccess.getBottomSheetView().showProgressIndicator();
			}

			@Override
			public void onNotifyMeOptInCompleted(CPResult result)
			{
				// Returns without restoring the button or spinner when the activity is going away.
				if(activity.isFinishing() || activityAccess.getDestroyed())
				{
					return;
				}

				if(result.isSuccessful())
				{
					// On success the bottom sheet is updated for the selected station's device id.
					NotifyMeManager.onNotifyMeSuccess(activityAccess.getBottomSheetView(), Long.parseLong(activityAccess.getSelectedStation().deviceId));
				}
				else
				{
					NotifyMeManager.onNotifyMeNetworkError(activity, result.getError());
				}

				if(notifyButtonView != null)
				{
					notifyButtonView.setEnabled(true);
				}
				activityAccess.getBottomSheetView().hideProgressIndicator();
			}
		});
	}

	/**
	 * Replays the single deferred permission result; the flag is cleared first, so a second call
	 * does nothing.
	 */
	public void processPermissionsResult()
	{
		if(permissionResultPending)
		{
			permissionResultPending = false;
			handlePermissionResult(pendingCameraPermission);
		}
	}

	public void startQrScan()
	{
		// The scan result comes back to the activity under REQUEST_CODE_HUBJECT_QR_SCAN.
		Intent intent = QRScannerActivity.createIntent(activity);
		activity.startActivityForResult(intent, MapActivityStatics.REQUEST_CODE_HUBJECT_QR_SCAN);
	}

	/**
	 * Starts a session for the bottom sheet's station using the scanned QR code and no payment id.
	 */
	public void startQrSession(String qrCode)
	{
		stationSessionRequestHandler.requestStartSession(shouldAlertUserToPlugin(), activityAccess.getBottomSheet().getStationDetails(), qrCode, null, null);
	}
}
