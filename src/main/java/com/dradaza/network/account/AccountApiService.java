/*
 * Declares the account, profile, vehicle, station, tip, connection and payment endpoints as a
 * Retrofit interface. AccountsApiManager and AccountsIxbeNiaApiManager turn it into a live service
 * through Retrofit.create. Each method returns an unstarted Call, which the caller runs once with
 * execute or enqueue. No path here has a leading slash, so Retrofit resolves each one beneath the
 * path of the manager's base URL. Bodies and responses pass through the Gson converter factory the
 * manager installs, and Call<Void> methods discard any response body.
 */
package com.dradaza.network.account;

import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.account.BankConfigResponse;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.core.data.account.CurrencyAmount;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.account.StartStopSessionResponse;
import com.dradaza.core.data.map.SiteInfo;
import com.dradaza.core.data.myev.MyEv;
import com.dradaza.core.data.stationdetail.GetStationPhotosResponse;
import com.dradaza.core.data.stationdetail.TipsResponse;
import com.dradaza.network.account.activatecard.ActivateCardRequestPayload;
import com.dradaza.network.account.autocharge.AutoChargeEnrollmentPayload;
import com.dradaza.network.account.autocharge.SupportedVehiclePayload;
import com.dradaza.network.account.autocharge.SupportedVehicleResponse;
import com.dradaza.network.account.business.FuelCardActivationRequestBody;
import com.dradaza.network.account.changePassword.ChangePasswordRequestParams;
import com.dradaza.network.account.changepurpose.ChangePurposeRequestPayload;
import com.dradaza.network.account.chargingsession.StopSessionRequestParams;
import com.dradaza.network.account.connections.ConnectionRequestBody;
import com.dradaza.network.account.createaccount.CreateAccountRequestParams;
import com.dradaza.network.account.editcard.EditCardRequestPayload;
import com.dradaza.network.account.forgetUser.ForgotUsernameRequestBody;
import com.dradaza.network.account.getcards.OrderCardsRequestBody;
import com.dradaza.network.account.homecharger.brightness.PutBrightnessSelectionRequestParams;
import com.dradaza.network.account.homecharger.rename.RenameHomeChargerRequestPayload;
import com.dradaza.network.account.login.LoginRequestParams;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.account.logout.LogOutRequestParams;
import com.dradaza.network.account.myev.AddEvRequestBody;
import com.dradaza.network.account.myev.PutEvRequestBody;
import com.dradaza.network.account.myprofile.UpdateAddressRequestParams;
import com.dradaza.network.account.notifyme.NotifyMeOptInRequestParams;
import com.dradaza.network.account.payments.BillingModelUpdateParams;
import com.dradaza.network.account.promocode.ValidatePromoCodeRequestParams;
import com.dradaza.network.account.resetPassword.ResetPasswordRequestParams;
import com.dradaza.network.account.stationdetail.AckRequestParams;
import com.dradaza.network.account.stationdetail.GetReportProblemResponse;
import com.dradaza.network.account.stationdetail.StartSessionRequestParams;
import com.dradaza.network.account.stationdetail.StationSupportRequestBody;
import com.dradaza.network.account.stationdetail.UpdateStationPhotoRequestParams;
import com.dradaza.network.account.taxInfo.SaveTaxInfoRequestBody;
import com.dradaza.network.account.taxInfo.SaveTaxInfoResponse;
import com.dradaza.network.account.tip.AddTipRequestBody;
import com.dradaza.network.account.tip.EditTipRequestBody;
import com.dradaza.network.account.updateUser.UpdateUserRequestParams;
import com.dradaza.network.account.validateToken.ValidateTokenRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataResponse;
import com.dradaza.network.account.verifycode.SendCodeResponse;
import com.dradaza.network.account.verifycode.SendMfaVerificationCodeRequestParams;
import com.dradaza.network.account.verifycode.SendVerifyCodeRequestParams;
import com.dradaza.network.account.verifycode.ValidateMfaVerificationCodeRequestParams;
import com.dradaza.network.account.waitlist.WaitlistJoinRequestPayload;
import com.dradaza.network.data.account.AckResponse;
import com.dradaza.network.data.account.AutoCharge;
import com.dradaza.network.data.account.Balances;
import com.dradaza.network.data.account.BillingModel.BillingModel;
import com.dradaza.network.data.account.Card;
import com.dradaza.network.data.account.CardOrderingInfo;
import com.dradaza.network.data.account.ChangePurposeResponse;
import com.dradaza.network.data.account.ConnectionCategory;
import com.dradaza.network.data.account.DevicePairingResponse;
import com.dradaza.network.data.account.Evatar;
import com.dradaza.network.data.account.ExtendedConnection;
import com.dradaza.network.data.account.OrderCardsResponse;
import com.dradaza.network.data.account.SetBankAccountResponse;
import com.dradaza.network.data.account.State;
import com.dradaza.network.data.account.ValidatePromoCodeResponse;
import com.dradaza.network.data.account.ValidateTokenResponse;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.filters.EVInfo;
import com.dradaza.network.data.homecharger.ManualRatePlan;
import com.dradaza.network.data.map.NotifyMeSiteStatus;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings({"ALL"})
public interface AccountApiService {

