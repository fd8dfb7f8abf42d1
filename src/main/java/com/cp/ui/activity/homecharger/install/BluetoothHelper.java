/*
 * Runs the Bluetooth LE installation of a home charger as one state machine whose position is held
 * in currentState. A low-latency scan picks a device by MAC address or by an advertised UUID. A
 * GATT connection then reads the device information. Public entry points called from outside set a
 * state and dispatch the first read or write of a step; each GATT callback checks the state and
 * the characteristic UUID and chains the next operation. Results and failures go out as
 * BluetoothStateChangedEvent posts, and one shared timeout runnable turns a stalled step into an
 * error state.
 */
package com.cp.ui.activity.homecharger.install;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.location.ContinuousLocation;
import com.dradaza.data.homecharger.MacAddressStationResponse;
import com.dradaza.network.data.homecharger.HomeChargerAddress;
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.EncryptedMacAddressFromStation;
import com.cp.data.homecharger.WifiNetwork;
import com.cp.framework.events.data.BluetoothStateChangedEvent;
import com.cp.service.hce.CustomByteArrayBuffer;
import com.cp.session.prefs.SharedPrefs;
import com.cp.util.HexFormatUtil;
import com.cp.util.JsonUtil;
import com.cp.util.log.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every field is public. The GATT callbacks, the delayed runnables and the entry points all read
 * and change the same fields, so the order in which a step sets state, values and the timer is
 * what keeps them consistent.
 */
