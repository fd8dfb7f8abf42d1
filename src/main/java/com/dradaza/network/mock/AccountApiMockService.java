/*
 * Implements AccountApiService as a wrapper around another AccountApiService. Each method either
 * forwards to that delegate or returns a Call that supplies canned data instead. Whether a method
 * substitutes data is decided per call by public static ENABLE_* flags, which all instances share,
 * and for some endpoints by SharedPrefs.isRecordModeDiffTesting(). The nested AccountApiMock
 * factories wrap the delegate's Call in anonymous MockCall subclasses. Their execute() either
 * passes a JSON asset name and a Gson instance to the inherited execute helper, or builds the
 * response object in code. The constructor's loadResponseFromJunitTestAsset flag reaches most of
 * the asset-based helpers.
 */
package com.dradaza.network.mock;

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
import com.dradaza.core.data.account.UserConfig;
import com.dradaza.core.data.map.SiteInfo;
import com.dradaza.core.data.myev.MyEv;
import com.dradaza.core.data.stationdetail.GetStationPhotosResponse;
import com.dradaza.core.data.stationdetail.TipsResponse;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.Form;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.account.AccountApiService;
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
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class AccountApiMockService implements AccountApiService
{
	/**
	 * Receives every call that is not substituted, and most mock paths also call it first so the
	 * mock has a real Call to wrap. Several methods test it for null before calling it, while the
	 * rest call it directly, so those methods need a non-null delegate.
	 */
	private AccountApiService mDelegate;
	/**
	 * Left false by the one-argument constructor. Most mock paths pass it on to the AccountApiMock
	 * helpers, but the fuel card, brightness, password and verify-code paths pass a literal false
	 * instead.
	 */
	private boolean loadResponseFromJunitTestAsset;
	/**
	 * Each ENABLE_* flag is a mutable public static, so setting one changes the matching method on
	 * every instance from its next call onward. Only the balance, billing model and home charger
	 * brightness flags start out true.
	 */
	public static boolean ENABLE_MOCK_ACTIVATE_CARD = false;
	public static boolean ENABLE_MOCK_CARD_ORDERING_INFO = false;
	public static boolean ENABLE_MOCK_ACTIVATE_FUEL_CARD = false;
	public static boolean ENABLE_MOCK_BALANCE = true;
	/**
	 * getEvs checks this flag before ENABLE_MOCK_NON_EMPTY_MY_EV_LIST, so if both are true the
	 * empty-list asset is served.
	 */
	public static boolean ENABLE_MOCK_EMPTY_MY_EV_LIST = false;
	public static boolean ENABLE_MOCK_NON_EMPTY_MY_EV_LIST = false;
	public static  boolean ENABLE_BILLING_MODEL_REQ = true;
	public static boolean ENABLE_MOCK_CHANGE_PASSWORD = false;
	public static boolean ENABLE_MOCK_MANAGE_CARDS = false;
	public static boolean ENABLE_MOCK_HOME_CHARGER_BRIGHTNESS = true;
	public static boolean ENABLE_BROWSE_CONNECTION = false;
	public static boolean ENABLE_MOCK_SUGGESTED_EV = false;
	public static boolean ENABLE_MOCK_USER_SESSION_GET = false;
	public static boolean ENABLE_MOCK_VALIDATEUSER_DATA = false;
	public static boolean ENABLE_MOCK_STATION_PHOTOS_PLAY_STORE = false;
	public static boolean ENABLE_MOCK_SITE_INFO = false;
	public static boolean ENABLE_SEND_ANONYMOUS_VERIFYCODE = false;
	public static boolean ENABLE_SEND_VERIFYCODE = false;
	public static boolean ENABLE_MOCK_RESET_PASSWORD = false;
	public static boolean ENABLE_CREATE_ACCOUNT = false;
	public static boolean ENABLE_MOCK_EDIT_CARD = false;
	public static boolean ENABLE_DEVICE_PAIRING = false;
	public static boolean ENABLE_MOCK_REQUEST_CONNECTION = false;
	public static boolean ENABLE_MOCK_CHANGE_PURPOSE = false;
	public static boolean ENABLE_MOCK_LEASECO_PROFILE = false;
	public static boolean ENABLE_MOCK_LOGIN_LEASECO_USER = false;
	public static boolean ENABLE_PROFILE_EVATAR = false;
	public static boolean ENABLE_MOCK_LOGIN = false;

	private static final boolean ENABLE_MOCK_START_SESSION = false;

	/**
	 * Read by mockStartSession each time its execute() runs, not when the call is wrapped. Until
	 * something in the package assigns them, the ack id is 0 and the device id is null.
	 */
	static int sMockAck;
	static String sMockStartSessionDeviceId;

	/**
	 * Leaves loadResponseFromJunitTestAsset at its default of false.
	 */
	public AccountApiMockService(AccountApiService delegate)
	{
		mDelegate = delegate;
	}

	public AccountApiMockService(AccountApiService delegate, boolean loadResponseFromJunitTestAsset)
	{
		mDelegate = delegate;
		this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
	}


	/**
	 * Both Gson instances are built during static initialization, so CPNetwork.instance must
	 * already be usable when this class is first loaded. The IDENTITY policy maps JSON keys to
	 * Java field names unchanged, so a field accountNumber is read from the key "accountNumber".
	 */
	static Gson GSON = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());
	/**
	 * Under LOWER_CASE_WITH_UNDERSCORES, camelCase field names match snake_case keys:
	 * accountNumber is read from "account_number". logIn uses this instance for one of its assets.
	 */
	static Gson GSON2 = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());

	/**
	 * Static factories that each take the delegate's Call and return a MockCall subclass in its
	 * place. Each subclass overrides only execute(), which produces the substituted response.
	 */
	public static class AccountApiMock
	{
		/**
		 * Decodes the named asset with the fixed IDENTITY-policy GSON. The wrapped call is handed
		 * to MockCall's constructor, and the file is not read until execute() runs.
		 */
		public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> call, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(filename, GSON, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

		/**
		 * Unlike mock, this passes the inherited execute a null file name and a null Gson, so
		 * objClass is the only type information it supplies.
		 */
		public static <T> Call<T> mockBrightnessSelection(final Class<T> objClass, Call<T> call, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					String fileName = null;
					return execute(fileName, null, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}
		/**
		 * Same null-name, null-Gson shape as mockBrightnessSelection.
		 */
		public static <T> Call<T> mockActivateFuelCard(final Class<T> objClass, Call<T> call, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					String fileName = null;
					return execute(fileName, null, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

		/**
		 * Needs no asset: each execute() builds a new BankConfigResponse holding a single form
		 * field, so changes a caller makes to one result do not carry into the next.
		 */
		public static <T> Call<T> mockGetBankConfig(final Class<T> objClass, Call<T> call)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					BankConfigResponse response = new BankConfigResponse();
					response.title = "Bank Details";
					response.fields = new ArrayList<Form.Field>();
					Form.Field field = new Form.Field();
					field.type = "String";
					field.id = "IBAN";
					field.name = "IBAN";
					response.fields.add(field);
					// objClass is never read and the cast to T is unchecked. If a caller's T is
					// not BankConfigResponse, the mismatch only shows up as a ClassCastException
					// where the body is used.
					return Response.success((T) response);
				}
			};
		}

		/**
		 * Returns a fixed record with status SUCCESS. The map sent to setBankAccount reaches only
		 * the delegate call and not this response, so the same record comes back whatever was
		 * submitted.
		 */
		public static <T> Call<T> mockSetBankAccount(final Class<T> objClass, Call<T> call)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					SetBankAccountResponse response = new SetBankAccountResponse();
					response.id = 1;
					response.name = "Deutsche Bank";
					response.accountNumber = "3123";
					response.status = UserConfig.BankConfigState.SUCCESS;
					// Unchecked cast as in mockGetBankConfig; T must be SetBankAccountResponse for
					// the result to be usable.
					return Response.success((T) response);
				}
			};
		}

		/**
		 * Builds its response from the package-level statics sMockAck and
		 * sMockStartSessionDeviceId, so those statics must be set before execute() is called.
		 */
		public static <T> Call<T> mockStartSession(final Class<T> objClass, Call<T> call)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					StartStopSessionResponse response = new StartStopSessionResponse();
					response.ackId = sMockAck;
					response.deviceId = sMockStartSessionDeviceId;
					return Response.success((T) response);
				}
			};
		}

		/**
		 * Same null-name, null-Gson shape as mockBrightnessSelection. The reset-password and
		 * verify-code factories below repeat it unchanged.
		 */
		public static <T> Call<T> mockChangePassword(final Class<T> objClass, Call<T> call, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(null, null, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

		public static <T> Call<T> mockResetPassword(final Class<T> objClass, Call<T> call, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(null, null, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

		public static <T> Call<T> mockSendVerify(final Class<T> objClass, Call<T> call, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(null, null, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

		/**
		 * The same as mock except that the caller picks the Gson. For example, logIn passes GSON2
		 * so that snake_case keys in its asset match camelCase fields.
		 */
		public static <T> Call<T> mockWithSpecificGson(final String filename, final Class<T> objClass, Call<T> call, final Gson gson, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(filename, gson, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}


		/**
		 * A Class<List<T>> cannot carry the element type because of erasure. This factory
		 * therefore passes the element class to executeForList, which is responsible for producing
		 * the List<T>.
		 */
		public static <T> Call<List<T>> mockListResponse(final String filename, final Class<T> objClass, Call<List<T>> call, boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<List<T>>(call)
			{
				@Override
				public Response<List<T>> execute() throws IOException
				{
					return executeForList(filename, GSON, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

	}

	@Override public Call<AckResponse> ack(AckRequestParams params)
	{
		return mDelegate.ack(params);
	}


	/**
	 * The delegate's call is built even in mock mode, because it is evaluated as an argument to
	 * mock before the wrapper exists.
	 */
	@Override public Call<Void> activateCard(@Body ActivateCardRequestPayload requestPayload)
	{
		if (ENABLE_MOCK_ACTIVATE_CARD)
		{
			return AccountApiMock.mock("account/activate_card.json", Void.class, mDelegate.activateCard(requestPayload), loadResponseFromJunitTestAsset);
		}
		return mDelegate.activateCard(requestPayload);
	}

	@Override public Call<Void> activateFuelCard(FuelCardActivationRequestBody body)
	{
		if (ENABLE_MOCK_ACTIVATE_FUEL_CARD)
		{
			// Passes a literal false rather than the instance's loadResponseFromJunitTestAsset.
			return AccountApiMock.mockActivateFuelCard(Void.class, mDelegate.activateFuelCard(body), false);
		}
		return mDelegate.activateFuelCard(body);
	}

	@Override public Call<EVInfo> addEv(AddEvRequestBody requestPayload)
	{
		return mDelegate.addEv(requestPayload);
	}

	@Override public Call<Void> addStationPhoto(@Path("deviceId") long deviceId, @Query("metadata") String metaData, @Part MultipartBody.Part file)
	{
		return mDelegate.addStationPhoto(deviceId, metaData, file);
	}

	@Override public Call<Void> addTip(AddTipRequestBody requestPayload)
	{
		return mDelegate.addTip(requestPayload);
	}

	@Override public Call<Balances> balance()
	{
		// On by default. When mDelegate is null, a null call is passed to mock rather than calling
		// through a null reference.
		if (ENABLE_MOCK_BALANCE)
		{
			Call<Balances> balancesCallCall = mDelegate != null ? mDelegate.balance() : null;
			return AccountApiMock.mock("account/account_balance.json", Balances.class, balancesCallCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.balance();
	}

	@Override
	public Call<BillingModel> billingModel()
	{
		// On by default, with the same null guard on the delegate as balance.
		if (ENABLE_BILLING_MODEL_REQ)
		{
			Call<BillingModel> billingModelCall = mDelegate != null ? mDelegate.billingModel() : null;
			return AccountApiMock.mock("account/billing_model.json", BillingModel.class, billingModelCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.billingModel();
	}

	@Override
	public Call<BillingModel> updateBillingModel(BillingModelUpdateParams billingModelUpdateParams)
	{
		return mDelegate.updateBillingModel(billingModelUpdateParams);
	}

	@Override
	public Call<Void> changeHomerChargerLEDBrightness(PutBrightnessSelectionRequestParams params)
	{
		// On by default, and passes a literal false for the asset flag.
		if (ENABLE_MOCK_HOME_CHARGER_BRIGHTNESS)
		{
			return AccountApiMock.mockBrightnessSelection(Void.class, mDelegate.changeHomerChargerLEDBrightness(params), false);
		}
		return mDelegate.changeHomerChargerLEDBrightness(params);
	}

	@Override public Call<Void> changePassword(ChangePasswordRequestParams params)
	{
		if (ENABLE_MOCK_CHANGE_PASSWORD)
		{
			// Builds the delegate's call only when a delegate exists, then wraps it with a literal
			// false asset flag.
			Call<Void> voidCall = mDelegate != null ? mDelegate.changePassword(params) : null;
			return AccountApiMock.mockChangePassword(Void.class, voidCall, false);
		}
		return mDelegate.changePassword(params);
	}

	@Override public Call<ChangePurposeResponse> changePurpose(ChangePurposeRequestPayload changePurposeRequestPayload)
	{
		if (ENABLE_MOCK_CHANGE_PURPOSE)
		{
			// Here the delegate is called without a null check, unlike balance, so this path needs
			// a delegate.
			return AccountApiMock.mock("account/change_purpose.json", ChangePurposeResponse.class, mDelegate.changePurpose(changePurposeRequestPayload),
					loadResponseFromJunitTestAsset);
		}
		return mDelegate.changePurpose(changePurposeRequestPayload);
	}

	@Override public Call<Void> connectionRequest(ConnectionRequestBody requestBody)
	{
		return mDelegate.connectionRequest(requestBody);
	}

	@Override public Call<LoginResponse> createAccount(CreateAccountRequestParams requestParams)
	{
		if (ENABLE_CREATE_ACCOUNT)
		{
			// Null-guarded like balance. The asset is decoded as LoginResponse with the
			// IDENTITY-policy GSON.
			Call<LoginResponse> loginResponseCall = mDelegate != null ? mDelegate.createAccount(requestParams) : null;
			return AccountApiMock.mock("account/create_account.json", LoginResponse.class, loginResponseCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.createAccount(requestParams);
	}

	@Override public Call<Void> deleteAccount()
	{
		return mDelegate.deleteAccount();
	}

	@Override public Call<Void> deleteCard(@Path("id") long cardId)
	{
		return mDelegate.deleteCard(cardId);
	}

	@Override public Call<Void> deleteConnection(long connectionId)
	{
		return mDelegate.deleteConnection(connectionId);
	}

	@Override public Call<EVInfo> deleteEv(long id)
	{
		return mDelegate.deleteEv(id);
	}

	@Override public Call<Void> deleteManualRatePlan(String ratePlanId)
	{
		return mDelegate.deleteManualRatePlan(ratePlanId);
	}

	@Override public Call<Void> deleteStationPhoto(long deviceId, String photoId)
	{
		return mDelegate.deleteStationPhoto(deviceId, photoId);
	}

	@Override public Call<Void> deleteTaxInfo()
	{
		return mDelegate.deleteTaxInfo();
	}

	@Override public Call<Void> deleteTip(@Path("tipId") String tipId)
	{
		return mDelegate.deleteTip(tipId);
	}

	@Override public Call<DevicePairingResponse> devicePairing(String code, DeviceData deviceData)
	{
		if (ENABLE_DEVICE_PAIRING)
		{
			// Both code and deviceData go only to the delegate; the canned asset is the same
			// whatever code is given.
			Call<DevicePairingResponse> devicePairingResponseCall = mDelegate != null ? mDelegate.devicePairing(code, deviceData) : null;
			return AccountApiMock.mock("account/device_pairing.json", DevicePairingResponse.class, devicePairingResponseCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.devicePairing(code, deviceData);
	}

	@Override public Call<Void> editCard(@Path("id") long cardId, @Body EditCardRequestPayload requestPayload)
	{
		// Gated by ENABLE_MOCK_EDIT_CARD and served from the activate_card asset.
		if (ENABLE_MOCK_EDIT_CARD)
		{
			return AccountApiMock.mock("account/activate_card.json", Void.class, mDelegate.editCard(cardId,requestPayload), loadResponseFromJunitTestAsset);
		}
		return mDelegate.editCard(cardId,requestPayload);
	}

	@Override public Call<EVInfo> editEv(long id, PutEvRequestBody putRequestBody)
	{
		return mDelegate.editEv(id, putRequestBody);
	}

	@Override public Call<Void> editTip(String tipId, EditTipRequestBody editTipRequestBody)
	{
		return mDelegate.editTip(tipId, editTipRequestBody);
	}

	@Override public Call<Void> enrollInAutoCharge(AutoChargeEnrollmentPayload autoChargeEnrollmentPayload)
	{
		return mDelegate.enrollInAutoCharge(autoChargeEnrollmentPayload);
	}

	@Override public Call<Void> forgotUsername(ForgotUsernameRequestBody forgotUsernameRequestBody)
	{
		return mDelegate.forgotUsername(forgotUsernameRequestBody);
	}

	@Override public Call<List<MyEv.ModelYearColor>> getAllEvColors(@Query("modelId") long modelId, @Query("year") int year)
	{
		return mDelegate.getAllEvColors(modelId, year);
	}

	@Override public Call<List<MyEv.Make>> getAllEvMakes()
	{
		return mDelegate.getAllEvMakes();
	}

	@Override public Call<List<MyEv.Model>> getAllEvModels(@Query("makeId") long makeId)
	{
		return mDelegate.getAllEvModels(makeId);
	}

	@Override public Call<List<MyEv.ModelYear>> getAllEvYears(@Query("modelId") long modelId)
	{
		return mDelegate.getAllEvYears(modelId);
	}

	@Override public Call<AutoCharge> getAutoChargeEnrollmentStatus()
	{
		return mDelegate.getAutoChargeEnrollmentStatus();
	}

	@Override public Call<BankConfigResponse> getBankConfig()
	{
		// No flag guards this method: every call returns the hand-built bank configuration, with
		// the delegate's call wrapped but not used for the body.
		return AccountApiMock.mockGetBankConfig(BankConfigResponse.class, mDelegate.getBankConfig());
	}

	/**
	 ** API to get ordering info of a card.
	 **/
	@Override public Call<CardOrderingInfo> getCardOrderingInfo()
	{
		if (ENABLE_MOCK_CARD_ORDERING_INFO)
		{
			// Reads from a different asset folder than most account mocks. The file name does not
			// depend on any request value.
			return AccountApiMock.mock("cph-25/card_ordering_info.json", CardOrderingInfo.class, mDelegate.getCardOrderingInfo(), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getCardOrderingInfo();
	}

	@Override public Call<List<Card>> getCards()
	{
		// The manage-cards flag is checked before record-mode diff testing, so when both apply the
		// manage_getCards asset wins.
		if (ENABLE_MOCK_MANAGE_CARDS)
		{
			return AccountApiMock.mockListResponse("cph-25/manage_getCards.json", Card.class, mDelegate.getCards(), loadResponseFromJunitTestAsset);
		}
		else if (SharedPrefs.isRecordModeDiffTesting())
		{
			return AccountApiMock.mockListResponse("cph-25/account_getCards.json", Card.class, mDelegate.getCards(), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getCards();
	}

	@Override public Call<ExtendedConnection> getConnection(long connectionId)
	{
		if (ENABLE_MOCK_REQUEST_CONNECTION)
		{
			// The same asset is served for every connectionId, because the id reaches only the
			// delegate call.
			return AccountApiMock.mock("cph-25/get_connections.json", ExtendedConnection.class, mDelegate.getConnection(connectionId), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getConnection(connectionId);
	}

	@Override public Call<List<Connection>> getConnectionBasicList(long connectionIds, String accountIds)
	{
		return mDelegate.getConnectionBasicList(connectionIds, accountIds);
	}

	@Override public Call<List<ConnectionCategory>> getConnectionCategories()
	{
		return mDelegate.getConnectionCategories();
	}

	@Override public Call<List<Country>> getCountries()
	{
		return mDelegate.getCountries();
	}

	@Override public Call<List<CountryCallingCode>> getCountryCallingCodes()
	{
		// Substitution here depends only on record-mode diff testing; there is no ENABLE_* flag
		// for this method.
		if (SharedPrefs.isRecordModeDiffTesting())
		{
			return AccountApiMock.mockListResponse("account/account_countryCallingCodes.json", CountryCallingCode.class, mDelegate.getCountryCallingCodes(), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getCountryCallingCodes();
	}

	@Override
	public Call<List<Evatar>> getEvatars()
	{
		if (ENABLE_PROFILE_EVATAR)
		{
			return AccountApiMock.mockListResponse("cph-25/profile_evatar.json", Evatar.class, mDelegate.getEvatars(), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getEvatars();
	}

	@Override public Call<List<MyEv>> getEvs()
	{
		// The empty-list flag is checked first; the non-empty asset is used only when the empty
		// flag is false and the non-empty flag is true.
		if (ENABLE_MOCK_EMPTY_MY_EV_LIST)
		{
			return AccountApiMock.mockListResponse("account/my_ev_empty.json", MyEv.class, mDelegate.getEvs(), loadResponseFromJunitTestAsset);
		}
		else if (ENABLE_MOCK_NON_EMPTY_MY_EV_LIST)
		{
			return AccountApiMock.mockListResponse("account/my_ev_non_empty.json", MyEv.class, mDelegate.getEvs(), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getEvs();
	}

	@Override public Call<List<Connection>> getMyConnectionBasicList()
	{
		// Either condition turns on the mock: record-mode diff testing or
		// ENABLE_BROWSE_CONNECTION.
		if (SharedPrefs.isRecordModeDiffTesting() || ENABLE_BROWSE_CONNECTION)
		{
			return AccountApiMock.mockListResponse("cph-25/account_connectionsBasic.json", Connection.class, mDelegate.getMyConnectionBasicList(), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getMyConnectionBasicList();
	}

	@Override public Call<NotificationSettings> getNotificationSettings()
	{
		if (SharedPrefs.isRecordModeDiffTesting())
		{
			// Passing GSON explicitly decodes the same way mock would, since mock also uses GSON.
			return AccountApiMock.mockWithSpecificGson("cph-25/account_notificationSettings.json", NotificationSettings.class, mDelegate.getNotificationSettings(), GSON, loadResponseFromJunitTestAsset);
		}
		return mDelegate.getNotificationSettings();
	}

	@Override public Call<NotifyMeSiteStatus> getNotifyMeSiteStatus(long deviceId, long siteId)
	{
		return mDelegate.getNotifyMeSiteStatus(deviceId, siteId);
	}

	@Override public Call<Profile> getProfile()
	{
		// The lease profile flag is checked before record mode, so it takes precedence when both
		// hold.
		if (ENABLE_MOCK_LEASECO_PROFILE)
		{
			return AccountApiMock.mock("cph-25/leaseco_user_profile.json", Profile.class, mDelegate.getProfile(), loadResponseFromJunitTestAsset);
		}
		if (SharedPrefs.isRecordModeDiffTesting())
		{
			return AccountApiMock.mockWithSpecificGson("cph-25/account_myProfile.json", Profile.class, mDelegate.getProfile(), GSON, loadResponseFromJunitTestAsset);
		}
		return mDelegate.getProfile();
	}

	@Override public Call<GetReportProblemResponse> getReportProblem()
	{
		return mDelegate.getReportProblem();
	}

	@Override public Call<SiteInfo> getSiteInfo(@Path("deviceId") long deviceId)
	{
		// The same site asset is served whatever deviceId is requested.
		if (ENABLE_MOCK_SITE_INFO)
		{
			return AccountApiMock.mock("cph-25/site_info.json", SiteInfo.class, mDelegate.getSiteInfo(deviceId), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getSiteInfo(deviceId);
	}

	@Override public Call<List<State>> getStates(@Path("countryId") long countryId)
	{
		return mDelegate.getStates(countryId);
	}

	@Override public Call<CurrencyAmount> getStationConvenienceFee(long deviceId)
	{
		return mDelegate.getStationConvenienceFee(deviceId);
	}


	@Override
	public Call<GetStationPhotosResponse> getStationPhotos(long deviceId, int pageLoadLimit, int page)
	{
		// The asset name includes the device id: deviceId 42 gives
		// "account/station_photos_playstore_42.json". pageLoadLimit and page do not appear in the
		// name, so every page of a device maps to one file.
		if (ENABLE_MOCK_STATION_PHOTOS_PLAY_STORE)
		{
			return AccountApiMock.mock("account/station_photos_playstore_" + deviceId + ".json", GetStationPhotosResponse.class, mDelegate.getStationPhotos(deviceId, pageLoadLimit, page), loadResponseFromJunitTestAsset);
		}
		else if (SharedPrefs.isRecordModeDiffTesting())
		{
			// Only this record-mode branch and the pass-through below guard against a null
			// delegate; the play-store branch above calls it directly.
			Call<GetStationPhotosResponse> getStationPhotosResponseCall = mDelegate != null ? mDelegate.getStationPhotos(deviceId, pageLoadLimit, page) : null;
			return AccountApiMock.mock("account/station_photos.json", GetStationPhotosResponse.class, getStationPhotosResponseCall, loadResponseFromJunitTestAsset);
		}
		else
		{
			// Returns null itself when there is no delegate, so callers on this path must handle a
			// null Call.
			return mDelegate != null ? mDelegate.getStationPhotos(deviceId, pageLoadLimit, page) : null;
		}
	}

	@Override public Call<MyEv> getSuggestedEvToAdd()
	{
		if (ENABLE_MOCK_SUGGESTED_EV)
		{
			// Decodes the asset as MyEv with GSON. The wrapped call comes from the delegate
			// without a null check.
			return AccountApiMock.mockWithSpecificGson("cph-25/leaseco_user_profile.json", MyEv.class, mDelegate.getSuggestedEvToAdd(), GSON, loadResponseFromJunitTestAsset);
		}
		return mDelegate.getSuggestedEvToAdd();
	}

	 @Override
    public Call<List<Country>> getSupportedCountries() {
        return mDelegate.getSupportedCountries();
    }

	@Override
	public Call<List<SupportedVehicleResponse>> getSupportedVehicleDetails(SupportedVehiclePayload vehicleData) {
		return mDelegate.getSupportedVehicleDetails(vehicleData);
	}

	@Override
	public Call<TipsResponse> getTips(long deviceId, int page, String locale)
	{

		// Substitution here depends only on record-mode diff testing.
		if (SharedPrefs.isRecordModeDiffTesting())
		{
			// The name is built from deviceId alone: deviceId 7 gives
			// "account/account_getStationTips_7.json". page and locale reach only the delegate, so
			// every page and locale of one device share the same asset.
			return AccountApiMock.mock("account/account_getStationTips_" + deviceId + ".json", TipsResponse.class, mDelegate.getTips(deviceId, page, locale), loadResponseFromJunitTestAsset);
		}
			return mDelegate.getTips(deviceId, page, locale);
	}

	@Override
	public Call<WaitlistPlaceInLine> getWaitlistPlaceInLine()
	{
		return mDelegate.getWaitlistPlaceInLine();
	}

	@Override
	public Call<Void> joinWaitlist(@Body WaitlistJoinRequestPayload joinWaitlistRequest)
	{
		return mDelegate.joinWaitlist(joinWaitlistRequest);
	}

	@Override
	public Call<Void> leaveWaitlist()
	{
		return mDelegate.leaveWaitlist();
	}

	@Override
	public Call<LoginResponse> logIn(@Body LoginRequestParams requestParams)
	{
		// ENABLE_MOCK_LOGIN is checked before the lease login flag. It decodes its asset with the
		// snake_case GSON2, while the lease asset uses the IDENTITY-policy GSON.
		if (ENABLE_MOCK_LOGIN)
		{
			return AccountApiMock.mockWithSpecificGson("cph-25/login_response.json", LoginResponse.class, mDelegate.logIn(requestParams), GSON2, loadResponseFromJunitTestAsset);
		}
		if (ENABLE_MOCK_LOGIN_LEASECO_USER)
		{
			return AccountApiMock.mockWithSpecificGson("cph-25/login_response_leaseco.json", LoginResponse.class, mDelegate.logIn(requestParams), GSON, loadResponseFromJunitTestAsset);
		}
		return mDelegate.logIn(requestParams);
	}

	@Override
	public Call<Void> logOut(@Body LogOutRequestParams requestPayload)
	{
		return mDelegate.logOut(requestPayload);
	}

	@Override public Call<Void> notifyMeOptIn(NotifyMeOptInRequestParams params)
	{
		return mDelegate.notifyMeOptIn(params);
	}

	@Override public Call<Void> notifyMeOptOut()
	{
		return mDelegate.notifyMeOptOut();
	}

	@Override public Call<OrderCardsResponse> orderCards(@Body OrderCardsRequestBody orderCardsRequest)
	{
		return mDelegate.orderCards(orderCardsRequest);
	}

	@Override public Call<Void> postReportProblem(@Body StationSupportRequestBody stationSupportRequestBody)
	{
		return mDelegate.postReportProblem(stationSupportRequestBody);
	}

	@Override public Call<Void> registerDeviceNotificationId(DeviceData deviceData)
	{
		return mDelegate.registerDeviceNotificationId(deviceData);
	}

	@Override public Call<Void> resetPassword(ResetPasswordRequestParams requestParams)
	{
		if (ENABLE_MOCK_RESET_PASSWORD)
		{
			Call<Void> voidCall = mDelegate != null ? mDelegate.resetPassword(requestParams) : null;
			// Null-guarded delegate call, wrapped with a literal false asset flag.
			return AccountApiMock.mockResetPassword(Void.class, voidCall, false);
		}
		return mDelegate.resetPassword(requestParams);
	}

	@Override public Call<SaveTaxInfoResponse> saveTaxInfo(SaveTaxInfoRequestBody saveTaxInfoRequest)
	{
		return mDelegate.saveTaxInfo(saveTaxInfoRequest);
	}

	@Override public Call<Void> saveUserAgreementAcceptance(UserAgreementAcceptanceModel userAgreementAcceptanceModel)
	{
		return mDelegate.saveUserAgreementAcceptance(userAgreementAcceptanceModel);
	}

	@Override
	public Call<SendCodeResponse> sendMfaValidationCode(SendMfaVerificationCodeRequestParams requestParams)
	{
		return mDelegate.sendMfaValidationCode(requestParams);
	}

	@Override
	public Call<Void> verifyMfaValidationCode(ValidateMfaVerificationCodeRequestParams requestParams)
	{
		return mDelegate.verifyMfaValidationCode(requestParams);
	}

	@Override public Call<Void> sendVerifyCode(SendVerifyCodeRequestParams requestParams)
	{
		if (ENABLE_SEND_VERIFYCODE)
		{
			Call<Void> sendVerifyCodeRequestParamsCall = mDelegate != null ? mDelegate.sendVerifyCode(requestParams) : null;
			// The anonymous-user variant below uses the same mockSendVerify factory with its own
			// flag.
			return AccountApiMock.mockSendVerify(Void.class, sendVerifyCodeRequestParamsCall, false);
		}
		return mDelegate.sendVerifyCode(requestParams);
	}

	@Override public Call<Void> sendVerifycodeForAnonymousUser(SendVerifyCodeRequestParams requestParams)
	{
		if (ENABLE_SEND_ANONYMOUS_VERIFYCODE)
		{
			Call<Void> sendVerifyCodeRequestParamsCall = mDelegate != null ? mDelegate.sendVerifycodeForAnonymousUser(requestParams) : null;
			// Shares mockSendVerify with sendVerifyCode, so both paths produce the same mocked
			// outcome for a given flag setting.
			return AccountApiMock.mockSendVerify(Void.class, sendVerifyCodeRequestParamsCall, false);
		}
		return mDelegate.sendVerifycodeForAnonymousUser(requestParams);
	}

	@Override public Call<SetBankAccountResponse> setBankAccount(@Body Map<String, Object> bankElement)
	{
		// Like getBankConfig, this has no gating flag: every call returns the fixed account record
		// from mockSetBankAccount.
		return AccountApiMock.mockSetBankAccount(SetBankAccountResponse.class, mDelegate.setBankAccount(bankElement));
	}

	@Override public Call<Void> setManualRatePlan(String ratePlanId, ManualRatePlan ratePlan)
	{
		return mDelegate.setManualRatePlan(ratePlanId, ratePlan);
	}

	@Override public Call<StartStopSessionResponse> startSession(StartSessionRequestParams params)
	{
		return mDelegate.startSession(params);
	}

	@Override public Call<StartStopSessionResponse> stopSession(StopSessionRequestParams stopSessionRequestParams)
	{
		return mDelegate.stopSession(stopSessionRequestParams);
	}

	@Override public Call<Void> updateAddress(UpdateAddressRequestParams requestBody)
	{
		return mDelegate.updateAddress(requestBody);
	}

	@Override public Call<Void> updateHomeChargerName(Long deviceId,
	                                                  @Body RenameHomeChargerRequestPayload renameHomeChargerRequestPayload)
	{
		return mDelegate.updateHomeChargerName(deviceId, renameHomeChargerRequestPayload);
	}

	@Override public Call<Void> updateNotificationSettings(NotificationSettings notificationSettings)
	{
		return mDelegate.updateNotificationSettings(notificationSettings);
	}

	@Override public Call<Void> updateStationPhoto(long deviceId, String photoId, UpdateStationPhotoRequestParams params)
	{
		return mDelegate.updateStationPhoto(deviceId, photoId, params);
	}

	@Override public Call<SaveTaxInfoResponse> updateTaxInfo(SaveTaxInfoRequestBody updateTaxInfoRequest)
	{
		return mDelegate.updateTaxInfo(updateTaxInfoRequest);
	}

	@Override public Call<Void> updateUser(UpdateUserRequestParams requestParams)
	{
		return mDelegate.updateUser(requestParams);
	}

	@Override public Call<LoginResponse> userFromSession(String accountId, String profileId, String sessionId, String existingPayments, String appVersion, String deviceType, String deviceMarket, String locale)
	{
		if (ENABLE_MOCK_USER_SESSION_GET)
		{
			// The eight session and device arguments reach only the delegate. The mocked body
			// comes from one fixed asset whatever values they hold.
			Call<LoginResponse> loginResponseCall = mDelegate != null ?
					mDelegate.userFromSession(accountId, profileId, sessionId, existingPayments, appVersion, deviceType, deviceMarket, locale) : null;
			return AccountApiMock.mock("account/userfrom_session.json", LoginResponse.class, loginResponseCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.userFromSession(accountId, profileId, sessionId, existingPayments, appVersion, deviceType, deviceMarket, locale);
	}

	@Override public Call<ValidatePromoCodeResponse> validatePromoCode(ValidatePromoCodeRequestParams requestParams)
	{
		return mDelegate.validatePromoCode(requestParams);
	}

	@Override public Call<ValidateTokenResponse> validateToken(ValidateTokenRequestParams requestParams)
	{
		return mDelegate.validateToken(requestParams);
	}

	@Override public Call<ValidateUserDataResponse> validateUserData(ValidateUserDataRequestParams requestParams)
	{
		if (ENABLE_MOCK_VALIDATEUSER_DATA)
		{

			// Chooses between two assets. If any of email, password, address, givenName,
			// familyName or username is null, the null-data asset is used: for example, a request
			// with every field set except username gets validate_userdata_null.json. requestParams
			// itself is dereferenced here, so it must be non-null when the flag is on.
			String filePath = requestParams.email == null || requestParams.password == null || requestParams.address == null || requestParams.givenName == null
					|| requestParams.familyName == null || requestParams.username == null ? "account/validate_userdata_null.json" : "account/validate_userdata.json";
			// Computed after the asset path, and null-guarded like the other record-style mocks.
			Call<ValidateUserDataResponse> validateUserDataResponseCall = mDelegate != null ? mDelegate.validateUserData(requestParams) : null;
			return AccountApiMock.mock(filePath, ValidateUserDataResponse.class, validateUserDataResponseCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.validateUserData(requestParams);
	}
}