    // Sends the credentials as the JSON body. LoginResponse is also the result type of
    // userFromSession and createAccount, so all three sign-in routes can feed the same response
    // handling.
    @POST("v2/driver/profile/account/login")
    Call<LoginResponse> logIn(@Body LoginRequestParams requestParams);

    // Restores a user from an existing session token, which travels in the CP-Session-Token header
    // rather than a body. The seven device values become query parameters, and Retrofit leaves out
    // any whose argument is null, so a device without a notification id still sends the rest.
    @GET("v1/driver/profile/account/userfromsession")
    Call<LoginResponse> userFromSession(@Header("CP-Session-Token") String sessionToken,
                                        @Query("manufacturer") String deviceManufacturer,
                                        @Query("model") String deviceModel,
                                        @Query("type") String deviceType,
                                        @Query("udid") String deviceUdid,
                                        @Query("notificationId") String deviceNotificationId,
                                        @Query("notificationIdType") String deviceNotificationIdType,
                                        @Query("version") String osVersion);

    @POST("v1/driver/profile/account/logout")
    Call<Void> logOut(@Body LogOutRequestParams requestParams);

    @POST("v2/driver/profile/user/validateuserdata")
    Call<ValidateUserDataResponse> validateUserData(@Body ValidateUserDataRequestParams requestParams);

    @POST("v1/driver/profile/account")
    Call<LoginResponse> createAccount(@Body CreateAccountRequestParams requestParams);

    // Takes the same SendVerifyCodeRequestParams as sendVerifyCode below; only the route differs
    // (anonymous/payment versus user), so one payload object can be sent to either.
    @POST("v1/driver/profile/anonymous/payment/sendverifycode")
    Call<Void> sendVerifycodeForAnonymousUser(@Body SendVerifyCodeRequestParams requestParams);

    @POST("v1/driver/profile/user/sendverifycode")
    Call<Void> sendVerifyCode(@Body SendVerifyCodeRequestParams requestParams);

    // Version prefixes are set per endpoint: changePassword is v3 while resetPassword is v2 and
    // forgotUsername is v1. Changing one method's prefix does not move its neighbours.
    @PUT("v3/driver/profile/account/changepassword")
    Call<Void> changePassword(@Body ChangePasswordRequestParams requestParams);

    @POST("v2/driver/profile/account/resetpassword")
    Call<Void> resetPassword(@Body ResetPasswordRequestParams requestParams);

    @POST("v1/driver/profile/account/forgotusername")
    Call<Void> forgotUsername(@Body ForgotUsernameRequestBody requestBody);

    // Takes no user identifier, so the request carries nothing beyond what the manager's OkHttp
    // client adds.
    @GET("v1/driver/profile/user")
    Call<Profile> getProfile();

    @PUT("v3/driver/profile/user")
    Call<Void> updateUser(@Body UpdateUserRequestParams requestParams);

    @POST("v1/driver/profile/validatetoken")
    Call<ValidateTokenResponse> validateToken(@Body ValidateTokenRequestParams requestParams);

    @GET("v1/driver/profile/evatars")
    Call<List<Evatar>> getEvatars();

    // POST creates and PUT replaces tax info with the same body type, and both return
    // SaveTaxInfoResponse. The DELETE on the same path takes no body at all.
    @POST("v1/driver/profile/taxinfo")
    Call<SaveTaxInfoResponse> saveTaxInfo(@Body SaveTaxInfoRequestBody requestBody);

    @DELETE("v1/driver/profile/taxinfo")
    Call<Void> deleteTaxInfo();

    @PUT("v1/driver/profile/taxinfo")
    Call<SaveTaxInfoResponse> updateTaxInfo(@Body SaveTaxInfoRequestBody requestBody);

    // startSession and stopSession share StartStopSessionResponse as their result. ack posts to
    // the session/ack sub-path, and stopSession's path keeps its mixed-case segment exactly as
    // written.
    @POST("v1/driver/station/startsession")
    Call<StartStopSessionResponse> startSession(@Body StartSessionRequestParams requestParams);

