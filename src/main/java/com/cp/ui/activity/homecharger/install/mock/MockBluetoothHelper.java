/*
 * Simulates the home-charger install flow with fixed delays, so UI tests can run without a real
 * Bluetooth device. The HomeChargerTestStates value given at construction decides which step
 * fails. A failing step sets and posts an error state at once. Any other step first posts an
 * in-progress state, and postStateTimer later posts its completion state. Every transition goes
 * through setCurrentState, which keeps currentState and previousState in step. Each step also
 * balances an idling-resource count that tests read through the getters, while the data getters
 * return canned values that joinWifiNetwork and saveSelectedWifiNetwork may overwrite.
 */
package com.cp.ui.activity.homecharger.install.mock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.network.data.homecharger.HomeChargerAddress;
import com.cp.data.homecharger.WifiNetwork;
import com.cp.framework.events.data.BluetoothStateChangedEvent;
import com.cp.ui.activity.homecharger.install.BluetoothHelper;
import com.cp.util.HomeChargerTestStates;
import com.cp.util.log.Log;

import java.util.ArrayList;
import java.util.List;

public class MockBluetoothHelper extends BluetoothHelper
{
	private static final String TAG = MockBluetoothHelper.class.getName();
	private final Context context;
	private final BluetoothAdapter bluetoothAdapter;
	private final String discoveredMac;
	/**
	 * Main-looper handler passed to EventBus for the immediate in-progress and error posts; the
	 * delayed timers use Schedulers.MAIN instead.
	 */
	private Handler handler;
	private BT_STATE currentState;
	/**
	 * Stays null until the first setCurrentState call, which copies currentState into it.
	 */
	private BT_STATE previousState;
	private List<WifiNetwork> wifiNetworks;
	private WifiNetwork selectedWifiNetwork;
	private String networkSsid;
	private String networkPassword;
	private int signalStrength;
	private int statusCode;
	private String softwareVersion;
	private String homeChargerModel;
	private PowerSource powerSource;
	private boolean ocppCharger;

	/**
	 * Fixed for this instance; each step method compares it against its own error value and
	 * otherwise takes the success path.
	 */
	private HomeChargerTestStates testStates;

	// Idling resources for Espresso tests
	private EspressoIdlingResource foundNetworksResource;
	private EspressoIdlingResource findHomeChargerResource;
	private EspressoIdlingResource connectHomeChargerResource;
	private EspressoIdlingResource configurePowerSourceResource;
	private EspressoIdlingResource findWifiResource;
	private EspressoIdlingResource joinWifiResource;
	private EspressoIdlingResource registerWithNosResource;

	public EspressoIdlingResource getIdlingResourceFoundNetworks()
	{
		return foundNetworksResource;
	}

	public EspressoIdlingResource getIdlingResourceFindHomeCharger()
	{
		return findHomeChargerResource;
	}

	public EspressoIdlingResource getIdlingResourceConnectHomeCharger()
	{
		return connectHomeChargerResource;
	}

	public EspressoIdlingResource getIdlingResourceConfigurePowerSource()
	{
		return configurePowerSourceResource;
	}

	public EspressoIdlingResource getIdlingResourceFindWifi()
	{
		return findWifiResource;
	}

	public EspressoIdlingResource getIdlingResourceJoinWifi()
	{
		return joinWifiResource;
	}

	public EspressoIdlingResource getIdlingResourceRegisterWIthNOS()
	{
		return registerWithNosResource;
	}

	/**
	 * The mock keeps its own copies of the context, adapter and MAC, and discoveredMACAddress
	 * returns this field.
	 */
	public MockBluetoothHelper(Context myContext, BluetoothAdapter mBluetoothAdapter, String discoveredMac,
	                           HomeChargerTestStates myTestStatus)
	{
		super(myContext, mBluetoothAdapter, discoveredMac);
		this.context = myContext;
		this.bluetoothAdapter = mBluetoothAdapter;
		this.discoveredMac = discoveredMac;
		testStates = myTestStatus;
		foundNetworksResource = new EspressoIdlingResource("FoundNetworks");
		findHomeChargerResource = new EspressoIdlingResource("FindHomeCharger");
		connectHomeChargerResource = new EspressoIdlingResource("ConnectHomeCharger");
		configurePowerSourceResource = new EspressoIdlingResource("ConfigurePowerSource");
		findWifiResource = new EspressoIdlingResource("FindWifi");
		joinWifiResource = new EspressoIdlingResource("JoinWifi");
		registerWithNosResource = new EspressoIdlingResource("RegisterWithNos");
		ocppCharger = false;
		// Must run after the idling resources are created, because initialize increments them.
		initialize();
	}

