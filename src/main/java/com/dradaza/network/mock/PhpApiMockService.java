/*
 * Sits in front of a real PhpApiService and, for each endpoint that has a static flag, decides at
 * call time whether to return the delegate's Call directly or wrap it in a MockCall that reads a
 * JSON file under "cph-25/". Each mock branch still asks the delegate for its Call before wrapping
 * it, so a non-null delegate is needed on every path. Home chargers and charger status add leaseco
 * variants that apply only while SharedPrefs reports record-mode diff testing, and those variants
 * parse with GSON_IDENTITY instead of GSON.
 */
package com.dradaza.network.mock;

import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.php.GetCurrentScheduleSlotResponse;
import com.dradaza.network.data.php.GetHomeChargerAddressResponse;
import com.dradaza.network.data.php.GetHomeChargerSettingsResponse;
import com.dradaza.network.data.php.GetHomeChargerStatusResponse;
import com.dradaza.network.data.php.GetHomeChargersResponse;
import com.dradaza.network.data.php.GetStationTechnicalInfoResponse;
import com.dradaza.network.data.php.OptInOutOfScheduleSlotResponse;
import com.dradaza.network.data.php.PutHomeChargerAddressResponse;
import com.dradaza.network.data.php.PutHomeChargerSettingsResponse;
import com.dradaza.network.data.php.RemoveHomeChargerResponse;
import com.dradaza.network.data.php.RestartHomeChargerResponse;
import com.dradaza.network.data.php.SetHomeChargerPlugInReminderResponse;
import com.dradaza.network.data.php.TurnOnHomeChargerBluetoothResponse;
import com.dradaza.network.php.PhpApiService;
import com.dradaza.network.php.gethomecharger.GetHomeChargersRequestBody;
import com.dradaza.network.php.gethomechargerstatus.GetHomeChargerStatusRequestBody;
import com.dradaza.network.php.hctechnicalinfo.GetStationTechnicalInfoRequestPayload;
import com.dradaza.network.php.homechargeraddress.GetHomeChargerAddressRequestPayload;
import com.dradaza.network.php.homechargeraddress.PutHomeChargerAddressRequestPayload;
import com.dradaza.network.php.homechargerplugin.SetHomeChargerPlugInReminderRequestBody;
import com.dradaza.network.php.homechargersettings.GetHomeChargerSettingsRequestBody;
import com.dradaza.network.php.homechargersettings.PutHomeChargerSettingsRequestPayload;
import com.dradaza.network.php.removecharger.RemoveHomeChargerRequestPayload;
import com.dradaza.network.php.restartcharger.RestartHomeChargerRequestPayload;
import com.dradaza.network.php.schedule.GetCurrentScheduleSlotRequestPayload;
import com.dradaza.network.php.schedule.OptInOutOfScheduleSlotRequestBody;
import com.dradaza.network.php.schedule.override.OverrideChargingSchedulePayload;
import com.dradaza.network.php.schedule.override.OverrideChargingScheduleResponse;
import com.dradaza.network.php.turnonbluetooth.TurnOnHomeChargerBluetoothRequestPayload;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;

/**
 * Implementation of the PhpApiService that allows nearly every endpoint to be mocked, or real.
 * The mocking is centrally controlled here, with modifiable flags for each PHP endpoint allowing
 * the tester to control what requests are actual, and what requests are mocked.
 */
public class PhpApiMockService implements PhpApiService {