    @POST("v1/driver/station/session/ack")
    Call<AckResponse> ack(@Body AckRequestParams requestParams);

    @POST("v1/driver/station/stopSession")
    Call<StartStopSessionResponse> stopSession(@Body StopSessionRequestParams requestParams);

    // The vehicle metadata lookups chain together. A make id from this list feeds getAllEvModels,
    // and that model id feeds getAllEvYears. The same model id plus a chosen year feeds
    // getAllEvColors, for example makeId 12, then modelId 340, then colours for (340, 2022).
    @GET("v1/metadata/vehicle/make")
    Call<List<MyEv.Make>> getAllEvMakes();

    @GET("v1/metadata/vehicle/model")
    Call<List<MyEv.Model>> getAllEvModels(@Query("makeId") long makeId);

    @GET("v1/metadata/vehicle/year")
    Call<List<MyEv.ModelYear>> getAllEvYears(@Query("modelId") long modelId);

    @GET("v1/metadata/vehicle/color")
    Call<List<MyEv.ModelYearColor>> getAllEvColors(@Query("modelId") long modelId,
                                                   @Query("year") int year);

    @GET("v1/driver/vehicle")
    Call<List<MyEv>> getEvs();

    // addEv, editEv and deleteEv all return EVInfo. The edit and delete calls put the user's
    // vehicle id, not a metadata model id, into {userVehicleId}.
    @POST("v1/driver/vehicle")
    Call<EVInfo> addEv(@Body AddEvRequestBody requestBody);

    // Returns one MyEv from the defaultvehicle route, whereas getEvs returns the whole list.
    @GET("v1/driver/vehicle/defaultvehicle")
    Call<MyEv> getSuggestedEvToAdd();

    @PUT("v1/driver/vehicle/{userVehicleId}")
    Call<EVInfo> editEv(@Path("userVehicleId") long vehicleId, @Body PutEvRequestBody requestBody);

    @DELETE("v1/driver/vehicle/{userVehicleId}")
    Call<EVInfo> deleteEv(@Path("userVehicleId") long vehicleId);

    // Both arguments are longs. The first fills the path segment, while the second is sent as a
    // header that is also named deviceId, so swapping them compiles but sends each value to the
    // other place.
    @GET("v1/driver/notifyme/status/site/{deviceId}")
    Call<NotifyMeSiteStatus> getNotifyMeSiteStatus(@Path("deviceId") long deviceId,
                                                    @Header("deviceId") long deviceUdid);

    @POST("v1/driver/notifyme/optin")
    Call<Void> notifyMeOptIn(@Body NotifyMeOptInRequestParams params);

    // Takes no arguments, so nothing in the request names a site; only the opt-in body carries
    // details.
    @DELETE("v1/driver/notifyme/optout")
    Call<Void> notifyMeOptOut();

    @GET("v1/driver/station/siteinfo/{deviceId}")
    Call<SiteInfo> getSiteInfo(@Path("deviceId") long deviceId);

    @GET("v1/metadata/countries")
    Call<List<Country>> getCountries();

    // Hits the same countries route as getCountries, but the fixed query flag written into the
    // path string is kept by Retrofit, and the result parses as CountryCallingCode.
    // getSupportedCountries uses the same pattern with its own flag.
    @GET("v1/metadata/countries?onlyPhoneVerificationSupported=true")
    Call<List<CountryCallingCode>> getCountryCallingCodes();

    @POST("v1/driver/profile/updatecontactinfo")
    Call<Void> updateAddress(@Body UpdateAddressRequestParams requestParams);

    @GET("v1/metadata/countries?forProfileUpdate=true")
    Call<List<Country>> getSupportedCountries();

    // countryId is substituted into the path, so 42 gives v1/metadata/countries/42/states.
    @GET("v1/metadata/countries/{countryId}/states")
    Call<List<State>> getStates(@Path("countryId") long countryId);

    @GET("v2/metadata/station/{deviceId}/conveniencefee")
    Call<CurrencyAmount> getStationConvenienceFee(@Path("deviceId") long deviceId);

    // The same NotificationSettings type is read here and sent as the full PUT body of
    // updateNotificationSettings, so an update replaces the whole object.
    @GET("v1/driver/profile/notificationsettings")
    Call<NotificationSettings> getNotificationSettings();

    @PUT("v1/driver/profile/notificationsettings")
    Call<Void> updateNotificationSettings(@Body NotificationSettings requestBody);

    @GET("v1/driver/account/billingmodel")
    Call<BillingModel> billingModel();

