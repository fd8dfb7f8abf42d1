/*
 * Declares the Retrofit endpoints of the charger-management service, each returning a Call that
 * does nothing until it is executed or enqueued. Each brace segment is filled from the matching
 * @Path argument, and @Body objects are serialized by the manager's converter factory. Routes fall
 * into three groups: user-and-charger configuration, charger-only configuration, and schedule.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.account.homecharger.brightness.PutBrightnessSelectionRequestParams
import com.dradaza.network.account.homecharger.chargecurrent.PutChargeCurrentSelectionRequestParams
import com.dradaza.network.account.homecharger.rename.RenameHomeChargerRequestPayload
import com.dradaza.network.data.StationTechnicalInfo
import com.dradaza.network.data.homecharger.GetRatePlans
import com.dradaza.network.data.homecharger.HomeChargerAddress
import com.dradaza.network.data.homecharger.HomeChargerSchedule
import com.dradaza.network.data.homecharger.HomeChargerStatus
import com.dradaza.network.data.homecharger.HomeChargerUkRegulationRequestBody
import com.dradaza.network.data.homecharger.KoalaHCUkRegulationResponse
import com.dradaza.network.data.homecharger.ManualRatePlan
import com.dradaza.network.data.php.GetHomeChargerSettingsResponse
import com.dradaza.network.data.php.SetHomeChargerPlugInReminderResponse
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse
import com.dradaza.network.mapcache.homecharger.UpdatePandaScheduleParam
import com.dradaza.network.php.homechargerplugin.SetHomeChargerPlugInReminderRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HCPOChargerManagementApiService {

    /**
     * Shares its path with getHomeChargerAddress; the PUT sends the whole address and expects a
     * HomeChargerAddress back.
     */
    @PUT("api/v1/configuration/users/{userId}/chargers/{deviceId}/address")
    fun updateHomeChargerAddress(
        @Path("userId") userId: Long, @Path("deviceId") deviceId: String,
        @Body requestPayload: HomeChargerAddress
    ): Call<HomeChargerAddress>

    /**
     * Schedule reads need only deviceId; the same path takes a PUT in updateHomeChargerSchedule.
     */
    @GET("api/v1/schedule/charger/{deviceId}/schedule")
    fun getHomeChargerSchedule(@Path("deviceId") deviceId: String): Call<HomeChargerSchedule>

    /**
     * The response is parsed as HomeChargerSchedule, the same type the GET returns.
     */
    @PUT("api/v1/schedule/charger/{deviceId}/schedule")
    fun updateHomeChargerSchedule(
        @Path("deviceId") deviceId: String,
        @Body request: UpdatePandaScheduleParam
    ): Call<HomeChargerSchedule>

    @GET("api/v1/configuration/users/{userId}/chargers/{deviceId}/address")
    fun getHomeChargerAddress(
        @Path("userId") userId: Long, @Path("deviceId") deviceId: String
    ): Call<HomeChargerAddress>

    /**
     * Parsed into GetHomeChargerSettingsResponse, a type from the php data package rather than
     * homecharger.
     */
    @GET("api/v1/configuration/users/{userId}/chargers/{deviceId}/configurations")
    fun getHomeChargerSettings(
        @Path("userId") userId: Long, @Path("deviceId") deviceId: String
    ): Call<GetHomeChargerSettingsResponse>

    /**
     * This is the only route here scoped to the user without a deviceId.
     */
    @GET("api/v1/configuration/users/{userId}/chargers")
    fun getHomeChargers(
        @Path("userId") userId: Long
    ): Call<HomeChargerResponse>

    /**
     * Any HomeChargerStatus.Model in the response is decoded by the deserializer that
     * HCPOChargerManagementApiManager registers.
     */
    @GET("api/v1/configuration/users/{userId}/chargers/{deviceId}/status")
    fun getHomeChargerStatus(
        @Path("userId") userId: Long,
        @Path("deviceId") deviceId: String
    ): Call<HomeChargerStatus>

    /**
     * The body and response types come from the php packages, not from homecharger.
     */
    @PUT("api/v1/configuration/users/{userId}/chargers/{deviceId}/reminder")
    fun putReminderPlugin(
        @Path("userId") userId: Long,
        @Path("deviceId") deviceId: String,
        @Body requestPayload: SetHomeChargerPlugInReminderRequestBody
    ): Call<SetHomeChargerPlugInReminderResponse>

    @GET("api/v1/configuration/users/{userId}/chargers/{deviceId}/technical-info")
    fun getStationTechnicalInfo(
        @Path("userId") userId: Long, @Path("deviceId") deviceId: String
    ): Call<StationTechnicalInfo>

    /**
     * The same POST serves both opt-in and opt-out; the choice travels in the request body.
     */
    @POST("api/v1/configuration/users/{userId}/chargers/{deviceId}/uk-regulations/opt-in")
    fun optInOrOutToUKRegulations(
        @Path("userId") userId: Long, @Path("deviceId") deviceId: String,
        @Body homeChargerUkRegulation: HomeChargerUkRegulationRequestBody
    ): Call<KoalaHCUkRegulationResponse>

    /**
     * Call<Void> means Retrofit discards any response body, so success is judged from the HTTP
     * status alone.
     */
    @POST("api/v1/configuration/users/{userId}/chargers/{deviceId}/remove")
    fun removeHomeChargerFromAccount(
        @Path("userId") userId: Long,
        @Path("deviceId") deviceId: String
    ): Call<Void>

    /**
     * Also bodiless: it has no request body and no parsed response, only the status.
     */
    @POST("api/v1/configuration/users/{userId}/chargers/{deviceId}/restart")
    fun restartHomeCharger(
        @Path("userId") userId: Long,
        @Path("deviceId") deviceId: String
    ): Call<Void>

    /**
     * From here on, routes drop the userId segment and address the charger by deviceId alone.
     */
    @PUT("api/v1/configuration/chargers/{deviceId}/manual-rate-plan")
    fun setManualRatePlan(
        @Path("deviceId") deviceId: String,
        @Body requestPayload: ManualRatePlan
    ): Call<Void?>

    @GET("api/v1/configuration/chargers/{deviceId}/rate-plans")
    fun getRatePlans(
        @Path("deviceId") deviceId: String
    ): Call<GetRatePlans>

    /**
     * Returns no body; it is declared as Void?, like setManualRatePlan and updateChargerNickName.
     */
    @PUT("api/v1/configuration/chargers/{deviceId}/led-brightness")
    fun updateLedBrightness(
        @Path("deviceId") deviceId: String,
        @Body request: PutBrightnessSelectionRequestParams
    ): Call<Void?>

    /**
     * Declared with non-null Void, unlike its Void? neighbours; PutChargeCurrentLimitRequest
     * issues this call.
     */
    @PUT("api/v1/configuration/chargers/{deviceId}/charge-amperage-limit")
    fun updateChargeAmperageLimit(
        @Path("deviceId") deviceId: String,
        @Body request: PutChargeCurrentSelectionRequestParams
    ): Call<Void>

    @PUT("api/v1/configuration/chargers/{deviceId}/nickname")
    fun updateChargerNickName(
        @Path("deviceId") deviceId: String,
        @Body requestPayload: RenameHomeChargerRequestPayload
    ): Call<Void?>
}