    /**
     * Each flag is read on every request and shared by all instances; when several flags cover one
     * endpoint, the order of checks in that method decides which one wins.
     */
    public static boolean ENABLE_MOCK_HOME_CHARGER_ADDRESS = false;
    public static boolean ENABLE_MOCK_PUT_HOME_CHARGER_SETTINGS = false;
    public static boolean ENABLE_MOCK_GET_HOME_CHARGER_SETTINGS = false;
    public static boolean ENABLE_MOCK_GET_HOME_CHARGERS = false;
    /**
     * This flag and the reimbursement flag below take effect only when
     * ENABLE_MOCK_GET_HOME_CHARGERS is false and record-mode diff testing is on.
     */
    public static boolean ENABLE_MOCK_GET_HOME_CHARGERS_LEASECO_BANNER = false;
    public static boolean ENABLE_MOCK_GET_HOME_CHARGERS_LEASECO_REIMBURSEMENT = false;
    public static boolean ENABLE_MOCK_GET_HOME_CHARGER_STATUS = false;
    public static boolean ENABLE_MOCK_GET_HOME_CHARGER_STATUS_NOTCONNECTED = false;
    /**
     * Takes effect only when both status flags above are false and record-mode diff testing is on.
     */
    public static boolean ENABLE_MOCK_GET_HOME_CHARGER_STATUS_LEASECO_REIMBURSEMENT = false;
    public static boolean ENABLE_MOCK_HOME_CHARGER_REMOVAL = false;
    public static boolean ENABLE_MOCK_GET_STATION_TECHNICAL_INFO = false;
    public static boolean ENABLE_MOCK_OPT_IN_OUT_OF_SCHEDULE_SLOT = false;
    public static boolean ENABLE_MOCK_GET_CURRENT_SCHEDULE_SLOT = false;
    public static boolean ENABLE_MOCK_RESTART_CHARGER = false;

