/*
 * Runs the step-by-step Bluetooth setup of a home charger: finding and connecting to it, setting
 * its power source, joining Wi-Fi, then registering it, or for OCPP chargers running a nonce,
 * address and org-activation sequence instead. The BluetoothHelper reports progress as BT_STATE
 * values, which arrive through onStateChanged and onResume and go through onBluetoothStateChanged
 * to handlers that update ActivationStep views and start the next helper call. The ordered steps
 * list ties the views together: showing one step active or failed marks every earlier listed step
 * completed and resets or hides every later one. Permission, Bluetooth-enable, GPS, address,
 * power-source and consent screens report back through onActivityResult or
 * onRequestPermissionsResult, which resume the flow, while a ViewModel supplies the nonce and org
 * setup results. Reconfigure mode uses only the find and Wi-Fi steps and finishes once a network
 * is joined.
 */
package com.cp.ui.activity.homecharger.install;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.OneTimeLocation;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.location.LocationServicesUtil;
import com.dradaza.encryptedprefs.EncryptedSharedPrefs;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.homecharger.HomeChargerAddress;
import com.dradaza.network.data.php.PutHomeChargerSettingsResponse;
import com.dradaza.network.data.php.TurnOnHomeChargerBluetoothResponse;
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse;
import com.dradaza.network.hcpo.org.setupcpoorg.response.SetupCPOOrgResponse;
import com.dradaza.network.php.homechargersettings.PutHomeChargerSettingsRequest;
import com.dradaza.network.php.turnonbluetooth.TurnOnHomeChargerBluetoothRequest;
import com.dradaza.network.php.turnonbluetooth.TurnOnHomeChargerBluetoothRequestPayload;
import com.coulombtech.R;
import com.cp.data.homecharger.WifiNetwork;
import com.cp.framework.events.data.BluetoothStateChangedEvent;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Shortcuts;
import com.cp.ui.activity.homecharger.HomeChargerView;
import com.cp.ui.activity.homecharger.install.mock.MockBluetoothHelper;
import com.cp.ui.activity.homecharger.settings.address.AddressActivity;
import com.cp.util.AnalyticsUtil;
import com.cp.util.HomeChargerTestStates;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.cp.viewmodels.homechargeractivation.HomeChargerActivationViewModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.parceler.Parcels;

// Add and configure your home charger.
public class AddHomeChargerActivity extends ToolbarActivity implements OneTimeLocation.Listener
{
	private static final String					TAG							  = AddHomeChargerActivity.class.getName();

	//Controller
	private BluetoothHelper						bluetoothHelper;

	private BluetoothManager					bluetoothManager;
	/**
	 * Taken from BLUETOOTH_SERVICE in onCreate; it can be null on a device without Bluetooth,
	 * which isBluetoothReady treats as not ready.
	 */
	private BluetoothAdapter					bluetoothAdapter;

	//Steps
	private ActivationStep						findDeviceStep;
	private ActivationStep						configurePowerSourceStep;
	private ActivationStep						joinNetworkStep;
	private ActivationStep						registerStep;
	private ActivationStep						addAccountStep;
	private ActivationStep                      ukConsentStep;

	/**
	 * Ordered steps for the current mode; indexes in this list decide which steps completeStep and
	 * refreshStepsAround mark completed, reset or hide. Install mode holds find, power source,
	 * join and register; reconfigure holds only find and join; onConnected swaps register for the
	 * account step on OCPP chargers, and onNextClicked may append the consent step.
	 */
	private final List<ActivationStep>			steps						  = new ArrayList<>();

	//Views
	private HomeChargerView						homeChargerView;

	/**
	 * Consent container; hidden in onCreate and shown after address entry only for a GB address on
	 * an OCPP charger with the regulation flag on. onNextClicked reads this visibility to decide
	 * whether consent is still owed.
	 */
	private View configureHomeChargerView;
	/**
	 * Its visibility and enabled state double as the finished signal: back and up skip the quit
	 * dialog only when it is visible and enabled, or in reconfigure mode.
	 */
	private Button								nextButton;

	//Models
	private PowerSource							powerSource;

	/**
	 * Transmit power passed to findWifiNetworks; onCreate falls back to 18 when the intent has no
	 * extra, as with the reconfigure createIntent.
	 */
	private int									wifiTxPower;

	/**
	 * When true, only the find and Wi-Fi steps run, Next is hidden, and joining a network ends the
	 * activity instead of registering.
	 */
	private boolean								reconfigureWifiMode;

	private String								macAddress;

	/**
	 * Read only in reconfigure mode to ask the server to turn on the charger's Bluetooth; null or
	 * "-1" skips that request.
	 */
	private String								deviceId;

	/**
	 * With bluetoothPermissionState, decides whether a BT_STATE_INITIAL replay starts the search:
	 * only when both are INITIAL. onPause sets both back to INITIAL unless a request is pending or
	 * was plainly denied.
	 */
	private PermissionRequestState				locationPermissionState		  = PermissionRequestState.INITIAL;

	private PermissionRequestState				bluetoothPermissionState	  = PermissionRequestState.INITIAL;

	private HomeChargerActivationViewModel		viewModel;
	/**
	 * Set when the user turns down enabling location services, so ensureLocationPermission shows
	 * the waiting state instead of asking for GPS again.
	 */
	private boolean                             gpsDeclined;
	/**
	 * Set when the power source selection screen is canceled; onConfigureError shows the extra
	 * configure error only while this is true.
	 */
	private boolean								powerSourceConfigureError;
	/**
	 * Set from the consent screen result; while false, Next on an OCPP charger that needs consent
	 * reopens the consent screen instead of moving on.
	 */
	private boolean                             ukConsentGiven = false;


	// Passed by tests to use a mock Bluetooth helper
	private boolean                             useMockBluetoothHelper;
	/**
	 * Error scenario handed to MockBluetoothHelper; with the mock flag set, permission and
	 * Bluetooth-enabled checks pass at once and setUpCPOOrg is not called.
	 */
	private HomeChargerTestStates               mockErrorState;
	/**
	 * Kept so an earlier rationale dialog can be closed before a new one shows, and so its own
	 * button listeners can dismiss it.
	 */
	private AlertDialog permissionDialog;


	/**
	 * Progress of a runtime permission request. REQUESTING means a system prompt is pending;
	 * REQUEST_DENIED_DISABLED marks a denial the system will not prompt for again, so only the app
	 * settings screen can grant it.
	 */
	enum PermissionRequestState
	{
		INITIAL,
		REQUESTING,
		REQUEST_GRANTED,
		REQUEST_DENIED,
		REQUEST_DENIED_DISABLED
	}

	/**
	 * Codes for screens started for a result; each is matched in onActivityResult.
	 */
	public static final int                     REQUEST_INSTALLER_SETUP_DETAILS      = 30;
	public static final int                     REQUEST_CONFIGURE_POWER_SOURCE       = 3482;
	public static final int                     REQUEST_POWER_SOURCE_SELECTION       = 3483;
	public static final int                     REQUEST_ADDRESS_ENTRY                = 3484;
	public static final int                     REQUEST_UK_CONSENT                   = 3485;
	/**
	 * Extra keys read in onCreate; EXTRA_POWER_SOURCE also brings the chosen power source back
	 * from the selection screen.
	 */
	public static final String                  EXTRA_POWER_SOURCE                   = "EXTRA_POWER_SOURCE";
	public static final String                  EXTRA_MAC_ADDRESS                    = "EXTRA_MAC_ADDRESS";
	public static final String                  EXTRA_WIFI_TX_POWER                  = "EXTRA_WIFI_TX_POWER";
	public static final String                  EXTRA_RECONFIGURE_WIFI_MODE          = "EXTRA_RECONFIGURE_WIFI_MODE";
	public static final String                  EXTRA_DEVICE_ID                      = "EXTRA_DEVICE_ID";
	public static final String                  EXTRA_USE_MOCK_BLUETOOTHHELPER       = "EXTRA_USE_MOCK_BLUETOOTHHELPER";
	public static final String					EXTRA_MOCK_BLUETOOTHHELPER_ERROR_STATE = "EXTRA_MOCK_BLUETOOTHHELPER_ERROR_STATE";

	/**
	 * One tag shared by the network list, password and other-network dialogs;
	 * showWifiNetworkDialog adds the list only when no fragment holds this tag.
	 */
	private static final String TAG_WIFI_DIALOG_FRAGMENT = "TAG_WIFI_DIALOG_FRAGMENT";

	/**
	 * The code actually used to launch the system Bluetooth-enable prompt, and also passed to the
	 * denied-permission dialog.
	 */
	private static final int REQUEST_ENABLE_BT = 100;

	/**
	 * requestBluetoothEnable uses these only to choose which helper state to park before the
	 * prompt opens; REQUEST_ENABLE_BT_FOR_PAIRING has no case there, so it leaves the state
	 * unchanged.
	 */
	public static final int REQUEST_ENABLE_BT_FOR_PAIRING = 21;
	private static final int REQUEST_ENABLE_BT_FOR_CPO_ORG = 22;
	private static final int REQUEST_ENABLE_BT_FOR_CONFIG_POWER_SOURCE = 23;
	private static final int REQUEST_ENABLE_BT_FOR_JOIN_NETWORK = 24;
	private static final int REQUEST_ENABLE_BT_FOR_JOIN_SELECTED_NETWORK = 25;
	private static final int REQUEST_ENABLE_BT_FOR_REGISTER_WITH_NOS = 26;
	private static final int REQUEST_ENABLE_BT_FOR_ENCRYPTION_NONCE = 27;
	/**
	 * Result code of the location services prompt opened in ensureLocationPermission.
	 */
	private static final int REQUEST_GPS_ON_SETTINGS              = 2020;