	private void initialize()
	{
		handler = new Handler(Looper.getMainLooper());
		// setCurrentState reads currentState.name(), so this non-null start value has to be set
		// before any transition.
		currentState = BT_STATE.BT_STATE_INITIAL;
		networkSsid = "Example AP";
		networkPassword = "ExampleAPPassword";
		statusCode = 4;
		homeChargerModel = "CPH50";
		softwareVersion = "5.9.0";
		signalStrength = -65;
		// Six counts start incremented here; registerWithNosResource is only incremented later, in
		// joinWifiNetwork.
		foundNetworksResource.increment();
		findHomeChargerResource.increment();
		connectHomeChargerResource.increment();
		configurePowerSourceResource.increment();
		findWifiResource.increment();
		joinWifiResource.increment();
		populateWifiNetworks();
	}

	private void populateWifiNetworks()
	{
		wifiNetworks = new ArrayList<WifiNetwork>();

		WifiNetwork wifi1 = new WifiNetwork("Example AP1", WifiNetwork.Security.WEP, -85);
		WifiNetwork wifi2 = new WifiNetwork("Example AP2", WifiNetwork.Security.WEP, -75);
		WifiNetwork wifi3 = new WifiNetwork("Example AP3", WifiNetwork.Security.OPEN, -65);
		WifiNetwork wifi4 = new WifiNetwork("Example AP4", WifiNetwork.Security.WPA, -55);
		WifiNetwork wifi5 = new WifiNetwork("Example AP5", WifiNetwork.Security.WPA2, -45);

		wifiNetworks.add(wifi1);
		wifiNetworks.add(wifi2);
		wifiNetworks.add(wifi3);
		wifiNetworks.add(wifi4);
		wifiNetworks.add(wifi5);
	}

	/**
	 * Posts with a plain delay and keeps no reference to the runnable, so a scheduled transition
	 * cannot be cancelled and fires even after cleanUp or releaseConnection.
	 */
	private void postStateTimer(Runnable runnable, long durationMsec)
	{
		// Logs the state at scheduling time, which is the in-progress state the caller has just
		// set, not the one the runnable will set.
		Log.d(TAG, "Starting timer for the state " + getCurrentState());
		Schedulers.MAIN.handler().postDelayed(runnable, durationMsec);
	}

	@Override
	public void cleanUp()
	{
		Log.d(TAG, "Mock cleanUp(). Doing nothing.");
	}

	@Override
	public void collectHomeChargerAddress()
	{
		// Only sets and posts a state; no timer follows, so the flow moves on only when the caller
		// makes its next call.
		BT_STATE state = BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS;
		setCurrentState(state);
		EventBus.post(handler, new BluetoothStateChangedEvent(state));
	}