public class BluetoothHelper {
    public static final String TAG = BluetoothHelper.class.getName();
    /**
     * Base value for turning 16- and 32-bit UUIDs into 128-bit ones in parseUuidFrom. It is
     * declared above the static UUID strings because static fields are initialised in textual
     * order, and those strings call parseUuidFrom while the class loads.
     */
    public static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");
    /**
     * Client-side error codes passed to handleStateError and onFindNetworksResult. For several
     * states handleStateError records ERROR_TYPE_TIMEOUT_VALUE in analytics whatever code it is
     * given.
     */
    public static final int ERROR_TYPE_TIMEOUT_VALUE = 11000;
    public static final int ERROR_TYPE_NO_WIFI_NETWORKS_VALUE = 11001;
    public static final int ERROR_TYPE_POWERSOURCE_CONFIG_FAILED = 11002;
    /**
     * Prefixes joined with a command and a code by buildBleErrorStatus and buildClientErrorStatus
     * to build the status strings sent to analytics.
     */
    public static final String errorStatusPrefix = "CPTHomeCharger.ble.";
    public static final String clientErrorStatusPrefix = "CPTHomeCharger.client:";
    /**
     * Delays in milliseconds used by the polling, chunking and reconnect runnables posted to the
     * Schedulers.MAIN handler.
     */
    public static final int DELAY_100_MSEC = 100;
    public static final int DELAY_ONE_SEC = 1000;
    public static final int DELAY_TWO_SEC = 2000;
    public static final int DELAY_TEN_SEC = 10000;
    public static final int DELAY_THIRTY_SEC = 30000;
    public static final int DELAY_ONE_MINUTE = 60000;
    /**
     * The only byte lengths parseUuidFrom accepts; any other length throws
     * IllegalArgumentException.
     */
    public static final int UUID_BYTES_128_BIT = 16;
    public static final int UUID_BYTES_32_BIT = 4;
    public static final int UUID_BYTES_16_BIT = 2;
    /**
     * Short UUIDs stored least significant byte first, the order parseUuidFrom reads them in. The
     * string UUIDs below are computed from these arrays once, when the class loads, so changing an
     * array afterwards does not change the strings.
     */
    public static byte[] deviceInformationServiceUuidBytes = new byte[] {0x0A, 0x18}; // 0x180A
    public static byte[] softwareVersionUuidBytes = new byte[] {0x28, 0x2A}; // 0x2A28
    public static byte[] modelNumberUuidBytes = new byte[] {0x24, 0x2A}; // 0x2A24
    public static byte[] serialNumberUuidBytes = new byte[] {0x25, 0x2A}; // 0x2A25
    public static byte[] pnpIdUuidBytes = new byte[] {0x50, 0x2A}; // 0x2A50
    /**
     * First byte read back from the apply characteristic. onConfigureResult treats only 1 as
     * success, and onFindNetworksResult reuses the same success value for a finished network list.
     */
    public static final int CONFIG_APPLY_STATUS_SUCCESS = 1;
    public static final int CONFIG_APPLY_STATUS_FAILURE = 2;
    /**
     * Codes read from the network apply characteristic. onJoinNetworkResult counts only
     * PANDA_STATUS_JOIN_WIFI_SUCCESS as success, handles BAD_PASSWORD on its own, and passes any
     * other value along in the error event.
     */
    public static final int PANDA_STATUS_JOIN_WIFI_CONNECTED = 1;
    public static final int PANDA_STATUS_JOIN_WIFI_SUCCESS = 1;
    public static final int PANDA_STATUS_JOIN_WIFI_NOT_CONNECTED = 2;
    public static final int PANDA_STATUS_JOIN_WIFI_BAD_PASSWORD = 4;
    public static final int PANDA_STATUS_JOIN_WIFI_CONNECTING = 3;
    /**
     * Worked example: {0x0A, 0x18} gives the short value 0x180A, which expands to the lowercase
     * string 0000180a-0000-1000-8000-00805f9b34fb. readDeviceInformation turns these strings back
     * into UUIDs, and onCharacteristicRead compares against them ignoring case.
     */
    public static final String deviceInformationServiceUuid = parseUuidFrom(deviceInformationServiceUuidBytes).getUuid().toString();
    public static final String softwareVersionUuid = parseUuidFrom(softwareVersionUuidBytes).getUuid().toString();
    public static final String modelNumberUuid = parseUuidFrom(modelNumberUuidBytes).getUuid().toString();
    public static final String serialNumberUuid = parseUuidFrom(serialNumberUuidBytes).getUuid().toString();
    public static final String pnpIdUuid = parseUuidFrom(pnpIdUuidBytes).getUuid().toString();
    /**
     * Timeouts passed to startStateTimer. The short one is used for scanning, connecting,
     * configuring and the configuration-status reads; the normal one for the network scan, the
     * nonce step and createCPOOrg; the long one for joining, registration, sending the nonce and
     * activation.
     */
    public static final int TIMEOUT_NORMAL_MS = 45000;
    public static final int TIMEOUT_SHORT_MS = 20000;
    public static final int TIMEOUT_LONG_MS = 120000;
    public static final int ERROR_ADDRESS_NOT_ENTERED = 11008;
    public static final int ERROR_NON_READABLE_ADDRESS = 11009;
    /**
     * First byte read from the registration characteristic. onRegisterNosResult treats 1 as
     * success, gives ALREADY_REGISTERED its own error state, and passes other values along with
     * the generic error event.
     */
    public static final int REGNOS_STATUS_SUCCESS = 1;
    public static final int REGNOS_STATUS_ALREADY_REGISTERED = 2;
    public static final int REGNOS_STATUS_SERIAL_NUM_NOT_FOUND = 3;
    public static final int REGNOS_STATUS_MAC_ADDRESS_NOT_FOUND = 4;
    public static final int REGNOS_STATUS_DEVICE_CANNOT_BE_REGISTERED = 5;
    public static final int REGNOS_STATUS_INVALID_DRIVER_ID = 6;
    public static final int REGNOS_STATUS_INVALID_AMPS = 7;
    public static final int REGNOS_STATUS_INVALID_POWER_SOURCE = 8;
    public static final int REGNOS_STATUS_INVALID_LATLON = 9;
    public static final int REGNOS_STATUS_ORG_NOT_FOUND_FOR_DEVICE = 10;
    /**
     * MAC text of the matched advertisement: the last 16 hex characters of the manufacturer data.
     * It is set before bluetoothDevice, and discoveredMACAddress keeps it hidden until
     * bluetoothDevice is set as well.
     */
    public String discoveredMac;
    /**
     * Power source to write to the charger. It is set by configure or read back from a charger
     * that is already configured; null at the power source step makes dispatchConfigureState ask
     * the UI instead of writing.
     */
    public PowerSource configuredPowerSource;
    /**
     * Current and previous state. After construction they are changed only through
     * setCurrentState, and every GATT callback branches on currentState, so a state must be set
     * before the operation whose callback depends on it.
     */
    public BT_STATE currentState;
    public BT_STATE previousState;
    /**
     * Null until a matching scan result has been handled on the Schedulers.MAIN handler. While it
     * is non-null the scan callback ignores further results, and reconnectGatt connects instead of
     * scanning again.
     */
    public BluetoothDevice bluetoothDevice = null;
    /**
     * The network chosen for joining. Its security decides whether the password step runs after
     * the security type is written.
     */
    public WifiNetwork selectedWifiNetwork;
    /**
     * SSID and password written during the join steps. A bad-password result clears both, so they
     * must be supplied again through joinWifiNetwork or saveSelectedWifiNetwork.
     */
    public String networkSsid;
    public String networkPassword;
    /**
     * Created in the constructor, registered again on every startBleScan, and unregistered once in
     * cleanUp.
     */
    public BroadcastReceiver stateReceiver;
    /**
     * The open GATT client. reconnectGatt replaces it on every connect; handleDisconnect and
     * cleanUp close it without clearing it, and only releaseConnection sets it to null.
     */
    public BluetoothGatt gatt;
    /**
     * Makes cleanUp run only once; no method in this class sets it back to false.
     */
    public boolean cleanedUp = false;
    /**
     * First byte of the network scan status read. A value of -1, which is also the value when
     * nothing could be read, means the charger is not ready yet and the read is repeated.
     */
    public int findNetworksStatus = BluetoothGatt.GATT_SUCCESS;
    /**
     * Copied from the chosen network in joinWifiNetwork. buildDeviceDetailsWithSignal reports it
     * only when it is negative.
     */
    public int signalStrength;
    /**
     * Networks collected one entry per read while listing. The list is replaced with a new empty
     * one each time a scan status arrives.
     */
    public List wifiNetworks;
    /**
     * Used to register the adapter state receiver and to open the GATT connection.
     */
    public final Context context;
    /**
     * Set by registerWithNos and written to the charger by writeUserId, writeLatitude and
     * writeLongitude.
     */
    public long userId;
    public Location location;
    /**
     * Last result code given to onFindNetworksResult, onJoinNetworkResult, onRegisterNosResult or
     * onConfigureResult.
     */
    public int statusCode;
    public int reconnectAttempts = 0;
    /**
     * Receives results of the scan started by startBleScan, which has no scan filters, so every
     * advertisement reaches onScanResult and is filtered there.
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List results) {
            super.onBatchScanResults(results);
        }

        // A failed scan goes to handleStateError. In BT_STATE_FINDING_DEVICE that stops the scan
        // and reports the platform's scan error code as the client error.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "Failed to Scan Bluetooth devices.");
            handleStateError(errorCode);
        }

        // Accepts at most one charger. The MAC match has priority: first the MAC given to the
        // constructor, then the debug MAC from SharedPrefs, then the MAC from a QR scan. Only when
        // none of them is set does the advertised UUID, together with signal strength, decide.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // stopBleScan only posts the stop, so results can still arrive after a match; once the
            // device is set they are dropped here.
            if(bluetoothDevice != null){
                Log.d(TAG, "mDevice is NOT null. Already found the device. Make sure scanning is stopped");
                return;
            }

            byte[] advertisingData = result.getScanRecord().getBytes();

            Log.d(TAG, "Advertising Data received from scanned device:" +  HexFormatUtil.bytesToHex(advertisingData));

            // parseAdvertisingData returns "uuid:mac" with empty parts when nothing is found.
            // Split drops trailing empty strings, so ":" gives length 0 and "abc:" gives length 1,
            // and both are rejected below.
            String manufacturerSpecificData = parseAdvertisingData(advertisingData);
            String[] dataArray = manufacturerSpecificData.split(":");
            if(dataArray.length < 2) {
                // No use if we cannot process the advertising data.
                Log.d(TAG, "Insufficient advertising data");
                return;
            }

            String uuid = dataArray[0];
            String macAddress = dataArray[1];

            // Covers a missing UUID, for example ":0123" splits into ["", "0123"], which passes
            // the length check but is stopped here.
            if(TextUtils.isEmpty(uuid) || TextUtils.isEmpty(macAddress)){
                Log.d(TAG, "Insufficient advertising data");
                return;
            }

            // The constructor's MAC must equal the advertised MAC exactly, ignoring case. The two
            // SharedPrefs filters below only need the advertised MAC to contain the stored text,
            // so a partial MAC also matches.
            if(configuredMacAddress != null && !TextUtils.isEmpty(configuredMacAddress)){
                // Some MAC address was already entered. Let's only scan for Home Charger with that MAC ID, no matter what the UUID it is broadcasting.
                if(!configuredMacAddress.equalsIgnoreCase(macAddress)){
                    return;
                }

                Log.d(TAG, "Panda device found with the existing configured MAC address " + configuredMacAddress);
            }
            else if(SharedPrefs.getDebugHomeChargerMacAddress() != null && !TextUtils.isEmpty(SharedPrefs.getDebugHomeChargerMacAddress())){
                if(!macAddress.toLowerCase().contains(SharedPrefs.getDebugHomeChargerMacAddress().toLowerCase())) {
                    // MAC address doesn't match with this Home Charger's MAC Address
                    return;
                }

                Log.d(TAG, "Panda device found matching the MAC address from QA debug filter" + macAddress);
            }
            else if(!TextUtils.isEmpty(SharedPrefs.getHomeChargerMacAddressFromQrScan())) {
                // MAC address is present, try to find a Home Charger with that MAC address no matter what the UUID is.
                if(!macAddress.toLowerCase().contains(SharedPrefs.getHomeChargerMacAddressFromQrScan().toLowerCase())){
                    // MAC address doesn't match with this Home Charger's MAC Address
                    return;
                }

                Log.d(TAG, "Panda device found matching the MAC address from QR scan step before" + macAddress);
            }
            else {
                // Without a known MAC address, only a nearby Home Charger advertising the ChargePoint UUID is accepted.
                final String CHARGEPOINT_UUID = "0024B10065B84903A5D8FC6BAD9E708F";

                // With no MAC known, the advertised UUID must match the constant exactly, ignoring
                // case. The RSSI test below then drops signals at -85 dBm or weaker: -90 is
                // ignored, while -70 is accepted.
                if (!uuid.equalsIgnoreCase(CHARGEPOINT_UUID)){
                    return;
                }

                // If this device is near us, find HomeCharger.
                if(result.getRssi() <= -85){
                    return;
                }

                // If we are already set a Home Charger, no other Home Charger even with the stronger signal
                // strength can replace the one we already set.
                if(bluetoothDevice != null){
                    return;
                }

                Log.d(TAG, "Panda device found by scanning a nearby Home charger that matches ChargePoint MAC ID Prefix" + macAddress);
            }

            // The timer and the scan are stopped before the device is handed over, so the
            // 20-second find timeout cannot fire after a match. discoveredMac is set now, but
            // discoveredMACAddress still returns null until the posted runnable sets
            // bluetoothDevice.
            stopStateTimer();
            stopBleScan();
            discoveredMac = macAddress;

            // The device is stored and reported from the Schedulers.MAIN handler, not from the
            // scan callback's thread.
            Schedulers.MAIN.handler().post(new Runnable() {
                @Override
                public void run() {
                    bluetoothDevice = result.getDevice();

                    onDeviceFound(result.getDevice());
                }
            });
        }
    };
    /**
     * Handles every callback of the connection opened in reconnectGatt. Overrides that only call
     * super or only log have no effect on the state machine.
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.d(TAG, "onConnectionStateChange " + status + " new state: " + newState + "gatt == mGatt ? " + gatt.equals(BluetoothHelper.this.gatt));
            switch (newState) {
                // Each disconnect posts an event, closes the client and reconnects after 100 ms,
                // whatever the state. A dropped link therefore resumes the current step through
                // service discovery rather than failing it.
                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.d(TAG, "Disconnected from the Panda");
                    EventBus.post(mainHandler, new CPMessageHelper.HomeChargerDisconnectedEvent());
                    handleDisconnect();
                    break;

                case BluetoothProfile.STATE_CONNECTED:
                    Log.d(TAG, "Connected to the Panda");
                    // Relies on enum order: states declared before BT_STATE_CONNECTED mean the
                    // first connection, which starts reading the device information. Reordering
                    // BT_STATE changes this test and the same test in cleanUp.
                    if(getCurrentState().ordinal() < BT_STATE.BT_STATE_CONNECTED.ordinal()){
                        setCurrentState(BT_STATE.BT_STATE_READ_SW_VERSION);
                        // Discovery finishes in onServicesDiscovered, which calls
                        // dispatchStateRead; with the state now BT_STATE_READ_SW_VERSION, that
                        // starts the software version read.
                        BluetoothHelper.this.gatt.discoverServices();
                    }
                    else {
                        // On a reconnect the state is left unchanged, so discovering the services
                        // again lets dispatchStateRead repeat the request of the step that was
                        // interrupted. With the adapter off nothing is done here.
                        Log.d(TAG, "Reconnected to Panda.. Try to get the Services back if BLE is enabled");
                        // Reconnected to the Panda. Get the services back
                        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
                            BluetoothHelper.this.gatt.discoverServices();
                        }
                    }
                    break;
            }
        }

        // The discovery status is not checked; dispatchStateRead itself returns when the client
        // has no services.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            Log.d(TAG, "onServicesDiscovered " + gatt.toString() + "status : " + status);

            dispatchStateRead();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.d(TAG, "onCharacteristicChanged for characteristic " + characteristic.getUuid() + " with value : " + characteristic.getValue());
        }

        // Dispatches on the current state first and the characteristic UUID second. A read for a
        // UUID that does not belong to the current state is ignored, and the read status is never
        // checked.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.d(TAG, "onCharacteristicRead for characteristic " + characteristic.getUuid() + " with value : " + loggableValue(characteristic) + " and status " + status);
            String characteristicUuid = characteristic.getUuid().toString();

            switch (getCurrentState()) {
                case BT_STATE_READ_SW_VERSION:
                    // The device information reads form a chain: each matching read stores its
                    // value, moves the state one step and calls readDeviceInformation, which reads
                    // the characteristic for the new state. The order is version, model, serial
                    // number, then PnP ID.
                    if(characteristicUuid.equalsIgnoreCase(softwareVersionUuid)){
                        softwareVersion = characteristic.getStringValue(0);
                        setCurrentState(BT_STATE.BT_STATE_READ_MODEL_NUMBER);
                        Log.d(TAG, "Software version obtained.");

                        readDeviceInformation();
                    }
                    break;
                case BT_STATE_READ_MODEL_NUMBER:
                    if(characteristicUuid.equalsIgnoreCase(modelNumberUuid)){
                        homeChargerModel = characteristic.getStringValue(0);
                        setCurrentState(BT_STATE.BT_STATE_READ_SERIAL_NUMBER);
                        Log.d(TAG, "Model number obtained.");

                        readDeviceInformation();
                    }
                    break;
                case BT_STATE_READ_SERIAL_NUMBER:
                    if(characteristicUuid.equalsIgnoreCase(serialNumberUuid)){
                        homeSerialNumber = characteristic.getStringValue(0);
                        setCurrentState(BT_STATE.BT_STATE_READ_PNP_ID);
                        readDeviceInformation();
                    }
                    break;
                case BT_STATE_READ_PNP_ID:
                    if(characteristicUuid.equalsIgnoreCase(pnpIdUuid)){
                        // Last link of the chain. The connection counts as complete only here, or
                        // in readDeviceInformation when the PnP ID characteristic is missing.
                        pnpId = characteristic.getStringValue(0);

                        Log.d(TAG, "PnP ID obtained:" + pnpId);

                        // Everything going as expected, stop the state timer
                        stopStateTimer();

                        setCurrentState(BT_STATE.BT_STATE_CONNECTED);

                        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_CONNECTED));

                        AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CONNECT, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                    }
                    break;
                case BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS:
                    if(characteristicUuid.equalsIgnoreCase("FD7441BB-B969-4777-8855-C0FE33A5792A")){
                        // Compares with the character '1' (byte 0x31), not the number 1, so a raw
                        // byte value of 1 reads as not done.
                        boolean isElectricalConfigurationDone = (characteristic.getValue()[0] == '1');
                        Log.d(TAG, "Electrical configuration done:" + isElectricalConfigurationDone);
                        stopStateTimer();
                        if(isElectricalConfigurationDone) {
                            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_ELECTRICAL_CONFIGURATION, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

                            setCurrentState(BT_STATE.BT_STATE_READ_NETWORK_CONFIGURATION_STATUS);

                            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_READ_NETWORK_CONFIGURATION_STATUS));

                            // The timer was stopped above, so a fresh 20-second window is started
                            // for the network status read that follows.
                            startStateTimer(TIMEOUT_SHORT_MS);
                            readConfigurationStatus();
                        }
                        else{
                            // A configuration not yet done becomes an error for the current state;
                            // handleStateError maps it to
                            // BT_STATE_ELECTRICAL_CONFIGURATION_NOT_DONE.
                            handleStateError(11005);
                        }
                    }
                    break;
                case BT_STATE_READ_NETWORK_CONFIGURATION_STATUS:
                    if(characteristicUuid.equalsIgnoreCase("FA0E39AF-2849-41D1-93B3-BB7F4A7533A2")){
                        boolean isNetworkConfigurationDone = (characteristic.getValue()[0] == '1');
                        Log.d(TAG, "Network configuration done:" + isNetworkConfigurationDone);
                        stopStateTimer();
                        if(isNetworkConfigurationDone) {
                            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_NETWORK_CONFIGURATION, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

                            setCurrentState(BT_STATE.BT_STATE_READ_CLOUD_CONFIGURATION_STATUS);

                            // Unlike the electrical step, no event is posted for the cloud status
                            // state here; only readCloudConfiguration posts one.
                            startStateTimer(TIMEOUT_SHORT_MS);
                            readConfigurationStatus();
                        }
                        else{
                            handleStateError(11006);
                        }
                    }
                    break;
                case BT_STATE_READ_CLOUD_CONFIGURATION_STATUS:
                    if(characteristicUuid.equalsIgnoreCase("DC7DF60E-7535-48B2-B40A-42D8E0BD5431")){
                        boolean isCloudConfigurationDone = (characteristic.getValue()[0] == '1');
                        Log.d(TAG, "Cloud configuration done:" + isCloudConfigurationDone);
                        // The timer is not stopped in this branch; startGetEncryptionNonce stops
                        // it and starts a 45-second one.
                        if(isCloudConfigurationDone) {
                            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_CLOUD_CONFIGURATION, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

                            startGetEncryptionNonce();
                        }
                        else{
                            handleStateError(11007);
                        }
                    }
                    break;
                case BT_STATE_READ_INSTALLER_ID:
                    if(characteristicUuid.equalsIgnoreCase("C1972E92-0D07-4464-B312-E60BA5F284FC")){
                        // The same value is kept both as text and as a flag: any non-zero first
                        // byte means the charger already has a power source, which is then read
                        // back instead of being asked for.
                        installerId = characteristic.getStringValue(0);
                        powerSourceAlreadyConfigured = characteristic.getValue()[0] != 0;
                        if(powerSourceAlreadyConfigured){
                            // While the state stays BT_STATE_READ_INSTALLER_ID, the power source
                            // type read and then the amperage read come back to the two branches
                            // below, chained by UUID.
                            BluetoothGattCharacteristic powerSourceTypeCharacteristic = characteristic.getService().getCharacteristic(UUID.fromString("8D4D6AF5-E562-4DC7-85AD-842FBF321C87"));

                            readCharacteristic(powerSourceTypeCharacteristic);
                        }
                        else {
                            setCurrentState(BT_STATE.BT_STATE_CONFIGURING_POWERSOURCE);
                            // dispatchStateRead sends this state to dispatchConfigureState, which
                            // asks the UI when configuredPowerSource is null or writes it
                            // otherwise.
                            dispatchStateRead();
                        }

                        AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_INSTALLER_ID, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber, installerId);
                    }
                    else if(powerSourceAlreadyConfigured && characteristicUuid.equalsIgnoreCase("8D4D6AF5-E562-4DC7-85AD-842FBF321C87")){
                        // Replaces any power source given earlier. A first byte of 0x00 means
                        // HARD_WIRED and any other byte means PLUG; with no value the type stays
                        // at the PowerSource default.
                        configuredPowerSource = new PowerSource();

                        if(characteristic.getValue() != null){
                            if (characteristic.getValue()[0] == (byte) 0x00) {
                                configuredPowerSource.type = PowerSource.Type.HARD_WIRED;
                            } else {
                                configuredPowerSource.type = PowerSource.Type.PLUG;
                            }
                        }
                        BluetoothGattCharacteristic amperageCharacteristic = characteristic.getService().getCharacteristic(UUID.fromString("F24F7C35-A5FD-4B98-BCA5-50BB5DC8E7CD"));
                        readCharacteristic(amperageCharacteristic);
                    }
                    else if(powerSourceAlreadyConfigured && characteristicUuid.equalsIgnoreCase("F24F7C35-A5FD-4B98-BCA5-50BB5DC8E7CD")){
                        if(characteristic.getValue() != null){
                            // The amperage is the first byte as a signed Java byte, so a value
                            // above 127 becomes negative.
                            configuredPowerSource.amps = characteristic.getValue()[0];
                        }

                        Log.d(TAG, "Power source setup completion info obtained.");

                        AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_POWER_SOURCE_AMPERAGE, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber, configuredPowerSource.type.toString(), configuredPowerSource.amps);

                        // A charger that is already configured skips the type and amps writes and
                        // goes straight to the apply write, whose result comes back in the
                        // BT_STATE_CONFIGURING_APPLY branch.
                        setCurrentState(BT_STATE.BT_STATE_CONFIGURING_APPLY);
                        dispatchConfigureState();
                    }
                    break;
                case BT_STATE_CONFIGURING_APPLY:
                    if(characteristicUuid.equalsIgnoreCase("5597DD46-7EDD-40CC-9904-B6934DC05E19")) {
                        // -1 stands for both "no value" and "not ready", and both cause a new read
                        // one second later; every other byte is the final apply result.
                        byte applyStatusCode = -1;
                        if(characteristic.getValue() != null){
                            applyStatusCode = characteristic.getValue()[0];
                        }

                        Log.d(TAG, "The apply status code for Configure Power Source and Amps is " + applyStatusCode);

                        if (applyStatusCode == -1) {
                            scheduleDelayedRead(characteristic, DELAY_ONE_SEC);
                        } else {
                            onConfigureResult(applyStatusCode);
                        }
                    }
                    break;
                case BT_STATE_FINDING_NETWORKS:
                    if(characteristicUuid.equalsIgnoreCase("E5DEBB4B-4DAC-4609-A533-B628E5797E91")) {
                        // Reset before each read, so a null value counts as not ready and leads to
                        // a new read 100 ms later.
                        findNetworksStatus = -1;

                        if(characteristic.getValue() != null){
                            findNetworksStatus = characteristic.getValue()[0];
                        }

                        if (findNetworksStatus == -1) {
                            // Incomplete Read operation, read again
                            scheduleDelayedRead(characteristic, DELAY_100_MSEC);
                        } else {
                            // A finished network scan starts a fresh list. The 128-byte MTU is
                            // requested first, and onMtuChanged only logs, so the 100 ms delay,
                            // not the MTU callback, is what orders the first entry request after
                            // it.
                            wifiNetworks = null;
                            wifiNetworks = new ArrayList<WifiNetwork>();
                            if (BluetoothHelper.this.gatt != null) {
                                BluetoothHelper.this.gatt.requestMtu(MTU_SIZE_CONFIG);
                                Schedulers.MAIN.handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestNextNetworkEntry(characteristic);
                                    }
                                }, DELAY_100_MSEC);
                            }
                        }
                    }
                    break;
                case BT_STATE_FINDING_NETWORKS_LIST:
                    if (characteristicUuid.equalsIgnoreCase("E5DEBB4B-4DAC-4609-A533-B628E5797E91")) {
                        // Each read returns one network entry, or the single byte 0xFD, which as
                        // hex text is "fd" and ends the list.
                        String networkListData = HexFormatUtil.bytesToHex(characteristic.getValue());

                        Log.d(TAG, "The Next Wifi AP length is " + characteristic.getValue().length + " with the value: " + networkListData + "String value is " + characteristic.getStringValue(0));

                        // 0xFD marks the end of the network list
                        if (networkListData.equalsIgnoreCase("fd")) {
                            // An end marker with no collected entries is reported as
                            // ERROR_TYPE_NO_WIFI_NETWORKS_VALUE; otherwise the list is reported as
                            // found.
                            if (wifiNetworks == null || wifiNetworks.size() <= 0) {
                                onFindNetworksResult(ERROR_TYPE_NO_WIFI_NETWORKS_VALUE);

                            } else {
                                // We are done with the entire list of wifi Networks.
                                onFindNetworksResult(CONFIG_APPLY_STATUS_SUCCESS);
                            }
                            return;
                        }

                        // Entries of two bytes or fewer are skipped but still lead to the next
                        // request.
                        if(characteristic.getValue().length > 2) {
                            byte rssi = characteristic.getValue()[0];
                            byte securityType = characteristic.getValue()[1];
                            // Worked example: bytes C4 02 48 6F 6D 65 give RSSI -60, security type
                            // 2 and SSID "Home", read from offset 2.
                            String ssid = characteristic.getStringValue(2);

                            Log.d(TAG, "RSSI: " + rssi + " Security Type: " + securityType + "SSID: " + ssid);

                            WifiNetwork network = new WifiNetwork(ssid, securityType, rssi);
                            wifiNetworks.add(network);
                        }

                        // Writes 0xFE again; the write callback reads the characteristic, and that
                        // read comes back here. The loop ends only at the end marker or when the
                        // 45-second timer from findWifiNetworks fires.
                        requestNextNetworkEntry(characteristic);
                    }
                    break;
                case BT_STATE_JOINING_NETWORK_CONFIG_APPLIED:
                    if(characteristicUuid.equalsIgnoreCase("3BE83845-93E4-461E-8A49-7370F790EBC4")) {
                        // Here the value is read without a null check. -1 means the join is still
                        // running and is read again every two seconds.
                        byte applyStatusCode = characteristic.getValue()[0];

                        Log.d(TAG, "The apply status code for network apply config is " + applyStatusCode);

                        if (applyStatusCode == -1) {
                            // Incomplete Read operation, read again
                            scheduleDelayedRead(characteristic, DELAY_TWO_SEC);
                        } else {
                            onJoinNetworkResult(applyStatusCode);
                        }
                    }
                    break;
                case BT_STATE_REGISTERING_WITH_NOS:
                    if(characteristicUuid.equalsIgnoreCase("C31D51E5-BD61-4D09-95E2-C0E34ED1224C")) {
                        // Same polling rule as the join result: -1 is read again after two
                        // seconds, and any other byte is the registration result.
                        byte registerNosStatusCode = characteristic.getValue()[0];

                        Log.d(TAG, "The apply status code for Registering with NOS is " + registerNosStatusCode);

                        if (registerNosStatusCode == -1) {
                            // Incomplete Read operation, read again
                            scheduleDelayedRead(characteristic, DELAY_TWO_SEC);
                        } else {
                            onRegisterNosResult(registerNosStatusCode);
                        }
                    }
                    break;
                case BT_STATE_SET_OCPP_CLOUD_END_POINT:
                    // The endpoint step is finished only when the station answers with the single
                    // byte 0xBA; the nonce step then begins.
                    if(characteristicUuid.equalsIgnoreCase("E2B882B5-44D6-4561-99FF-1AB0CFA2A1C2") && isWriteCompleteValue(characteristic)) {
                        Log.d(TAG, "Station confirmed write operation is complete");
                        startGetEncryptionNonce();
                    }
                    break;
                case BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER:
                    // The encrypted MAC arrives as Base64 text in chunks of up to chunkSize bytes.
                    // The single-byte values 0x0F (retry) and 0xBA (write complete) are control
                    // replies, not data.
                    if(characteristicUuid.equalsIgnoreCase("4E56FA22-3A48-495E-BE94-C4FC6D6472AE")){
                        if(encryptedMacBuffer == null){
                            encryptedMacBuffer = new CustomByteArrayBuffer(20);
                        }

                        if(characteristic.getValue() != null) {
                            // A retry writes 0x0F again one second later. Its write callback sees
                            // 0x0F in handleWriteAck and reads straight away.
                            if (isRetryValue(characteristic)) {
                                //Initiate fresh data load
                                scheduleFreshDataLoad(characteristic, DELAY_ONE_SEC);
                                return;
                            } else if (isWriteCompleteValue(characteristic)) {
                                Log.d(TAG, "Station confirmed write operation is complete");
                                scheduleBufferRead(characteristic, DELAY_TEN_SEC);
                                return;
                            }

                            // Collects the chunks read from the characteristic.
                            encryptedMacBuffer.append(characteristic.getValue());

                            // A full 20-byte chunk means more may follow, so 0x0A is written. Its
                            // write callback reads the next chunk, and a shorter chunk ends the
                            // message. With 45 bytes of data the reads are 20, 20 and 5.
                            if (characteristic.getValue().length >= chunkSize) {
                                // Hasn't reached the end of the message yet, continue to read.
                                Log.d(TAG, "Reading next chunk of data for encrypted mac address");
                                requestNextChunk(characteristic);
                                return;
                            }
                        }

                        // The collected bytes are decoded from Base64 and read as UTF-8 JSON. A
                        // null value skips collecting and decodes whatever has been buffered so
                        // far.
                        byte[] encodedBytes = encryptedMacBuffer.toByteArray();
                        byte[] decodedBytes = Base64.decode(encodedBytes, Base64.DEFAULT);

                        String decodedEncryptedMacAddressJson = new String(decodedBytes, StandardCharsets.UTF_8);
                        Log.d(TAG, "Decoded encrypted mac address json:" + decodedEncryptedMacAddressJson);

                        // Only a parsed response whose result equals "success", ignoring case, is
                        // accepted. Its data becomes encryptedMacAddress, and createCPOOrg moves
                        // on to the next state.
                        MacAddressStationResponse response = JsonUtil.fromJson(decodedEncryptedMacAddressJson, MacAddressStationResponse.class);
                        if(response != null && response.result.equalsIgnoreCase("success")){
                            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_GET_ENCRYPTED_MAC_ADDRESS_FROM_STATION, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

                            encryptedMacAddress = response.data;
                            Log.d(TAG, "Encrypted mac address from station received successfully:" + decodedEncryptedMacAddressJson);

                            createCPOOrg();
                        }
                        else{
                            Log.d(TAG, "Error parsing encrypted mac address from station. encryptedMacAddress from station:" + decodedEncryptedMacAddressJson);
                            if(response != null){
                                // A parsed failure passes the station's own errorcode to
                                // handleStateError; JSON that cannot be parsed uses 11004.
                                handleStateError(response.errorcode);
                            }
                            else{
                                handleStateError(11004);
                            }
                        }
                    }
                    break;
                case BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER:
                    if(characteristicUuid.equalsIgnoreCase("964DA27D-F8B2-45D3-B3CB-E94FC0C91A8C")) {
                        // "Activated" finishes the installation. "DeActivated" and "Unknown" are
                        // polled again every 30 seconds within the 120-second timer from
                        // checkActivationStatus. Any other text, including empty text, is an
                        // error.
                        String activationStatus = characteristic.getStringValue(0);
                        Log.d(TAG, "OCPP Activation Status:" + activationStatus);
                        if(!TextUtils.isEmpty(activationStatus) && activationStatus.equalsIgnoreCase("Activated")){
                            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CHECK_ACTIVATION_WITH_HOME_CHARGER, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

                            setCurrentState(BT_STATE.BT_STATE_WRITE_INSTALLATION_COMPLETE);
                            requestInstallationComplete();
                        }
                        else if(!TextUtils.isEmpty(activationStatus) && (activationStatus.equalsIgnoreCase("DeActivated") || activationStatus.equalsIgnoreCase("Unknown"))){
                            scheduleDelayedRead(characteristic, DELAY_THIRTY_SEC);
                        }
                        else{
                            handleStateError(11003);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Unlike reads, writes are dispatched by characteristic UUID only, so the state decides
        // nothing here. Each branch starts the next write or read of its chain, and most of them
        // go on only when the status is GATT_SUCCESS.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.d(TAG, "onCharacteristicWrite for characteristic " + characteristic.getUuid() + " with value : " + loggableValue(characteristic) + "and status " + status);
            String characteristicUuid = characteristic.getUuid().toString();

            // Power source type written: the next state writes the amps. A failed write leaves the
            // state as it is until the timer fires.
            if(characteristicUuid.equalsIgnoreCase("8D4D6AF5-E562-4DC7-85AD-842FBF321C87")){
                // Initiate a write now for amps
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    setCurrentState(BT_STATE.BT_STATE_CONFIGURING_AMPS);
                    dispatchConfigureState();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("F24F7C35-A5FD-4B98-BCA5-50BB5DC8E7CD")) {
                // Amps written: the apply write follows, and its result is read in the
                // BT_STATE_CONFIGURING_APPLY branch of onCharacteristicRead.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setCurrentState(BT_STATE.BT_STATE_CONFIGURING_APPLY);
                    dispatchConfigureState();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("5597DD46-7EDD-40CC-9904-B6934DC05E19")) {
                // Apply written: its result is read whatever the write status.
                readCharacteristic(characteristic);
            }
            else if(characteristicUuid.equalsIgnoreCase("E5DEBB4B-4DAC-4609-A533-B628E5797E91")) {
                // Covers both the scan trigger 0xFF and every 0xFE entry request; the read that
                // follows is handled according to the state set before the write.
                readCharacteristic(characteristic);
            }
            else if(characteristicUuid.equalsIgnoreCase("733ED10A-CD1B-43CA-A0C2-6864C8DCF7C1")){
                // Security type written: secured networks write the password next, while open ones
                // go straight to the apply step.
                if(status == BluetoothGatt.GATT_SUCCESS){
                    // Next step is to write either password or Apply network config.

                    if(selectedWifiNetwork.security != WifiNetwork.Security.OPEN){
                        // Join the network with the password
                        setCurrentState(BT_STATE.BT_STATE_JOINING_NETWORK_PASSWORD);
                    }
                    else{
                        // Join the network without the password
                        setCurrentState(BT_STATE.BT_STATE_JOINING_NETWORK_APPLY_CONFIG);
                    }

                    dispatchJoinNetworkState();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("EB61F605-DED9-4975-9235-0A5FF4941F32")){
                // Next step is to write Network Security Type . Set the state first
                if(status == BluetoothGatt.GATT_SUCCESS){
                    // SSID written: the security type comes next.
                    setCurrentState(BT_STATE.BT_STATE_JOINING_NETWORK_SECURITY_TYPE);
                    dispatchJoinNetworkState();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("25A03F00-1AF2-44F0-80F2-D6F771458BB9")){
                // Next step is to write Network Apply  Config . Set the state first
                if(status == BluetoothGatt.GATT_SUCCESS){
                    // Password written: the apply step comes next. On failure the password
                    // characteristic is read, and no read branch handles that UUID.
                    setCurrentState(BT_STATE.BT_STATE_JOINING_NETWORK_APPLY_CONFIG);
                    dispatchJoinNetworkState();
                }
                else{
                    // read the INCOMPLETE Write value
                    readCharacteristic(characteristic);
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("3BE83845-93E4-461E-8A49-7370F790EBC4")){
                // Read for the result after this
                setCurrentState(BT_STATE.BT_STATE_JOINING_NETWORK_CONFIG_APPLIED);
                // The state is set before the read so that onCharacteristicRead handles the result
                // in the BT_STATE_JOINING_NETWORK_CONFIG_APPLIED branch.
                readCharacteristic(characteristic);
            }
            else if(characteristicUuid.equalsIgnoreCase("E79C86D4-8106-4908-B602-5B61266B2116")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    // Registration writes form a chain: user id, then latitude, then longitude,
                    // then the 0xFF registration trigger.
                    AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_SET_USERID, "SUCCESS", buildDeviceDetailsWithUserId());
                    setCurrentState(BT_STATE.BT_STATE_REGISTERING_WITH_NOS_LAT);
                    dispatchConfigureState();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("85F296FC-3152-4EF0-84CB-FAB8D05432E4")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    setCurrentState(BT_STATE.BT_STATE_REGISTERING_WITH_NOS_LON);
                    dispatchConfigureState();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("9253A155-701A-4582-A0CF-5E517E553586")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_SET_PANDA_LOCATION, "SUCCESS", buildDeviceDetailsWithLocation());
                    setCurrentState(BT_STATE.BT_STATE_REGISTERING_WITH_NOS);
                    dispatchConfigureState();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("C31D51E5-BD61-4D09-95E2-C0E34ED1224C")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    // Trigger written: its result is read and handled in the
                    // BT_STATE_REGISTERING_WITH_NOS branch.
                    readCharacteristic(characteristic);
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("E2B882B5-44D6-4561-99FF-1AB0CFA2A1C2")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    // The endpoint write goes straight to handleStringWrite, so the 0x0B, 0x0A and
                    // 0x0F replies that writeStringValue checks are not looked at here.
                    handleStringWrite(characteristic, ocppCloudEndpoint);
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("4E56FA22-3A48-495E-BE94-C4FC6D6472AE")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    // Each successful nonce write decides the next action from the value held by
                    // the characteristic, which the methods of this class set before each write:
                    // an acknowledgement code, the 0xAF start marker or a data chunk.
                    writeStringValue(characteristic, encryptionChallenge);
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("78DC31B9-D412-4DA5-97A0-76487FF0ECB1")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    // Installation complete was written; the shutdown command comes next.
                    setCurrentState(BT_STATE.BT_STATE_SHUTDOWN_BLUETOOTH);
                    requestShutdown();
                }
            }
            else if(characteristicUuid.equalsIgnoreCase("7AC61302-58AB-47BA-B8AA-30094DB0B9A1")){
                // The shutdown write ends the flow whatever its status: the timer stops and
                // BT_STATE_OCPP_CHARGER_REGISTERED is posted.
                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_REGISTER_WITH_NOS, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                AnalyticsWrapper.mMainInstance.setHomeChargerModelNumber(homeChargerModel);
                setCurrentState(BT_STATE.BT_STATE_OCPP_CHARGER_REGISTERED);
                stopStateTimer();
                EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_OCPP_CHARGER_REGISTERED));
            }
            else if(characteristicUuid.equalsIgnoreCase("964DA27D-F8B2-45D3-B3CB-E94FC0C91A8C")){
                if(status == BluetoothGatt.GATT_SUCCESS) {
                    // The activation trigger was written; the status is read 30 seconds later and
                    // handled in the BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER branch.
                    scheduleDelayedRead(characteristic, DELAY_THIRTY_SEC);
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.d(TAG, "onDescriptorRead for descriptor " + descriptor + " with status : " + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        // Only logs; no step waits for this callback, and the MTU requests rely on fixed delays
        // instead.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.d(TAG, "The Mtu now is " + mtu + "the status is " + status);
        }
    };

    /**
     * Filled by the reads in the order version, model, serial number, PnP ID; installerId and
     * powerSourceAlreadyConfigured come from the installer id step.
     */
    public boolean powerSourceAlreadyConfigured;
    public String softwareVersion;
    public String homeChargerModel;
    public String homeSerialNumber;
    public String pnpId;
    public String installerId;