	/**
	 * Intent for a first install with a known power source; the power source travels as a Parceler
	 * wrapper that onCreate unwraps.
	 */
	public static Intent createIntent(@NonNull Context context, @NonNull PowerSource powerSource, int wifiTxPower)
	{
		final Intent intent = new Intent(context, AddHomeChargerActivity.class);
		intent.putExtra(EXTRA_POWER_SOURCE, Parcels.wrap(powerSource));
		intent.putExtra(EXTRA_WIFI_TX_POWER, wifiTxPower);
		return intent;
	}

	/**
	 * Adds the test flag that makes onCreate build a MockBluetoothHelper.
	 */
	public static Intent createIntent(@NonNull Context context, @NonNull PowerSource powerSource, int wifiTxPower, boolean useMockBluetoothHelper)
	{
		final Intent intent = AddHomeChargerActivity.createIntent(context, powerSource, wifiTxPower);
		intent.putExtra(EXTRA_USE_MOCK_BLUETOOTHHELPER, useMockBluetoothHelper);
		return intent;
	}

	/**
	 * Also passes the error scenario the mock helper should play out.
	 */
	public static Intent createIntent(@NonNull Context context, @NonNull PowerSource powerSource, int wifiTxPower, boolean useMockBluetoothHelper, HomeChargerTestStates stub)
	{
		final Intent intent = AddHomeChargerActivity.createIntent(context, powerSource, wifiTxPower, useMockBluetoothHelper);
		intent.putExtra(EXTRA_MOCK_BLUETOOTHHELPER_ERROR_STATE, stub);
		return intent;
	}