    // This is a common gson mapper for all php mocks endpoints.
    // However in case of some mocks endpoints if a specific gson mapper is required then mockWithSpecificGson() mock call
    // is used in corresponding API mock call.
    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());
    /**
     * Keeps JSON keys identical to Java field names, unlike GSON; like GSON, it is built when the
     * class loads from CPNetwork.instance, which must already be set by then.
     */
    static Gson GSON_IDENTITY = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());

    /**
     * Both factories wrap the supplied delegate Call in an anonymous MockCall and differ only in
     * which Gson parses the file.
     */
    public static class PhpMock {    // Applying mocks to PHP Calls.

        // This mock uses GSON.
        public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> call, final boolean loadResponseFromJunitTestAsset) {
            return new MockCall<T>(call) {
                @Override
                public Response<T> execute() throws IOException {
                    // Adds the folder prefix, so "get_pandas.json" becomes
                    // "cph-25/get_pandas.json" before MockCall's four-argument execute reads it.
                    return execute("cph-25/" + filename, GSON, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }

        // This mock uses the provided specific gson mapper.
        public static <T> Call<T> mockWithSpecificGson(final String filename, final Class<T> objClass, Call<T> call, Gson requiredGson, final boolean loadResponseFromJunitTestAsset) {
            return new MockCall<T>(call) {
                @Override
                public Response<T> execute() throws IOException {
                    // Same folder prefix as mock(), but parsing uses the caller's Gson; the
                    // leaseco variants pass GSON_IDENTITY here.
                    return execute("cph-25/" + filename, requiredGson, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }

    }

    /**
     * Used on every path, including the mock branches, which build the delegate's Call before
     * wrapping it.
     */
    private PhpApiService mDelegate;

    //if passed as true, mock responses are loaded from the junit test assets
    private boolean loadResponseFromJunitTestAsset;

    /**
     * Leaves loadResponseFromJunitTestAsset false for every mock this instance returns.
     */
    public PhpApiMockService(PhpApiService delegate) {
        mDelegate = delegate;
    }

    public PhpApiMockService(PhpApiService delegate, boolean loadResponseFromJunitTestAsset) {
        mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    @Override
    public Call<OverrideChargingScheduleResponse> OverrideChargingSchedule(OverrideChargingSchedulePayload params) {
        // No flag exists for schedule overrides, so they are always forwarded.
        return mDelegate.OverrideChargingSchedule(params);
    }

    @Override
    public Call<GetHomeChargerAddressResponse> getHomeChargerAddress(@Body GetHomeChargerAddressRequestPayload params) {
        if (ENABLE_MOCK_HOME_CHARGER_ADDRESS) {
            // The delegate's Call for the same params is built here too and passed into the mock
            // wrapper.
            return PhpMock.mock("homecharger_address.json", GetHomeChargerAddressResponse.class,
                    mDelegate.getHomeChargerAddress(params), loadResponseFromJunitTestAsset);
        }
        return mDelegate.getHomeChargerAddress(params);
    }

    @Override
    public Call<PutHomeChargerAddressResponse> putHomeChargerAddress(@Body PutHomeChargerAddressRequestPayload params) {
        // Only reading the address can be mocked; writing it is always forwarded.
        return mDelegate.putHomeChargerAddress(params);
    }

    @Override
    public Call<PutHomeChargerSettingsResponse> putHomeChargerSettings(@Body PutHomeChargerSettingsRequestPayload params) {
        // When set, writes are answered from put_home_charger_setting_response.json, a different
        // file from the one settings reads use.
        if (ENABLE_MOCK_PUT_HOME_CHARGER_SETTINGS) {
            return PhpMock.mock("put_home_charger_setting_response.json", PutHomeChargerSettingsResponse.class, mDelegate.putHomeChargerSettings(params), loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.putHomeChargerSettings(params);
        }

    }

    @Override
    public Call<GetHomeChargerSettingsResponse> getHomeChargerSettings(@Body GetHomeChargerSettingsRequestBody params) {
        if (ENABLE_MOCK_GET_HOME_CHARGER_SETTINGS) {
            return PhpMock.mock("get_panda_settings.json", GetHomeChargerSettingsResponse.class, mDelegate.getHomeChargerSettings(params), loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.getHomeChargerSettings(params);
        }
    }


    @Override
    public Call<GetHomeChargersResponse> getHomeChargers(@Body GetHomeChargersRequestBody params) {
        // The plain mock takes priority: while this flag is set, record mode and both leaseco
        // flags are never consulted.
        if (ENABLE_MOCK_GET_HOME_CHARGERS) {
            return PhpMock.mock("get_pandas.json", GetHomeChargersResponse.class, mDelegate.getHomeChargers(params), loadResponseFromJunitTestAsset);
        } else {
            // Leaseco variants apply only during record-mode diff testing; outside it, the request
            // falls through to the delegate even if a leaseco flag is set.
            if (SharedPrefs.isRecordModeDiffTesting()) {
                // Reimbursement is checked before banner, so with both flags set,
                // get_panda_leaseco_reimbursement.json is served; both files are parsed with
                // GSON_IDENTITY, so their keys must match the field names exactly.
                if (ENABLE_MOCK_GET_HOME_CHARGERS_LEASECO_REIMBURSEMENT) {
                    return PhpMock.mockWithSpecificGson("get_panda_leaseco_reimbursement.json", GetHomeChargersResponse.class, mDelegate.getHomeChargers(params), GSON_IDENTITY, loadResponseFromJunitTestAsset);
                } else if (ENABLE_MOCK_GET_HOME_CHARGERS_LEASECO_BANNER) {
                    return PhpMock.mockWithSpecificGson("get_panda_leaseco_banner.json", GetHomeChargersResponse.class, mDelegate.getHomeChargers(params), GSON_IDENTITY, loadResponseFromJunitTestAsset);
                }
            }
            // Reached whenever no mock applies, including record mode with neither leaseco flag
            // set.
            return mDelegate.getHomeChargers(params);
        }
    }

    @Override
    public Call<GetHomeChargerStatusResponse> getHomeChargerStatus(GetHomeChargerStatusRequestBody params) {
        // Order of cases: the status flag alone or with the other gives get_panda_status.json;
        // only the not-connected flag gives the not-connected file; with neither set, record mode
        // on and the reimbursement flag set, the leaseco file is parsed with GSON_IDENTITY; in any
        // other case the request is forwarded.
        if (ENABLE_MOCK_GET_HOME_CHARGER_STATUS) {
            return PhpMock.mock("get_panda_status.json", GetHomeChargerStatusResponse.class, mDelegate.getHomeChargerStatus(params), loadResponseFromJunitTestAsset);
        }else if (ENABLE_MOCK_GET_HOME_CHARGER_STATUS_NOTCONNECTED) {
            return PhpMock.mock("get_panda_not_connected_status.json", GetHomeChargerStatusResponse.class, mDelegate.getHomeChargerStatus(params), loadResponseFromJunitTestAsset);
        } else {
            if (SharedPrefs.isRecordModeDiffTesting()) {
                if (ENABLE_MOCK_GET_HOME_CHARGER_STATUS_LEASECO_REIMBURSEMENT) {
                    return PhpMock.mockWithSpecificGson("get_panda_status_leaseco_reimbursement.json", GetHomeChargerStatusResponse.class, mDelegate.getHomeChargerStatus(params), GSON_IDENTITY, loadResponseFromJunitTestAsset);
                }
            }
            return mDelegate.getHomeChargerStatus(params);
        }
    }

    @Override
    public Call<TurnOnHomeChargerBluetoothResponse> turnOnHomeChargerBluetooth(@Body TurnOnHomeChargerBluetoothRequestPayload params) {
        // Bluetooth activation has no flag and is always forwarded.
        return mDelegate.turnOnHomeChargerBluetooth(params);
    }

    @Override
    public Call<RemoveHomeChargerResponse> removeHomeCharger(@Body RemoveHomeChargerRequestPayload params) {
        if (ENABLE_MOCK_HOME_CHARGER_REMOVAL) {
            // When set, the removal reply comes from remove_panda.json through MockCall's
            // execute() instead of the delegate's Call being returned directly.
            return PhpMock.mock("remove_panda.json", RemoveHomeChargerResponse.class, mDelegate.removeHomeCharger(params), loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.removeHomeCharger(params);
        }
    }

    @Override
    public Call<GetStationTechnicalInfoResponse> getStationTechnicalInfo(@Body GetStationTechnicalInfoRequestPayload params) {
        if (ENABLE_MOCK_GET_STATION_TECHNICAL_INFO) {
            // When set, technical info for any station comes from the same file, whatever station
            // the params name.
            return PhpMock.mock("get_station_technical_info.json", GetStationTechnicalInfoResponse.class, mDelegate.getStationTechnicalInfo(params), loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.getStationTechnicalInfo(params);
        }
    }

    @Override
    public Call<OptInOutOfScheduleSlotResponse> optInOutOfScheduleSlot(@Body OptInOutOfScheduleSlotRequestBody params) {
        if (ENABLE_MOCK_OPT_IN_OUT_OF_SCHEDULE_SLOT) {
            // When set, both opting in and opting out get the same reply from
            // opt_in_out_of_schedule_slot.json, whatever the request body says.
            return PhpMock.mock("opt_in_out_of_schedule_slot.json", OptInOutOfScheduleSlotResponse.class, mDelegate.optInOutOfScheduleSlot(params), loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.optInOutOfScheduleSlot(params);
        }
    }

    @Override
    public Call<GetCurrentScheduleSlotResponse> getCurrentScheduleSlot(@Body GetCurrentScheduleSlotRequestPayload params) {
        if (ENABLE_MOCK_GET_CURRENT_SCHEDULE_SLOT) {
            return PhpMock.mock("get_current_schedule_slot.json", GetCurrentScheduleSlotResponse.class, mDelegate.getCurrentScheduleSlot(params), loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.getCurrentScheduleSlot(params);
        }
    }

    @Override
    public Call<SetHomeChargerPlugInReminderResponse> setHomeChargerPlugInReminder(@Body SetHomeChargerPlugInReminderRequestBody params) {
        // Plug-in reminders have no flag and are always forwarded.
        return mDelegate.setHomeChargerPlugInReminder(params);
    }

    @Override
    public Call<RestartHomeChargerResponse> restartHomeCharger(@Body RestartHomeChargerRequestPayload params) {
        // Written without an else, but it gives the same result as the if/else form used by the
        // other methods: a mock when the flag is set, otherwise the delegate's Call.
        if (ENABLE_MOCK_RESTART_CHARGER) {
            return PhpMock.mock("restart_panda.json", RestartHomeChargerResponse.class,
                    mDelegate.restartHomeCharger(params), loadResponseFromJunitTestAsset);
        }
        return mDelegate.restartHomeCharger(params);
    }
}