	@Override
	public void configure(final PowerSource powerSource)
	{
		// Stored even on the error path, although no getter in this class returns it.
		this.powerSource = powerSource;
		if (testStates == HomeChargerTestStates.CONFIGURE_POWER_SOURCE_ERROR)
		{
			BT_STATE state = BT_STATE.BT_STATE_CONFIGURE_ERROR;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));
			configurePowerSourceResource.decrement();
		}
		else
		{
			BT_STATE state = BT_STATE.BT_STATE_CONFIGURING_POWERSOURCE;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));

			// The configuring state lasts 2500 ms before CONFIGURED is posted, and the count is
			// released at that moment.
			postStateTimer(new Runnable() {
				@Override
				public void run() {
					configurePowerSourceResource.decrement();
					BT_STATE nextState = BT_STATE.BT_STATE_CONFIGURED;
					setCurrentState(nextState);
					EventBus.post(new BluetoothStateChangedEvent(nextState));
				}
			}, 2500);
		}
	}

	@Override
	public void connect()
	{
		// On the error path the connect count is released at once; the success path below posts
		// CONNECTED after 10000 ms without touching it.
		if (testStates == HomeChargerTestStates.CONNECT_HOME_CHARGER_ERROR)
		{
			BT_STATE state = BT_STATE.BT_STATE_CONNECT_ERROR;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));
			connectHomeChargerResource.decrement();
		}
		else
		{
			BT_STATE state = BT_STATE.BT_STATE_CONNECTING;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));

			postStateTimer(new Runnable() {
				@Override
				public void run() {
					BT_STATE nextState = BT_STATE.BT_STATE_CONNECTED;
					setCurrentState(nextState);
					EventBus.post(new BluetoothStateChangedEvent(nextState));
				}
			}, 10000);
		}
	}

	@Override
	public String discoveredMACAddress()
	{
		return discoveredMac;
	}

	@Override
	public void findHomeCharger()
	{
		// Error path: FIND_DEVICE_ERROR is posted and the count released at once. Success path:
		// FOUND_DEVICE follows 5000 ms after FINDING_DEVICE, with no decrement.
		if (testStates == HomeChargerTestStates.FIND_HOME_CHARGER_ERROR)
		{
			BT_STATE state = BT_STATE.BT_STATE_FIND_DEVICE_ERROR;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));
			findHomeChargerResource.decrement();
		}
		else
		{
			BT_STATE state = BT_STATE.BT_STATE_FINDING_DEVICE;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));

			postStateTimer(new Runnable() {
				@Override
				public void run() {
					BT_STATE nextState = BT_STATE.BT_STATE_FOUND_DEVICE;
					setCurrentState(nextState);
					EventBus.post(new BluetoothStateChangedEvent(nextState));
				}
			}, 5000);
		}
	}

	@Override
	public void findWifiNetworks(int what)
	{
		// The what argument is not read. A JOIN_WIFI_ERROR test also fails here, at the search
		// step, and releases the join count rather than the find count.
		if (testStates == HomeChargerTestStates.FIND_WIFI_ERROR)
		{
			BT_STATE state = BT_STATE.BT_STATE_FIND_NETWORKS_ERROR;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));
			findWifiResource.decrement();
		}
		else if (testStates == HomeChargerTestStates.JOIN_WIFI_ERROR)
		{
			BT_STATE state = BT_STATE.BT_STATE_JOIN_NETWORK_ERROR;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));
			joinWifiResource.decrement();
		}
		else
		{
			BT_STATE state = BT_STATE.BT_STATE_FINDING_NETWORKS;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));

			// Two chained timers: FINDING_NETWORKS_LIST after 5000 ms, then postFoundNetworksState
			// adds 3000 ms, so FOUND_NETWORKS arrives 8000 ms after the call.
			postStateTimer(new Runnable() {
				@Override
				public void run() {
					BT_STATE nextState = BT_STATE.BT_STATE_FINDING_NETWORKS_LIST;
					setCurrentState(nextState);
					EventBus.post(new BluetoothStateChangedEvent(nextState));
					postFoundNetworksState();
				}
			}, 5000);
		}
	}

	/**
	 * Only success step that releases foundNetworksResource, and it does so after FOUND_NETWORKS
	 * is posted.
	 */
	private void postFoundNetworksState()
	{
		postStateTimer(new Runnable() {
			@Override
			public void run() {
				BT_STATE nextState = BT_STATE.BT_STATE_FOUND_NETWORKS;
				setCurrentState(nextState);
				EventBus.post(new BluetoothStateChangedEvent(nextState));
				foundNetworksResource.decrement();
			}
		}, 3000);
	}

	@Override
	public BT_STATE getCurrentState()
	{
		return currentState;
	}

	@Override
	public String getEncryptionChallenge()
	{
		// Fixed string; the mock performs no real challenge exchange.
		return "mEncryptionChallenge";
	}

	@Override
	public String getHomeChargerModel()
	{
		return homeChargerModel;
	}

	@Override
	public String getNetworkPassword()
	{
		return networkPassword;
	}

	@Override
	public String getNetworkSsid()
	{
		return networkSsid;
	}

	@Override
	public BT_STATE getPreviousState()
	{
		return previousState;
	}

	@Override
	public int getSignalStrength()
	{
		return signalStrength;
	}

	@Override
	public String getSoftwareVersion()
	{
		return softwareVersion;
	}

	@Override
	public int getStatusCode()
	{
		return statusCode;
	}

	@Override
	public List<WifiNetwork> getWifiNetworks()
	{
		return wifiNetworks;
	}

	@Override
	public boolean isOCPPCharger()
	{
		return ocppCharger;
	}

	@Override
	public void joinWifiNetwork(@NonNull WifiNetwork network, String password)
	{
		// Raised before the state change. registerWithNos lowers this count again on each of its
		// three outcomes, so tests are expected to join before registering.
		registerWithNosResource.increment();
		selectedWifiNetwork = network;
		networkSsid = network.ssid;
		networkPassword = password;
		// Unlike saveSelectedWifiNetwork, this also copies the signal, so getSignalStrength then
		// returns the chosen network's value, for example -45 for the fifth canned entry.
		signalStrength = network.signal;

		BT_STATE state = BT_STATE.BT_STATE_JOINING_NETWORK;
		setCurrentState(state);
		EventBus.post(handler, new BluetoothStateChangedEvent(state));

		// Joining takes the longest of the network steps: JOINED_NETWORK is posted 15000 ms later,
		// and no test state makes this step fail.
		postStateTimer(new Runnable() {
			@Override
			public void run() {
				BT_STATE nextState = BT_STATE.BT_STATE_JOINED_NETWORK;
				setCurrentState(nextState);
				EventBus.post(new BluetoothStateChangedEvent(nextState));
			}
		}, 15000);
	}

	@Override
	public void readElectricalConfigurationStatus()
	{
		// Never fails. GET_ENCRYPTION_NONCE is posted 2500 ms after
		// READ_ELECTRICAL_CONFIGURATION_STATUS.
		BT_STATE state = BT_STATE.BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS;
		setCurrentState(state);
		EventBus.post(handler, new BluetoothStateChangedEvent(state));

		postStateTimer(new Runnable() {
			@Override
			public void run() {
				// Lowers the same count that configure lowers, so a test running both steps sees
				// two decrements against the single increment in initialize.
				configurePowerSourceResource.decrement();
				BT_STATE nextState = BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE;
				setCurrentState(nextState);
				EventBus.post(new BluetoothStateChangedEvent(nextState));
			}
		}, 2500);
	}

	@Override
	public void registerWithNos(long id, Location location)
	{
		// Both error states release the count at once; the success path releases it 10000 ms
		// later, just before REGISTERED_WITH_NOS is posted.
		if (testStates == HomeChargerTestStates.REGISTER_WITH_NOS_ERROR)
		{
			BT_STATE state = BT_STATE.BT_STATE_REGISTER_WITH_NOS_ERROR;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));
			registerWithNosResource.decrement();
		}
		else if (testStates == HomeChargerTestStates.REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED)
		{
			BT_STATE state = BT_STATE.BT_STATE_REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));
			registerWithNosResource.decrement();
		}
		else
		{
			BT_STATE state = BT_STATE.BT_STATE_REGISTERING_WITH_NOS_USERID;
			setCurrentState(state);
			EventBus.post(handler, new BluetoothStateChangedEvent(state));

			postStateTimer(new Runnable() {
				@Override
				public void run() {
					registerWithNosResource.decrement();
					BT_STATE nextState = BT_STATE.BT_STATE_REGISTERED_WITH_NOS;
					setCurrentState(nextState);
					EventBus.post(new BluetoothStateChangedEvent(nextState));
				}
			}, 10000);
		}
	}

	@Override
	public void releaseConnection()
	{
		Log.d(TAG, "Mock closeConnection(). Doing nothing.");
	}

	@Override
	public void saveSelectedWifiNetwork(WifiNetwork selectedWifi, String password)
	{
		selectedWifiNetwork = selectedWifi;
		networkSsid = selectedWifi.ssid;
		networkPassword = password;
	}

	@Override
	public void setCurrentState(BT_STATE state)
	{
		// Logs the old state before the overwrite, and previousState is assigned before
		// currentState, so the old value is kept.
		Log.d(TAG, "setCurrentState() : " + currentState.name() + " -> " + state.name());
		previousState = currentState;
		currentState = state;
	}

	@Override
	public void setHomeChargerAddress(HomeChargerAddress address)
	{
		// The address is ignored. Per the code, the flow goes straight to sending the nonce and
		// then to OCPP_CHARGER_REGISTERED after 45000 ms.
		BT_STATE nextState = BT_STATE.BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER;
		setCurrentState(nextState);
		EventBus.post(handler, new BluetoothStateChangedEvent(nextState));

		postStateTimer(new Runnable() {
			@Override
			public void run() {
				BT_STATE nextState = BT_STATE.BT_STATE_OCPP_CHARGER_REGISTERED;
				setCurrentState(nextState);
				// Unlike the other delayed transitions, this post also passes the main-looper
				// handler.
				EventBus.post(handler, new BluetoothStateChangedEvent(nextState));
			}
		}, 45000);
	}

	/**
	 * Only this setter changes isOCPPCharger; the constructor starts it as false.
	 */
	public void setOCPPCharger(boolean isOCPP)
	{
		ocppCharger = isOCPP;
	}
}