	/**
	 * Intent for reconfigure mode; no power source or transmit power is set, so wifiTxPower falls
	 * back to 18.
	 */
	public static Intent createIntent(@NonNull Context context, boolean reconfigureWifiMode, String macAddress, String deviceId)
	{
		Intent intent = new Intent(context, AddHomeChargerActivity.class);
		intent.putExtra(EXTRA_RECONFIGURE_WIFI_MODE, reconfigureWifiMode);
		intent.putExtra(EXTRA_MAC_ADDRESS, macAddress);
		intent.putExtra(EXTRA_DEVICE_ID, deviceId);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		powerSource = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_POWER_SOURCE));
		wifiTxPower = getIntent().getIntExtra(EXTRA_WIFI_TX_POWER, 18);
		reconfigureWifiMode = getIntent().getBooleanExtra(EXTRA_RECONFIGURE_WIFI_MODE, false);
		macAddress = getIntent().getStringExtra(EXTRA_MAC_ADDRESS);
		deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
		useMockBluetoothHelper = BundleUtil.getBoolean(getIntent().getExtras(), AddHomeChargerActivity.EXTRA_USE_MOCK_BLUETOOTHHELPER);

		mockErrorState = (HomeChargerTestStates) BundleUtil.getSerializable(getIntent().getExtras(), AddHomeChargerActivity.EXTRA_MOCK_BLUETOOTHHELPER_ERROR_STATE);
		// The adapter is read once here; isBluetoothReady later checks it for null and enabled.
		bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		// The helper has to exist before the steps are built, because createJoinNetworkStep hands
		// it to the join substep.
		bluetoothHelper = useMockBluetoothHelper ? new MockBluetoothHelper(AddHomeChargerActivity.this, bluetoothAdapter, macAddress, mockErrorState) : new BluetoothHelper(AddHomeChargerActivity.this, bluetoothAdapter, macAddress);

		final View root = this.getRootViewGroup();

		homeChargerView = (HomeChargerView)findViewById(R.id.HomeChargerView);
		nextButton = (Button)findViewById(R.id.Button_Next);

		// Reconfigure mode has no final Next step, so the button is hidden from the start.
		if(reconfigureWifiMode)
		{
			hideNextButton();
		}

		// Every step view is built in both modes, but only those added to steps take part in
		// progress updates.
		findDeviceStep = createFindDeviceStep(root);
		configurePowerSourceStep = createPowerSourceStep(root);
		joinNetworkStep = createJoinNetworkStep(root);
		registerStep = createRegisterStep(root);
		addAccountStep = createAddAccountStep(root);
		ukConsentStep = createConfigureChargerStep(root);

		viewModel = new ViewModelProvider(this).get(HomeChargerActivationViewModel.class);
		observeViewModel();

		if(reconfigureWifiMode)
		{
			addReconfigureSteps(root);
		}
		else
		{
			addInitialSteps();
		}
		// The consent container stays hidden until an address that needs consent is entered.
		configureHomeChargerView = root.findViewById(R.id.View_configureHomeCharger);
		configureHomeChargerView.setVisibility(View.GONE);
	}

	@Override
	public int getMainLayout()
    {
		return R.layout.add_home_charger_activity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// While Next is hidden or disabled the install is still in progress, so back asks for
			// confirmation through showExitDialog; in reconfigure mode back behaves normally.
			if(!reconfigureWifiMode && (nextButton.getVisibility() != View.VISIBLE || !nextButton.isEnabled()))
			{
				showExitDialog();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on first show and on return from every screen this activity starts, which is how flows
	 * continue after the Bluetooth-enable prompt parked a state, and how BT_STATE_INITIAL starts
	 * the first search.
	 */
	@Override
    public void onResume()
	{
		super.onResume();

		// Re-apply the current Bluetooth state to the steps
		onBluetoothStateChanged(bluetoothHelper.getCurrentState(), bluetoothHelper.getStatusCode());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The enable prompt's result only matters on refusal, where the helper goes back to its
		// previous state; on success no branch below matches code 100 and onResume replays the
		// parked state.
		if(requestCode == REQUEST_ENABLE_BT)
		{
			// If the resultCode is not RESULT_OK, user did not Turn ON the Bluetooth
			if(resultCode != RESULT_OK)
			{
				bluetoothHelper.setCurrentState(bluetoothHelper.getPreviousState());
				return;
			}
			// Else, user has enabled Bluetooth, depending on which flow user was in, resume that
		}

		if(requestCode == REQUEST_CONFIGURE_POWER_SOURCE || requestCode == REQUEST_POWER_SOURCE_SELECTION)
		{
			if(resultCode == RESULT_OK)
			{
				// The selection screen returns the chosen power source under EXTRA_POWER_SOURCE,
				// and configuration starts straight away.
				powerSource = Parcels.unwrap(data.getParcelableExtra(EXTRA_POWER_SOURCE));
				configurePowerSource();
			}
			else
			{
				// power source selection screen was canceled
				powerSourceConfigureError = true;
				bluetoothHelper.showPowerSourceConfigureError();
			}
		}
		else if(requestCode == REQUEST_INSTALLER_SETUP_DETAILS)
		{
			if(resultCode == RESULT_OK)
			{
				// Installer details confirmed, so the power source already on the charger is kept
				// and the flow moves on to Wi-Fi; a cancel leaves the flow where it is.
				findWifiNetworks();
			}
		}
		else if(requestCode == REQUEST_GPS_ON_SETTINGS)
		{
			if(resultCode == RESULT_OK)
			{
				Log.d(TAG, "GPS is ON");

				// Location services are now on, so location is treated as granted and the search
				// restarts with the permission message allowed.
				locationPermissionState = PermissionRequestState.REQUEST_GRANTED;
				startHomeChargerSearch(true);
			}
			else
			{
				Log.d(TAG, "GPS is not ON. But user has told No Thanks for enabling GPS. So skip showing the same message for now while in this screen.");
				gpsDeclined = true;

				// REQUEST_DENIED survives onPause, so onResume will not restart the search; the
				// user has to use the find step's button.
				locationPermissionState = PermissionRequestState.REQUEST_DENIED;
				setStepWaiting(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString());
			}
		}
		else if (requestCode == REQUEST_ADDRESS_ENTRY)
		{
			if(resultCode == RESULT_OK)
			{
				// The address screen returns its pick under the SEARCHED_CLICKED_ITEM key.
				HomeChargerAddress homeChargerAddress = Parcels.unwrap(data.getParcelableExtra("SEARCHED_CLICKED_ITEM"));

				// A missing address counts as a failed address substep, tracked with its own
				// client code, and leaves the helper in the address error state; the substep's
				// retry reopens the screen.
				if (homeChargerAddress == null || homeChargerAddress.address == null)
				{
					bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS_ERROR);
					addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS.toString());
					AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_GET_HOME_CHARGER_ADDRESS, "CPTHomeCharger.client:11009", bluetoothHelper.discoveredMACAddress(), bluetoothHelper.getSoftwareVersion(), bluetoothHelper.getHomeChargerModel(), bluetoothHelper.getHomeSerialNumber());
					return;
				}

				Log.d(TAG, "Address is set:" + homeChargerAddress.address);
				addAccountStep.completeSubStep(BluetoothHelper.BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS.toString());
				bluetoothHelper.setHomeChargerAddress(homeChargerAddress);
				// Consent is needed only for country "GB" (any case), an OCPP charger and the
				// dynamic regulation flag; this only toggles the consent view, which onNextClicked
				// checks later.
				boolean ukRegulationIsEnabled = Config.Dynamic.ENABLE_KOALA_UK_REGULATION();
				boolean showUkConsent = homeChargerAddress.address.country.equalsIgnoreCase("GB") && bluetoothHelper.isOCPPCharger() && ukRegulationIsEnabled;
				configureHomeChargerView.setVisibility(showUkConsent ? View.VISIBLE : View.GONE);
				AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_GET_HOME_CHARGER_ADDRESS, "SUCCESS", bluetoothHelper.discoveredMACAddress(), bluetoothHelper.getSoftwareVersion(), bluetoothHelper.getHomeChargerModel(), bluetoothHelper.getHomeSerialNumber());
			}
			else
			{
				// Canceling the address screen is treated like a missing address, but tracked with
				// a different client code.
				bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS_ERROR);
				addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS.toString());
				AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_GET_HOME_CHARGER_ADDRESS, "CPTHomeCharger.client:11008", bluetoothHelper.discoveredMACAddress(), bluetoothHelper.getSoftwareVersion(), bluetoothHelper.getHomeChargerModel(), bluetoothHelper.getHomeSerialNumber());
			}
		}
		else if (requestCode == REQUEST_UK_CONSENT)
		{
			if(resultCode == RESULT_OK)
			{
				// Consent marks the consent step completed; a cancel clears the flag so the next
				// Next tap reopens the consent screen.
				ukConsentStep.showCompleted();
				ukConsentGiven = true;
			}
			else
			{
				ukConsentGiven = false;
			}
		}
	}

	public BluetoothHelper getBluetoothHelper()
	{
		return bluetoothHelper;
	}

	@Override
    public void onDestroy()
	{
		// Stops the helper's Bluetooth work before the base class tears the activity down.
		bluetoothHelper.cleanUp();
		super.onDestroy();
	}

	private void addInitialSteps()
	{
		// This order is the order shown on screen and the order completeStep relies on.
		steps.add(findDeviceStep);
		steps.add(configurePowerSourceStep);
		steps.add(joinNetworkStep);
		steps.add(registerStep);
	}

	private void addReconfigureSteps(View root)
	{
		steps.add(findDeviceStep);
		steps.add(joinNetworkStep);

		// Power source and account sections are hidden and left out of the list, so reconfigure
		// progress moves only across finding the charger and joining Wi-Fi.
		root.findViewById(R.id.View_configurePowerSource).setVisibility(View.GONE);
		root.findViewById(R.id.View_addHomeCharger).setVisibility(View.GONE);

		setActionBarTitle(getString(R.string.reconfigure_wifi));
	}

	private void observeViewModel()
	{
		// Nonce results continue the encryption flow, org setup results store tokens and check
		// activation, and errors are mapped onto the failing substep.
		viewModel.getEncryptionNonce()
				.observe(this, this::onEncryptionNonceReceived);

		viewModel.getSetupCPOOrgResponse()
				.observe(this, this::onSetupCpoOrgResponse);

		viewModel.getErrorLiveData()
				.observe(this, this::onActivationError);
	}

	private void createCpoOrg()
	{
		bluetoothHelper.createCPOOrg();
	}

	private void onEncryptionNonceReceived(String nonce)
	{
		// The nonce is stored either way, but address collection continues only while the helper
		// still waits in BT_STATE_GET_ENCRYPTION_NONCE; a result arriving in any other state does
		// not restart it.
		bluetoothHelper.setEncryptionChallenge(nonce);
		if (bluetoothHelper.getCurrentState() == BluetoothHelper.BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE)
			bluetoothHelper.collectHomeChargerAddress();
	}

	private void onSetupCpoOrgResponse(SetupCPOOrgResponse response)
	{
		// Stores the access token, refresh token and expiry from the org setup response in
		// encrypted prefs, records success, then asks the helper to confirm activation with the
		// charger.
		EncryptedSharedPrefs.Companion
				.putPolarisTokenDetails(
						response.getCpoUserAuthorization().getAccessToken(),
						response.getCpoUserAuthorization().getRefreshToken(),
						response.getCpoUserAuthorization().getExpiresIn(),
						this
				);

		AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CREATE_CPO_ORG, "SUCCESS", bluetoothHelper.discoveredMACAddress(), bluetoothHelper.getSoftwareVersion(), bluetoothHelper.getHomeChargerModel(), bluetoothHelper.getHomeSerialNumber()) ;
		bluetoothHelper.checkActivationStatus();
	}

	private void onActivationError(HashMap error)
	{
		// Errors show only in the two states that call the ViewModel; in any other state they
		// change nothing. For org setup the analytics code joins display message and API code, as
		// in "CPTHomeCharger.client:<message>:<code>".
		if (bluetoothHelper.getCurrentState() == BluetoothHelper.BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE) {
			addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE.toString());
		} else if (bluetoothHelper.getCurrentState() == BluetoothHelper.BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS) {
			String errorCode = "CPTHomeCharger.client:" + viewModel.getDisplayErrorMessage(error) + ":" + viewModel.getApiErrorCode(error);
			AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CREATE_CPO_ORG, errorCode, bluetoothHelper.discoveredMACAddress(), bluetoothHelper.getSoftwareVersion(), bluetoothHelper.getHomeChargerModel(), bluetoothHelper.getHomeSerialNumber());
			addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS.toString());
		}
	}

	private void checkActivationStatus()
	{
		bluetoothHelper.checkActivationStatus();
	}

	private void enableBluetoothAndFindCharger()
	{
		// In reconfigure mode with a known device id, first asks the server to turn the charger's
		// Bluetooth on; the outcome is only logged and the local search starts without waiting for
		// it.
		if(reconfigureWifiMode) {
			if (deviceId != null && !deviceId.equalsIgnoreCase("-1")) {
				final TurnOnHomeChargerBluetoothRequestPayload payload = new TurnOnHomeChargerBluetoothRequestPayload(Long.parseLong(deviceId), "6.20.3-1621-29385", "Android");
				new TurnOnHomeChargerBluetoothRequest(payload).makeAsync(new NetworkCallbackCP<TurnOnHomeChargerBluetoothResponse>() {
					@Override
					public void success(TurnOnHomeChargerBluetoothResponse turnOnHomeChargerBluetoothResponse) {
						Log.i(TAG, "Home charger bluetooth turned on");
					}

					@Override
					public void failure(NetworkErrorCP networkErrorCP) {
						Log.i(TAG, "Error while turning on home charger bluetooth: " + networkErrorCP.getMessage());
					}
				});
			}
		}

		// With Bluetooth off, the search waits on the system prompt; REQUEST_ENABLE_BT_FOR_PAIRING
		// leaves the helper state as it is.
		if(isBluetoothReady())
		{
			bluetoothHelper.findHomeCharger();
		}
		else
		{
			// Bluetooth needs user permission to enable. Call onActivityResult() once user makes choice
			requestBluetoothEnable(REQUEST_ENABLE_BT_FOR_PAIRING);
		}
	}

	/**
	 * This and the flow actions below share one pattern: call the helper when Bluetooth is ready,
	 * otherwise park a matching helper state and ask the user to enable Bluetooth.
	 */
	private void connectToHomeCharger()
	{
		// The parked state here is BT_STATE_FINDING_DEVICE, so the replay after the prompt shows
		// the find step active rather than connecting.
		if(isBluetoothReady())
		{
			Log.i(TAG, "Connecting to home charger...");
			bluetoothHelper.connect();
		}
		else
		{
			// Bluetooth needs user permission to enable. Call onActivityResult() once user makes choice
			requestBluetoothEnable(REQUEST_ENABLE_BT_FOR_CPO_ORG);
		}
	}

	private void configurePowerSource()
	{
		// powerSource may still be null; onConfigureComplete then opens the selection screen,
		// whose result calls this again with a chosen source.
		if(isBluetoothReady())
		{
			Log.i(TAG, "Configuring power source...");
			bluetoothHelper.configure(powerSource);
		}
		else
		{
			// Bluetooth needs user permission to enable. Call onActivityResult() once user makes choice
			requestBluetoothEnable(REQUEST_ENABLE_BT_FOR_CONFIG_POWER_SOURCE);
		}
	}

	private void findWifiNetworks()
	{
		// Reached after configuration, after installer details are confirmed, on connect in
		// reconfigure mode, and from the rescan and retry buttons.
		if(isBluetoothReady())
		{
			Log.i(TAG, "Looking for Wi-Fi networks...");
			bluetoothHelper.findWifiNetworks(wifiTxPower);
		}
		else
		{
			// Bluetooth needs user permission to enable. Call onActivityResult() once user makes choice
			requestBluetoothEnable(REQUEST_ENABLE_BT_FOR_JOIN_NETWORK);
		}
	}

	private void joinWifiNetwork(WifiNetwork network, String password)
	{
		// When Bluetooth is off, the chosen network and password are stored on the helper before
		// the prompt opens.
		if(isBluetoothReady())
		{
			Log.i(TAG, "Joining Wi-Fi network...");
			bluetoothHelper.joinWifiNetwork(network, password);
		}
		else
		{
			// Bluetooth needs user permission to enable. Call onActivityResult() once user makes choice
			bluetoothHelper.saveSelectedWifiNetwork(network, password);
			requestBluetoothEnable(REQUEST_ENABLE_BT_FOR_JOIN_SELECTED_NETWORK);
		}
	}

	private void registerWithNos()
	{
		// Registration needs the current location, so this only starts a one-time location fetch;
		// onOneTimeLocationReceived makes the helper call.
		if(isBluetoothReady())
		{
			Log.i(TAG, "Adding home charger to ChargePoint account...");
			OneTimeLocation.getAsync(this, this);
		}
		else
		{
			// Bluetooth needs user permission to enable. Call onActivityResult() once user makes choice
			requestBluetoothEnable(REQUEST_ENABLE_BT_FOR_REGISTER_WITH_NOS);
		}
	}

	private void startOcppActivation()
	{
		Log.d(TAG, "Beginning OCPP activation flow");
		if (isBluetoothReady())
		{
			startEncryptionFlow();
		}
		else
		{
			requestBluetoothEnable(REQUEST_ENABLE_BT_FOR_ENCRYPTION_NONCE);
		}
	}

	/**
	 * Shows the account step active, then fetches a nonce through the ViewModel if the helper has
	 * none; onEncryptionNonceReceived continues to address collection. With a stored nonce it goes
	 * straight to address collection, which is also where the nonce substep's retry ends up.
	 */
	private void startEncryptionFlow()
	{
		completeStep(addAccountStep, true);
		// Fetch the encryption challenge first unless it is already known
		if (TextUtils.isEmpty(bluetoothHelper.getEncryptionChallenge()))
		{
			viewModel.getEncryptionChallenge(bluetoothHelper.discoveredMACAddress());
			return;
		}
		bluetoothHelper.collectHomeChargerAddress();
	}

	private void sendEncryptionNonceToCharger()
	{
		bluetoothHelper.sendEncryptionNonceToCharger();
	}

	private void requestBluetoothEnable(int requestCode)
    {
		Log.d(TAG, "Bluetooth is Not enabled. Request for enabling first");

		// The state set here is what onResume replays after the prompt, and what a refusal swaps
		// back for the previous state. Example: a join request parks BT_STATE_JOINING_NETWORK, so
		// on return onJoinNetworkComplete shows the join step active.
		switch (requestCode)
		{
			case REQUEST_ENABLE_BT_FOR_CONFIG_POWER_SOURCE:
				bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_CONNECTED);
				break;
			case REQUEST_ENABLE_BT_FOR_CPO_ORG:
				bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE);
				break;
			case REQUEST_ENABLE_BT_FOR_ENCRYPTION_NONCE:
				bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE);
				break;
			case REQUEST_ENABLE_BT_FOR_JOIN_NETWORK:
				bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_FINDING_NETWORKS);
				break;
			case REQUEST_ENABLE_BT_FOR_JOIN_SELECTED_NETWORK:
				bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_JOINING_NETWORK);
				break;
			case REQUEST_ENABLE_BT_FOR_REGISTER_WITH_NOS:
				bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_REGISTERING_WITH_NOS_USERID);
				break;
		}

		// Every case launches the same prompt under REQUEST_ENABLE_BT; the per-flow code only
		// chose the parked state above.
		Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(bluetoothIntent, REQUEST_ENABLE_BT);
		AnalyticsWrapper.mMainInstance.trackBluetoothEnableRequest();
	}

	private boolean isBluetoothReady()
	{
		// Tests with the mock helper skip the adapter check.
		if(useMockBluetoothHelper)
		{
			return true;
		}

		return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
	}

	private void registerHomeCharger()
    {
		// The result is set before the server call, so the caller sees success even if fetching
		// the charger fails.
		setResult(RESULT_OK);

		// after registering the charger clear the cache value
		SharedPrefs.putDebugHomeChargerMacAddress("");
		// Start time for the activation duration reported by both callbacks.
		final long startTime = System.currentTimeMillis();

		HomeChargerResponse.Companion.getAsync(new NetworkCallbackCP<HomeChargerResponse>()
		{
			@Override
            public void success(HomeChargerResponse response)
			{
				AnalyticsWrapper.mMainInstance.trackHomeChargerActivationCompleted(bluetoothHelper.discoveredMACAddress(), "SUCCESS", bluetoothHelper.getSoftwareVersion(),
						bluetoothHelper.getHomeChargerModel(), System.currentTimeMillis() - startTime);

				// "-1" is the device id for no registered charger, which sets the user's
				// home-charger flag to false.
				String chargerDeviceId = response.getDeviceId();
				AnalyticsWrapper.mMainInstance.setUserHomeCharger(!chargerDeviceId.equals("-1"));
				//do not put deviceId passed to this activity, always put the one returned by the server
				new PutHomeChargerSettingsRequest(Long.parseLong(chargerDeviceId), powerSource, false).makeAsync(new NetworkCallbackCP<PutHomeChargerSettingsResponse>() {
					@Override
					public void success(PutHomeChargerSettingsResponse putHomeChargerSettingsResponse) {
						if (putHomeChargerSettingsResponse != null && putHomeChargerSettingsResponse.configurePanda != null)
						{
							Log.i(TAG, "Success. Code: " + putHomeChargerSettingsResponse.configurePanda.errorCode);
						}
					}

					@Override
					public void failure(NetworkErrorCP e) {
						Log.e(TAG, "Error: " + (e != null ? e.getMessage() : null));
					}
				});

				// Next is enabled right after the settings request is sent, carrying the server's
				// device id.
				AddHomeChargerActivity.this.showNextButton(chargerDeviceId);
			}

			@Override
            public void failure(NetworkErrorCP errorCp)
			{
				AnalyticsWrapper.mMainInstance.trackHomeChargerActivationCompleted(bluetoothHelper.discoveredMACAddress(), AnalyticsUtil.getEventStatusFromThrowable(errorCp), bluetoothHelper.getSoftwareVersion(),
						bluetoothHelper.getHomeChargerModel(), System.currentTimeMillis() - startTime);

				ToastUtil.showNetworkError(AddHomeChargerActivity.this, errorCp);

				// On failure Next still appears with "-1" so the user can move on; onNextClicked
				// treats "-1" as a non-empty id.
				AddHomeChargerActivity.this.showNextButton("-1");
			}
		});
	}

	private void finishActivation()
	{
		// OCPP completion makes no server lookup, so Next carries "-1" and onNextClicked takes the
		// OCPP branch to consent or benefits.
		setResult(RESULT_OK);
		showNextButton("-1");
	}

	private void onNextClicked(String chargerDeviceId, final View view)
	{
		// An empty id does nothing; "-1" and real ids both continue.
		if (!TextUtils.isEmpty(chargerDeviceId))
		{
			// Delete the value from the sharedpref key which was stored while scanning the qr code if there is
			SharedPrefs.putHomeChargerMacAddressFromQrScan(null);

			Intent intent;
			if (bluetoothHelper.isOCPPCharger())
			{
				boolean ukRegulationIsEnabled = Config.Dynamic.ENABLE_KOALA_UK_REGULATION();

				// Consent is still owed when the consent view was shown, none was given and the
				// flag is still on; the consent step joins the list and the user taps Next again
				// after returning.
				if (configureHomeChargerView.getVisibility() == View.VISIBLE && !ukConsentGiven && ukRegulationIsEnabled)
				{
					this.steps.add(this.ukConsentStep);
					this.startActivityForResult(UKRegulationConsentActivity.Companion.createIntent(this), REQUEST_UK_CONSENT);
					return;
				}
				intent = new Intent(this, BenefitsActivity.class);
			}
			else
			{
				// Non-OCPP chargers go on to address entry in mode 0 with the device id from the
				// server.
				intent = AddressActivity.createIntent(this, 0, chargerDeviceId);
			}

			// FLAG_ACTIVITY_FORWARD_RESULT passes the next screen's result to whoever started this
			// activity, which then finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

			this.startActivity(intent);
			this.finish();
		}
	}

	private void onReconfigureComplete()
	{
		// Reconfigure ends here: success is shown, RESULT_OK set, and the activity finishes 1500
		// ms later, keeping the completed step on screen until then.
		joinNetworkStep.showCompleted();
		Toast.makeText(this, R.string.sucessfully_reconfigured_wifi, Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);

		new Handler().postDelayed(new Runnable()
		{
			@Override
            public void run()
			{
				finish(); // From activity
			}
		}, 1500);
	}

	/**
	 * Dispatcher for helper states, fed by onStateChanged events and by onResume. Most cases show
	 * a step active or failed; some also start the next helper call or screen, and those start it
	 * again each time onResume replays the same state, as BT_STATE_JOINED_NETWORK does with
	 * registerWithNos.
	 */
	private void onBluetoothStateChanged(BluetoothHelper.BT_STATE btState, int statusCode)
	{
		if (btState == null)
			return;

		switch (btState)
		{
			case BT_STATE_INITIAL:
				// onResume leads to this, will request location permission only at the beginning
				if (isPermissionInitial())
				{
					startHomeChargerSearch(true);
				}
				break;
			case BT_STATE_FINDING_DEVICE:
				this.onFindDeviceComplete();
				break;
			case BT_STATE_CONNECTED:
				this.onConnected();
				break;
			case BT_STATE_SET_OCPP_CLOUD_END_POINT_ERROR:
			// Cloud settings not applied: the account step shows its error, and the parent step's
			// retry rereads the cloud configuration.
			case BT_STATE_CLOUD_CONFIGURATION_NOT_DONE:
				resetStep(addAccountStep);
				break;
			case BT_STATE_SET_OCPP_CLOUD_END_POINT:
				completeStep(addAccountStep, true);
				break;
			case BT_STATE_CONFIGURING_POWERSOURCE:
				this.onConfigureComplete();
				break;
			case BT_STATE_CONFIGURED:
				this.onIsConfigureComplete();
				break;
			case BT_STATE_FINDING_NETWORKS:
			// Reading the stored network status is shown the same way as starting a scan.
			case BT_STATE_READ_NETWORK_CONFIGURATION_STATUS:
				this.onFindNetworksComplete();
				break;
			case BT_STATE_NETWORK_CONFIGURATION_NOT_DONE:
				resetStep(joinNetworkStep);
				break;
			case BT_STATE_JOINING_NETWORK:
				onJoinNetworkComplete();
				break;
			case BT_STATE_JOINED_NETWORK:
				// Green LED on the charger illustration once Wi-Fi is joined; reconfigure ends
				// here, install moves on to registration.
				homeChargerView.setLedColorGreen();

				if(reconfigureWifiMode)
				{
					onReconfigureComplete();
				}
				else
				{
					registerWithNos();
				}
				break;
			case BT_STATE_FINDING_NETWORKS_LIST:
				onFindNetworksListComplete();
				break;
			case BT_STATE_FOUND_DEVICE:
				onFindDeviceFound();
				break;
			case BT_STATE_FOUND_NETWORKS:
				onFindNetworksFound();
				break;
			case BT_STATE_FIND_DEVICE_ERROR:
				onFindDeviceError();
				break;
			case BT_STATE_CONNECTING:
				onConnectComplete();
				break;
			case BT_STATE_CONNECT_ERROR:
				onConnectError();
				break;
			case BT_STATE_FIND_NETWORKS_ERROR:
				onFindNetworksError();
				break;
			case BT_STATE_JOIN_NETWORK_ERROR:
				onJoinNetworkError(statusCode);
				break;
			case BT_STATE_CONFIGURE_ERROR:
				onConfigureError();
				break;
			case BT_STATE_REGISTERED_WITH_NOS:
				onRegisterWithNosComplete();
				break;
			case BT_STATE_REGISTERING_WITH_NOS_USERID:
				onRegisterWithNosFound();
				break;
			case BT_STATE_REGISTER_WITH_NOS_ERROR:
				this.onRegisterWithNosError(statusCode);
				break;
			case BT_STATE_REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED:
				this.onRegisterWithNosErrorAlreadyRegistered();
				break;
			case BT_STATE_OCPP_CHARGER_REGISTERED:
				onOCPPChargerRegistered();
				break;
			case BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER:
				// Entering the check state means the org activation substep is done; the check's
				// own completion arrives as BT_STATE_OCPP_CHARGER_REGISTERED.
				addAccountStep.completeSubStep(BluetoothHelper.BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS.toString());
				completeStep(addAccountStep, false);
				break;
			case BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER_ERROR:
				addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER.toString());
				break;
			case BT_STATE_ACTIVATE_IN_POLARIS:
				addAccountStep.completeSubStep(BluetoothHelper.BT_STATE.BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER.toString());
				completeStep(addAccountStep, false);
				// Org setup sends the charger MAC, the entered address, the device time zone id
				// and the MAC encrypted by the station; the mock helper skips this server call.
				if (!(bluetoothHelper instanceof MockBluetoothHelper) )
					viewModel.setUpCPOOrg(bluetoothHelper.discoveredMACAddress(), bluetoothHelper.getHomeChargerAddress(), TimeZone.getDefault().getID(), bluetoothHelper.getEncryptedMacAddressFromStation());
				break;
			case BT_STATE_ACTIVATE_IN_POLARIS_ERROR:
				addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS.toString());
				break;
			case BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER:
				completeStep(addAccountStep, false);
				break;
			case BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER_ERROR:
				addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER.toString());
				break;
			case BT_STATE_COLLECT_HOME_CHARGER_ADDRESS:
				addAccountStep.completeSubStep(BluetoothHelper.BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE.toString());
				// Nonce done; the address screen opens and its result is handled under
				// REQUEST_ADDRESS_ENTRY.
				openAddressEntry();
				break;
			case BT_STATE_COLLECT_HOME_CHARGER_ADDRESS_ERROR:
				addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS.toString());
				break;
			case BT_STATE_GET_ENCRYPTION_NONCE_ERROR:
				addAccountStep.showSubStepError(BluetoothHelper.BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE.toString());
				break;
			case BT_STATE_GET_ENCRYPTION_NONCE:
				// Reached when the helper asks for a nonce, and also when onResume replays this
				// state after the Bluetooth prompt parked it.
				startOcppActivation();
				break;
			case BT_STATE_ELECTRICAL_CONFIGURATION_NOT_DONE:
				resetStep(configurePowerSourceStep);
				break;
			case BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS:
			case BT_STATE_READ_INSTALLER_ID:
				// Both reads count as the power source step running.
				this.onReadElectricalComplete();
				break;
		}
	}

	private void onConnected()
	{
		if(reconfigureWifiMode)
		{
			findWifiNetworks();
			return;
		}

		// The size and index check makes the swap happen at most once and keeps it off the
		// two-step reconfigure list: [find, power, join, register] becomes [find, power, join,
		// addAccount].
		if(bluetoothHelper.isOCPPCharger())
		{
			// OCPP chargers use the account activation step instead of the NOS registration step
			if(steps.size() == 4 && steps.get(3) == registerStep)
			{
				steps.remove(registerStep);
				steps.add(addAccountStep);
			}
			// OCPP chargers skip configure here; the electrical status read leads to the
			// READ_ELECTRICAL states.
			bluetoothHelper.readElectricalConfigurationStatus();
			return;
		}

		configurePowerSource();
	}

	private void onReadElectricalComplete() {
		completeStep(configurePowerSourceStep, false);
	}

	private void onFindDeviceComplete() {
		completeStep(findDeviceStep, true);
	}

	private void onFindNetworksComplete()
	{
		completeStep(joinNetworkStep, true);
	}

	private void onJoinNetworkComplete()
	{
		completeStep(joinNetworkStep, false);
	}

	private void onConfigureComplete()
    {
		// With no power source from the intent, the selection screen opens; the step is shown
		// active either way.
		if(this.powerSource == null)
		{
			openPowerSourceSelection();
		}
		completeStep(configurePowerSourceStep, false);
	}

	private void onIsConfigureComplete()
	{
		// If the charger already holds a power source, the installer sees it instead of
		// reconfiguring, and confirming moves on to Wi-Fi. If none can be read, configuration runs
		// with the current powerSource. When the helper reports no prior setup, the flow goes
		// straight to Wi-Fi.
		if(bluetoothHelper.getPowerSourceSetupAlreadyConfigured())
		{
			// This replaces any power source that came with the intent.
			powerSource = bluetoothHelper.getConfiguredPowerSourceFromHomeCharger();

			if(powerSource != null)
			{
				AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_SHOW_INSTALLER_INFO, "SUCCESS", null, null, null, null, powerSource.type.toString(), powerSource.amps);
				openInstallerSetupDetails(powerSource);
			}
			else
			{
				configurePowerSource();
			}
		}
		else
		{
			findWifiNetworks();
		}
	}

	private void onConfigureError()
	{
		// The step always shows its general error here; the extra configure error is added only
		// after the selection screen was canceled.
		resetStep(configurePowerSourceStep);

		if (this.powerSourceConfigureError)
		{
			this.configurePowerSourceStep.showConfigureError();

			refreshStepsAround(configurePowerSourceStep);
		}
	}

	private void onFindNetworksListComplete()
	{
		// Shows the list dialog with rescan disabled; BT_STATE_FOUND_NETWORKS later reshows it
		// with rescan enabled.
		joinNetworkStep.completeSubStep(BluetoothHelper.BT_STATE.BT_STATE_FINDING_NETWORKS.toString());
		showWifiNetworkDialog(false);
	}

	private void onFindDeviceFound()
	{
		// Device found: the scan substep is done and the connection starts.
		findDeviceStep.completeSubStep(BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString());
		connectToHomeCharger();
	}

	private void onFindNetworksFound()
	{
		showWifiNetworkDialog(true);
	}

	private void onFindDeviceError()
    {
		failStepWithError(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString());
	}

	private void onConnectComplete()
    {
		completeStep(findDeviceStep, false);
	}

	private void onConnectError()
    {
		failStepWithError(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_CONNECTING.toString());
	}

	private void onFindNetworksError()
    {
		failStepWithError(joinNetworkStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_NETWORKS.toString());
		// A failed scan still opens the list dialog with rescan enabled, so the user can scan
		// again from there.
		showWifiNetworkDialog(true);
	}

	private void onJoinNetworkError(int homeChargerWifiState)
    {
		// A nonzero status from the event shows the generic error with that number, so 5 shows
		// "5". With 0 the helper's status code is read, and only
		// PANDA_STATUS_JOIN_WIFI_BAD_PASSWORD adds a message; any other value adds no detail.
		if(homeChargerWifiState != 0)
		{
			String chargerStatus = String.valueOf(homeChargerWifiState);

			joinNetworkStep.setSubStepTroubleshootDetail(BluetoothHelper.BT_STATE.BT_STATE_JOINING_NETWORK.toString(), R.string.unknown_home_charger_error, chargerStatus);
		}
		else
		{
			int homeChargerWifiStatus = bluetoothHelper.getStatusCode();
			if(homeChargerWifiStatus == BluetoothHelper.PANDA_STATUS_JOIN_WIFI_BAD_PASSWORD)
			{
				joinNetworkStep.setSubStepTroubleshootDetail(BluetoothHelper.BT_STATE.BT_STATE_JOINING_NETWORK.toString(), R.string.password_is_incorrect, "");
			}
		}

		failStepWithError(joinNetworkStep, BluetoothHelper.BT_STATE.BT_STATE_JOINING_NETWORK.toString());
	}

	private void onRegisterWithNosComplete()
    {
		// NOS registration done: the step completes and registerHomeCharger's server lookup
		// enables Next.
		registerStep.showCompleted();
		registerHomeCharger();
	}

	private void onRegisterWithNosFound()
    {
		completeStep(registerStep, false);
	}

	private void onRegisterWithNosError(int homeChargerStatus)
	{
		// A nonzero status goes on the whole step as an unknown error with the number; 0 sets the
		// registering substep detail with resource 0 and empty text. Either way the step then
		// shows its error and retry.
		if (homeChargerStatus != 0)
		{
			String chargerStatus = String.valueOf(homeChargerStatus);
			registerStep.setTroubleshootDetail(R.string.unknown_home_charger_error, chargerStatus);
		}
		else
		{
			registerStep.setSubStepTroubleshootDetail(BluetoothHelper.BT_STATE.BT_STATE_REGISTERING_WITH_NOS.toString(), 0, "");
		}

		resetStep(registerStep);
	}

	private void onRegisterWithNosErrorAlreadyRegistered()
	{
		// Shows the step failed with a tip that the charger belongs to another account.
		this.failStepWithMessage(this.registerStep, R.string.already_registered_to_another_chargepoint_account);
	}

	private void onOCPPChargerRegistered()
	{
		// Last OCPP state: the check substep and the account step complete, and finishActivation
		// enables Next.
		addAccountStep.completeSubStep(BluetoothHelper.BT_STATE.BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER.toString());
		addAccountStep.showCompleted();
		this.finishActivation();
	}

	private void refreshStepsAround(ActivationStep layoutStep)
	{
		// Used on errors: earlier steps show completed and later ones are hidden. If the step is
		// not listed, indexOf gives -1, so nothing is completed and every listed step is hidden.
		int layoutStepIndex = steps.indexOf(layoutStep);
		completeStepsUpTo(layoutStepIndex - 1);
		activateStepsFrom(layoutStepIndex + 1);
	}

	private void completeStep(ActivationStep layoutStep, boolean isFirstStep)
	{
		// The step itself is shown activating, not completed. Example with the install list and
		// joinNetworkStep at index 2: indexes 0 and 1 show completed, index 3 goes idle.
		layoutStep.showActivating(isFirstStep);

		int layoutStepIndex = steps.indexOf(layoutStep);
		completeStepsUpTo(layoutStepIndex - 1);
		resetStepsFrom(layoutStepIndex + 1);
	}

	/**
	 * Inclusive bound; a negative index completes nothing.
	 */
	private void completeStepsUpTo(int index)
	{
		for(int i = 0; i <= index; i++)
		{
			steps.get(i).showCompleted();
		}
	}

	/**
	 * Hides every step from index to the end of the list.
	 */
	private void activateStepsFrom(int index)
	{
		for(int i = index; i < steps.size(); i++)
		{
			ActivationStep step = steps.get(i);
			step.hide();
		}
	}

	private void resetStepsFrom(int index)
	{
		for(int i = index; i < steps.size(); i++)
		{
			steps.get(i).showIdle();
		}
	}

	/**
	 * General step error plus refresh; used for the not-done states and for registration errors.
	 */
	private void resetStep(ActivationStep activationStep)
    {
		activationStep.showError();
		refreshStepsAround(activationStep);
	}

	private void failStepWithMessage(ActivationStep activationStep, int text)
	{
		activationStep.showErrorWithTip(text);
		refreshStepsAround(activationStep);
	}

	private void failStepWithError(ActivationStep activationStep, @NonNull String apiEndpoint)
	{
		activationStep.showSubStepError(apiEndpoint);
		refreshStepsAround(activationStep);
	}

	/**
	 * Used after a plain location denial or declined GPS; setStepFailure is used after a permanent
	 * denial or a rejected Bluetooth rationale.
	 */
	private void setStepWaiting(ActivationStep activationStep, @NonNull String apiEndpoint)
	{
		activationStep.showSubStepPermissionsDisabledError(apiEndpoint);
		refreshStepsAround(activationStep);
	}

	/**
	 * hideRetry is true for Bluetooth denials and false for a permanent location denial.
	 */
	private void setStepFailure(ActivationStep activationStep, @NonNull String apiEndpoint, boolean hideRetry)
	{
		activationStep.showSubStepPermissionsError(apiEndpoint, hideRetry);
		refreshStepsAround(activationStep);
	}

	/**
	 * The listener captures the id, so the latest call decides where Next leads.
	 */
	private void showNextButton(final String mChargerDeviceId)
	{
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setEnabled(true);
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
            public void onClick(View v)
			{
				AddHomeChargerActivity.this.onNextClicked(mChargerDeviceId, v);
			}
		});
	}

	private void hideNextButton()
	{
		nextButton.setVisibility(View.GONE);
	}

	/**
	 * The fragment lookup and network list are taken on the calling thread, and the dialog work is
	 * posted to the main handler. The list is added under TAG_WIFI_DIALOG_FRAGMENT only when no
	 * fragment has that tag, then refreshed, and its positive button, rescan, is enabled or
	 * disabled; commitAllowingStateLoss lets the add go through even after state is saved.
	 */
	private synchronized void showWifiNetworkDialog(final boolean enableRescanButton)
	{
		final FragmentManager fm = getSupportFragmentManager();
		final Fragment fragment = fm.findFragmentByTag(TAG_WIFI_DIALOG_FRAGMENT);

		List<WifiNetwork> networks = null;
		networks = bluetoothHelper.getWifiNetworks();
		final List<WifiNetwork> finalNetworks = networks;

		Schedulers.MAIN.handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if (fragment == null && !ChooseNetworkDialogFragment.getInstance((ArrayList<WifiNetwork>) finalNetworks).isAdded())
				{
					fm.beginTransaction()
							.add(ChooseNetworkDialogFragment.getInstance((ArrayList<WifiNetwork>) finalNetworks), TAG_WIFI_DIALOG_FRAGMENT)
							.commitAllowingStateLoss();
				}

				ChooseNetworkDialogFragment.getInstance((ArrayList<WifiNetwork>) finalNetworks).refreshNetworks(finalNetworks);

				AlertDialog dialog = (AlertDialog)ChooseNetworkDialogFragment.getInstance((ArrayList<WifiNetwork>) finalNetworks).getDialog();
				// The dialog is null until the fragment has shown it, so the button is only set
				// once it exists.
				if(dialog != null) {
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enableRescanButton);
				}
			}
		});
	}

	private void showExitDialog()
	{
		showQuitWarningDialog((dialog, which) -> quitActivation(dialog, which));
	}

	private void showQuitWarningDialog(@NonNull DialogInterface.OnClickListener okListener)
	{
		// Cancel just closes the dialog; OK runs the given listener.
		new AlertDialog.Builder(this)
				.setMessage(R.string.quit_add_home_charger_warning)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, null)
				.create()
				.show();
	}

	private void quitActivation(DialogInterface dialog, int which)
	{
		// Records the quit, stops the helper, clears any MAC saved from a QR scan and finishes
		// with RESULT_OK, the same result a completed install sets.
		AnalyticsWrapper.mMainInstance.trackHomeChargerInstallationQuit(bluetoothHelper.discoveredMACAddress(), bluetoothHelper.getSoftwareVersion(), bluetoothHelper.getHomeChargerModel());
		bluetoothHelper.cleanUp();
		// Delete the key which was stored while scanning the qr code if there is
		if(!TextUtils.isEmpty(SharedPrefs.getHomeChargerMacAddressFromQrScan()))
		{
			SharedPrefs.putHomeChargerMacAddressFromQrScan(null);
		}

		AddHomeChargerActivity.this.setResult(RESULT_OK);
		finish();
	}

	private boolean isPermissionInitial()
	{
		// True only when neither permission has been asked, denied or granted since the last reset
		// in onPause.
		return locationPermissionState == PermissionRequestState.INITIAL && bluetoothPermissionState == PermissionRequestState.INITIAL;
	}

	// Returns true for routing ahead, else showing UI error
	private boolean ensureLocationPermission(boolean turnGpsOn)
	{
		// The mock Bluetooth helper needs no permissions
		if( useMockBluetoothHelper)
		{
			return true;
		}

		else {
			// Bluetooth permission comes first: a pending or permanently denied request stops
			// here, and onRequestPermissionsResult restarts the search on grant.
			boolean requestedBluetoothPermission = requestBluetoothPermission(true);
			if(!requestedBluetoothPermission)
			{
				return false;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			{
				// Location permission and GPS are only needed below Android 12
				return true;
			} else {
				// Below Android 12 location permission is requested, with the Bluetooth location
				// message only when turnGpsOn is true.
				int dialogTextId = turnGpsOn ? R.string.bluetooth_location_permissions_dialog_message : 0;
				boolean permissionRequested = PermissionUtil.requestLocationPermissions(AddHomeChargerActivity.this, dialogTextId, false);
				// A prompt is showing, so the search waits for onRequestPermissionsResult.
				if (permissionRequested) {
					locationPermissionState = PermissionRequestState.REQUESTING;
					return false;
				} else {
					// With permission held, location services must also be on before searching.
					boolean locationServicesEnabled = LocationServicesUtil.isLocationServicesEnabled(AddHomeChargerActivity.this);
					if (locationServicesEnabled == false) {
						if (this.gpsDeclined) {
							Log.d(TAG, "Location Services are OFF. But user said Not to enable GPS. So don't do anything");
							locationPermissionState = PermissionRequestState.REQUEST_DENIED;
							setStepWaiting(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString());
							return false;
						}
						Log.d(TAG, "Location Services are OFF. Request to turn it on first");
						// Opens the location services prompt; the answer arrives under
						// REQUEST_GPS_ON_SETTINGS.
						LocationServicesUtil.turnGPSOn(null, this, REQUEST_GPS_ON_SETTINGS);
						return false;
					}
					return true;
				}
			}
		}
	}

	// Returns false while a Bluetooth permission request is pending or the permission was permanently denied
	private boolean requestBluetoothPermission(boolean turnGpsOn)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
		{
			// no need to request bluetooth permissions till S version
			return true;
		}

		// After a permanent denial the system shows no prompt, so a dialog pointing to settings
		// appears instead and the search stays stopped.
		if (bluetoothPermissionState == PermissionRequestState.REQUEST_DENIED_DISABLED)
		{
			PermissionUtil.showDeniedDialog(AddHomeChargerActivity.this, getString(R.string.bluetooth_permission_required_rationale), REQUEST_ENABLE_BT, false);
			return false;
		}

		// true from PermissionUtil means a prompt is now showing; false is taken as the permission
		// being available, so the caller goes on.
		boolean permissionRequested = PermissionUtil.requestBluetoothPermission(AddHomeChargerActivity.this, false, turnGpsOn);
		if (permissionRequested)
		{
			bluetoothPermissionState = PermissionRequestState.REQUESTING;
			return false;
		}
		return true;
	}

	/**
	 * Returns whether the search actually started; false while a permission, prompt or location
	 * step is outstanding. showPermissionDialog only chooses the location permission message.
	 */
	private boolean startHomeChargerSearch(boolean showPermissionDialog)
	{
		Log.i(TAG, "Looking for home charger...");

		if (ensureLocationPermission(showPermissionDialog))
		{
			enableBluetoothAndFindCharger();
			return true;
		}
		return false;
	}

	private void openPowerSourceSelection()
	{
		Intent intent = new Intent(this, PowerSourceSelectionActivity.class);
		// Marks the screen as opened from these steps; its result comes back under
		// REQUEST_POWER_SOURCE_SELECTION.
		intent.putExtra("EXTRA_CONFIGURE_FROM_BLE_STEPS", true);
		startActivityForResult(intent, REQUEST_POWER_SOURCE_SELECTION);
		overridePendingTransition(R.anim.slide_up, R.anim.hold);
	}

	private void openAddressEntry()
	{
		//device Id:-1 for home charger which are not registered yet
		Intent intent = AddressActivity.createIntent(this, 2, "-1");
		// Mode 2 address entry, unlike the mode 0 used after activation in onNextClicked; the
		// result comes back under REQUEST_ADDRESS_ENTRY.
		startActivityForResult(intent, REQUEST_ADDRESS_ENTRY);
	}

	private void openInstallerSetupDetails(PowerSource powerSource)
	{
		// Shows the power source read from the charger; confirming continues with
		// findWifiNetworks, canceling leaves the flow waiting.
		Intent intent = new Intent(this, InstallerSetupDetailsActivity.class);
		intent.putExtra(EXTRA_POWER_SOURCE, Parcels.wrap(powerSource));
		startActivityForResult(intent, REQUEST_INSTALLER_SETUP_DETAILS);
		this.overridePendingTransition(R.anim.slide_up, R.anim.hold);
	}

	/**
	 * All five substeps share the account section and are keyed by BT_STATE names in flow order:
	 * nonce, address, send nonce, org activation, activation check. Each retry reruns only its own
	 * piece; nonce and org substeps time out after 45000 ms, send and check after 120000 ms, and
	 * the address substep sets no timeout.
	 */
	private ActivationStep createAddAccountStep(View root)
	{
		final ActivationStep retrieveNonce = new ActivationStep.Builder(this, root, R.id.View_addHomeCharger)
				.errorText(R.string.unable_to_get_encryption_nonce)
				.retryListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startEncryptionFlow();
					}
				})
				.timeout(45000)
				.build();

		final ActivationStep getHomeChargerAddress = new ActivationStep.Builder(this, root, R.id.View_addHomeCharger)
				.errorText(R.string.provide_home_charger_address)
				.retryListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openAddressEntry();
					}
				})
				.build();

		final ActivationStep sendEncryptionNonceToCharger = new ActivationStep.Builder(this, root, R.id.View_addHomeCharger)
				.errorText(R.string.unable_to_add_home_charger_to_chargepoint_account)
				.retryListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendEncryptionNonceToCharger();
					}
				})
				.timeout(120000)
				.build();

		final ActivationStep activateInPolaris = new ActivationStep.Builder(this, root, R.id.View_addHomeCharger)
				.errorText(R.string.unable_to_add_home_charger_to_chargepoint_account)
				.retryListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						createCpoOrg();
					}
				})
				.timeout(45000)
				.build();

		final ActivationStep verifyActivationWithHomeCharger = new ActivationStep.Builder(this, root, R.id.View_addHomeCharger)
				.errorText(R.string.unable_to_add_home_charger_to_chargepoint_account)
				.retryListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkActivationStatus();
					}
				})
				.timeout(120000)
				.build();

		// The parent step's error and retry cover incomplete cloud configuration, rereading it
		// from the charger.
		return new ActivationStep.Builder(this, root, R.id.View_addHomeCharger)
				.futureText(R.string.add_home_charger_to_chargepoint_account)
				.errorText(R.string.cloud_configuration_in_complete)
				.retryListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						bluetoothHelper.readCloudConfiguration();
					}
				})
				.activeText(R.string.adding_home_charger_to_chargepoint_account)
				.completedText(R.string.added_home_charger_to_chargepoint_account)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE.toString(), retrieveNonce)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS.toString(), getHomeChargerAddress)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER.toString(), sendEncryptionNonceToCharger)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS.toString(), activateInPolaris)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER.toString(), verifyActivationWithHomeCharger)
				.build();
	}

	private ActivationStep createConfigureChargerStep(View root)
	{
		// The consent step has text only, with no error, retry or timeout; it completes from the
		// consent screen result.
		return new ActivationStep.Builder(this, root, R.id.View_configureHomeCharger)
				.futureText(R.string.koala_configure_charger)
				.activeText(R.string.koala_configure_charger)
				.completedText(R.string.koala_configured_charger)
				.build();
	}

	private ActivationStep createRegisterStep(View root)
	{
		// Used for non-OCPP chargers; retry restarts location-based registration, and the step
		// times out after 120000 ms.
		return new ActivationStep.Builder(this, root, R.id.View_addHomeCharger)
				.futureText(R.string.add_home_charger_to_chargepoint_account)
				.activeText(R.string.adding_home_charger_to_chargepoint_account)
				.completedText(R.string.added_home_charger_to_chargepoint_account)
				.errorText(R.string.unable_to_add_home_charger_to_chargepoint_account)
				.retryListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						registerWithNos();
					}
				})
				.troubleshootUrl("troubleshootingAddHomeCharger")
				.mixpanelEventString(AnalyticsEvents.EVENT_REGISTER_WITH_NOS)
				.timeout(120000)
				.build();
	}

	private ActivationStep createJoinNetworkStep(View root)
	{
		// Both Wi-Fi substeps retry by scanning again, even after a failed join, so the user picks
		// the network anew. Scanning times out after 45000 ms and joining after 120000 ms; only
		// the join substep receives the helper.
		final ActivationStep findWifiNetworks = new ActivationStep.Builder(this, root, R.id.View_findAndJoinWifiNetwork)
				.errorText(R.string.unable_to_find_wifi_network)
				.tipText(R.string.make_sure_there_is_wifi_coverage)
				.retryListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						findWifiNetworks();
					}
				})
				.troubleshootUrl("troubleshootingFindWifiNetwork")
				.mixpanelEventString(AnalyticsEvents.EVENT_FIND_NETWORKS)
				.timeout(45000)
				.build();

		final ActivationStep joinWifiNetwork = new ActivationStep.Builder(this, root, R.id.View_findAndJoinWifiNetwork)
				.errorText(R.string.unable_to_join_wifi_network)
				.retryListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						findWifiNetworks();
					}
				})
				.troubleshootUrl("troubleshootingJoinWifiNetwork")
				.mixpanelEventString(AnalyticsEvents.EVENT_JOIN_NETWORK)
				.bluetoothHelper(bluetoothHelper)
				.timeout(120000)
				.build();

		return new ActivationStep.Builder(this, root, R.id.View_findAndJoinWifiNetwork)
				.futureText(R.string.join_wifi_network)
				.errorText(R.string.network_settings_in_complete)
				.activeText(R.string.joining_wifi_network)
				.completedText(R.string.joined_wifi_network)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_FINDING_NETWORKS.toString(), findWifiNetworks)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_JOINING_NETWORK.toString(), joinWifiNetwork)
				.build();
	}

	private ActivationStep createPowerSourceStep(View root)
	{
		// The tip shows the MAC saved from a QR scan, or an empty string when none was saved.
		final String macAddress = !TextUtils.isEmpty(SharedPrefs.getHomeChargerMacAddressFromQrScan()) ? SharedPrefs.getHomeChargerMacAddressFromQrScan() : "";
		return new ActivationStep.Builder(this, root, R.id.View_configurePowerSource)
				.futureText(R.string.configure_power_source)
				.activeText(R.string.configuring_power_source)
				.completedText(R.string.configured_power_source)
				.errorText(R.string.unable_to_connect_to_home_charger)
				.tipText(R.string.make_sure_you_are_standing_near_the_charger, macAddress)
				.retryListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						configurePowerSource();
					}
				})
				.troubleshootUrl("troubleshootingConfigurePowerSource")
				.mixpanelEventString(AnalyticsEvents.EVENT_CONFIGURE)
				.timeout(20000)
				.build();
	}

	public ActivationStep createFindDeviceStep(View root)
	{
		// The scan substep carries the permission states: its permissions button retries the
		// search without the permission message, and its disabled-state button opens app settings
		// without waiting for a result. Scan and connect each time out after 20000 ms.
		final String qrMacAddress = !TextUtils.isEmpty(SharedPrefs.getHomeChargerMacAddressFromQrScan()) ? SharedPrefs.getHomeChargerMacAddressFromQrScan() : "";

		final ActivationStep scan = new ActivationStep.Builder(this, root, R.id.View_findAndConnectToHomeCharger)
				.errorText(R.string.unable_to_find_home_charger)
				.tipText(R.string.make_sure_you_are_standing_near_the_charger, qrMacAddress)
				.retryListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						startHomeChargerSearch(true);
					}
				})
				.permissionsError(R.string.bluetooth_location_permissions_error_hint, R.string.provide_permissions, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// gpsDeclined follows whether location services are on. When on, a false
						// result is taken as a missing permission and app settings open; when off
						// it is cleared, so ensureLocationPermission asks to turn location on
						// again.
						gpsDeclined = LocationServicesUtil.isLocationServicesEnabled(AddHomeChargerActivity.this) ? true : false;
						boolean permissionGiven = startHomeChargerSearch(false);
						if (!permissionGiven && gpsDeclined)
						{
							// The permission request could not proceed, so open the app's permission settings
							Shortcuts.APP_DETAILS_SETTINGS_PERMISSIONS.launch(AddHomeChargerActivity.this);
						}
					}
				})
				.permissionsDisabledError(R.string.bluetooth_location_permissions_error_hint, R.string.bluetooth_permissions_error_hint, R.string.provide_permissions, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Shortcuts.APP_DETAILS_SETTINGS_PERMISSIONS.launchNoResult(AddHomeChargerActivity.this);
					}
				})
				.troubleshootUrl("troubleshootingLookForHomeCharger")
				.mixpanelEventString(AnalyticsEvents.EVENT_FIND_DEVICE)
				.timeout(20000)
				.build();

		final ActivationStep connect = new ActivationStep.Builder(this, root, R.id.View_findAndConnectToHomeCharger)
				.errorText(R.string.unable_to_connect_to_home_charger)
				.tipText(R.string.make_sure_you_are_standing_near_the_charger, qrMacAddress)
				.retryListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						connectToHomeCharger();
					}
				})
				.troubleshootUrl("troubleshootingConnectToHomeCharger")
				.mixpanelEventString(AnalyticsEvents.EVENT_CONNECT)
				.timeout(20000)
				.build();

		return new ActivationStep.Builder(this, root, R.id.View_findAndConnectToHomeCharger)
				.futureText(R.string.connect_to_home_charger)
				.activeText(R.string.connecting_to_home_charger)
				.completedText(R.string.connected_to_home_charger)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString(), scan)
				.subStep(BluetoothHelper.BT_STATE.BT_STATE_CONNECTING.toString(), connect)
				.build();
	}

	@Override
	public void onOneTimeLocationReceived(Location location)
	{
		// Location for NOS registration, fetched by registerWithNos; the helper gets it together
		// with the active session's user id.
		Log.i(TAG, "onOneTimeLocationReceived() : location = " + location);

		long userId = Session.getActiveUserId();
		bluetoothHelper.registerWithNos(userId, location);
	}

	@Subscribe
	public void onStateChanged(BluetoothStateChangedEvent event)
	{
		// Otto delivers helper state events here; events and onResume go through the same
		// dispatcher.
		onBluetoothStateChanged(event.currentState, event.btStatus);
	}

	@Subscribe
	public void onEnterNetworkPasswordCancelClickedEvent(EnterNetworkPasswordDialogFragment.CancelClickedEvent event)
	{
		// Canceling the password dialog fails the scan substep and puts the helper in the scan
		// error state, so the retry scans again.
		failStepWithError(joinNetworkStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_NETWORKS.toString());
		bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_FIND_NETWORKS_ERROR);
	}

	@Subscribe
	public void onEnterNetworkPasswordJoinClickedEvent(EnterNetworkPasswordDialogFragment.JoinClickedEvent event)
	{
		joinWifiNetwork(event.network, event.password);
	}

	@Subscribe
	public void onChooseNetworkCancelClickedEvent(ChooseNetworkDialogFragment.CancelClickedEvent event)
	{
		// Canceling the network list also releases the Bluetooth connection.
		failStepWithError(joinNetworkStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_NETWORKS.toString());
		bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_FIND_NETWORKS_ERROR);
		bluetoothHelper.releaseConnection();
	}

	@Subscribe
	public void onChooseNetworkOtherSelectedEvent(ChooseNetworkDialogFragment.OtherNetworkSelectedEvent event)
	{
		// Shares the dialog tag, so showWifiNetworkDialog does not add another list while this one
		// is showing.
		OtherNetworkDialogFragment.newInstance().show(getSupportFragmentManager(), TAG_WIFI_DIALOG_FRAGMENT);
	}

	@Subscribe
	public void onChooseNetworkRescanClickedEvent(ChooseNetworkDialogFragment.RescanClickedEvent event)
	{
		findWifiNetworks();
	}

	@Subscribe
	public void onChooseNetworkSelectedEvent(ChooseNetworkDialogFragment.NetworkSelectedEvent event)
	{
		WifiNetwork network = event.network;
		String password = null;
		// Secured networks open the password dialog filled with the helper's stored SSID and
		// password; open networks join at once with a null password.
		if(network.hasSecurity())
		{
			String ssid = bluetoothHelper.getNetworkSsid();
			String storedPassword = bluetoothHelper.getNetworkPassword();
			EnterNetworkPasswordDialogFragment.newInstance(event.network, ssid, storedPassword).show(getSupportFragmentManager(), TAG_WIFI_DIALOG_FRAGMENT);
		}
		else
		{
			joinWifiNetwork(network, password);
		}
	}

	@Subscribe
	public void onOtherNetworkCancelClickedEvent(OtherNetworkDialogFragment.CancelClickedEvent event)
	{
		failStepWithError(joinNetworkStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_NETWORKS.toString());
		bluetoothHelper.setCurrentState(BluetoothHelper.BT_STATE.BT_STATE_FIND_NETWORKS_ERROR);
	}

	@Subscribe
	public void onOtherNetworkJoinClickedEvent(OtherNetworkDialogFragment.JoinClickedEvent event)
	{
		joinWifiNetwork(event.wifiNetwork, event.password);
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		Log.d(TAG, "onShowPushNotificationEvent dialog in AddHomeChargerActivity..");
		showPushNotificationAsDialog(this, event.message);
	}

	@Subscribe
	public void onHomeChargerDisconnectedEvent(CPMessageHelper.HomeChargerDisconnectedEvent event)
	{
		Log.d(TAG, "onHomeChargerDisconnectedEvent in AddHomeChargerActivity..");
		// A disconnect only re-enables rescan on the list dialog, and only when networks were
		// found.
		Schedulers.MAIN.handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				List<WifiNetwork> networks = bluetoothHelper.getWifiNetworks();
				if(CollectionUtil.isEmpty(networks))
				{
					Log.d(TAG, "Not showing wifi networks dialog. Dont do anything now");
					return;
				}
				ChooseNetworkDialogFragment dialogFragment = ChooseNetworkDialogFragment.getInstance((ArrayList<WifiNetwork>) networks);
				AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
				if (dialog != null)
				{
					Log.d("In onHomeChargerDisconnectedEvent, enabling rescan button");
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == PermissionUtil.REQUEST_CODE_LOCATION_PERMISSIONS)
		{
			// DENIED is the default handed to getLocationPermissionResult. A full or partial grant
			// restarts the search, a plain denial or rationale case shows the waiting state, and
			// anything else counts as permanent.
			PermissionUtil.PermissionResult locationPermissionResult = PermissionUtil.getLocationPermissionResult(this, PermissionUtil.PermissionResult.DENIED, permissions, grantResults);
			if (locationPermissionResult == PermissionUtil.PermissionResult.GRANTED || locationPermissionResult == PermissionUtil.PermissionResult.GRANTED_PARTIALLY)
			{
				locationPermissionState = PermissionRequestState.REQUEST_GRANTED;
				startHomeChargerSearch(true);
			}
			else if (locationPermissionResult == PermissionUtil.PermissionResult.DENIED || locationPermissionResult == PermissionUtil.PermissionResult.SHOW_RATIONALE)
			{
				// Denied without "Never Ask Again"
				locationPermissionState = PermissionRequestState.REQUEST_DENIED;
				setStepWaiting(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString());
			}
			else
			{
				// Permission denied with "Never Ask Again".
				locationPermissionState = PermissionRequestState.REQUEST_DENIED_DISABLED;
				setStepFailure(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString(), false);
			}
		}
		else if (requestCode == PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS)
		{
			// GRANTED_PARTIALLY is not checked here, so for Bluetooth it lands in the last branch
			// with the permanent denials.
			PermissionUtil.PermissionResult bluetoothPermissionResult = PermissionUtil.getBluetoothPermissionResult(this, PermissionUtil.PermissionResult.DENIED, permissions, grantResults);
			if (bluetoothPermissionResult == PermissionUtil.PermissionResult.GRANTED)
			{
				bluetoothPermissionState = PermissionRequestState.REQUEST_GRANTED;
				startHomeChargerSearch(true);
			}
			else if (bluetoothPermissionResult == PermissionUtil.PermissionResult.DENIED || bluetoothPermissionResult == PermissionUtil.PermissionResult.SHOW_RATIONALE)
			{
				// Denied but not checked "Never Ask Again" flow, now show a dialog box
				bluetoothPermissionState = PermissionRequestState.REQUEST_DENIED;
				String message = getString(R.string.bluetooth_permission_required_rationale);
				// One listener fails the find step with retry hidden; the other dismisses the
				// dialog and asks for Bluetooth permission again, without the GPS wording.
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						// Fail the BLE flow at this step of denied permission
						Log.d(TAG, "Negative button clicked");
						permissionDialog.dismiss();
						setStepFailure(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString(), true);
					}
				};

				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						Log.d(TAG, "Positive button clicked");
						permissionDialog.dismiss();
						//starting the flow again with another dialog just after the permission is denied
						requestBluetoothPermission(false);
					}
				};

				// An earlier rationale dialog is closed first, so only one shows.
				if (permissionDialog != null && permissionDialog.isShowing())
				{
					permissionDialog.dismiss();
				}
				permissionDialog = DialogUtil.getAlertDialog(this, getString(R.string.nearby_devices_alert_title), message, cancelListener, okListener);
				permissionDialog.show();
			}
			else
			{
				// Permission denied with "Never Ask Again".
				bluetoothPermissionState = PermissionRequestState.REQUEST_DENIED_DISABLED;
				// onPause resets this to INITIAL, so the settings dialog in
				// requestBluetoothPermission applies only until the screen is next paused.
				setStepFailure(findDeviceStep, BluetoothHelper.BT_STATE.BT_STATE_FINDING_DEVICE.toString(), true);
			}
		}
	}

	@Override
	public void onPause()
	{
		// Keeping REQUESTING and REQUEST_DENIED means coming back from a prompt does not restart
		// the search in onResume; granted and permanently denied states go back to INITIAL, so the
		// next replay of BT_STATE_INITIAL searches again.
		super.onPause();

		// Reset permission states unless a request is pending or was denied
		if (bluetoothPermissionState != PermissionRequestState.REQUESTING && bluetoothPermissionState != PermissionRequestState.REQUEST_DENIED)
		{
			bluetoothPermissionState = PermissionRequestState.INITIAL;
		}
		if (locationPermissionState != PermissionRequestState.REQUESTING && locationPermissionState != PermissionRequestState.REQUEST_DENIED)
		{
			locationPermissionState = PermissionRequestState.INITIAL;
		}
	}

	@Override
	public void onUpButtonClick()
	{
		// Same rule as the back key in onKeyDown.
		if (!reconfigureWifiMode && (nextButton.getVisibility() != View.VISIBLE || !nextButton.isEnabled()))
		{
			showExitDialog();
		}
		else
		{
			super.onUpButtonClick();
		}
	}
}