    public BT_STATE getCurrentState() {
        return currentState;
    }

    public BT_STATE getPreviousState() {
        return previousState;
    }

    /**
     * Requested before the network list is read and before the password is written.
     */
    public static final int MTU_SIZE_CONFIG = 128;
    /**
     * Limit in bytes for every written chunk and the size at which a read chunk counts as "more
     * may follow".
     */
    public final int defaultChunkSize = 20;
    public final int chunkSize = defaultChunkSize;
    /**
     * One shared instance, so stopStateTimer's removeCallbacks cancels every pending post of it.
     * When it fires, handleStateError maps the current state to its error state.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
        }
    };
    /**
     * Can be null; starting and stopping the scan check it, and the reconnect branch checks that
     * it is enabled.
     */
    public final BluetoothAdapter bluetoothAdapter;
    /**
     * Base64 bytes of the OCPP endpoint not yet written; writeChunkedData returns what is left
     * after each chunk.
     */
    public byte[] ocppEndpointBytes;
    /**
     * Handler() binds to the Looper of the constructing thread, so the constructor must run on a
     * thread that has one.
     */
    public final Handler mainHandler;
    /**
     * Created on the first nonce read and filled with every data chunk read for the encrypted MAC.
     */
    public CustomByteArrayBuffer encryptedMacBuffer;
    public EncryptedMacAddressFromStation encryptedMacAddress;
    /**
     * MAC given to the constructor. When set, the scan accepts only a device advertising exactly
     * this MAC.
     */
    public String configuredMacAddress;
    /**
     * Set through setEncryptionChallenge and written after the 0xAF start marker. When it is
     * empty, writeEncodedData logs and writes nothing.
     */
    public String encryptionChallenge;
    public String ocppCloudEndpoint;
    // Model code of an OCPP charger as found in the PnP ID
    public final String ocppModelCode = "0800";
    /**
     * Base64 bytes of the challenge not yet written; each write callback sends the next chunk from
     * here.
     */
    public byte[] encryptionNonceBytes;
    /**
     * Set through setHomeChargerAddress, which also starts sending the nonce.
     */
    public HomeChargerAddress homeChargerAddress;