    // Sends BillingModelUpdateParams but returns the resulting BillingModel, so a caller can
    // refresh from the response without another GET.
    @PUT("v1/driver/account/billingmodel")
    Call<BillingModel> updateBillingModel(@Body BillingModelUpdateParams params);

    @POST("v1/driver/reportproblem")
    Call<Void> postReportProblem(@Body StationSupportRequestBody requestBody);

    @GET("v1/driver/reportproblem")
    Call<GetReportProblemResponse> getReportProblem();

    // leaveWaitlist and getWaitlistPlaceInLine take no station id; only the join payload says what
    // is joined.
    @POST("v1/driver/station/waitlist/join")
    Call<Void> joinWaitlist(@Body WaitlistJoinRequestPayload requestBody);

    @DELETE("v1/driver/station/waitlist/leave")
    Call<Void> leaveWaitlist();

    @GET("v1/driver/station/waitlist/inlinestatus")
    Call<WaitlistPlaceInLine> getWaitlistPlaceInLine();

    @POST("v1/driver/tip")
    Call<Void> addTip(@Body AddTipRequestBody requestBody);

    // updateStationPhoto and deleteStationPhoto address one image by a long device id and a String
    // image id, both substituted into the path.
    @POST("v1/driver/station/{deviceId}/image/{imageId}")
    Call<Void> updateStationPhoto(@Path("deviceId") long deviceId, @Path("imageId") String imageId, @Body UpdateStationPhotoRequestParams params);

    @DELETE("v1/driver/station/{deviceId}/image/{imageId}")
    Call<Void> deleteStationPhoto(@Path("deviceId") long deviceId, @Path("imageId") String imageId);

    // @Multipart makes this a multipart/form-data request whose only part is the photo file. The
    // metadata JSON string goes as a query parameter that Retrofit URL-encodes, so the caller
    // passes raw JSON.
    @Multipart
    @POST("v1/driver/station/{deviceId}/image")
    Call<Void> addStationPhoto(@Path("deviceId") long deviceId,
                               @Query("metadata") String jsonString,
                               @Part MultipartBody.Part photoFile);

    @PUT("v1/driver/tip/{tipId}")
    Call<Void> editTip(@Path("tipId") String tipId, @Body EditTipRequestBody requestBody);

    // Shares the v1/driver/tip/{x} shape with editTip and deleteTip, but here the segment is a
    // long device id. Paging uses pageSize plus offsetCode, and a null offsetCode is omitted so
    // only pageSize is sent.
    @GET("v1/driver/tip/{deviceId}")
    Call<TipsResponse> getTips(
            @Path("deviceId") long deviceId,
            @Query("pageSize") int size,
            @Query("offsetCode") String offsetCode
    );

    @DELETE("v1/driver/tip/{tipId}")
    Call<Void> deleteTip(@Path("tipId") String tipId);

    // deviceId is a String on both manual rate plan routes, whereas most station routes here take
    // a long, so callers format it themselves.
    @POST("v1/driver/station/{deviceId}/manualrateplan")
    Call<Void> setManualRatePlan(@Path("deviceId") String deviceId,
                                 @Body ManualRatePlan requestBody);

    @DELETE("v1/driver/station/{deviceId}/manualrateplan")
    Call<Void> deleteManualRatePlan(@Path("deviceId") String deviceId);

    // Unlike getTips, paging here is by page number and page size.
    @GET("v1/driver/station/{deviceId}/images")
    Call<GetStationPhotosResponse> getStationPhotos(@Path("deviceId") long deviceId,
                                                    @Query("page") int pageNumber,
                                                    @Query("size") int pageSize);

    // Sends the same DeviceData type that devicePairing posts along with a pin.
    @PUT("v1/driver/profile/account/registerdevicenotificationid")
    Call<Void> registerDeviceNotificationId(@Body DeviceData deviceData);

    // Verification returns no body, so its outcome can only be read from the HTTP status.
    // sendMfaValidationCode, on v3, does return a SendCodeResponse.
    @POST("v2/driver/profile/mfa/verifycode")
    Call<Void> verifyMfaValidationCode(@Body ValidateMfaVerificationCodeRequestParams requestParams);

    @POST("v3/driver/profile/mfa/sendcode")
    Call<SendCodeResponse> sendMfaValidationCode(@Body SendMfaVerificationCodeRequestParams requestParams);

    @GET("v1/driver/autocharge")
    Call<AutoCharge> getAutoChargeEnrollmentStatus();

