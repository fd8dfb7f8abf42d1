/*
 * Declares the PHP API calls, mostly about home chargers, for Retrofit. Every method posts its
 * body to the same path, mobileapi/v5, so operations differ only in the request type sent and the
 * response type Gson parses back. Each method yields a Call that does nothing until executed or
 * enqueued; the implementation, real or mock, comes from PhpApiManager.getPhpApiService.
 */
package com.dradaza.network.php;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PhpApiService {
    /**
     * The path is relative, resolved against the PHP API base URL the manager gives Retrofit.
     */
    @POST("mobileapi/v5")
    Call<GetHomeChargersResponse> getHomeChargers(@Body GetHomeChargersRequestBody requestBody);

    @POST("mobileapi/v5")
    Call<GetHomeChargerStatusResponse> getHomeChargerStatus(@Body GetHomeChargerStatusRequestBody requestBody);

    /**
     * Reading and writing settings use separate request and response types; the same pairing holds
     * for the address calls below.
     */
    @POST("mobileapi/v5")
    Call<GetHomeChargerSettingsResponse> getHomeChargerSettings(@Body GetHomeChargerSettingsRequestBody requestBody);

    @POST("mobileapi/v5")
    Call<PutHomeChargerSettingsResponse> putHomeChargerSettings(@Body PutHomeChargerSettingsRequestPayload requestPayload);

    @POST("mobileapi/v5")
    Call<GetHomeChargerAddressResponse> getHomeChargerAddress(@Body GetHomeChargerAddressRequestPayload requestPayload);

    @POST("mobileapi/v5")
    Call<PutHomeChargerAddressResponse> putHomeChargerAddress(@Body PutHomeChargerAddressRequestPayload requestPayload);

    /**
     * Charger commands such as remove, restart and Bluetooth on each have their own payload, so
     * adding one means a new body class, a new response class and a method here.
     */
    @POST("mobileapi/v5")
    Call<RemoveHomeChargerResponse> removeHomeCharger(@Body RemoveHomeChargerRequestPayload requestPayload);

    @POST("mobileapi/v5")
    Call<RestartHomeChargerResponse> restartHomeCharger(@Body RestartHomeChargerRequestPayload requestPayload);

    @POST("mobileapi/v5")
    Call<TurnOnHomeChargerBluetoothResponse> turnOnHomeChargerBluetooth(@Body TurnOnHomeChargerBluetoothRequestPayload requestPayload);

    /**
     * The plug-in reminder and schedule opt-in calls take RequestBody types, while others take
     * RequestPayload types; only the class matters to Retrofit, not its suffix.
     */
    @POST("mobileapi/v5")
    Call<SetHomeChargerPlugInReminderResponse> setHomeChargerPlugInReminder(@Body SetHomeChargerPlugInReminderRequestBody requestBody);

    /**
     * Its request and response types come from the schedule.override package rather than data.php
     * like the others.
     */
    @POST("mobileapi/v5")
    Call<OverrideChargingScheduleResponse> OverrideChargingSchedule(@Body OverrideChargingSchedulePayload requestBody);

    @POST("mobileapi/v5")
    Call<OptInOutOfScheduleSlotResponse> optInOutOfScheduleSlot(@Body OptInOutOfScheduleSlotRequestBody requestBody);

    @POST("mobileapi/v5")
    Call<GetCurrentScheduleSlotResponse> getCurrentScheduleSlot(@Body GetCurrentScheduleSlotRequestPayload requestPayload);

    /**
     * Its type names refer to a station rather than a home charger, yet it goes to the same path
     * as every other call.
     */
    @POST("mobileapi/v5")
    Call<GetStationTechnicalInfoResponse> getStationTechnicalInfo(@Body GetStationTechnicalInfoRequestPayload requestPayload);

}