    /**
     * The adapter state receiver is only created here; startBleScan registers it.
     */
    @RequiresPermission(value = "android.permission.BLUETOOTH")
    public BluetoothHelper(Context context, BluetoothAdapter bluetoothAdapter, String macAddress) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        this.configuredMacAddress = macAddress;
        this.mainHandler = new Handler();
        currentState = BT_STATE.BT_STATE_INITIAL;
        previousState = currentState;
        createStateReceiver();
    }


    public PowerSource getConfiguredPowerSourceFromHomeCharger() { return configuredPowerSource; }

    /**
     * Sets 0x0B now but writes it after the delay, so any other setValue on the same
     * characteristic in between changes what is sent.
     */
    public final void scheduleBufferRead(final BluetoothGattCharacteristic characteristic, int delayInMs) {
        byte[] writeBuffer = new byte[] {0x0B};
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(writeBuffer);
        Schedulers.MAIN.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Initiating buffer read from characteristic:" + characteristic.getUuid());
                writeCharacteristicToGatt(characteristic);
            }
        }, delayInMs);
    }

    /**
     * Writes 0x0F after the delay; handleWriteAck in the write callback answers 0x0F with an
     * immediate read.
     */
    public final void scheduleFreshDataLoad(final BluetoothGattCharacteristic characteristic, int delayInMs) {
        byte[] bytesToWrite = new byte[]{0x0F};
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(bytesToWrite);
        Schedulers.MAIN.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Loading fresh data from characteristic:" + characteristic.getUuid());
                writeCharacteristicToGatt(characteristic);
            }

        }, delayInMs);
    }

    /**
     * Worked example: for 16 bytes in little-endian order, bytes 8 to 15 form the high half and
     * bytes 0 to 7 the low half. For 2 or 4 bytes the short value is built least significant byte
     * first and shifted into bits 32 to 63 of BASE_UUID.
     */
    public static ParcelUuid parseUuidFrom(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        int length = uuidBytes.length;
        if (length != UUID_BYTES_16_BIT && length != UUID_BYTES_32_BIT && length != UUID_BYTES_128_BIT) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }

        // Construct a 128 bit UUID.
        if (length == UUID_BYTES_128_BIT) {
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }

        // For 16 bit and 32 bit UUID we need to convert them to 128 bit value.
        // 128_bit_value = uuid * 2^96 + BASE_UUID
        long shortUuid;
        if (length == UUID_BYTES_16_BIT) {
            // {0x0A, 0x18} gives 0x0A + (0x18 << 8) = 0x180A.
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF ;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            shortUuid += (uuidBytes[3] & 0xFF) << 24;
        }
        // Shifting by 32 puts the short value into the first eight hex digits, so 0x180A makes
        // 0000180a-0000-1000-8000-00805f9b34fb. Adding works because those bits of BASE_UUID are
        // zero.
        long msb = BASE_UUID.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }

    /**
     * Returns null until bluetoothDevice is set, even though discoveredMac is already known at
     * that point.
     */
    public String discoveredMACAddress(){
        if(bluetoothDevice != null){
            return discoveredMac;
        }

        return null;
    }

    public String getNetworkSsid() {
        return networkSsid;
    }

    public String getNetworkPassword() {
        return networkPassword;
    }

    public List<WifiNetwork> getWifiNetworks() { return wifiNetworks; }

    /**
     * @return  true if the power source is already configured on the Home Charger, false if it is not.
     */
    public boolean getPowerSourceSetupAlreadyConfigured() { return powerSourceAlreadyConfigured; }

    public String getSoftwareVersion(){
        return softwareVersion;
    }

    public int getSignalStrength() {return signalStrength;}

    public EncryptedMacAddressFromStation getEncryptedMacAddressFromStation() {
        return encryptedMacAddress;
    }
    
    public String getEncryptionChallenge() {
        return encryptionChallenge;
    }
    
    public String getHomeChargerModel() {
        return homeChargerModel;
    }
    
    public String getHomeSerialNumber() {
        return homeSerialNumber;
    }

    public int getStatusCode(){
        return statusCode;
    }

    public HomeChargerAddress getHomeChargerAddress() {
        return homeChargerAddress;
    }

    /**
     * Builds the analytics details of the Home Charger together with the user id.
     */
    public final Map buildDeviceDetailsWithUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("MAC Address", discoveredMACAddress());
        params.put("Home Charger Software Version", softwareVersion);
        params.put("Home Charger Model Number", homeChargerModel);
        params.put("Home Charger Serial Number", homeSerialNumber);

        // userId is sent as decimal text; it is 0 until registerWithNos has been called.
        params.put("UserId" , String.valueOf(userId));
        return params;
    }

    /**
     * Builds the analytics details of the Home Charger together with its location.
     */
    public final Map buildDeviceDetailsWithLocation() {
        Map<String, String> params = new HashMap<>();
        params.put("MAC Address", discoveredMACAddress());
        params.put("Home Charger Software Version", softwareVersion);
        params.put("Home Charger Model Number", homeChargerModel);
        params.put("Home Charger Serial Number", homeSerialNumber);

        // Without a location, 0 and 0 are reported.
        double latitude = 0;
        double longitude = 0;


        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        params.put("Latitude", String.valueOf(latitude));
        params.put("Longitude", String.valueOf(longitude));
        return params;
    }

    /**
     * Builds the analytics details of the Home Charger together with the RSSI signal strength.
     */
    public final Map buildDeviceDetailsWithSignal() {
        Map<String, String> params = new HashMap<>();
        params.put("MAC Address", discoveredMACAddress());
        params.put("Home Charger Software Version", softwareVersion);
        params.put("Home Charger Model Number", homeChargerModel);
        params.put("Home Charger Serial Number", homeSerialNumber);
        // check the range we expect
        if(signalStrength < 0) {
            // Only negative RSSI values are added, so the default 0 from a run without a join is
            // left out.
            params.put("RSSI", String.valueOf(signalStrength));
        }
        return params;
    }

    /**
     * Worked example: for "08-x00" the last 'x' is at index 3, so the code is substring(0,2) "08"
     * plus substring(4,6) "00", which gives "0800". The PnP ID needs at least three characters
     * before its last 'x' and two after it, or substring throws.
     */
    public boolean isOCPPCharger() {
        boolean isOCPPCharger = false;

        if(!TextUtils.isEmpty(pnpId)){
            int lastOccurance = pnpId.lastIndexOf("x");

            String modelCode = pnpId.substring(lastOccurance - 3, lastOccurance - 1) + pnpId.substring(lastOccurance + 1, lastOccurance + 3);

            if (modelCode.equalsIgnoreCase(ocppModelCode)) {
                isOCPPCharger = true;
            }
        }

        return isOCPPCharger;
    }

    /**
     * Used both to connect for the first time and to reconnect: the old client is closed, and 100
     * ms later a new one is opened, or scanning starts again when no device is known.
     */
    public final void handleDisconnect() {
        if (gatt != null) {
            gatt.close();
        }

        reconnectGatt(DELAY_100_MSEC);
    }

    /**
     * Extracts the UUID and the MAC address from the manufacturer specific data of the advertising packet.
     * @return "uuid:macAddress", parts are empty when not found
     */
    public final String parseAdvertisingData(byte[] advertisingData) {
        // Walks the advertisement as length, type and data records. A zero length or a length
        // running past the end stops the walk, and the loop also stops once fewer than three bytes
        // remain.
        byte[] packet = Arrays.copyOf(advertisingData, advertisingData.length);
        String uuid = "";
        String macAddress = "";
        int offset = 0;
        while (offset < (packet.length - 2)) {
            int len = packet[offset++] & 0xFF;
            if (len == 0 || len > packet.length - offset) {
                break;
            }
            int type = packet[offset++] & 0xFF;
            switch (type) {
                case 0xFF:
                    // Only the first 32 data bytes are copied. Only data of exactly 24 bytes, 48
                    // hex characters, is split: the first 32 characters give the UUID and the last
                    // 16 give the MAC.
                    Log.d(TAG, "Manufacturer Specific Data size:" + len + " bytes");

                    //Removing the advertisement data type byte from total bytes
                    byte[] manufacturerData = new byte[len - 1];

                    int index = 0;
                    for (int remaining = len; remaining > 1; remaining--) {
                        if(index < 32){
                            manufacturerData[index] = packet[offset++];
                            index++;
                        }
                    }
                    String advertisingDataString = HexFormatUtil.bytesToHex(manufacturerData);

                    Log.d(TAG, "Manufacturer Specific Data:" + advertisingDataString);

                    if (advertisingDataString.length() == 48) {
                        macAddress = HexFormatUtil.bytesToHex(manufacturerData).substring(32);
                        uuid = HexFormatUtil.bytesToHex(manufacturerData).substring(0, 32);

                        Log.d(TAG, "UUID from Manufacturer Specific Data." + uuid);
                        Log.d(TAG, "Mac Address from Manufacturer Specific Data." + macAddress);
                    }
                    break;
                default:
                    // The type byte was already consumed, so len - 1 skips exactly the data of any
                    // other record.
                    offset += (len - 1);
                    break;
            }
        }

        return uuid + ":" + macAddress;
    }

    /**
     * Continues the state machine from the current state once the GATT services are known.
     */
    public final void dispatchStateRead() {
        // For every callback, make sure whether we are still interested in the callbacks from last try
        if(gatt == null || gatt.getServices().isEmpty()){
            return;
        }

        // Continues a step from its state once services are known: device information reads,
        // configuration status reads, configure writes, the network scan, or the SSID write that
        // starts a join.
        switch (getCurrentState()){
            case BT_STATE_READ_SW_VERSION:
                readDeviceInformation();
                break;
            case BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS:
            case BT_STATE_READ_NETWORK_CONFIGURATION_STATUS:
            case BT_STATE_READ_CLOUD_CONFIGURATION_STATUS:
                readConfigurationStatus();
                break;
            case BT_STATE_READ_INSTALLER_ID:
            case BT_STATE_CONFIGURING_POWERSOURCE:
            case BT_STATE_REGISTERING_WITH_NOS_USERID:
                dispatchConfigureState();
                break;
            case BT_STATE_FINDING_NETWORKS:
                dispatchJoinNetworkState();
                break;
            case BT_STATE_JOINING_NETWORK:
                // BT_STATE_JOINING_NETWORK only marks the start of a join; the SSID write is the
                // first real step.
                setCurrentState(BT_STATE.BT_STATE_JOINING_NETWORK_SSID);
                dispatchJoinNetworkState();
                break;
            default:
                break;
        }
    }

    /**
     * Uses gatt without a null check. A missing service is reported as a timeout error of the
     * current state.
     */
    public final void dispatchNonceAndActivation() {
        BluetoothGattService nonceAndActivation = gatt.getService(UUID.fromString("43D6B601-BECA-420E-88E0-6C67567D5F44"));

        if(nonceAndActivation == null){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
        }
        else {
            switch (getCurrentState()) {
                case BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER:
                    // Writing 0xAF starts the buffered write; the write callback then sends the
                    // Base64 challenge in chunks.
                    final BluetoothGattCharacteristic encryptedMacAddressFromStationCharacteristic = nonceAndActivation.getCharacteristic(UUID.fromString("4E56FA22-3A48-495E-BE94-C4FC6D6472AE"));
                    writeBufferedWriteStart(encryptedMacAddressFromStationCharacteristic);

                    break;
                case BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER:
                    final BluetoothGattCharacteristic activationStatusCharacteristic = nonceAndActivation.getCharacteristic(UUID.fromString("964DA27D-F8B2-45D3-B3CB-E94FC0C91A8C"));
                    requestCloudActivationStatus(activationStatusCharacteristic);

                    break;
                default:
                    break;
            }
        }
    }

    public final void dispatchConfigureState() {
        // All configure and registration characteristics belong to this one service. If it is
        // missing, the current step fails with the timeout code.
        BluetoothGattService configureSrv = gatt.getService(UUID.fromString("274BC3A3-1A52-4D30-99C0-4DE08FFF2358"));

        if(configureSrv == null){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
            return;
        }

        switch (getCurrentState()){
            case BT_STATE_READ_INSTALLER_ID:
                final BluetoothGattCharacteristic installerIdCharacteristic = gatt.getService(UUID.fromString("274BC3A3-1A52-4D30-99C0-4DE08FFF2358")).getCharacteristic(UUID.fromString("C1972E92-0D07-4464-B312-E60BA5F284FC"));

                // A charger without the installer id characteristic is treated as not configured
                // and goes straight to the power source step.
                if(installerIdCharacteristic == null){
                    powerSourceAlreadyConfigured = false;
                    setCurrentState(BT_STATE.BT_STATE_CONFIGURING_POWERSOURCE);
                    dispatchConfigureState();
                }
                else {
                    readCharacteristic(installerIdCharacteristic);
                }
                break;
            case BT_STATE_CONFIGURING_APPLY:
                final BluetoothGattCharacteristic configAppCharacteristic = configureSrv.getCharacteristic(UUID.fromString("5597DD46-7EDD-40CC-9904-B6934DC05E19"));
                writeAmpsPlaceholder(configAppCharacteristic);
                break;
            case BT_STATE_REGISTERING_WITH_NOS:
                final BluetoothGattCharacteristic registerCharacteristic = configureSrv.getCharacteristic(UUID.fromString("C31D51E5-BD61-4D09-95E2-C0E34ED1224C"));
                writeRegisterRequest(registerCharacteristic);
                break;
            case BT_STATE_CONFIGURING_POWERSOURCE:
                // With no power source known the timer is stopped and the UI is asked;
                // configure(powerSource) later resumes with a value.
                if(configuredPowerSource == null) {
                    //Let the UI ask the user for the configuration
                    stopStateTimer();
                    EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_CONFIGURING_POWERSOURCE));
                }
                else{
                    final BluetoothGattCharacteristic powerSourceCharacteristic = configureSrv.getCharacteristic(UUID.fromString("8D4D6AF5-E562-4DC7-85AD-842FBF321C87"));
                    writePowerSourceType(powerSourceCharacteristic);
                }
                break;
            case BT_STATE_REGISTERING_WITH_NOS_USERID:
                final BluetoothGattCharacteristic userIdCharacteristic = configureSrv.getCharacteristic(UUID.fromString("E79C86D4-8106-4908-B602-5B61266B2116"));
                writeUserId(userIdCharacteristic);
                break;
            case BT_STATE_CONFIGURING_AMPS:
                final BluetoothGattCharacteristic ampsCharacteristic = configureSrv.getCharacteristic(UUID.fromString("F24F7C35-A5FD-4B98-BCA5-50BB5DC8E7CD"));
                writeAmps(ampsCharacteristic);
                break;
            case BT_STATE_REGISTERING_WITH_NOS_LAT:
                final BluetoothGattCharacteristic latCharacteristic = configureSrv.getCharacteristic(UUID.fromString("85F296FC-3152-4EF0-84CB-FAB8D05432E4"));
                writeLatitude(latCharacteristic);
                break;
            case BT_STATE_REGISTERING_WITH_NOS_LON:
                final BluetoothGattCharacteristic lonCharacteristic = configureSrv.getCharacteristic(UUID.fromString("9253A155-701A-4582-A0CF-5E517E553586"));
                writeLongitude(lonCharacteristic);
                break;
            default:
                break;
        }
    }

    public final void dispatchJoinNetworkState() {
        // All join and network scan characteristics belong to this service. If it is missing, the
        // current step fails with the timeout code.
        BluetoothGattService joiningNetworkSrv = gatt.getService(UUID.fromString("DFAF46E7-04F9-471C-8438-A72612619BE9"));

        if(joiningNetworkSrv == null){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
            return;
        }

        switch (getCurrentState()){
            case BT_STATE_FINDING_NETWORKS:
                final BluetoothGattCharacteristic findNetworksCharacteristic = joiningNetworkSrv.getCharacteristic(UUID.fromString("E5DEBB4B-4DAC-4609-A533-B628E5797E91"));
                writeNetworkScanRequest(findNetworksCharacteristic);
                break;
            case BT_STATE_JOINING_NETWORK_SSID:
                final BluetoothGattCharacteristic joinNetworkSsidCharacteristic = joiningNetworkSrv.getCharacteristic(UUID.fromString("EB61F605-DED9-4975-9235-0A5FF4941F32"));
                writeNetworkSsid(joinNetworkSsidCharacteristic);
                break;
            case BT_STATE_JOINING_NETWORK_SECURITY_TYPE:
                final BluetoothGattCharacteristic joinNetworkSecurityCharacteristic = joiningNetworkSrv.getCharacteristic(UUID.fromString("733ED10A-CD1B-43CA-A0C2-6864C8DCF7C1"));
                writeNetworkSecurityType(joinNetworkSecurityCharacteristic);
                break;
            case BT_STATE_JOINING_NETWORK_PASSWORD:
                // Request a larger MTU before the password is written
                if (gatt != null) {
                    gatt.requestMtu(MTU_SIZE_CONFIG);

                    final BluetoothGattCharacteristic joinNetworkPwdCharacteristic = joiningNetworkSrv.getCharacteristic(UUID.fromString("25A03F00-1AF2-44F0-80F2-D6F771458BB9"));
                    // The password is written one second after the MTU request. When gatt is null
                    // nothing is written and the state timer ends the step.
                    Schedulers.MAIN.handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeNetworkPassword(joinNetworkPwdCharacteristic);
                        }
                    }, DELAY_ONE_SEC);
                }
                break;
            case BT_STATE_JOINING_NETWORK_APPLY_CONFIG:
                final BluetoothGattCharacteristic joinNetworkApplyConfigCharacteristic = joiningNetworkSrv.getCharacteristic(UUID.fromString("3BE83845-93E4-461E-8A49-7370F790EBC4"));
                writeNetworkApplyConfig(joinNetworkApplyConfigCharacteristic);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the device information (software version, model number, serial number and PnP ID) one after another,
     * based on the current state.
     */
    public final void readDeviceInformation() {
        // Reads only the characteristic that belongs to the current state; onCharacteristicRead
        // moves the state and calls this method again for the next one.
        BluetoothGattService deviceInfoSrv = gatt.getService(UUID.fromString(deviceInformationServiceUuid));

        if(deviceInfoSrv == null){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
        }
        else {
            switch (getCurrentState()) {
                case BT_STATE_READ_SW_VERSION:
                    final BluetoothGattCharacteristic softwareVersionCharacteristic = deviceInfoSrv.getCharacteristic(UUID.fromString(softwareVersionUuid));
                    readCharacteristic(softwareVersionCharacteristic);
                    break;
                case BT_STATE_READ_MODEL_NUMBER:
                    final BluetoothGattCharacteristic modelNumberCharacteristic = deviceInfoSrv.getCharacteristic(UUID.fromString(modelNumberUuid));
                    readCharacteristic(modelNumberCharacteristic);
                    break;
                case BT_STATE_READ_SERIAL_NUMBER:
                    final BluetoothGattCharacteristic serialNumberCharacteristic = deviceInfoSrv.getCharacteristic(UUID.fromString(serialNumberUuid));
                    readCharacteristic(serialNumberCharacteristic);
                    break;
                case BT_STATE_READ_PNP_ID:
                    final BluetoothGattCharacteristic pnpIdCharacteristic = deviceInfoSrv.getCharacteristic(UUID.fromString(pnpIdUuid));
                    // A charger without PnP ID completes the connection at once with pnpId null,
                    // so isOCPPCharger returns false for it.
                    if(pnpIdCharacteristic == null){
                        pnpId = null;

                        Log.d(TAG, "PnP ID characteristic doesn't exist");

                        // Everything going as expected, stop the state timer
                        stopStateTimer();

                        setCurrentState(BT_STATE.BT_STATE_CONNECTED);

                        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_CONNECTED));

                        AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CONNECT, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                    }
                    else{
                        readCharacteristic(pnpIdCharacteristic);
                    }

                    break;
                default:
                    // Just break and don't do anything;
                    break;
            }
        }
    }

    /**
     * Runs only in BT_STATE_WRITE_INSTALLATION_COMPLETE; the write callback then moves on to
     * shutdown.
     */
    public final void requestInstallationComplete() {
        BluetoothGattService ocppActivationService = gatt.getService(UUID.fromString("88EEFB35-AF18-4DC3-96B4-7E04835599DD"));

        if(ocppActivationService == null){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
        }
        else {
            switch (getCurrentState()) {
                case BT_STATE_WRITE_INSTALLATION_COMPLETE:
                    final BluetoothGattCharacteristic installationCompleteCharacteristic = ocppActivationService.getCharacteristic(UUID.fromString("78DC31B9-D412-4DA5-97A0-76487FF0ECB1"));
                    writeInstallationComplete(installationCompleteCharacteristic);
                    break;
                default:
                    // Just break and don't do anything;
                    break;
            }
        }
    }

    /**
     * Reads the status characteristic of the current state; onCharacteristicRead compares its
     * first byte with '1'.
     */
    public final void readConfigurationStatus() {
        BluetoothGattService commissioningService = gatt.getService(UUID.fromString("F587D407-8ACF-4636-A7A8-40BA25E98E52"));

        if(commissioningService == null){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
        }
        else {
            switch (getCurrentState()) {
                case BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS:
                    final BluetoothGattCharacteristic electricalStatusCharacteristic = commissioningService.getCharacteristic(UUID.fromString("FD7441BB-B969-4777-8855-C0FE33A5792A"));
                    readCharacteristic(electricalStatusCharacteristic);
                    break;
                case BT_STATE_READ_NETWORK_CONFIGURATION_STATUS:
                    final BluetoothGattCharacteristic networkConfigStatusCharacteristic = commissioningService.getCharacteristic(UUID.fromString("FA0E39AF-2849-41D1-93B3-BB7F4A7533A2"));
                    readCharacteristic(networkConfigStatusCharacteristic);
                    break;
                case BT_STATE_READ_CLOUD_CONFIGURATION_STATUS:
                    final BluetoothGattCharacteristic cloudConfigStatusCharacteristic = commissioningService.getCharacteristic(UUID.fromString("DC7DF60E-7535-48B2-B40A-42D8E0BD5431"));
                    readCharacteristic(cloudConfigStatusCharacteristic);
                    break;
                default:
                    // Just break and don't do anything;
                    break;
            }
        }
    }

    /**
     * Runs only in BT_STATE_SHUTDOWN_BLUETOOTH; the shutdown write's callback ends the flow.
     */
    public final void requestShutdown() {
        BluetoothGattService shutdownSrv = gatt.getService(UUID.fromString("B67CB923-50E4-41E8-BECC-9ACD24776887"));

        if(shutdownSrv == null){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
        }
        else {
            switch (getCurrentState()) {
                case BT_STATE_SHUTDOWN_BLUETOOTH:
                    final BluetoothGattCharacteristic shutdownCharacteristic = shutdownSrv.getCharacteristic(UUID.fromString("7AC61302-58AB-47BA-B8AA-30094DB0B9A1"));
                    writeShutdownCommand(shutdownCharacteristic);
                    break;
                default:
                    // Just break and don't do anything;
                    break;
            }
        }
    }

    /**
     * Adapter off fails the current step with the timeout code. Adapter on reconnects to a known
     * device or starts a new scan. Repeated reports of the same state are ignored.
     */
    public final void handleAdapterStateChange(int newState, int oldState){
        if(newState != oldState && newState == BluetoothAdapter.STATE_OFF){
            handleStateError(ERROR_TYPE_TIMEOUT_VALUE);
        }
        else if(newState != oldState && newState == BluetoothAdapter.STATE_ON) {
            if(bluetoothDevice != null){
                handleDisconnect();
            }
            else{
                findHomeCharger();
            }
        }
    }

    /**
     * Starts the first step: a 20-second window for the scan to find a matching device.
     */
    @RequiresPermission(value = "android.permission.BLUETOOTH_ADMIN")
    public void findHomeCharger() {
        setCurrentState(BT_STATE.BT_STATE_FINDING_DEVICE);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_FINDING_DEVICE));

        startStateTimer(TIMEOUT_SHORT_MS);

        startBleScan();
    }

    /**
     * The step runs at once only when services are already known. Otherwise dispatchStateRead
     * returns, and service discovery after the (re)connect resumes it.
     */
    public void findWifiNetworks(int attempt) {
        setCurrentState(BT_STATE.BT_STATE_FINDING_NETWORKS);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_FINDING_NETWORKS));

        startStateTimer(TIMEOUT_NORMAL_MS);

        if(gatt != null){
            dispatchStateRead();
        }
        else {
            handleDisconnect();
        }
    }

    /**
     * Stores the network before setting the state so that the SSID, security and password writes
     * find their values. Joining has the longest window, 120 seconds.
     */
    public void joinWifiNetwork(@NonNull WifiNetwork network, String password) {
        this.selectedWifiNetwork = network;
        this.networkSsid = network.ssid;
        this.networkPassword = password;
        this.signalStrength = network.signal;

        setCurrentState(BT_STATE.BT_STATE_JOINING_NETWORK);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_JOINING_NETWORK));

        startStateTimer(TIMEOUT_LONG_MS);

        if(gatt != null){
            dispatchStateRead();
        }
        else {
            handleDisconnect();
        }
    }

    public void readCloudConfiguration() {
        setCurrentState(BT_STATE.BT_STATE_READ_CLOUD_CONFIGURATION_STATUS);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_READ_CLOUD_CONFIGURATION_STATUS));

        startStateTimer(TIMEOUT_SHORT_MS);

        if(gatt != null){
            dispatchStateRead();
        }
        else {
            handleDisconnect();
        }
    }

    /**
     * Starts the chain electrical, network, cloud configuration status; each step must read '1' to
     * go on.
     */
    public void readElectricalConfigurationStatus() {
        setCurrentState(BT_STATE.BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS));

        startStateTimer(TIMEOUT_SHORT_MS);

        if(gatt != null){
            dispatchStateRead();
        }
        else {
            handleDisconnect();
        }
    }

    /**
     * Polls the activation status until the charger reports "Activated" or the 120-second timer
     * fires.
     */
    public void checkActivationStatus() {
        stopStateTimer();

        setCurrentState(BT_STATE.BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER));

        startStateTimer(TIMEOUT_LONG_MS);

        dispatchNonceAndActivation();
    }

    /**
     * The ordinal test stops the scan only in states declared before BT_STATE_CONNECTED. The
     * client is closed but not cleared, and the state goes back to initial.
     */
    @SuppressLint("MissingPermission")
    public void cleanUp(){
        if(cleanedUp){
            Log.d(TAG, "Already Cleaned up, Returning");
            return;
        }

        if(stateReceiver != null){
            unregisterStateReceiver();
            stateReceiver = null;
        }

        // Scanning is only still running while no Home Charger is connected yet.
        if(getCurrentState().ordinal() < BT_STATE.BT_STATE_CONNECTED.ordinal()) {
            stopBleScan();
        }

        if(gatt != null) {
            gatt.close();
        }

        setCurrentState(BT_STATE.BT_STATE_INITIAL);
        cleanedUp = true;
    }

    /**
     * Opens the connection through handleDisconnect, which closes any old client and connects
     * after 100 ms.
     */
    public void connect(){
        setCurrentState(BT_STATE.BT_STATE_CONNECTING);

        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_CONNECTING));

        startStateTimer(TIMEOUT_SHORT_MS);

        handleDisconnect();
    }

    /**
     * A null power source first reads the installer id to learn whether the charger is already
     * configured; a given one is written directly.
     */
    public void configure(PowerSource powerSource) {
        configuredPowerSource = powerSource;

        if(configuredPowerSource == null){
            setCurrentState(BT_STATE.BT_STATE_READ_INSTALLER_ID);
            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_READ_INSTALLER_ID));
        }
        else{
            setCurrentState(BT_STATE.BT_STATE_CONFIGURING_POWERSOURCE);
        }

        startStateTimer(TIMEOUT_SHORT_MS);

        if(gatt != null){
            dispatchStateRead();
        }
        else {
            reconnectGatt(DELAY_100_MSEC);
        }
    }

    /**
     * The state is set first so that handleStateError maps it to BT_STATE_CONFIGURE_ERROR and
     * records ERROR_TYPE_POWERSOURCE_CONFIG_FAILED.
     */
    public void showPowerSourceConfigureError(){
        setCurrentState(BT_STATE.BT_STATE_CONFIGURING_POWERSOURCE);

        handleStateError(ERROR_TYPE_POWERSOURCE_CONFIG_FAILED);
    }

    /**
     * A null location is replaced by the last known one; writeLatitude and writeLongitude send 0
     * if that is null too.
     */
    public void registerWithNos(long userId, Location location) {
        this.userId = userId;
        this.location = location == null ? ContinuousLocation.getInstance().getLastKnownLocation() : location;
        setCurrentState(BT_STATE.BT_STATE_REGISTERING_WITH_NOS_USERID);

        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_REGISTERING_WITH_NOS_USERID));

        startStateTimer(TIMEOUT_LONG_MS);

        if(gatt != null){
            dispatchStateRead();
        }
        else {
            reconnectGatt(DELAY_100_MSEC);
        }
    }

    /**
     * The only place that sets gatt to null; the methods that dispatch with gatt.getService assume
     * it is non-null.
     */
    @SuppressLint("MissingPermission")
    public void releaseConnection() {
        if(gatt != null){
            gatt.close();
            gatt = null;
        }
    }

    /**
     * A null characteristic or client only logs, so the step waits for the state timer.
     */
    public final void readCharacteristic(BluetoothGattCharacteristic characteristic){
        if(characteristic == null){
            Log.d(TAG, "Attempting to read on a null characteristic");
            return;
        }

        if(gatt != null){
            gatt.readCharacteristic(characteristic);
        }
        else{
            Log.d(TAG, "Attempting to read on a null gatt");
        }

    }

    /**
     * The delay runs on the Schedulers.MAIN handler; the characteristic must still belong to the
     * current client when the read runs.
     */
    public final void scheduleDelayedRead(final BluetoothGattCharacteristic characteristic, int delay){
        Schedulers.MAIN.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Reading from station after loading fresh data for characteristic:" + characteristic.getUuid());
                readCharacteristic(characteristic);
            }
        }, delay);
    }

    public final void requestLastChunkWrite(final BluetoothGattCharacteristic characteristic) {
        writeLastChunkMarker(characteristic);
    }

    public final void writeCharacteristicToGatt(BluetoothGattCharacteristic characteristic) {
        if((gatt != null) && (characteristic != null)){
            gatt.writeCharacteristic(characteristic);
        }else{
            Log.d(TAG, "Attempting to write on a null gatt");
        }
    }

    /**
     * 0x0A asks the station for the next chunk; handleWriteAck reads as soon as the write is
     * confirmed.
     */
    public final void requestNextChunk(BluetoothGattCharacteristic characteristic) {
        byte[] writeBuffer = new byte[]{0x0A};
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(writeBuffer);

        Log.d(TAG, "Loading next chunk of data from characteristic:" + characteristic.getUuid());
        writeCharacteristicToGatt(characteristic);
    }

    /**
     * "255" is written as text, not as one byte with value 255.
     */
    public final void requestCloudActivationStatus(BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "Initiating cloud agent activation status");

        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue("255");

        writeCharacteristicToGatt(characteristic);
    }

    /**
     * 0xAF held by the characteristic means the start marker was just written, so the data is
     * encoded and its first chunk sent. Any other value means a chunk went out, and the next one
     * follows.
     */
    public final void handleStringWrite(BluetoothGattCharacteristic characteristic, String data) {
        String readBufferAck = HexFormatUtil.bytesToHex(characteristic.getValue());
        if(!TextUtils.isEmpty(readBufferAck) && readBufferAck.equalsIgnoreCase("AF")){
            // Station acknowledged the start of a buffered write, write the data now.
            writeEncodedData(characteristic, data);
        }
        else {
            writeRemainingData(characteristic);
        }
    }

    public final void writeEncodedData(BluetoothGattCharacteristic characteristic, String data) {
        if (TextUtils.isEmpty(data)) {
            Log.d(TAG, "Not able to write buffered data because its null. Characteristics:" + characteristic.getUuid());
            return;
        }

        Log.d("Raw string data:" + data);

        Log.d(TAG, "Total bytes before encoding:" + data.getBytes().length);
        Log.d(TAG, "Bytes before encoding:" + Arrays.toString(data.getBytes()));

        // Characters outside ISO-8859-1 become '?' before encoding. NO_WRAP keeps line breaks out,
        // so 30 input bytes become exactly 40 Base64 bytes.
        byte[] encodedMacAddressJsonBytes = Base64.encode(data.getBytes(StandardCharsets.ISO_8859_1), Base64.NO_WRAP);

        Log.d(TAG, "Total bytes to write after encoding:" + encodedMacAddressJsonBytes.length);
        Log.d(TAG, "Bytes after encoding:" + Arrays.toString(encodedMacAddressJsonBytes));
        Log.d(TAG, "After encoding string:" + new String(encodedMacAddressJsonBytes));

        // Only the nonce and endpoint states keep the remaining bytes; in any other state nothing
        // is written.
        switch (getCurrentState()){
            case BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER:
                encryptionNonceBytes = writeChunkedData(characteristic, encodedMacAddressJsonBytes);
                break;
            case BT_STATE_SET_OCPP_CLOUD_END_POINT:
                ocppEndpointBytes = writeChunkedData(characteristic, encodedMacAddressJsonBytes);
                break;
        }
    }

    /**
     * Only the single byte 0x0F counts; 0F 00 becomes "0F00" and does not.
     */
    public final boolean isRetryValue(BluetoothGattCharacteristic characteristic){
        boolean isRetryValue = false;

        if(characteristic.getValue() != null){
            if(HexFormatUtil.bytesToHex(characteristic.getValue()).equalsIgnoreCase("0F")){
                isRetryValue = true;
            }
        }

        return isRetryValue;
    }

    /**
     * Only the single byte 0xBA counts as write complete.
     */
    public final boolean isWriteCompleteValue(BluetoothGattCharacteristic characteristic) {
        boolean isWriteCompleted = false;

        if(characteristic.getValue() != null){
            if(HexFormatUtil.bytesToHex(characteristic.getValue()).equalsIgnoreCase("BA")){
                isWriteCompleted = true;
            }
        }

        return isWriteCompleted;
    }


    /**
     * Reading after the last chunk lets the station's reply arrive in onCharacteristicRead.
     */
    public final void validateBufferWrite(BluetoothGattCharacteristic characteristic){
        Log.d(TAG, "Validating buffer write");

        readCharacteristic(characteristic);
    }

    /***
     * Writes the next chunk of at most 20 bytes. A chunk of exactly 20 bytes is followed by a last chunk marker.
     * @param characteristic characteristic to write to
     * @return bytes still to write, null when nothing is left.
     */
    public final byte[] writeChunkedData(BluetoothGattCharacteristic characteristic, byte[] dataToWrite) {
        byte[] writeBytes;
        byte[] remainingBytes = null;
        boolean isChunkedData = false;

        // Worked example with 45 bytes: the first call writes 20 and returns 25, the next writes
        // 20 and returns 5, the third writes 5 and returns null, and the next call, with null,
        // reads the reply. With 40 bytes the second call writes exactly 20, so the 0x00 marker is
        // also written one second later.
        if (dataToWrite == null) {
            validateBufferWrite(characteristic);
            return remainingBytes;
        } else if (dataToWrite.length > chunkSize) {
            Log.d(TAG, "Writing:Data is more than " + chunkSize + " bytes, hence Getting first " + chunkSize + " bytes");
            writeBytes = Arrays.copyOfRange(dataToWrite, 0, chunkSize);

            // 2nd chunk onwards
            remainingBytes = Arrays.copyOfRange(dataToWrite, chunkSize, dataToWrite.length);
        } else {
            writeBytes = dataToWrite;

            Log.d(TAG, "Writing:Data is less than or equal to " + chunkSize + " bytes, data is" + dataToWrite.length + "bytes long");

            if(dataToWrite.length == chunkSize){
                isChunkedData = true;
            }
        }

        // Write in chunk
        characteristic.setValue(writeBytes);
        writeCharacteristicToGatt(characteristic);

        // Tell the station that the last chunk was exactly 20 bytes.
        if(isChunkedData) {
            // Without the marker, a final chunk of exactly 20 bytes looks like more data is
            // coming.
            Schedulers.MAIN.handler().postDelayed(() -> requestLastChunkWrite(characteristic), DELAY_ONE_SEC);
        }

        return remainingBytes;
    }

    /***
     * Writes the next chunk of the data that is still pending for the current state.
     * @param characteristic characteristic to write to
     */
    public final void writeRemainingData(BluetoothGattCharacteristic characteristic) {
        // Sends the next chunk of the pending bytes for the current state and keeps the rest for
        // the following write callback.
        Log.d(TAG, "Writing Remaining Data");

        switch (getCurrentState()) {
            case BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER:
                encryptionNonceBytes = writeChunkedData(characteristic, encryptionNonceBytes);
                break;
            case BT_STATE_SET_OCPP_CLOUD_END_POINT:
                ocppEndpointBytes = writeChunkedData(characteristic, ocppEndpointBytes);
                break;
        }
    }

    /**
     * 0x0B (buffer load) waits 30 seconds before reading, while 0x0A and 0x0F read at once.
     * Returns false for every other value so that writeStringValue goes on with the data.
     */
    public final boolean handleWriteAck(BluetoothGattCharacteristic characteristic){
        boolean handled = false;

        String ackValue = HexFormatUtil.bytesToHex(characteristic.getValue());

        // Handle Station's acknowledgement for write operation
        if(ackValue.equalsIgnoreCase("0B")){
            // Give the station time to load the buffer, then read.
            scheduleDelayedRead(characteristic, DELAY_THIRTY_SEC);
            handled = true;
        }
        else if(ackValue.equalsIgnoreCase("0A") || ackValue.equalsIgnoreCase("0F")){
            Log.d(TAG, "Reading from station after loading next chunk of data for characteristic:" + characteristic.getUuid());
            readCharacteristic(characteristic);
            handled = true;
        }

        return handled;
    }

    /**
     * Sends the amperage as one byte; 32 is sent as 0x20, and only the low eight bits of larger
     * values are kept.
     */
    public final void writeAmps(BluetoothGattCharacteristic characteristic) {
        byte[] ampsEndValue = new byte[1];
        ampsEndValue[0] = (byte) (configuredPowerSource.amps & 0xFF);
        characteristic.setValue(ampsEndValue);

        writeCharacteristicToGatt(characteristic);
    }

    /**
     * The apply, registration, network apply and network scan writes each send the single byte
     * 0xFF as their trigger.
     */
    public final void writeAmpsPlaceholder(BluetoothGattCharacteristic characteristic) {
        byte[] value = new byte[1];
        value[0] = (byte) 0xFF;
        characteristic.setValue(value);

        writeCharacteristicToGatt(characteristic);
    }

    public final void writeRegisterRequest(BluetoothGattCharacteristic characteristic) {
        byte[] value = new byte[1];
        value[0] = (byte) 0xFF;
        characteristic.setValue(value);

        writeCharacteristicToGatt(characteristic);
    }

    public final void writeNetworkApplyConfig(BluetoothGattCharacteristic characteristic) {
        byte[] value = new byte[1];
        value[0] = (byte) 0xFF;
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(value);
        writeCharacteristicToGatt(characteristic);
    }

    /**
     * Sends the ordinal of PowerSource.Type, so the order of that enum's constants is part of what
     * the charger receives.
     */
    public final void writePowerSourceType(BluetoothGattCharacteristic characteristic) {
        byte[] localValue = new byte[1];
        localValue[0] = (byte) (configuredPowerSource.type.ordinal() & 0xFF);
        characteristic.setValue(localValue);
        writeCharacteristicToGatt(characteristic);

    }

    /**
     * The state must switch to the list state before the write, because the read it triggers is
     * handled by that state's branch.
     */
    public final void requestNextNetworkEntry(BluetoothGattCharacteristic characteristic) {
        byte[] nextNetworkEntry = new byte[1];
        nextNetworkEntry[0] = (byte) 0xFE;
        characteristic.setValue(nextNetworkEntry);
        setCurrentState(BT_STATE.BT_STATE_FINDING_NETWORKS_LIST);
        writeCharacteristicToGatt(characteristic);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_FINDING_NETWORKS_LIST));
    }

    public final void writeNetworkScanRequest(BluetoothGattCharacteristic characteristic) {
        byte[] value = new byte[1];
        value[0] = (byte) 0xFF;
        characteristic.setValue(value);
        writeCharacteristicToGatt(characteristic);
    }

    /**
     * The String overload of setValue is used; a null SSID writes nothing, and no callback then
     * advances the join.
     */
    public final void writeNetworkSsid(BluetoothGattCharacteristic characteristic) {
        if(networkSsid == null){
            return;
        }

        characteristic.setValue(new String(networkSsid.getBytes(Charset.forName("UTF-8"))));

        writeCharacteristicToGatt(characteristic);
    }

    /**
     * Written without response; loggableValue keeps this characteristic's value out of the write
     * log.
     */
    public final void writeNetworkPassword(BluetoothGattCharacteristic characteristic) {
        if(networkPassword == null){
            return;
        }
        String writeValue = new String(networkPassword.getBytes(Charset.forName("UTF-8")));
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        characteristic.setValue(writeValue);

        writeCharacteristicToGatt(characteristic);
    }

    /**
     * Sends the ordinal of WifiNetwork.Security as one byte; a null security writes nothing.
     */
    public final void writeNetworkSecurityType(BluetoothGattCharacteristic characteristic) {
        WifiNetwork.Security security = selectedWifiNetwork.security;
        if(security != null){
            byte pwrIdByte = (byte) (security.ordinal() & 0xFF);
            characteristic.setValue(new byte[]{pwrIdByte});
            writeCharacteristicToGatt(characteristic);
        }
    }

    /**
     * ByteBuffer is big-endian by default, so the latitude goes out as the eight bytes of an IEEE
     * 754 double, most significant first.
     */
    public final void writeLatitude(BluetoothGattCharacteristic characteristic) {
        double latitude = 0;

        if(location != null){
            latitude = location.getLatitude();
        }

        ByteBuffer buffer = ByteBuffer.allocate(Double.BYTES);
        buffer.putDouble(latitude);
        characteristic.setValue(buffer.array());

        writeCharacteristicToGatt(characteristic);
    }

    public final void writeLongitude(BluetoothGattCharacteristic characteristic) {
        double longitude = 0;

        if(location != null){
            longitude = location.getLongitude();
        }

        ByteBuffer buffer = ByteBuffer.allocate(Double.BYTES);
        buffer.putDouble(longitude);
        characteristic.setValue(buffer.array());

        writeCharacteristicToGatt(characteristic);
    }

    /**
     * Only the low 32 bits of userId are sent, big-endian.
     */
    public final void writeUserId(BluetoothGattCharacteristic characteristic) {

        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.putInt((int)userId);
        characteristic.setValue(buffer.array());

        writeCharacteristicToGatt(characteristic);
    }

    public final void writeInstallationComplete(BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "Writing installation complete");

        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue("255");

        writeCharacteristicToGatt(characteristic);
    }

    public final void writeShutdownCommand(BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "Shutting Down Bluetooth");

        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue("1");

        writeCharacteristicToGatt(characteristic);
    }

    /**
     * The start marker tells the station a buffered write follows; handleStringWrite recognises
     * 0xAF after the write is confirmed.
     */
    public final void writeBufferedWriteStart(BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "Writing 0xAF and telling station that we are about to start buffered write");

        byte[] writeBytes = new byte[]{(byte) 0xAF};
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(writeBytes);

        writeCharacteristicToGatt(characteristic);
    }

    /**
     * Sent after a final chunk of exactly chunkSize bytes.
     */
    public final void writeLastChunkMarker(BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "Writing:Telling station that its last chunk of exact " + chunkSize + " bytes");
        byte[] lastSequenceBuffer = new byte[]{0x00};
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(lastSequenceBuffer);
        writeCharacteristicToGatt(characteristic);
    }

    // The Wi-Fi password is kept out of the log
    private String loggableValue(BluetoothGattCharacteristic characteristic) {
        // Matched by the password characteristic's UUID, so other values are still logged as hex.
        if (characteristic.getUuid().toString().equalsIgnoreCase("25A03F00-1AF2-44F0-80F2-D6F771458BB9")) {
            return "<hidden>";
        }
        return HexFormatUtil.bytesToHex(characteristic.getValue());
    }

    /**
     * Stores the network without changing the state or signalStrength.
     */
    public void saveSelectedWifiNetwork(WifiNetwork selectedWifiNetwork, String password) {
        this.selectedWifiNetwork = selectedWifiNetwork;
        this.networkSsid = selectedWifiNetwork.ssid;
        this.networkPassword = password;
    }

    /**
     * Acknowledgement codes are handled first; everything else continues the buffered string
     * write.
     */
    public final void writeStringValue(BluetoothGattCharacteristic characteristic, String dataToWrite) {
        if(!handleWriteAck(characteristic)) {
            handleStringWrite(characteristic, dataToWrite);
        }
    }

    /**
     * Only sets the state, posts it and opens a 45-second window; the next step begins from
     * outside through setHomeChargerAddress.
     */
    public final void startGetEncryptionNonce(){
        stopStateTimer();

        setCurrentState(BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE));

        startStateTimer(TIMEOUT_NORMAL_MS);
    }

    /**
     * Stops the timer while the address is collected, so this state has no time limit.
     */
    public void collectHomeChargerAddress() {
        stopStateTimer();

        setCurrentState(BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_COLLECT_HOME_CHARGER_ADDRESS));

        AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_GET_ENCRYPTION_NONCE, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
    }

    public void setEncryptionChallenge(String encryptionChallenge) {
        this.encryptionChallenge = encryptionChallenge;
    }

    /**
     * The challenge must be set before this call; otherwise the 0xAF marker is written but no data
     * follows.
     */
    public void sendEncryptionNonceToCharger(){
        Log.d("Writing encryption nonce to home charger");

        setCurrentState(BT_STATE.BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER));

        startStateTimer(TIMEOUT_LONG_MS);

        dispatchNonceAndActivation();
    }

    public final void createStateReceiver(){
        stateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // -1 is the default when an extra is missing; the switch ignores it.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    final int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);

                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.d(TAG, "Bluetooth Off");
                            handleAdapterStateChange(BluetoothAdapter.STATE_OFF, previousState);
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.d(TAG, "Bluetooth Turning Off");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.d(TAG, "Bluetooth ON");
                            handleAdapterStateChange(BluetoothAdapter.STATE_ON, previousState);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.d(TAG, "Bluetooth STATE_TURNING_ON");
                            break;
                    }
                }
            }
        };
    }

    /**
     * The connection uses the LE transport with autoConnect off. Without a known device, scanning
     * starts again instead and the event is tracked.
     */
    public final void reconnectGatt(int delayInMs) {
        Schedulers.MAIN.handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if(bluetoothDevice != null) {
                    gatt = bluetoothDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                }
                else {
                    // No device known, start scanning again
                    findHomeCharger();

                    AnalyticsWrapper.mMainInstance.trackUserForNullBleDevice();
                }
            }

        }, delayInMs);
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, so the exception is caught
     * and printed.
     */
    public final void unregisterStateReceiver(){
        try {
            context.unregisterReceiver(stateReceiver);
        }
        catch (Exception ep){
            ep.printStackTrace();
        }
    }

    /**
     * The receiver is registered before the scan starts, and the scan start itself is posted to
     * the Schedulers.MAIN handler.
     */
    public final void startBleScan(){
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        context.registerReceiver(stateReceiver, stateFilter);

        Schedulers.MAIN.handler().post(new Runnable() {
            @Override
            public void run() {
                if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
                    bluetoothAdapter.getBluetoothLeScanner().startScan(null, settings, scanCallback);

                    Log.d(TAG, "Started Bluetooth Scan");
                }
            }
        });
    }

    /**
     * The first device found only moves to BT_STATE_FOUND_DEVICE; connect() starts the connection.
     */
    public final void onDeviceFound(BluetoothDevice device){
        bluetoothDevice = device;

        setCurrentState(BT_STATE.BT_STATE_FOUND_DEVICE);
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_FOUND_DEVICE));

        AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_FIND_DEVICE, "SUCCESS", discoveredMACAddress(), null, null, null);
    }

    /**
     * The timer is stopped first so that a late timeout cannot overwrite the result state.
     */
    public final void onFindNetworksResult(int status){
        stopStateTimer();

        statusCode = status;
        if(status == CONFIG_APPLY_STATUS_SUCCESS){
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_FIND_NETWORKS, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

            setCurrentState(BT_STATE.BT_STATE_FOUND_NETWORKS);
            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_FOUND_NETWORKS));
        }
        else{
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_FIND_NETWORKS, buildClientErrorStatus(status), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

            setCurrentState(BT_STATE.BT_STATE_FIND_NETWORKS_ERROR);
            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_FIND_NETWORKS_ERROR));
        }
    }

    public final void onJoinNetworkResult(int status){
        stopStateTimer();

        statusCode = status;

        if(status == PANDA_STATUS_JOIN_WIFI_SUCCESS){
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_JOIN_NETWORK, "SUCCESS", buildDeviceDetailsWithSignal());

            setCurrentState(BT_STATE.BT_STATE_JOINED_NETWORK);
            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_JOINED_NETWORK));
        }
        else{
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_JOIN_NETWORK, buildBleErrorStatus("configurewifi", status), buildDeviceDetailsWithSignal());

            // A bad password clears the SSID and password, and the event carries no status; other
            // failures send their status with the event.
            if(status == PANDA_STATUS_JOIN_WIFI_BAD_PASSWORD){
                networkPassword = null;
                networkSsid = null;
                setCurrentState(BT_STATE.BT_STATE_JOIN_NETWORK_ERROR);
                EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_JOIN_NETWORK_ERROR));
            }
            else {
                setCurrentState(BT_STATE.BT_STATE_JOIN_NETWORK_ERROR);
                EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_JOIN_NETWORK_ERROR, status));
            }
        }
    }

    public final void onRegisterNosResult(int status){
        stopStateTimer();

        statusCode = status;

        if(status == REGNOS_STATUS_SUCCESS){
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_REGISTER_WITH_NOS, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
            AnalyticsWrapper.mMainInstance.setHomeChargerModelNumber(homeChargerModel);

            setCurrentState(BT_STATE.BT_STATE_REGISTERED_WITH_NOS);
            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_REGISTERED_WITH_NOS));
        }
        else{
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_REGISTER_WITH_NOS, buildBleErrorStatus("registernos", status), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

            // An already registered charger gets its own error state so the UI can treat it
            // separately.
            if(status == REGNOS_STATUS_ALREADY_REGISTERED){
                setCurrentState(BT_STATE.BT_STATE_REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED);
                EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED));
            }
            else {
                setCurrentState(BT_STATE.BT_STATE_REGISTER_WITH_NOS_ERROR);
                EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_REGISTER_WITH_NOS_ERROR, status));
            }
        }
    }

    /**
     * Only CONFIG_APPLY_STATUS_SUCCESS counts as success; every other byte leads to
     * BT_STATE_CONFIGURE_ERROR.
     */
    public final void onConfigureResult(int status){
        stopStateTimer();

        statusCode = status;
        if(status == CONFIG_APPLY_STATUS_SUCCESS){
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CONFIGURE, "SUCCESS", discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

            setCurrentState(BT_STATE.BT_STATE_CONFIGURED);
            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_CONFIGURED));
        }
        else{
            AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CONFIGURE, buildBleErrorStatus("configurepower", status), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
            setCurrentState(BT_STATE.BT_STATE_CONFIGURE_ERROR);
            EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_CONFIGURE_ERROR));

        }
    }

    /**
     * The stop is posted, not done at once, so scan results can still arrive until it runs.
     */
    public final void stopBleScan(){
        Schedulers.MAIN.handler().post(new Runnable() {
            @Override
            public void run() {
                if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                } else {
                    Log.d(TAG, "mBluetoothAdapter or bluetoothLeScanner is null. Don't attempt to stopScan");
                }
            }
        });
    }

    /**
     * Each call posts the shared runnable again without cancelling earlier posts; stopStateTimer
     * removes all of them.
     */
    public final void startStateTimer(long timeoutInMs)  {
        Log.d(TAG, "Starting timer for the state " + getCurrentState());

        Schedulers.MAIN.handler().postDelayed(timeoutRunnable, timeoutInMs);
    }

    /**
     * Example: command "configurewifi" and status 4 give errorStatusPrefix + "configurewifi:4". An
     * empty command returns "".
     */
    public final String buildBleErrorStatus(String command, int errorStatus){
        String formattedErrorString = "";
        if(TextUtils.isEmpty(command)){
            return formattedErrorString;
        }

        formattedErrorString = errorStatusPrefix + command + ":" + errorStatus;

        return formattedErrorString;
    }

    /**
     * Example: 11000 gives clientErrorStatusPrefix + "11000".
     */
    public final String buildClientErrorStatus(int clientError){
        String formattedErrorString = clientErrorStatusPrefix + clientError;

        return formattedErrorString;
    }

    /**
     * Only sets the state, posts it and opens a 45-second window.
     */
    public void createCPOOrg() {
        setCurrentState(BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS);
        
        stopStateTimer();
        EventBus.post(mainHandler, new BluetoothStateChangedEvent(BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS));

        startStateTimer(TIMEOUT_NORMAL_MS);
    }

    public final void stopStateTimer(){
        Log.d(TAG, "Stopping timer for the state " + getCurrentState());

        Schedulers.MAIN.handler().removeCallbacks(timeoutRunnable);
    }

    /**
     * Maps the current state to its error state, records analytics and posts the error state. The
     * timer is stopped first, so one failure produces one error.
     */
    public final void handleStateError(int errorCode) {
        BT_STATE stateError;

        stopStateTimer();

        Log.d(TAG, "Setting error. Current State:" + getCurrentState() + "Error Code:" + errorCode);
        switch (getCurrentState()){
            case BT_STATE_READ_SW_VERSION:
            case BT_STATE_READ_MODEL_NUMBER:
            case BT_STATE_READ_SERIAL_NUMBER:
            case BT_STATE_CONNECTING:
                stateError = BT_STATE.BT_STATE_CONNECT_ERROR;

                setCurrentState(stateError);
                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CONNECT, buildClientErrorStatus(ERROR_TYPE_TIMEOUT_VALUE), discoveredMACAddress(), null, null, null);
                break;
            case BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS:
                stateError = BT_STATE.BT_STATE_ELECTRICAL_CONFIGURATION_NOT_DONE;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_ELECTRICAL_CONFIGURATION, buildBleErrorStatus("configurepower", errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_READ_NETWORK_CONFIGURATION_STATUS:
                stateError = BT_STATE.BT_STATE_NETWORK_CONFIGURATION_NOT_DONE;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_NETWORK_CONFIGURATION, buildBleErrorStatus("configurenetwork", errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_READ_CLOUD_CONFIGURATION_STATUS:
                stateError = BT_STATE.BT_STATE_CLOUD_CONFIGURATION_NOT_DONE;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_CLOUD_CONFIGURATION, buildBleErrorStatus("configurecloudsettings", errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_READ_INSTALLER_ID:
                stateError = BT_STATE.BT_STATE_CONFIGURE_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_READ_INSTALLER_ID, buildClientErrorStatus(errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber, installerId);
                break;
            case BT_STATE_CONFIGURING_APPLY:
            case BT_STATE_CONFIGURING_POWERSOURCE:
            case BT_STATE_CONFIGURING_AMPS:
                stateError = BT_STATE.BT_STATE_CONFIGURE_ERROR;

                setCurrentState(stateError);
                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CONFIGURE, buildClientErrorStatus(errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_FINDING_NETWORKS:
                stateError = BT_STATE.BT_STATE_FIND_NETWORKS_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_FIND_NETWORKS, buildClientErrorStatus(ERROR_TYPE_TIMEOUT_VALUE), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_FINDING_NETWORKS_LIST:
                // We might be getting an timeout event at partial read from the BLE Device. Lets handle it independently!
                if(wifiNetworks.size() > 0) {
                    // Networks found before the timeout are still reported as found, and then the
                    // state is changed to a join error, which is also posted.
                    onFindNetworksResult(CONFIG_APPLY_STATUS_SUCCESS);

                    stateError = BT_STATE.BT_STATE_JOIN_NETWORK_ERROR;
                    setCurrentState(stateError);

                    AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_JOIN_NETWORK, buildClientErrorStatus(ERROR_TYPE_TIMEOUT_VALUE), buildDeviceDetailsWithSignal());
                }
                else{
                    setCurrentState(BT_STATE.BT_STATE_FIND_NETWORKS_ERROR);
                    AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_FIND_NETWORKS, buildClientErrorStatus(ERROR_TYPE_TIMEOUT_VALUE), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);

                    stateError = BT_STATE.BT_STATE_JOIN_NETWORK_ERROR;
                    setCurrentState(stateError);

                    AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_JOIN_NETWORK, buildClientErrorStatus(ERROR_TYPE_TIMEOUT_VALUE), buildDeviceDetailsWithSignal());
                }

                break;
            case BT_STATE_JOINING_NETWORK_CONFIG_APPLIED:
            case BT_STATE_JOINING_NETWORK:
            case BT_STATE_JOINING_NETWORK_SSID:
            case BT_STATE_JOINING_NETWORK_SECURITY_TYPE:
            case BT_STATE_JOINING_NETWORK_PASSWORD:
            case BT_STATE_JOINING_NETWORK_APPLY_CONFIG:
            case BT_STATE_FOUND_NETWORKS:
                stateError = BT_STATE.BT_STATE_JOIN_NETWORK_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_JOIN_NETWORK, buildClientErrorStatus(ERROR_TYPE_TIMEOUT_VALUE), buildDeviceDetailsWithSignal());
                break;
            case BT_STATE_REGISTERING_WITH_NOS:
            case BT_STATE_REGISTERING_WITH_NOS_USERID:
            case BT_STATE_REGISTERING_WITH_NOS_LAT:
            case BT_STATE_REGISTERING_WITH_NOS_LON:
                stateError = BT_STATE.BT_STATE_REGISTER_WITH_NOS_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_REGISTER_WITH_NOS, buildClientErrorStatus(ERROR_TYPE_TIMEOUT_VALUE), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_SET_OCPP_CLOUD_END_POINT:
                stateError = BT_STATE.BT_STATE_SET_OCPP_CLOUD_END_POINT_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_REGISTER_WITH_NOS, buildClientErrorStatus(errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER:
                stateError = BT_STATE.BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_GET_ENCRYPTED_MAC_ADDRESS_FROM_STATION, buildBleErrorStatus("encryptedmacaddressfromstation", errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER:
                stateError = BT_STATE.BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CHECK_ACTIVATION_WITH_HOME_CHARGER, buildBleErrorStatus("activationstatus", errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_FINDING_DEVICE:
                // Timed out scanning the BLE devices, stop the scan
                stopBleScan();

                stateError = BT_STATE.BT_STATE_FIND_DEVICE_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_FIND_DEVICE, buildClientErrorStatus(errorCode), discoveredMACAddress(), null, null, null);
                break;
            case BT_STATE_GET_ENCRYPTION_NONCE:
                stateError = BT_STATE.BT_STATE_GET_ENCRYPTION_NONCE_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_GET_ENCRYPTION_NONCE, buildClientErrorStatus(errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            case BT_STATE_ACTIVATE_IN_POLARIS:
                stateError = BT_STATE.BT_STATE_ACTIVATE_IN_POLARIS_ERROR;
                setCurrentState(stateError);

                AnalyticsWrapper.mMainInstance.trackInstallationEvent(AnalyticsEvents.EVENT_CREATE_CPO_ORG, buildClientErrorStatus(errorCode), discoveredMACAddress(), softwareVersion, homeChargerModel, homeSerialNumber);
                break;
            default:
                // States with no error mapping post an event with a null state.
                stateError = null;
                break;
        }

        EventBus.post(mainHandler, new BluetoothStateChangedEvent(stateError));
    }

    /**
     * Logs currentState.name(), so currentState must never be null when this is called.
     */
    public void setCurrentState(BT_STATE state) {
        Log.d(TAG, "setCurrentState() : " + currentState.name() + " -> " + state.name());
        previousState = currentState;
        currentState = state;
    }

    /**
     * Setting the address immediately starts sending the nonce to the charger.
     */
    public void setHomeChargerAddress(HomeChargerAddress homeChargerAddress) {
        Log.d(TAG, "Home charger address is set.");

        this.homeChargerAddress = homeChargerAddress;

        sendEncryptionNonceToCharger();
    }

    /**
     * Ordinal order matters: onConnectionStateChange and cleanUp compare against
     * BT_STATE_CONNECTED, so states before it must stay the pre-connection states.
     */
    public enum BT_STATE {
        BT_STATE_INITIAL,
        BT_STATE_FINDING_DEVICE,
        BT_STATE_FIND_DEVICE_ERROR,
        BT_STATE_FOUND_DEVICE,
        BT_STATE_CONNECTING,
        BT_STATE_CONNECT_ERROR,
        BT_STATE_READ_SW_VERSION,
        BT_STATE_READ_MODEL_NUMBER,
        BT_STATE_READ_SERIAL_NUMBER,
        BT_STATE_READ_PNP_ID,
        BT_STATE_CONNECTED,
        BT_STATE_READ_INSTALLER_ID,
        BT_STATE_CONFIGURING_POWERSOURCE,
        BT_STATE_CONFIGURING_AMPS,
        BT_STATE_CONFIGURING_APPLY,
        BT_STATE_CONFIGURE_ERROR,
        BT_STATE_CONFIGURED,
        BT_STATE_FINDING_NETWORKS,
        BT_STATE_FINDING_NETWORKS_LIST,
        BT_STATE_FIND_NETWORKS_ERROR,
        BT_STATE_FOUND_NETWORKS,
        BT_STATE_JOINING_NETWORK,
        BT_STATE_JOINING_NETWORK_SSID,
        BT_STATE_JOINING_NETWORK_SECURITY_TYPE,
        BT_STATE_JOINING_NETWORK_PASSWORD,
        BT_STATE_JOINING_NETWORK_APPLY_CONFIG,
        BT_STATE_JOINING_NETWORK_CONFIG_APPLIED,
        BT_STATE_JOIN_NETWORK_ERROR,
        BT_STATE_JOINED_NETWORK,
        BT_STATE_REGISTERING_WITH_NOS,
        BT_STATE_REGISTERING_WITH_NOS_USERID,
        BT_STATE_REGISTERING_WITH_NOS_LAT,
        BT_STATE_REGISTERING_WITH_NOS_LON,
        BT_STATE_REGISTER_WITH_NOS_ERROR,
        BT_STATE_REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED,
        BT_STATE_REGISTERED_WITH_NOS,
        BT_STATE_READ_ELECTRICAL_CONFIGURATION_STATUS,
        BT_STATE_READ_NETWORK_CONFIGURATION_STATUS,
        BT_STATE_READ_CLOUD_CONFIGURATION_STATUS,
        BT_STATE_ELECTRICAL_CONFIGURATION_NOT_DONE,
        BT_STATE_NETWORK_CONFIGURATION_NOT_DONE,
        BT_STATE_CLOUD_CONFIGURATION_NOT_DONE,
        BT_STATE_SET_OCPP_CLOUD_END_POINT,
        BT_STATE_SET_OCPP_CLOUD_END_POINT_ERROR,
        BT_STATE_GET_ENCRYPTION_NONCE,
        BT_STATE_GET_ENCRYPTION_NONCE_ERROR,
        BT_STATE_COLLECT_HOME_CHARGER_ADDRESS,
        BT_STATE_COLLECT_HOME_CHARGER_ADDRESS_ERROR,
        BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER,
        BT_STATE_SEND_ENCRYPTION_NONCE_TO_HOME_CHARGER_ERROR,
        BT_STATE_ACTIVATE_IN_POLARIS,
        BT_STATE_ACTIVATE_IN_POLARIS_ERROR,
        BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER,
        BT_STATE_CHECK_ACTIVATION_WITH_HOME_CHARGER_ERROR,
        BT_STATE_WRITE_INSTALLATION_COMPLETE,
        BT_STATE_SHUTDOWN_BLUETOOTH,
        BT_STATE_OCPP_CHARGER_REGISTERED
    }
}