    // A lookup done as a POST with a body, returning one SupportedVehicleResponse per entry in the
    // list. enrollInAutoCharge posts to the same base autocharge path that
    // getAutoChargeEnrollmentStatus reads.
    @POST("v1/driver/autocharge/supportedvehicles")
    Call<List<SupportedVehicleResponse>> getSupportedVehicleDetails(@Body SupportedVehiclePayload enrollmentPayload);

    @POST("v1/driver/autocharge")
    Call<Void> enrollInAutoCharge(@Body AutoChargeEnrollmentPayload enrollmentPayload);

    /* Connections */

    @GET("v2/driver/connection/info")
    Call<ExtendedConnection> getConnection(@Query(value = "companyId") long companyId);

    @GET("v2/driver/connection/myconnections")
    Call<List<Connection>> getMyConnectionBasicList();

    @GET("v2/driver/connection/categories")
    Call<List<ConnectionCategory>> getConnectionCategories();

    // Both values are query parameters; a null searchText is left out, so only categoryId is sent.
    @GET("v2/driver/connection/list")
    Call<List<Connection>> getConnectionBasicList(@Query(value = "categoryId") long categoryId,
                                                  @Query(value = "searchText") String searchText);

    // The trailing slash is part of the path and is kept in the request URL.
    @POST("v2/driver/connection/")
    Call<Void> connectionRequest(@Body ConnectionRequestBody requestBody);

    // companyId is the same kind of id that getConnection takes as a query parameter, here placed
    // in the path.
    @DELETE("v2/driver/connection/{companyId}")
    Call<Void> deleteConnection(@Path(value = "companyId") long companyId);

    /* Payments */

    @POST("v1/driver/cards")
    Call<Void> activateCard(@Body ActivateCardRequestPayload enrollmentPayload);

    // Card ids are longs substituted into cards/{id}; deleteCard and editCard differ only by HTTP
    // method and editCard's body.
    @DELETE("v1/driver/cards/{id}")
    Call<Void> deleteCard(@Path("id") long id);

    @PUT("v1/driver/cards/{id}")
    Call<Void> editCard(@Path("id") long id, @Body EditCardRequestPayload editCardRequestPayload);

    @GET("v1/driver/cards")
    Call<List<Card>> getCards();

    @GET("v1/driver/cards/orderinfo")
    Call<CardOrderingInfo> getCardOrderingInfo();

    // Posts the order body and returns OrderCardsResponse. getCardOrderingInfo reads the ordering
    // details from the sibling orderinfo route.
    @POST("v1/driver/cards/order")
    Call<OrderCardsResponse> orderCards(@Body OrderCardsRequestBody orderCardsRequestBody);

    @POST("v1/driver/agreement")
    Call<Void> saveUserAgreementAcceptance(@Body UserAgreementAcceptanceModel model);

    // The pin is a path segment, so Retrofit percent-encodes it, and the DeviceData goes as the
    // body.
    @POST("v1/driver/profile/pin/{pin}/link")
    Call<DevicePairingResponse> devicePairing(@Path("pin") String pin, @Body DeviceData deviceData);

    @POST("v2/metadata/validatepromocode")
    Call<ValidatePromoCodeResponse> validatePromoCode(@Body ValidatePromoCodeRequestParams requestBody);

    // Takes an untyped Map body, so Gson serializes whatever keys the caller adds; this signature
    // does not fix the field names.
    @POST("v2/bank")
    Call<SetBankAccountResponse> setBankAccount(@Body Map<String, Object> body);

    @GET("v2/bank/configuration")
    Call<BankConfigResponse> getBankConfig();

    // Used by AccountBalanceRequest to build its Call.
    @GET("v2/driver/profile/balance")
    Call<Balances> balance();

    @PUT("v1/driver/station/session/purpose")
    Call<ChangePurposeResponse> changePurpose(@Body ChangePurposeRequestPayload requestParams);

    // A POST with no body on the delete route, so nothing in the request names the account.
    @POST("v3/driver/profile/account/delete")
    Call<Void> deleteAccount();

    @POST("v2/integrations/business-payment/activate")
    Call<Void> activateFuelCard(@Body FuelCardActivationRequestBody requestParams);

    /* Change HomeCharger LED brightness */
    @POST("v2/homecharger/led/brightness")
    Call<Void> changeHomerChargerLEDBrightness(@Body PutBrightnessSelectionRequestParams requestParams);

    // deviceId is a boxed Long, and Retrofit throws when the request is built if a path parameter
    // is null.
    @POST("v1/driver/station/{deviceId}/nickname")
    Call<Void> updateHomeChargerName(@Path("deviceId") Long deviceId,
                                     @Body RenameHomeChargerRequestPayload requestParams);
}
