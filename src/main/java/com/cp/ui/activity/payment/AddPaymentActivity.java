/*
 * Collects a payment method for the user (a typed or scanned credit card, Google Pay, or a promo
 * code that needs no payment), turns it into a payment authorization, and then creates the
 * account, updates the user or returns the payment id to the caller. Static starters pack user
 * details and flow flags into the intent; onCreate reads them back, binds the views and loads the
 * allowed payment options that feed the pay-with dialog. A card submit chains reCAPTCHA token
 * generation, a 3-D Secure version check, optional authentication and the authorize request, each
 * step calling the next from its callback, while Google Pay returns through the wallet activity
 * result. selectedPaymentMethod, paymentAuthorization and allowedPaymentOptions are shared across
 * these callbacks. The form base class's required, validatable and interactable view lists are
 * kept in step with the fields that are visible.
 */
package com.cp.ui.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.analytics.PaymentSource;
import com.dradaza.core.data.Currency;
import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.UserAgreementDecisionEnum;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.BillingAddress;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.payment.PaymentAuthorization;
import com.dradaza.core.data.payment.PaymentType;
import com.dradaza.core.data.payment.PreAuthAmountResponse;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.util.CPMessageHelper;
import com.cp.util.CrashLog;
import com.dradaza.core.util.GooglePayUtil;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.TextFormatUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.core.util.ViewUtil;
import com.dradaza.core.util.recaptcha.ReCaptchaUtil;
import com.dradaza.cpuicomponents.viewmodels.CreditCardViewModel;
import com.dradaza.network.account.createaccount.CreateAccountRequest;
import com.dradaza.network.account.createaccount.CreateAccountRequestParams;
import com.dradaza.network.account.fraudDetection.PaymentOptionResponse;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.account.updateUser.UpdateUserRequest;
import com.dradaza.network.account.updateUser.UpdateUserRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.BillingModel.BillingModelType;
import com.dradaza.network.data.account.Phone;
import com.dradaza.network.data.account.State;
import com.dradaza.network.data.account.ValidatePromoCodeResponse;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.CardDetail;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.MobilePhone;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Order;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Payer;
import com.dradaza.network.payment.AuthorizeCreditCardRequest;
import com.dradaza.network.payment.AuthorizeCreditCardRequestParams;
import com.dradaza.network.payment.PreAuthAmountRequest;
import com.dradaza.network.payment.PreAuthAmountRequestParams;
import com.dradaza.network.payment.googlepay.AuthorizeGooglePayRequest;
import com.dradaza.network.payment.googlepay.AuthorizeGooglePayRequestParams;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.threedsecure.DirectoryServer;
import com.dradaza.threedsecure.ThreeDSecure;
import com.coulombtech.R;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.account.cards.StateAdapter;
import com.cp.ui.activity.account.profile.MfaVerificationSendCodeApiWrapper;
import com.cp.ui.activity.login.PhoneNumberCodeSendActivity;
import com.cp.ui.screenComposables.composeadapters.CreditCardFormComposeAdapter;
import com.cp.ui.view.edittext.CVVEditText;
import com.cp.ui.view.edittext.MMYYEditText;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.RequiredFieldEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.ui.view.privacypolicycheckbox.OnPrivacyPolicyCheckedChangedListener;
import com.cp.ui.view.privacypolicycheckbox.PrivacyPolicyCheckBox;
import com.cp.util.AnalyticsUtil;
import com.cp.util.Constants;
import com.cp.util.JsonUtil;
import com.cp.util.RegexUtil;
import com.cp.util.ToastUtil;
import com.cp.util.UserAgreementUtil;
import com.cp.util.log.Log;
import com.cp.util.ui.CPLinkTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.recaptcha.RecaptchaResultData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.squareup.otto.Subscribe;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import org.parceler.Parcels;

import com.cp.ui.activity.common.FormActivity;

/**
 * Form screen whose submit button follows shouldSubmitBeEnabled, which is evaluated again on every
 * Otto field event, state pick, card number change and payment method change; its threeDSecure
 * field is injected by hand at the start of onCreate.
 */
@AndroidEntryPoint
public class AddPaymentActivity extends FormActivity implements GoogleApiClient.OnConnectionFailedListener {

	/*
-----------------------------------------------
CLASS VARIABLES
-----------------------------------------------
 */

	protected static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

	/**
	 * Set only by the ad hoc starter. It makes getPaymentType return ADHOC_PAYMENT and makes
	 * finishPaymentFlow return RESULT_PAYMENT_ID without touching the account; with an anonymous
	 * session it also makes the privacy policy checkbox required.
	 */
	protected static final String EXTRA_AD_HOC_PAYMENT = "EXTRA_AD_HOC_PAYMENT";

	protected static final String EXTRA_EMAIL = "EXTRA_EMAIL";

	protected static final String EXTRA_USERNAME = "EXTRA_USERNAME";

	/**
	 * Read back only in finishPaymentFlow when createAccount is set, where it goes into the
	 * create-account request together with the username and email.
	 */
	protected static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";

	/**
	 * Shows the skip-for-now link, which finishes with RESULT_OK and no payment, and also shows
	 * the promo code link.
	 */
	protected static final String EXTRA_PHONE_SIGNUP_FLOW = "EXTRA_PHONE_SIGNUP_FLOW";

	/**
	 * Set for the AFTER_SIGNUP and CONNECTIONS triggers; in this class it only changes the save
	 * button label to start charge.
	 */
	protected static final String EXTRA_SETUP_PAYMENT_AFTER_SIGN_UP = "EXTRA_SETUP_PAYMENT_AFTER_SIGN_UP";

	/**
	 * Set for the PURPOSE_CHANGED trigger; after a successful user update the activity finishes
	 * plainly instead of through finishWithConfirmation.
	 */
	protected static final String EXTRA_PURPOSE_CHANGED = "EXTRA_PURPOSE_CHANGED";

	/**
	 * Makes onCreate select Google Pay at once through selectGooglePayIfRequested, without the
	 * user opening the pay-with dialog.
	 */
	protected static final String EXTRA_SELECT_GOOGLE_PAY = "EXTRA_SELECT_GOOGLE_PAY";

	protected static final String EXTRA_FULL_NAME = "EXTRA_FULL_NAME";

	/**
	 * Passed to the privacy policy checkbox in onCreate to say whether a service fee is present.
	 */
	protected static final String EXTRA_IS_SERVICE_FEE_AVAILABLE = "EXTRA_IS_SERVICE_FEE_AVAILABLE";


	protected static final String EXTRA_GIVEN_NAME = "EXTRA_GIVEN_NAME";

	protected static final String EXTRA_FAMILY_NAME = "EXTRA_FAMILY_NAME";

	protected static final String EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE";

	/**
	 * Besides the currencyCode field, this extra is read straight from the intent for the 3-D
	 * Secure order, the card authorization, the version check, the Google Pay flow and the phone
	 * handoff.
	 */
	protected static final String EXTRA_CURRENCY_CODE = "EXTRA_CURRENCY_CODE";

	protected static final String EXTRA_CREATE_ACCOUNT = "EXTRA_CREATE_ACCOUNT";

	/**
	 * Holds the starting payment method as JSON. When it is absent or does not parse,
	 * getIntentExtras builds a method from an empty name instead.
	 */
	protected static final String EXTRA_PAYMENT_METHOD = "EXTRA_PAYMENT_METHOD";

	/**
	 * A long country id, read with 0 as the default by prefillPostalCode, the promo code link and
	 * finishPaymentFlow.
	 */
	protected static final String EXTRA_COUNTRY_ID = "EXTRA_COUNTRY_ID";

	/**
	 * Carries the payment uuid back to the caller in the ad hoc flow; the same key is read from
	 * the phone verification result under REQUEST_CONTINUE_ONBOARDING.
	 */
	public static final String RESULT_PAYMENT_ID = "RESULT_PAYMENT_ID";

	/**
	 * Request uuid read from the phone verification result and passed to the authorize success or
	 * error analytics.
	 */
	public static final String RESULT_REQUEST_ID = "RESULT_REQUEST_ID";

	public static final String RESULT_VALIDATE_PHONE_DATA = "RESULT_VALIDATE_PHONE_DATA";

	public static final String LOG_TAG = AddPaymentActivity.class.getName();


	/**
	 * Request code handed to the camera permission request and to the denied dialog; the
	 * permission result itself is matched against PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS.
	 */
	private static final int RESULT_CAMERA_PERMISSION = 2;
	/**
	 * Routes the card scanner's result to populateCcFields in onActivityResult.
	 */
	private static final int REQUEST_CARD_SCANNER_CODE = 4785;

	/**
	 * Routes the Google Pay wallet result: OK goes on to authorization, cancel or error restores
	 * the form.
	 */
	private static final int REQUEST_PAYMENT_METHOD_GPAY = 2019;
	private static final int REQUEST_START_CHARGE_AGREEMENT = 2;
	/**
	 * A RESULT_OK under this code continues the submit through continueOnSubmitClick.
	 */
	private static final int REQUEST_SESSION_VERIFY = 1985;
	private static final int REQUEST_PROMO_CODE = 7018;
	/**
	 * Result code of the phone verification flow started by returnCardInfoForPhone; it brings back
	 * either a payment id or an error.
	 */
	private static final int REQUEST_CONTINUE_ONBOARDING = 1984;
	// List of PaymentMethods that should be eventually shown on the dialog
	public List paymentMethodOptions = new ArrayList<>();
	/**
	 * Reset to false on every initGooglePay call and set to true only when the readiness task
	 * answers true. Google Pay is offered in the dialog only while this is true.
	 */
	public boolean googlePayAllowed;
	/**
	 * Options the user may pay with when fraud detection is on; an empty list when it is off.
	 * isGooglePayAvailable, isPayPalAllowed and the pay-with dialog read it.
	 */
	public ArrayList allowedPaymentOptions = new ArrayList<>();

	/**
	 * Holds the last camera permission result and whether it has been acted on, so a result that
	 * arrives while paused is handled once, on the next onPostResume.
	 */
	public final PermissionUtil.PermissionResultState cameraPermissionState = new PermissionUtil.PermissionResultState();


/*
-----------------------------------------------
VIEWS
-----------------------------------------------
 */

	// Views
	public TextView addPaymentTitle;
	public TextView addPaymentDescription;
	public Spinner countrySpinner;
	public boolean serviceFeeAvailable;

	// Credit Card Fields
	public ComposeView creditCardComposeView;
	public MMYYEditText expirationEditText;
	public CVVEditText cvvEditText;

	// Payment method section:
	public LinearLayout payWithSelectionLayout;
	public TextView payMethodText;
	/**
	 * Visible only in anonymous sessions, and only when the fetched pre-authorization amount is
	 * above zero.
	 */
	public TextView preAuthDescription;

	// Privacy Policy
	public PrivacyPolicyCheckBox privacyPolicyCheckBox;

	// Address / Zip fields
	public TextView countryRequiredText;
	public TextView stateRequiredText;
	public PostalCodeEditText postalCodeEditText;
	public RequiredFieldEditText addressLine1Field;
	public RequiredFieldEditText cityField;
	/**
	 * When filled, its text replaces the full name from the intent in authorizeCreditCard.
	 */
	public RequiredFieldEditText fullNameField;

	// Address / country spinner
	public ValidatableEditText addressLine2Field;
	/**
	 * Its visibility decides whether a save click requires a state. Its first entry is always the
	 * hint item inserted by setupStateSpinner.
	 */
	public Spinner stateSpinner;

	public Button saveButton;
	public TextView promoCodeLink;
	/**
	 * Shows the applied promo code once the promo screen returns a response with a message; hidden
	 * until then.
	 */
	public TextView promoCodeCodeText;
	public TextView promoCodeMessageText;
	public TextView cardInfoText;
	public TextView billingInfoText;
	/**
	 * Row of secondary card fields, shown and hidden together with the card number view by
	 * setPaymentMethodFieldsVisible.
	 */
	public LinearLayout creditCardSecondaryFields;
	/**
	 * Kept so the delayed selection handler can dismiss the dialog after the user picks an option.
	 */
	public PayWithDialogFragment payWithDialog;
/*
-----------------------------------------------
MODELS
-----------------------------------------------
 */

	public UUID requestUuid;
	/**
	 * Computed in onCreate as anonymous session and ad hoc payment; when true, submit stays
	 * disabled until the checkbox is checked.
	 */
	public boolean privacyPolicyRequired = false;
	public AddPaymentsViewModel addPaymentsViewModel;
	public CreditCardViewModel creditCardViewModel;
	/**
	 * Last pre-authorization amount from a response with a non-negative amount, 0.0 until then; it
	 * is reported with every payment analytics event.
	 */
	public double preAuthAmountValue = 0.0;
	/**
	 * Formatted form of preAuthAmountValue, used in the pre-authorization description text.
	 */
	public String formattedAmount;
	/**
	 * Error code of the last failed pre-authorization fetch, 0 until one fails; it is sent with
	 * the payment analytics events.
	 */
	public int errorCode;


	public boolean createAccount;
	public boolean adHocPayment;
	public boolean phoneSignupFlow;
	public boolean setupPaymentAfterSignUp;
	public boolean purposeChanged;
	/**
	 * Last authorization returned by the card or Google Pay request. The submit passes it on, so
	 * that a later promo-only submit can reach finishPaymentFlow with its payment uuid.
	 */
	public PaymentAuthorization paymentAuthorization;

	/**
	 * Null until a method is picked in the dialog, Google Pay is requested by intent, or a promo
	 * code without payment creates one. Submit stays disabled while it is null.
	 */
	public PaymentMethod selectedPaymentMethod;
	/**
	 * NO_PAYMENT_METHOD after the first selection; after that, whatever was selected before the
	 * latest change.
	 */
	public PaymentMethod previousPaymentMethod;
	/**
	 * Never null after getIntentExtras; onCreate uses it only to choose the add or change title.
	 */
	public PaymentMethod initialPaymentMethod;
	public boolean selectGooglePay;
	/**
	 * -1 when the caller passed no device; sent with the Google Pay authorization and
	 * pre-authorization requests.
	 */
	public long deviceId;
	/**
	 * Used as the fallback currency when formatting the pre-authorization amount, and in the
	 * analytics events.
	 */
	public String currencyCode;

	/**
	 * Payload from a promo completed on the web, handed to account creation; null when the promo
	 * result carried no web intent.
	 */
	public String webPromoPayload;
	/**
	 * Non-null means a promo was applied, which hasPromoCode reports to analytics and
	 * finishPaymentFlow sends as the promo code.
	 */
	public ValidatePromoCodeResponse promoCodeResponse;


	/**
	 * Filled by the manual Hilt call at the top of onCreate; it runs both the 3-D Secure version
	 * check and the authentication.
	 */
	@Inject
	public ThreeDSecure threeDSecure;
	public CPLinkTextView reCaptchaDescText;
	public RelativeLayout reCaptchaTermsView;
	public TextView reCaptchaTitle;
	public ProgressBar payProgressBar;
	/**
	 * Hidden while the payment options load, with payProgressBar shown in its place; see
	 * showLoadingState and showFormAndHideLoader.
	 */
	public ScrollView parentScrollView;

/*
-----------------------------------------------
START METHODS
-----------------------------------------------
*/

	/**
	 * Starts the activity with the given user details.
	 */
	public static void startActivityForResult(@NonNull BaseActivity context, int requestCode, @NonNull String email,
											  @NonNull String username, @NonNull String password, @NonNull String fullName, @NonNull String givenName,
											  @NonNull String familyName,
											  @NonNull String postalCode, long countryCode, @NonNull String currencyCode, boolean createAccount,
											  boolean phoneSignupFlow) {

		// Used by the signup flows: user details go in through populateIntent, then the
		// credentials and the create-account and phone-signup flags that onCreate and
		// finishPaymentFlow read back.
		Intent intent = new Intent(context, AddPaymentActivity.class);
		populateIntent(intent, email, fullName, givenName, familyName, postalCode, countryCode);
		intent.putExtra(EXTRA_USERNAME, username);
		intent.putExtra(EXTRA_PASSWORD, password);
		intent.putExtra(EXTRA_CREATE_ACCOUNT, createAccount);
		intent.putExtra(EXTRA_CURRENCY_CODE, currencyCode);
		intent.putExtra(EXTRA_PHONE_SIGNUP_FLOW, phoneSignupFlow);

		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts the activity with a given payment method, the trigger decides which extra flags are set.
	 */
	public static void startActivityForResult(@NonNull Activity context, int requestCode, @NonNull PaymentMethod paymentMethod,
											  @NonNull String email, @NonNull String fullName,
											  @NonNull String givenName, @NonNull String familyName,
											  @NonNull String postalCode, long countryCode,
											  @NonNull String currencyCode, AddPaymentTrigger trigger, long deviceId) {

		// The payment method travels as JSON and is parsed again in getIntentExtras.
		Intent intent = createStartIntent(context, paymentMethod, email, fullName, givenName, familyName, postalCode, countryCode, currencyCode);
		// Only four triggers add a flag: AFTER_SIGNUP and CONNECTIONS mark setup after signup,
		// PURPOSE_CHANGED marks a purpose change, and CHANGE_TO_GOOGLE_PAY_FROM_PAYMENT_TYPE
		// preselects Google Pay. Every other trigger adds nothing.
		if (trigger == AddPaymentTrigger.AFTER_SIGNUP || trigger == AddPaymentTrigger.CONNECTIONS) {
			intent.putExtra(EXTRA_SETUP_PAYMENT_AFTER_SIGN_UP, true);
		}
		else if (trigger == AddPaymentTrigger.PURPOSE_CHANGED) {
			intent.putExtra(EXTRA_PURPOSE_CHANGED, true);
		}
		else if (trigger == AddPaymentTrigger.CHANGE_TO_GOOGLE_PAY_FROM_PAYMENT_TYPE) {
			intent.putExtra(EXTRA_SELECT_GOOGLE_PAY, true);
		}
		intent.putExtra(EXTRA_DEVICE_ID, deviceId);

		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Start activity to add payment info for an ad hoc payment.
	 */
	public static void startActivityForResult(@NonNull Activity context, int requestCode, String currencyCode, long deviceId, boolean serviceFeeAvailable) {
		// The ad hoc start puts in no user details, so later reads of the email, names and postal
		// code get null and the country id reads as 0.
		Intent intent = new Intent(context, AddPaymentActivity.class);
		intent.putExtra(EXTRA_AD_HOC_PAYMENT, true);
		intent.putExtra(EXTRA_DEVICE_ID, deviceId);
		intent.putExtra(EXTRA_IS_SERVICE_FEE_AVAILABLE, serviceFeeAvailable);
		// fall back to the stored currency, then to US dollars
		if (currencyCode == null) {
			Currency currency = CPNetworkSharedPrefs.getCurrency();
			// A stored currency whose code is null counts as missing as well, so the Locale.US
			// fallback is used in that case too.
			currencyCode = currency != null && currency.code != null ? currency.code : java.util.Currency.getInstance(Locale.US).getCurrencyCode();
		}
		intent.putExtra(EXTRA_CURRENCY_CODE, currencyCode);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Creates the intent to start this activity with a given payment method.
	 */
	public static Intent createStartIntent(@NonNull Activity context, @NonNull PaymentMethod method, @NonNull String email, @NonNull String fullName, @NonNull String givenName, @NonNull String familyName, @NonNull String postalCode, long countryCode,
											@NonNull String currencyCode) {

		// Returned rather than started, so a caller can launch it itself; the trigger-based
		// starter adds its flags on top.
		Intent intent = new Intent(context, AddPaymentActivity.class);
		populateIntent(intent, email, fullName, givenName, familyName, postalCode, countryCode);
		intent.putExtra(EXTRA_PAYMENT_METHOD, JsonUtil.toJson(method));
		intent.putExtra(EXTRA_CURRENCY_CODE, currencyCode);

		return intent;
	}

	/**
	 * Puts the user details into the intent extras.
	 */
	public static void populateIntent(Intent intent, String email, String fullName, String givenName, String familyName, String postalCode, long countryCode) {
		// All six values are read back later through getIntent, never copied into fields; the long
		// stored under EXTRA_COUNTRY_ID is read back as a country id.
		intent.putExtra(EXTRA_EMAIL, email);
		intent.putExtra(EXTRA_FULL_NAME, fullName);
		intent.putExtra(EXTRA_GIVEN_NAME, givenName);
		intent.putExtra(EXTRA_FAMILY_NAME, familyName);
		intent.putExtra(EXTRA_POSTAL_CODE, postalCode);
		intent.putExtra(EXTRA_COUNTRY_ID, countryCode);
	}

	@Override
	public boolean shouldUseSecureFlag() {
		// Answers true to the base activity's secure flag query for this card entry screen.
		return true;
	}

	/*
-----------------------------------------------
CONFIGURATION METHODS
-----------------------------------------------
 */
	public void getIntentExtras() {

		// Must run before onCreate chooses the title, because the title depends on
		// initialPaymentMethod.
		Intent intent = getIntent();

		String methodJson = intent.getStringExtra(EXTRA_PAYMENT_METHOD);
		initialPaymentMethod = null;
		if (methodJson != null) {
			initialPaymentMethod = JsonUtil.fromJson(methodJson, PaymentMethod.class);
		}
		// Covers both a missing extra and JSON that parses to null, so initialPaymentMethod.isNone
		// can be called without a null check.
		if (initialPaymentMethod == null) {
			initialPaymentMethod = new PaymentMethod("");
		}

		createAccount = intent.getBooleanExtra(EXTRA_CREATE_ACCOUNT, false);
		adHocPayment = intent.getBooleanExtra(EXTRA_AD_HOC_PAYMENT, false);
		phoneSignupFlow = intent.getBooleanExtra(EXTRA_PHONE_SIGNUP_FLOW, false);
		setupPaymentAfterSignUp = intent.getBooleanExtra(EXTRA_SETUP_PAYMENT_AFTER_SIGN_UP, false);
		purposeChanged = intent.getBooleanExtra(EXTRA_PURPOSE_CHANGED, false);
		selectGooglePay = intent.getBooleanExtra(EXTRA_SELECT_GOOGLE_PAY, false);
		// -1 marks that no device was passed; the ad hoc and trigger starters always put one in.
		deviceId = intent.getLongExtra(EXTRA_DEVICE_ID, -1);
		serviceFeeAvailable = intent.getBooleanExtra(EXTRA_IS_SERVICE_FEE_AVAILABLE, false);

		// May be null for callers that did not pass it; checkVersionAndAuthorize then falls back
		// to the session currency.
		currencyCode = intent.getStringExtra(EXTRA_CURRENCY_CODE);
	}


	@Override
	public int getMainLayout() {
		return R.layout.add_payment_activity;
	}


	public PaymentType getPaymentType() {
		// Every flow except ad hoc is sent to the backend as AUTO_TOP.
		if (!adHocPayment) {
			return PaymentType.AUTO_TOP;
		}
		else {
			return PaymentType.ADHOC_PAYMENT;
		}
	}

	@Override
	public void submitData() {
		// A card that fails validation stops the submit here, with the failure pushed to the card
		// view model for display.
		if (validateCreditCardForm()) {
			// Counts one pending operation for test idling; the authorize, 3-D Secure and
			// reCAPTCHA failure handlers and the finishPaymentFlow callbacks decrement it.
			getGeneralPurposeIdlingResource().increment();
			showProgressIndicator();
			// Locks the card number field while requests run; the overridden hideProgressIndicator
			// unlocks it again.
			setCreditCardFieldsEnabled(false);
			updateSubmitButtonEnabledState();
			// The stored authorization is passed so a promo-only submit can finish with its
			// payment uuid.
			submitData(paymentAuthorization);
		}
	}

	public void submitData(@Nullable PaymentAuthorization authorization) {
		// Only the final promo branch uses this uuid; it is null before any authorization has
		// succeeded.
		String paymentUuid = authorization != null ? authorization.paymentUuid : null;
		if (selectedPaymentMethod.isGooglePay()) {
			startGooglePayFlow();
			return;
		}
		if (selectedPaymentMethod.isCreditCard()) {
			// Anonymous ad hoc payers with optional signup payment are not authorized here; their
			// card data goes to phone verification, and the outcome comes back under
			// REQUEST_CONTINUE_ONBOARDING.
			if (adHocPayment && Session.isAnonymousSession() && Config.Dynamic.IS_SIGNUP_PAYMENT_OPTIONAL()) {
				returnCardInfoForPhone();
				return;
			}
			// Card path: reCAPTCHA token, then the 3-D Secure version check, then either
			// authentication followed by authorize, or authorize directly.
			generateRecaptchaAndCheckVersion(null);
			return;
		}
		// Reached by any method that is neither Google Pay nor a card, such as the PromoCode
		// method created when a promo needs no payment.
		finishPaymentFlow(paymentUuid);
	}

	/**
	 * Invokes the api to call the secure fragment with required parameters for threeDSecure authentication
	 */
	public final void authenticateWithRecaptcha(final String paymentUuid, String maskedNumber, Phone phone) {
		// Called from handleCheckVersionResult when the version check succeeds; a fresh token is
		// generated for the authentication step.
		generateRecaptchaAndAuthenticate(paymentUuid, maskedNumber, phone);
	}

	public final void authorizeWithRecaptcha(Phone phone) {
		// Used when the version check fails: the card is authorized with a null payment auth id,
		// so no 3-D Secure authentication is attached.
		generateRecaptchaAndAuthorize(null, phone);
	}

	/**
	 * Authorizes credit card information after successful threeDSecure authentication.
	 */
	public final void authorizeWithPromoCode(final String paymentAuthId, Phone phone) {
		// Called after successful authentication; the id it returned goes into the authorize
		// request as the payment auth id.
		generateRecaptchaAndAuthorize(paymentAuthId, phone);
	}

	public final void showFormAndHideLoader() {

		// Swaps the progress bar back for the form once the payment options are known, or at once
		// when fraud detection is off.
		parentScrollView.setVisibility(View.VISIBLE);
		payProgressBar.setVisibility(View.GONE);
	}

	public final void setupRecaptcha() {
		// Also builds the country spinner, so the country list exists only after this runs in
		// onCreate.
		setupRecaptchaText();
		// The token generators check the handle this sets up and abort the submit through
		// onReCaptchaUnavailable when it is null.
		ReCaptchaUtil.initreCAPTCHA(this, null);
		setupCountrySpinner();
	}

	/**
	 * Initializes Google Pay availability and sets up the payment method selection dialog.
	 */
	public final void initGooglePay() {
		// Cleared first so a readiness answer from an earlier call cannot leave Google Pay offered
		// after the allowed options change.
		googlePayAllowed = false;
		// The readiness answer arrives later in checkGooglePayAllowed; the last argument tells
		// GooglePayUtil whether the allowed-options list permits Google Pay.
		GooglePayUtil.getInstance().initGooglePay(Config.Dynamic.GOOGLEPAY_ALLOWED(),
				this::checkGooglePayAllowed, getApplicationContext(), isGooglePayAvailable());

		payWithSelectionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled while the dialog is built so a quick second tap cannot open two
				// dialogs; it is enabled again once show returns.
				payWithSelectionLayout.setEnabled(false);
				// Cleared on each open because buildPaymentMethodOptions appends to this same
				// list.
				paymentMethodOptions.clear();
				// With fraud detection on and a non-empty allowed list, the card and Google Pay
				// options are filtered by the view model against that list; with fraud detection
				// on and no allowed options, only the card is offered; with fraud detection off,
				// card and Google Pay are both offered when allowed.
				List mAvailablePaymentOptions = addPaymentsViewModel.isFraudDetectionEnabled() ? allowedPaymentOptions != null && !allowedPaymentOptions.isEmpty() ?
						addPaymentsViewModel.mapExistingPaymentMethodsToAllowedPaymentOptions(
								buildPaymentMethodOptions(true), allowedPaymentOptions, googlePayAllowed
						) : buildPaymentMethodOptions(false) : buildPaymentMethodOptions(true);

				// The pick comes back as an Otto event handled by onPaymentMethodSelected, which
				// looks the index up in paymentMethodOptions; PayPal is shown according to the
				// allowed options.
				payWithDialog = PayWithDialogFragment.newInstance(mAvailablePaymentOptions, -1, isPayPalAllowed());
				payWithDialog.show(getSupportFragmentManager(), "PayWithDialogFragment");
				payWithSelectionLayout.setEnabled(true);

			}
		});

	}
	/**
	 * Appends to the shared list and returns that same list. Example: after a clear, with
	 * withGooglePay true and googlePayAllowed true, the list is [CreditCard, GooglePay], so index
	 * 1 selects Google Pay.
	 */
	public final List buildPaymentMethodOptions(boolean withGooglePay) {
		paymentMethodOptions.add(new PaymentMethod(PaymentMethod.Method.CreditCard));
		if (withGooglePay && googlePayAllowed) {
			paymentMethodOptions.add(new PaymentMethod(PaymentMethod.Method.GooglePay));
		}

		return paymentMethodOptions;
	}

	/**
	 * Sets the title and description text for the current flow.
	 */
	public final void updateDescriptionText() {
		// The fleet case comes first; in it a suspended fuel card wins over a blocked one, and the
		// business name is put into each message.
		if (Session.isLeasecoMode() && Session.shouldReimbursePublicCharging()) {
			addPaymentDescription.setVisibility(View.VISIBLE);
			addPaymentTitle.setText(getString(R.string.get_ready_to_charge));
			if (Session.isFuelCardSuspended()) {
				addPaymentDescription.setText(getString(R.string.add_payment_suspended_leasco, Session.getUserConfig().getBusinessName()));
			}
			else if (Session.isFuelCardBlocked()) {
				addPaymentDescription.setText(getString(R.string.add_payment_blocked_leasco, Session.getUserConfig().getBusinessName()));
			}
			else {
				addPaymentDescription.setText(getString(R.string.add_payment_initial_amount_leasco, Session.getUserConfig().getBusinessName()));
			}
		}
		else if (adHocPayment) {
			// Ad hoc flows show no description, only the title from the layout.
			addPaymentDescription.setVisibility(View.GONE);
		}
		else {
			addPaymentDescription.setVisibility(View.VISIBLE);
			// if user has only 1 billing model and it is auto reload billing model
			// then show the description with initial Amount
			if (SharedPrefs.getBillingModelsForUser() != null && SharedPrefs.getBillingModelsForUser().size() == 1 &&
					SharedPrefs.getBillingModelsForUser().get(0).equalsIgnoreCase(BillingModelType.AUTO_RELOAD.name())) {
				// Example: stored models ["auto_reload"] match because the comparison ignores
				// case, and the stored currency's initial deposit is shown; two models of any kind
				// fall through to the generic text.
				Currency currency = CPNetworkSharedPrefs.getCurrency();

				addPaymentDescription.setText(getString(R.string.add_payment_amount_description,
						UnitsUtil.formatCurrency(currency.code, currency.initialDeposit, false)));
			}
			else {
				addPaymentDescription.setText(getString(R.string.add_payment_info_to_charge));
			}
		}
	}

	public final void prefillPostalCode(PostalCodeEditText editText) {
		// Guards against a missing intent; a missing postal extra still sets the text to null, and
		// a missing country gives id 0.
		if (getIntent() == null) {
			return;
		}
		// The country is applied before the text, so the field holds the intent's country when the
		// postal code is set.
		editText.setCountry(getIntent().getLongExtra(EXTRA_COUNTRY_ID, 0));
		editText.setText(getIntent().getStringExtra(EXTRA_POSTAL_CODE));
	}

	public final void updatePrivacyPolicyVisibility() {
		if (privacyPolicyRequired) {
			privacyPolicyCheckBox.setVisibility(View.VISIBLE);
			privacyPolicyCheckBox.setOnCheckedChangeListener(new OnPrivacyPolicyCheckedChangedListener() {
				@Override
				public void onCheckedChanged(boolean isChecked) {
					// Each check change re-runs shouldSubmitBeEnabled, which requires the box to
					// be checked.
					updateSubmitButtonEnabledState();
				}
			});
		}
		else {
			privacyPolicyCheckBox.setVisibility(View.GONE);
		}
	}

	public final void setupPromoCodeLink() {

		promoCodeLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Zip and country come from the intent, not from the form, so edits in the postal
				// field are not passed to the promo screen.
				String zip = getIntent().getStringExtra(EXTRA_POSTAL_CODE);
				long country = getIntent().getLongExtra(EXTRA_COUNTRY_ID, 0);
				PromoCodeActivity.startActivityForResult(AddPaymentActivity.this, REQUEST_PROMO_CODE, country, zip);
				// GA
				AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent("Promo Code", "Add Payment");
			}
		});
	}

	public final void setupRecaptchaText() {
		String recaptchaTitle = getString(R.string.recaptcha_title);
		reCaptchaTitle.setText(recaptchaTitle);
		// The two policy URLs are formatted into the resource string; Linkify and the link
		// movement method then make the links in the text clickable.
		Spanned recaptchaText = Html.fromHtml(
				getString(R.string.recaptcha_desc_text, "https://policies.google.com/privacy",
						"https://policies.google.com/terms"));
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(recaptchaText);
		reCaptchaDescText.setText(spanBuilder);
		Linkify.addLinks(reCaptchaDescText, Linkify.WEB_URLS);
		reCaptchaDescText.setLinkMovementMethod(LinkMovementMethod.getInstance(), true);
	}

	public final void updateSaveButton() {
		// Anonymous ad hoc payers see next, because their card goes to phone verification before
		// any charge starts.
		if (adHocPayment && Session.isAnonymousSession()) {
			saveButton.setText(getString(R.string.next));
		}
		else {
			saveButton.setText(getString((adHocPayment || setupPaymentAfterSignUp) ? R.string.start_charge : R.string.save));
		}
		saveButton.setVisibility(View.VISIBLE);
		// Starts disabled; updateSubmitButtonEnabledState enables it once shouldSubmitBeEnabled
		// allows it.
		saveButton.setEnabled(false);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A state is demanded only while the state spinner is shown, which happens when
				// the selected country requires a full billing address.
				if (stateSpinner.getVisibility() == View.VISIBLE) {
					State selectedState = (State) stateSpinner.getSelectedItem();
					// A missing selection or an entry with id 0 counts as no choice, so the
					// required text is shown and nothing is submitted.
					if (selectedState != null && selectedState.id != 0) {
						proceedAfterValidation();
					}
					else {
						stateRequiredText.setVisibility(View.VISIBLE);
					}
				}
				else {
					proceedAfterValidation();
				}
			}
		});
	}

	/**
	 * Authorizes the Google Pay token with the backend.
	 */
	public final void authorizeGooglePay(String token, String cardNetwork, String fullName, BillingAddress billingAddress, String requestId) {
		// Uses the stored currency rather than the intent's currency code.
		String currency = CPNetworkSharedPrefs.getCurrency().code;
		// Start time for the success and failure analytics of this authorization.
		final long startTime = System.currentTimeMillis();
		AuthorizeGooglePayRequestParams googlePayRequestParams =
				new AuthorizeGooglePayRequestParams(currency, token, fullName, billingAddress, deviceId);
		new AuthorizeGooglePayRequest(googlePayRequestParams).makeAsync(new NetworkCallbackCP<PaymentAuthorization>() {
			@Override
			public void success(PaymentAuthorization response) {
				// Stored so a later promo-only submit can reuse its payment uuid.
				paymentAuthorization = response;
				finishPaymentFlow(paymentAuthorization.paymentUuid);
				GooglePayUtil.getInstance().
						trackSuccessfulGPayAuthorize(startTime, hasPromoCode(),
								cardNetwork, requestId, preAuthAmountValue, currencyCode, errorCode);
			}

			@Override
			public void failure(NetworkErrorCP error) {
				hideProgressIndicator();
				updateSubmitButtonEnabledState();
				// Only non-API errors are tracked as failed Google Pay authorizations; API errors
				// just show their message in a dialog.
				if (error.hasApiError()) {
					showOkDialog(error.getMessage());
				}
				else {
					ToastUtil.showMessage(AddPaymentActivity.this, getString(R.string.cp_global_message_network_error));
					GooglePayUtil.getInstance().trackFailedGPayAuthorize(startTime, hasPromoCode(),
							cardNetwork,
							requestId,
							com.dradaza.network.util.AnalyticsUtil.getEventStatusFromThrowable(error),
							preAuthAmountValue, currencyCode, errorCode);
				}
			}
		});
	}

	public final void handleGooglePaySuccess(PaymentData paymentData) {
		// GooglePayUtil pulls the token, card network, name and billing address out of the payment
		// data and calls back into authorizeGooglePay; its progress display is routed to this
		// activity.
		GooglePayUtil.getInstance().handlePaymentSuccess(paymentData, new GooglePayUtil.SendGooglePayDetailsToBackend() {
			@Override
			public void initiateRequestForSubmitPayDetails(String token, String cardNetwork, String fullName, BillingAddress billingAddress,
					String requestId) {
				authorizeGooglePay(token, cardNetwork, fullName, billingAddress, requestId);
			}

			@Override
			public void showProgressIndicator() {
				AddPaymentActivity.this.showProgressIndicator();
			}
		}, this);
	}

	public final void authenticateThreeDSecure(String recaptchaToken, String paymentUuid, String maskedNumber, Phone phone) {
		// Names come from the intent extras, not from the full name field; the number comes from
		// the card view model.
		CardDetail cardDetail = new CardDetail(creditCardViewModel.getCreditCardNumber().getValue(), expirationEditText.getMonthString(),
				expirationEditText.getYearString(true), getIntent().getStringExtra(EXTRA_GIVEN_NAME), getIntent().getStringExtra(EXTRA_FAMILY_NAME));
		Address sessionAddress = Session.getAddress();
		CountryItem selectedItem = (CountryItem) countrySpinner.getSelectedItem();
		String address1 = "";
		String address2 = "";
		String city = "";
		if (sessionAddress != null) {
			// Each part of the session address falls back to an empty string, and all three stay
			// empty when the session has no address.
			address1 = !TextUtils.isEmpty(sessionAddress.address1) ? sessionAddress.address1 : "";
			address2 = !TextUtils.isEmpty(sessionAddress.address2) ? sessionAddress.address2 : "";
			city = !TextUtils.isEmpty(sessionAddress.city) ? sessionAddress.city : "";
		}
		// Country comes from the spinner selection, postal code from the field, and the state is
		// passed as an empty string.
		com.dradaza.network.data.payment.threedsecure.authenticate.request.Address threeDSecureAddress =
				new com.dradaza.network.data.payment.threedsecure.authenticate.request.Address(
						address1, address2, city, selectedItem.countryCode, "", postalCodeEditText.getString());

		// The order uses the intent's currency code with no fallback.
		Order order = new Order(0, getIntent().getStringExtra(EXTRA_CURRENCY_CODE), threeDSecureAddress);

		MobilePhone mobilePhone = null;
		// The mobile phone is sent only when a phone was given; the card path from submitData
		// passes null.
		if (phone != null) {
			mobilePhone = new MobilePhone(phone.code, phone.number);
		}
		Payer payer = new Payer(threeDSecureAddress, getIntent().getStringExtra(EXTRA_EMAIL), mobilePhone);
		// The result lambda carries the phone forward, so the authorize step after authentication
		// sends the same phone.
		threeDSecure.authenticate(Session.getDeviceData(), cardDetail, order, payer, paymentUuid, maskedNumber,
				this, recaptchaToken, Session.isAnonymousSession(), true, (success, paymentAuthId, error) -> handleAuthenticateResult(phone, success, paymentAuthId, error));
	}

	/**
	 * Removes the stored decision for the first privacy policy agreement found; only the ad hoc
	 * branch of finishPaymentFlow calls it.
	 */
	public final void removePrivacyPolicyAgreement() {
		UserAgreement userAgreement = null;
		for (UserAgreement agreement : CPNetworkSharedPrefs.getUserAgreements()) {
			if (agreement.isPrivacyPolicy()) {
				userAgreement = agreement;
				break;
			}
		}
		if (userAgreement != null) {
			// The model is built from the agreement's name and version so removeUserAgreement can
			// match the stored entry.
			UserAgreementAcceptanceModel userAgreementAcceptanceModel = new UserAgreementAcceptanceModel(userAgreement.getName(), userAgreement.version(),
					false, UserAgreementDecisionEnum.Accepted);
			CPNetworkSharedPrefs.removeUserAgreement(userAgreementAcceptanceModel);
		}
	}

	/*
	-----------------------------------------------
	BASE METHODS
	-----------------------------------------------
	 */

	@Override
	public void onPostResume() {
		// Camera permission results that arrived while paused are acted on here, where the scanner
		// can be started or the denied dialog shown.
		super.onPostResume();

		processCameraPermission();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the save label and the reCAPTCHA terms visibility for the current method each
		// time the screen returns.
		updateSaveButtonUponPaymentMethodChange();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No Hilt plugin generates this activity's base class: its fields are injected here, through the
		// activity component that Hilt's manager builds, as the generated base class would do.
		EntryPoints.get(new ActivityComponentManager(this), AddPaymentActivity_GeneratedInjector.class).injectAddPaymentActivity(this);
		// Injection has to happen before super.onCreate, so threeDSecure is set before any base
		// class setup runs.
		super.onCreate(savedInstanceState);
		// Both view models are scoped to this activity, so they survive configuration changes
		// along with the card number they hold.
		creditCardViewModel = new ViewModelProvider(this).get(CreditCardViewModel.class);
		addPaymentsViewModel = new ViewModelProvider(this).get(AddPaymentsViewModel.class);
		// Must precede the title choice and the flag-driven setup below, which read the fields it
		// fills.
		getIntentExtras();

		// isNone on the fallback method picks the add title; any method passed by the caller picks
		// change.
		int actionBarTitleResId = initialPaymentMethod.isNone() ? R.string.add_payment : R.string.change_payment;
		setTitle(getString(actionBarTitleResId));

		creditCardComposeView = findViewById(R.id.credit_card_compose_view);
		// The compose adapter renders the card number UI bound to creditCardViewModel; this class
		// reads the number only through the view model.
		new CreditCardFormComposeAdapter(creditCardComposeView, creditCardViewModel);

		// Setup ViewModel observers
		creditCardViewModel.getScanCreditCardClick().observe(this, this::onScanCardClick);
		// Every card number change re-runs the submit check, since a card submit needs a non-empty
		// number.
		creditCardViewModel.getCreditCardNumber().observe(this, this::onCardNumberChanged);
		
		expirationEditText = findViewById(R.id.FloatingEditText_expiration);
		cvvEditText = findViewById(R.id.FloatingEditText_cvv);
		postalCodeEditText = findViewById(R.id.FloatingEditText_postalCode);
		addressLine1Field = findViewById(R.id.FloatingEditText_Address1);
		addressLine2Field = findViewById(R.id.FloatingEditText_Address2);
		cityField = findViewById(R.id.FloatingEditText_city);
		fullNameField = findViewById(R.id.FloatingEditText_FullName);

		cardInfoText = findViewById(R.id.cardInfoTextView);
		billingInfoText = findViewById(R.id.billingInfoTextView);
		addPaymentTitle = findViewById(R.id.TextView_addPaymentTitle);
		addPaymentDescription = findViewById(R.id.TextView_addPaymentDescription);
		preAuthDescription = findViewById(R.id.TextView_preAuthDescription);
		payWithSelectionLayout = findViewById(R.id.LinearLayout_payWithSelection);
		payMethodText = (TextView) findViewById(R.id.TextView_payMethod);
		countrySpinner = findViewById(R.id.Spinner_countries);

		saveButton = findViewById(R.id.Button_save);
		promoCodeLink = findViewById(R.id.TextView_iHaveAPromoCode);
		privacyPolicyCheckBox = findViewById(R.id.check_privacyPolicy);
		creditCardSecondaryFields = findViewById(R.id.LinearLayout_creditCardSecondaryFields);

		reCaptchaTermsView = findViewById(R.id.reCaptchaTermsView);
		reCaptchaTitle = findViewById(R.id.reCaptchaTitle);
		reCaptchaDescText = findViewById(R.id.reCaptchaPrivacyTermsDesc);

		// Computed before updatePrivacyPolicyVisibility and before any shouldSubmitBeEnabled call
		// reads it.
		privacyPolicyRequired = Session.isAnonymousSession() && adHocPayment;


		promoCodeCodeText = findViewById(R.id.TextView_promoCodeCode);
		promoCodeMessageText = findViewById(R.id.TextView_promoCodeMessage);
		TextView skipfornow = findViewById(R.id.TextView_addpayment_skipfornow);

		stateSpinner = (Spinner) findViewById(R.id.autoComplete_state);
		countryRequiredText = (TextView) findViewById(R.id.country_requiredTV);
		stateRequiredText = (TextView) findViewById(R.id.state_requiredTV);
		parentScrollView = (ScrollView) findViewById(R.id.parentScrollView);
		payProgressBar = (ProgressBar) findViewById(R.id.payProgressBar);

		// The spinner starts with only the hint item; real states arrive through
		// onSupportedStatesLoaded.
		setupStateSpinner(stateSpinner, new ArrayList<>());

		// Set once here from the intent flag read in getIntentExtras.
		privacyPolicyCheckBox.setServiceFeePresent(serviceFeeAvailable);

		// Load initial data
		loadPaymentOptions();


		// Setup ViewModel observers
		addPaymentsViewModel.getSupportedStatesLiveData().observe(this, this::onSupportedStatesLoaded);
		// These observers are registered after loadPaymentOptions; LiveData still delivers a value
		// set earlier to a new observer, so a fast response is not lost.
		addPaymentsViewModel.getErrorLiveData().observe(this, this::showErrorMessage);
		addPaymentsViewModel.getPaymentOptionsLiveData().observe(this, this::onPaymentOptionsLoaded);

		if (phoneSignupFlow) {
			skipfornow.setVisibility(View.VISIBLE);
			skipfornow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsWrapper.mMainInstance.trackSkipPayment("Skip Payment");
					// Skipping finishes with RESULT_OK and no payment id.
					setResult(RESULT_OK);
					finish();
				}
			});
		}
		else {
			skipfornow.setVisibility(View.GONE);
		}
		// The promo link appears only in the signup flows; its result is handled under
		// REQUEST_PROMO_CODE.
		if (createAccount || phoneSignupFlow) {
			promoCodeLink.setVisibility(View.VISIBLE);
			setupPromoCodeLink();
		}
		else {
			promoCodeLink.setVisibility(View.GONE);
		}

		updateDescriptionText();
		// Needs postalCodeEditText bound above; setupRecaptcha then sets the field's country again
		// from the spinner listener when it fires.
		prefillPostalCode(postalCodeEditText);
		setupRecaptcha();
		updateSaveButton();
		updatePrivacyPolicyVisibility();

		// Runs last, after all views are set up, because selecting a method shows or hides fields
		// and relabels the save button.
		selectGooglePayIfRequested();
	}

	@Override
	public void onUpButtonClick() {
		super.onUpButtonClick();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_START_CHARGE_AGREEMENT: {
				// launchStartChargeAgreement runs again, opening the first agreement still found
				// gating start charge or, if none is found, going on to MFA and submit.
				if (resultCode != Constants.RESULT_USER_LOGGED_OUT) {
					launchStartChargeAgreement();
				}
				break;
			}

			case REQUEST_PROMO_CODE: {
				if (resultCode == RESULT_OK && data != null) {
					// The promo screen returns a Parceler-wrapped response; it stays null when
					// none was put in.
					promoCodeResponse = Parcels.unwrap(data.getParcelableExtra("RESULT_VALIDATE_PROMO_CODE_RESPONSE"));
					// The code and message are shown only when the response has a message.
					if (promoCodeResponse != null && promoCodeResponse.message != null) {

						promoCodeLink.setVisibility(View.GONE);
						promoCodeCodeText.setVisibility(View.VISIBLE);
						promoCodeCodeText.setText(getString(R.string.promo_code_x, promoCodeResponse.code));
						promoCodeMessageText.setVisibility(View.VISIBLE);
						promoCodeMessageText.setText(promoCodeResponse.message);

						// Make a fake "payment method" if this promo can be used without payment method
						if (!promoCodeResponse.paymentRequired) {
							// submitData sends any method that is neither Google Pay nor a card
							// straight to finishPaymentFlow, so this path needs no authorization.
							selectedPaymentMethod = new PaymentMethod("PromoCode");
							payMethodText.setText(getString(R.string.not_required));
						}
					}

					// Web action payloads
					Intent webIntent = data.getParcelableExtra("RESULT_PROMO_THROUGH_WEB");
					// Overwritten on every successful promo result, so a result without a web
					// intent clears an earlier payload.
					webPromoPayload = webIntent == null ? null : webIntent.getStringExtra("WEB_JSON_PAYLOAD");


					updateSubmitButtonEnabledState();
					// A program that auto-creates accounts submits at once, through the same
					// validation and progress steps as a button press.
					if (promoCodeResponse != null && promoCodeResponse.program != null && promoCodeResponse.program.autoCreateAccount != null && promoCodeResponse.program.autoCreateAccount) {
						submitData();
					}
				}
				break;
			}

			case REQUEST_CARD_SCANNER_CODE: {
				if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
					CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
					// Only a number is taken from the scan; expiry and CVV stay for the user to
					// type.
					if (scanResult != null && scanResult.cardNumber != null) {
						populateCcFields(scanResult.cardNumber);
					}
				}
				break;
			}

			case REQUEST_PAYMENT_METHOD_GPAY: {
				switch (resultCode) {
					case Activity.RESULT_OK:
						// Authorization continues asynchronously from handleGooglePaySuccess; the
						// progress indicator stays up until it ends.
						PaymentData paymentData = PaymentData.getFromIntent(data);
						handleGooglePaySuccess(paymentData);
						break;
					case Activity.RESULT_CANCELED:
						hideProgressIndicator();
						updateSubmitButtonEnabledState();
						break;
					case AutoResolveHelper.RESULT_ERROR:
						// The status is used only for analytics; the form is restored either way.
						Status status = AutoResolveHelper.getStatusFromIntent(data);
						if (status != null) {
							String eventStatus = AnalyticsWrapper.getGooglePayErrorEventStatus(status.getStatusCode());
							AnalyticsWrapper.mMainInstance.trackGooglePayError("Google Pay Failed", eventStatus);
						}
						hideProgressIndicator();
						updateSubmitButtonEnabledState();
						break;
					// Any other result code is treated like a cancel.
					default:
						hideProgressIndicator();
						updateSubmitButtonEnabledState();
				}
				break;
			}

			case REQUEST_SESSION_VERIFY: {
				// Continues the submit only when the verification screen returns RESULT_OK;
				// anything else leaves the form as it is.
				if (resultCode == RESULT_OK)
					continueOnSubmitClick();
				break;
			}

			case REQUEST_CONTINUE_ONBOARDING: {
				// The phone verification flow ran the authorization itself and returns its outcome
				// here.
				if (resultCode == RESULT_OK && data != null) {
					final String paymentUuid = data.getStringExtra(RESULT_PAYMENT_ID);
					// A missing start time defaults to now, so the logged response time is about
					// zero.
					final long startTime = data.getLongExtra("RESULT_START_TIME", System.currentTimeMillis());
					final String requestUuid = data.getStringExtra(RESULT_REQUEST_ID);
					if (paymentUuid != null) {
						handleAuthorizeSuccess(paymentUuid, startTime, requestUuid);
						// Drops the user flow property registered by returnCardInfoForPhone.
						AnalyticsWrapper.mMainInstance.unRegisterSuperProperty("User Flow");
					}
				}
				else {
					if (resultCode == RESULT_CANCELED && data != null) {
						// The error comes back as JSON; a missing or unparseable extra gives null
						// and the 3-D Secure error string is checked next.
						NetworkErrorCP error = JsonUtil.fromJson(data.getStringExtra("RESULT_PAYMENT_ERROR"), NetworkErrorCP.class);
						if (error != null) {
							final long startTime = data.getLongExtra("RESULT_START_TIME", System.currentTimeMillis());
							final String requestUuid = data.getStringExtra(RESULT_REQUEST_ID);
							handleAuthorizeError(error, startTime, requestUuid);
							AnalyticsWrapper.mMainInstance.unRegisterSuperProperty("User Flow");
						}
						else {
							final String threeDSecureError = data.getStringExtra("RESULT_3DS_AUTHENTICATION_ERROR");
							if (threeDSecureError != null) {
								handleThreeDSecureError(threeDSecureError);
							}
						}
					}
					else {
						// Any other outcome, including a cancel without data, restores the form
						// and releases the idling count.
						hideProgressIndicator();
						updateSubmitButtonEnabledState();
						getGeneralPurposeIdlingResource().decrement();
					}
				}
				break;
			}

			default: {
				// Other request codes go to the base class.
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

/*
-----------------------------------------------
HELPER METHODS
-----------------------------------------------
 */

	/**
	 * Checks that everything in display is valid.
	 *
	 * @return true if valid.
	 */
	public final boolean validateCreditCardForm() {
		// Methods other than card, and a missing view model, pass without checks.
		if (selectedPaymentMethod != null && selectedPaymentMethod.isCreditCard() && creditCardViewModel != null) {
			// Both the view model's validation and a non-empty number are needed; a null
			// validation result counts as failure.
			boolean ccValidationIsSuccessful = Boolean.TRUE.equals(creditCardViewModel.validateCreditCardNumber())
					&& !TextUtils.isEmpty(creditCardViewModel.getCreditCardNumber().getValue());

			// The result is pushed back so the card UI can flag an invalid number.
			creditCardViewModel.setCCNumberValidation(ccValidationIsSuccessful);

			return ccValidationIsSuccessful;
		}
		return true;
	}

	public final void launchCardScanner() {
		Intent scanIntent = new Intent(this.getApplicationContext(), CardIOActivity.class);

		// The four flags set the scanner's logo, theme and manual-entry options; the scan result
		// returns under REQUEST_CARD_SCANNER_CODE.
		scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true);
		scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
		scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
		scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);

		startActivityForResult(scanIntent, REQUEST_CARD_SCANNER_CODE);
	}

	public final boolean isPayPalAllowed() {
		// Looked up against allowedPaymentOptions, which is empty when fraud detection is off.
		return addPaymentsViewModel.checkPaymentMethodAllowed(allowedPaymentOptions, PaymentOptionResponse.AvailablePaymentOption.PAYPAL);
	}

	public final void continueOnSubmitClick() {
		// Guards against submitting with no method or an unsupported one; it logs, shows an error
		// toast and leaves the form as it is.
		if (selectedPaymentMethod == null || (!(selectedPaymentMethod.isCreditCard() ||
				selectedPaymentMethod.isGooglePay() || selectedPaymentMethod.isPromoCode()))) {

			final String msg = "continueOnSubmitClick: PaymentMethod is null:";
			CrashLog.log(LOG_TAG, msg);
			ToastUtil.showMessage(this, R.string.unknown_home_charger_error);
			return;
		}

		// Hands over to the form base class's submit handling.
		onSubmitClick();
	}

	public final void updateRequiredFieldsVisibility(boolean requiresBillingAddress) {
		// Hidden address fields are also removed from the required list so the base form does not
		// wait for them.
		if (!requiresBillingAddress) {
			addressLine1Field.setVisibility(View.GONE);
			addressLine2Field.setVisibility(View.GONE);
			cityField.setVisibility(View.GONE);
			stateSpinner.setVisibility(View.GONE);
			fullNameField.setVisibility(View.GONE);
			removeRequiredViews(addressLine1Field, cityField, fullNameField);
		}
		else {
			addressLine1Field.setVisibility(View.VISIBLE);
			addressLine2Field.setVisibility(View.VISIBLE);
			cityField.setVisibility(View.VISIBLE);
			stateSpinner.setVisibility(View.VISIBLE);
			fullNameField.setVisibility(View.VISIBLE);
			// The card fields are registered again with the address fields; with a view list,
			// registering a second time should not add duplicates, as
			// setPaymentMethodFieldsVisible registers them too.
			registerRequiredViews(cvvEditText, expirationEditText, postalCodeEditText, addressLine1Field, cityField, fullNameField);
		}
		// Runs on every country change that flips this, so typed address data never carries over
		// to another country.
		clearAddressFields();
		updateSubmitButtonEnabledState();
	}

	public final void clearAddressFields() {
		addressLine1Field.setText("");
		addressLine2Field.setText("");
		cityField.setText("");
		fullNameField.setText("");
	}

	public void populateCcFields(String cardNum) {
		// Example: "1234 5678-90" becomes "1234567890"; input with no digits is ignored.
		String ccNum = RegexUtil.giveNumericTextOnly(cardNum);
		if (ccNum.isEmpty()) {
			return;
		}
		creditCardViewModel.setScannedCreditCardNumber(ccNum);

		// force the user to complete the cc data
		expirationEditText.requestFocus();
		// Keeps the keyboard up so the user goes on to the expiry and CVV fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Starts Google Pay flow if the `selectGooglePay` is selected.
	 */
	public final void selectGooglePayIfRequested() {
		if (selectGooglePay) {
			// Built with the no-argument constructor and the method set directly, then selected
			// like a dialog pick.
			PaymentMethod paymentMethod = new PaymentMethod();
			paymentMethod.mMethod = PaymentMethod.Method.GooglePay;
			selectPaymentMethod(paymentMethod);
		}
	}

	public final void setupCountrySpinner() {
		// Expected non-null by the code below: its code and id are read without checks.
		final Country localeCountryDefault = CPNetworkSharedPrefs.getDefaultCountry();

		// Cleared so replacing the adapter does not fire a listener built for the old items.
		countrySpinner.setOnItemSelectedListener(null);

		List<Country> supportedCountries = CPNetworkSharedPrefs.getSupportedCountries();
		List<CountryItem> items = new ArrayList<>();
		// Each supported country becomes an item with its flag, id and full billing address rule.
		for (Country country : supportedCountries) {
			String flagEmoji = TextFormatUtil.getCountryFlagEmoji(country.code);
			CountryItem item = new CountryItem();
			item.countryCode = country.code;
			item.countryName = country.name;
			item.flagEmoji = flagEmoji;
			item.countryId = country.id;
			item.requiresBillingAddress = country.requiresFullBillingAddress;
			items.add(item);
		}
		// Sorted by display name, so spinner positions follow alphabetical order rather than the
		// stored order.
		Collections.sort(items, new Comparator<CountryItem>() {
			@Override
			public int compare(CountryItem lhs, CountryItem rhs) {
				return lhs.countryName.compareTo(rhs.countryName);
			}
		});

		CountryItem defaultCountry = new CountryItem();
		defaultCountry.countryCode = localeCountryDefault.code;
		// indexOf uses CountryItem.equals, which compares only codes. Example: items [Canada,
		// Mexico, United States] and a default with the third item's code give index 2; a code not
		// in the list gives -1, so the first item is used.
		int initialSelectedItem = items.indexOf(defaultCountry);
		if (initialSelectedItem == -1)
			initialSelectedItem = 0;

		CountryAdapter adapter = new CountryAdapter(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(adapter);
		// A one-element array gives the listener a mutable copy of the last position.
		final int[] selectedItem = new int[] {initialSelectedItem};
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				CountryItem item = adapter.getItem(position);
				postalCodeEditText.setCountry(item.countryId);
				// A country whose id is 0 on the postal field falls back to the default country's
				// id.
				if (postalCodeEditText.getCountryId() == 0 && localeCountryDefault != null)
					postalCodeEditText.setCountry(localeCountryDefault.id);
				// Visibility and field clearing run only when the position really changes, so the
				// first selection of the default country keeps any prefilled fields.
				if (position != selectedItem[0]) {
					updateRequiredFieldsVisibility(item.requiresBillingAddress);
					selectedItem[0] = position;
				}
				// States load for every selection of a country needing a full billing address;
				// they arrive through onSupportedStatesLoaded.
				if (item.requiresBillingAddress) {
					addPaymentsViewModel.callStatesByCountryIDApi(item.countryId, getString(R.string.error_unknown));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Selects the default without animation after the listener is in place.
		countrySpinner.setSelection(initialSelectedItem, false);

		// Covers the case where the listener has not yet set a country on the postal field.
		if (postalCodeEditText.getCountryId() == 0) {
			postalCodeEditText.setCountry(localeCountryDefault.id);
		}
	}

	/**
	 * Shows or hides the credit card and billing fields.
	 *
	 * @param selectedPaymentMethod
	 */
	public final void setPaymentMethodFieldsVisible(PaymentMethod selectedPaymentMethod, boolean visible) {

		if (visible) {
			// Everything is shown first, and then the selected country decides through
			// updateRequiredFieldsVisibility whether the address fields stay.
			creditCardComposeView.setVisibility(View.VISIBLE);
			creditCardSecondaryFields.setVisibility(View.VISIBLE);
			countrySpinner.setVisibility(View.VISIBLE);
			postalCodeEditText.setVisibility(View.VISIBLE);

			addressLine1Field.setVisibility(View.VISIBLE);
			addressLine2Field.setVisibility(View.VISIBLE);
			cityField.setVisibility(View.VISIBLE);
			stateSpinner.setVisibility(View.VISIBLE);
			cardInfoText.setVisibility(View.VISIBLE);
			billingInfoText.setVisibility(View.VISIBLE);
			fullNameField.setVisibility(View.VISIBLE);
			// These registrations let the base form validate and require the card fields only
			// while they are visible.
			registerInteractableViews(expirationEditText, cvvEditText, postalCodeEditText);
			registerValidatableViews(expirationEditText, cvvEditText, postalCodeEditText, addressLine2Field);
			registerRequiredViews(expirationEditText, cvvEditText, postalCodeEditText);
			CountryItem selectedItem = (CountryItem) countrySpinner.getSelectedItem();
			if (selectedItem != null) {
				updateRequiredFieldsVisibility(selectedItem.requiresBillingAddress);
			}
		}
		else {
			// Unregistering before hiding keeps the base form from requiring card fields a Google
			// Pay user never sees.
			removeInteractableViews(expirationEditText, cvvEditText, postalCodeEditText);
			removeValidatableViews(expirationEditText, cvvEditText, postalCodeEditText, addressLine2Field);
			removeRequiredViews(expirationEditText, cvvEditText, postalCodeEditText, addressLine1Field, cityField, fullNameField);
			creditCardComposeView.setVisibility(View.GONE);
			creditCardSecondaryFields.setVisibility(View.GONE);
			countrySpinner.setVisibility(View.GONE);
			postalCodeEditText.setVisibility(View.GONE);
			addressLine1Field.setVisibility(View.GONE);
			addressLine2Field.setVisibility(View.GONE);
			cityField.setVisibility(View.GONE);
			stateSpinner.setVisibility(View.GONE);
			cardInfoText.setVisibility(View.GONE);
			billingInfoText.setVisibility(View.GONE);
			fullNameField.setVisibility(View.GONE);
		}
	}

	/**
	 * Helper method to setup state spinner
	 *
	 * @param stateSpinner
	 * @param statesList
	 */
	public final void setupStateSpinner(final Spinner stateSpinner, ArrayList statesList) {
		// Changes the list that was passed in: the hint always takes position 0, and a list of n
		// states becomes n + 1 entries.
		statesList.add(0, new State.HintItem());
		// Cleared so the adapter swap does not fire the old listener.
		stateSpinner.setOnItemSelectedListener(null);
		final StateAdapter adapter = new StateAdapter(AddPaymentActivity.this, statesList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(adapter);
		stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (adapter.getItem(position) != null && adapter.getItem(position) != null) {
					stateRequiredText.setVisibility(View.GONE);
					// A selection clears the required warning and re-runs the submit check.
					updateSubmitButtonEnabledState();
					invalidateOptionsMenu();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The touch handler returns false, so the spinner still opens after a state reload is
		// requested.
		stateSpinner.setOnTouchListener((view, motionEvent) -> onStateSpinnerTouch(stateSpinner, view, motionEvent));

	}

	public final void returnCardInfoForPhone() {
		// Collects the card and billing data entered here and passes them on as extras instead of
		// authorizing.
		Intent intent = getIntent();
		String num = creditCardViewModel.getCreditCardNumber().getValue();
		final int expirationMonth = expirationEditText.getMonth();
		final int expirationYear = expirationEditText.getYear();
		String CVV = cvvEditText.getString();
		String postalCode = postalCodeEditText.getString();
		String currency = intent.getStringExtra(EXTRA_CURRENCY_CODE);
		PaymentType paymentType = getPaymentType();
		CountryItem selectedItem = (CountryItem) countrySpinner.getSelectedItem();
		String countryCode = selectedItem.countryCode;
		long countryId = selectedItem.countryId;

		String city = String.valueOf(cityField.getText());
		// The state code comes from whatever the spinner holds, the hint item included when the
		// spinner is hidden.
		String state = ((State) stateSpinner.getSelectedItem()).stateCode;
		String fullName = String.valueOf(fullNameField.getText());
		String address1 = String.valueOf(addressLine1Field.getText());
		String address2 = String.valueOf(addressLine2Field.getText());

		Intent returnIntent = new Intent();
		returnIntent.putExtra("EXTRA_CARD_INFO_NUM", num);
		returnIntent.putExtra("EXTRA_CARD_INFO_EXP_MON", expirationMonth);
		returnIntent.putExtra("EXTRA_CARD_INFO_EXP_YEAR", expirationYear);
		returnIntent.putExtra("EXTRA_CARD_INFO_CVV", CVV);
		returnIntent.putExtra("EXTRA_CARD_INFO_POSTAL_CODE", postalCode);
		returnIntent.putExtra("EXTRA_CARD_INFO_CURRENCY_CODE", currency);
		returnIntent.putExtra("EXTRA_CARD_INFO_COUNTRY_CODE", countryCode);
		returnIntent.putExtra("EXTRA_CARD_INFO_COUNTRY_ID", countryId);
		returnIntent.putExtra("EXTRA_CARD_INFO_STATE_CODE", state);
		returnIntent.putExtra("EXTRA_CARD_INFO_ADDRESS_1", address1);
		returnIntent.putExtra("EXTRA_CARD_INFO_ADDRESS_2", address2);
		returnIntent.putExtra("EXTRA_CARD_INFO_CITY", city);
		returnIntent.putExtra("EXTRA_CARD_INFO_FULL_NAME", fullName);
		// Registered for the duration of the phone flow and dropped in onActivityResult when a
		// payment or error comes back.
		AnalyticsWrapper.mMainInstance.registerSuperProperty("User Flow", "Anonymous Start Charge");
		// The extras built above are handed to the phone verification screen, whose result returns
		// under REQUEST_CONTINUE_ONBOARDING.
		PhoneNumberCodeSendActivity.startActivityForResult(this, REQUEST_CONTINUE_ONBOARDING, returnIntent.getExtras());
	}

	@Override
	public boolean shouldSubmitBeEnabled() {
		// Starts from the base form's answer and also requires a card, Google Pay or promo method.
		boolean ret = super.shouldSubmitBeEnabled()
				&& selectedPaymentMethod != null
				&& (selectedPaymentMethod.isCreditCard() || selectedPaymentMethod.isGooglePay() || selectedPaymentMethod.isPromoCode());

		if (selectedPaymentMethod != null && selectedPaymentMethod.isCreditCard() && creditCardViewModel != null) {

			// A card additionally needs a non-empty number from the view model.
			ret = ret && !TextUtils.isEmpty(creditCardViewModel.getCreditCardNumber().getValue());
		}

		if (privacyPolicyRequired && privacyPolicyCheckBox != null) {
			// The checkbox stays usable while no submission is running, even when other checks
			// fail, so it can be checked before the form is complete.
			privacyPolicyCheckBox.setEnabled(ret || !isFormSubmissionInProgress());
			// Example: all fields valid but the box unchecked gives false, so the save button
			// stays disabled.
			ret = ret && privacyPolicyCheckBox.isChecked();
		}
		return ret;
	}

	public final void loadPaymentOptions() {
		// With fraud detection on, the form is hidden until the options arrive in
		// onPaymentOptionsLoaded, which then sets up Google Pay.
		if (addPaymentsViewModel.isFraudDetectionEnabled()) {
			showLoadingState();
			addPaymentsViewModel.getAvailablePaymentOptions(Session.getActiveUserId());
		}
		else {
			// Reset to empty so the dialog logic and availability checks behave as with no
			// restrictions.
			allowedPaymentOptions = new ArrayList<>();
			showFormAndHideLoader();
			initGooglePay();
		}

	}

	public final void showLoadingState() {

		parentScrollView.setVisibility(View.GONE);
		payProgressBar.setVisibility(View.VISIBLE);

	}

	public final boolean isGooglePayAvailable() {

		// Its answer is passed to GooglePayUtil in initGooglePay, so it must be read after
		// allowedPaymentOptions is set.
		return addPaymentsViewModel.checkPaymentMethodAllowed(allowedPaymentOptions, PaymentOptionResponse.AvailablePaymentOption.GOOGLE_PAY);

	}

	private void showErrorMessage(HashMap error) {
		// The map is keyed by the view model's error message key; the toast shows the value stored
		// under it.
		ToastUtil.showMessage(this, error.get(addPaymentsViewModel.getErrorMessage()).toString());
	}

	public final void launchStartChargeAgreement() {

		// Does nothing unless the payment is ad hoc with an active session.
		if (adHocPayment && Session.hasActiveSession()) {
			List<UserAgreement> agreements = CPNetworkSharedPrefs.getUserAgreements();
			for (UserAgreement agreement : agreements) {
				// The first agreement gating start charge is opened, and its result returns under
				// REQUEST_START_CHARGE_AGREEMENT.
				if (agreement.getGatedFunctionality().contains(GatedFunctionality.startCharge)) {
					WebUrls.launch(this, agreement, GatedFunctionality.startCharge, REQUEST_START_CHARGE_AGREEMENT, null);
					return;
				}
			}
			// Reached only when no agreement gates start charge.
			sendMfaVerificationAndSubmit();
		}
	}

	public final void  sendMfaVerificationAndSubmit() {
		// Anonymous ad hoc payers skip the MFA request and continue at once.
		if(adHocPayment && Session.isAnonymousSession()) {
			continueOnSubmitClick();
		} else {
			// mfaNotRequired continues at once; a failure only shows a network error toast and
			// leaves the form as it is.
			new MfaVerificationSendCodeApiWrapper().sendMfaVerificationCode(this, "payment_mode_change", new MfaVerificationSendCodeApiWrapper.MfaVerificationSendCodeCallback() {
				@Override
				public void mfaNotRequired() {
					continueOnSubmitClick();
				}

				@Override
				public void onFailure(NetworkErrorCP error) {
					ToastUtil.showNetworkError(AddPaymentActivity.this, error);
				}
			});
		}
	}

	public final void proceedAfterValidation() {
		// Hides the state warning from an earlier save click before continuing.
		stateRequiredText.setVisibility(View.GONE);
		if (adHocPayment && Session.hasActiveSession()) {
			launchStartChargeAgreement();
		}
		else {
			sendMfaVerificationAndSubmit();
		}
	}

	public final boolean hasPromoCode() {
		// A response counts as a promo even when its code is null.
		return promoCodeResponse != null;
	}

	/**
	 * Used to finish the Activity once the payment has been added.
	 */
	public final void finishPaymentFlow(String paymentUuid) {
		// Example: a response whose code is null gives "", and so does no response at all.
		final String promoCode = promoCodeResponse == null ? "" : promoCodeResponse.code == null ? "" : promoCodeResponse.code;
		if (createAccount) {
			Intent intent = getIntent();
			// All account details come from the intent; only the payment uuid, promo code and web
			// payload come from this screen.
			String username = intent.getStringExtra(AddPaymentActivity.EXTRA_USERNAME);
			String password = intent.getStringExtra(AddPaymentActivity.EXTRA_PASSWORD);
			String email = intent.getStringExtra(AddPaymentActivity.EXTRA_EMAIL);
			String givenName = intent.getStringExtra(AddPaymentActivity.EXTRA_GIVEN_NAME);
			String familyName = intent.getStringExtra(AddPaymentActivity.EXTRA_FAMILY_NAME);
			String postal = intent.getStringExtra(AddPaymentActivity.EXTRA_POSTAL_CODE);
			long countryCode = intent.getLongExtra(AddPaymentActivity.EXTRA_COUNTRY_ID, 0);

			NetworkCallbackCP createAccountCallback = new NetworkCallbackCP<LoginResponse>() {
				@Override
				public void success(LoginResponse loginResponse) {
					// The login response becomes the session before the global config is fetched
					// for the new user.
					Session.setLoginResponse(loginResponse, true);
					ApiManager.getGlobalConfig(AddPaymentActivity.this, "", loginResponse.user.username, "", null);

					// save user agreement
					List<UserAgreementAcceptanceModel> userAgreementAcceptanceModelList = Session.getUserAgreementAcceptanceDecisions();
					// Acceptances collected earlier are saved one by one now that a user exists,
					// and cleared after finishing.
					if (userAgreementAcceptanceModelList != null && userAgreementAcceptanceModelList.size() > 0) {
						for (UserAgreementAcceptanceModel userAgreementAcceptanceModel : userAgreementAcceptanceModelList) {
							UserAgreementUtil.saveUserAgreementAcceptance(userAgreementAcceptanceModel, null);
						}
					}
					AnalyticsWrapper.mMainInstance.trackAccountCreatedEvent();

					// Set postal code.
					String postalCode = postal;
					// The server's zip code wins over the one from the intent when present.
					Address address = loginResponse.address;
					if (address != null && !TextUtils.isEmpty(address.zipCode))
						postalCode = loginResponse.address.zipCode;
					AnalyticsWrapper.mMainInstance.setPostalCode(postalCode);
					setResult(RESULT_OK);
					// finishWithConfirmation is given true here and false in the update branch.
					finishWithConfirmation(R.string.payment_accepted, true);

					Session.clearUserAgreementAcceptanceDecisions();
					getGeneralPurposeIdlingResource().decrement();

				}

				@Override
				public void failure(NetworkErrorCP error) {
					hideProgressIndicator();
					updateSubmitButtonEnabledState();

					if (error.hasApiError()) {
						showOkDialog(error.getMessage());
					}
					else { // Show generic error
						ToastUtil.showNetworkError(AddPaymentActivity.this);
					}
					getGeneralPurposeIdlingResource().decrement();
				}
			};

			CreateAccountRequestParams createAccountParams =
					new CreateAccountRequestParams(email, username, password, givenName, familyName, postal, countryCode, paymentUuid,
							promoCode, webPromoPayload);

			CreateAccountRequest request = new CreateAccountRequest(createAccountParams);
			request.makeAsync(createAccountCallback);
		}
		else if (adHocPayment) {
			// The ad hoc flow only clears the privacy policy decision and hands the payment uuid
			// back; the caller uses it.
			removePrivacyPolicyAgreement();
			Intent intent = new Intent();
			intent.putExtra(RESULT_PAYMENT_ID, paymentUuid);
			setResult(RESULT_OK, intent);
			finish();
		}
		else { // Update account, then return to caller.
			// The payment uuid and promo code are attached to the existing user before returning.
			new UpdateUserRequest(new UpdateUserRequestParams(paymentUuid, promoCode)).makeAsync(new NetworkCallbackCP<Void>() {
				@Override
				public void success(Void response) {
					setResult(RESULT_OK);
					// After a purpose change the activity finishes without the confirmation.
					if (purposeChanged)
						finish();
					else
						finishWithConfirmation(R.string.payment_accepted, false);
					getGeneralPurposeIdlingResource().decrement();
				}

				@Override
				public void failure(NetworkErrorCP error) {
					hideProgressIndicator();
					updateSubmitButtonEnabledState();

					if (error.hasApiError()) {
						showOkDialog(error.getMessage());
					}
					else { // Show generic error
						ToastUtil.showNetworkError(AddPaymentActivity.this);
					}
					getGeneralPurposeIdlingResource().decrement();
				}
			});
		}
	}

	/*
	-----------------------------------------------
	NETWORK CALLBACK METHODS
	-----------------------------------------------
	*/

	/**
	 * Called when a payment can be finished for this fragment.
	 */
	public final void handleAuthorizeSuccess(String paymentUuid, final long startTime, final String requestUuid) {
		// Releases the idling count taken in submitData before the account step starts.
		getGeneralPurposeIdlingResource().decrement();
		finishPaymentFlow(paymentUuid);
		// The reCAPTCHA client is shut down only on success; failures keep it for a retry.
		ReCaptchaUtil.shutDownreCAPTCHA(this);
		// The card type is derived from the number for analytics and may be null, which is then
		// reported as null.
		DirectoryServer.CARD_TYPES cardTypeForCard = DirectoryServer.Companion.cardTypeForCard(creditCardViewModel.getCreditCardNumber().getValue());
		AnalyticsWrapper.mMainInstance.trackPaymentInfo(PaymentSource.CREDIT_CARD, (cardTypeForCard != null ? cardTypeForCard.name() : null),
				hasPromoCode(), AnalyticsWrapper.EventStatus.SUCCESS.toString(), requestUuid, preAuthAmountValue, currencyCode, errorCode);
		// Response time counts from the start time of the authorize request.
		AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_PAYMENT_AUTHORIZED_CREDIT_CARD_API, System.currentTimeMillis() - startTime);
	}

	/**
	 * Handles an error from the authorize credit card call.
	 */
	public final void handleAuthorizeError(NetworkErrorCP error, final long startTime, final String requestUuid) {
		// Restores the form so the user can correct the card and submit again.
		getGeneralPurposeIdlingResource().decrement();
		hideProgressIndicator();
		updateSubmitButtonEnabledState();
		if (error.hasApiError()) {
			showOkDialog(error.getMessage());
		}
		else { // Show generic error
			ToastUtil.showNetworkError(this, error);
		}
		DirectoryServer.CARD_TYPES cardTypeForCard = DirectoryServer.Companion.cardTypeForCard(creditCardViewModel.getCreditCardNumber().getValue());
		// The error is logged with the response time and the request uuid for matching the failed
		// request.
		AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_PAYMENT_AUTHORIZED_CREDIT_CARD_API, System.currentTimeMillis() - startTime, error);
		AnalyticsWrapper.mMainInstance.trackPaymentInfo(PaymentSource.CREDIT_CARD, (cardTypeForCard != null ? cardTypeForCard.name() : null),
				hasPromoCode(), AnalyticsUtil.getEventStatusFromThrowable(error), requestUuid, preAuthAmountValue, currencyCode, errorCode);
	}

	public final void handleThreeDSecureError(String error) {
		// Also used for a 3-D Secure error returned by the phone flow; the message is shown as
		// given.
		getGeneralPurposeIdlingResource().decrement();
		hideProgressIndicator();
		updateSubmitButtonEnabledState();
		showOkDialog(error);
	}

	private Unit handleAuthenticateResult(Phone phone, Boolean success, String paymentAuthId, String error) {

		// Success passes the authentication id on to authorize; failure shows the error and
		// restores the form.
		if (success) {
			authorizeWithPromoCode(paymentAuthId, phone);
		}
		else {
			handleThreeDSecureError(error);
		}
		// Returns null to satisfy the Kotlin Unit return type of the callback.
		return null;
	}

	private boolean onStateSpinnerTouch(Spinner stateSpinner, View view, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// A count of 1 means only the hint item is present, so the states for the selected
			// country are requested again.
			if (stateSpinner.getAdapter().getCount() == 1) {
				CountryItem country = (CountryItem) countrySpinner.getSelectedItem();
				if (country != null && addPaymentsViewModel != null) {
					addPaymentsViewModel.callStatesByCountryIDApi(country.countryId, getString(R.string.error_unknown));
				}
			}
		}
		return false;
	}

	private Unit handleCheckVersionResult(Phone phone, Boolean success, String paymentAuthId, String maskedNumber) {
		// Success carries the authentication id and masked number into authentication; failure
		// authorizes without them.
		if (success) {
			authenticateWithRecaptcha(paymentAuthId, maskedNumber, phone);
		}
		else {
			authorizeWithRecaptcha(phone);
		}
		return null;
	}

	/**
	 * With no reCAPTCHA handle the submit cannot go on: the form is given back and the driver is told.
	 */
	private void onReCaptchaUnavailable() {
		Log.d(LOG_TAG, "Cannot handle reCAPTCHA");
		hideProgressIndicator();
		updateSubmitButtonEnabledState();
		getGeneralPurposeIdlingResource().decrement();
		ToastUtil.showMessage(this, R.string.error_unknown);
	}

	/**
	 * Generates a reCAPTCHA token and starts the 3-D Secure authentication with it.
	 */
	public final void generateRecaptchaAndAuthenticate(String paymentAuthenticationId, String maskedNumber, Phone phone) {
		// Without a handle no token can be made, so the submit stops and the form is given back.
		if (ReCaptchaUtil.mReCaptchaHandle == null) {
			onReCaptchaUnavailable();
			return;
		}
		// The action name depends on whether a user session is active; token failure still goes on
		// to authentication with an empty token.
		ReCaptchaUtil.generateToken(this, (OnSuccessListener<RecaptchaResultData>) recaptchaResultData -> this.onAuthenticateTokenReceived(paymentAuthenticationId, maskedNumber, phone, recaptchaResultData), (OnFailureListener) e -> this.onAuthenticateTokenFailed(paymentAuthenticationId, maskedNumber, phone, e), Session.hasActiveSession() ? "CREDIT_CARD_AUTHORIZE" : "CREDIT_CARD_ANONYMOUS_AUTHORIZE");

	}

	/**
	 * Generates Recaptcha Token and checks the version of ThreeDSecure authentication required
	 */
	public final void generateRecaptchaAndCheckVersion(Phone phone) {
		if (ReCaptchaUtil.mReCaptchaHandle == null) {
			onReCaptchaUnavailable();
			return;
		}
		ReCaptchaUtil.generateToken(this, (OnSuccessListener<RecaptchaResultData>) recaptchaResultData -> this.onCheckVersionTokenReceived(phone, recaptchaResultData), (OnFailureListener) e -> this.onCheckVersionTokenFailed(phone, e), Session.hasActiveSession() ? "CREDIT_CARD_AUTHORIZE" : "CREDIT_CARD_ANONYMOUS_AUTHORIZE");
	}

	private void onAuthenticateTokenReceived(String paymentAuthenticationId, String maskedNumber, Phone phone, RecaptchaResultData recaptchaResultData) {
		String tokenResult = recaptchaResultData.getTokenResult();
		// An empty token and a real one both go on; the backend receives whichever was produced.
		if (!tokenResult.isEmpty()) {
			authenticateThreeDSecure(tokenResult, paymentAuthenticationId, maskedNumber, phone);
		}
		else {
			authenticateThreeDSecure("", paymentAuthenticationId, maskedNumber, phone);
		}
	}

	private void onAuthenticateTokenFailed(String paymentAuthenticationId, String maskedNumber, Phone phone, Exception e) {
		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			int statusCode = apiException.getStatusCode();
			Log.d(LOG_TAG, "reCAPTCHA generate token failure with error : " + statusCode);
		}
		else {
			Log.d(LOG_TAG, "reCAPTCHA generate token failure with other errors");
		}
		// Token failure is only logged; authentication continues with an empty token.
		authenticateThreeDSecure("", paymentAuthenticationId, maskedNumber, phone);
	}

	private void onCheckVersionTokenReceived(Phone phone, RecaptchaResultData recaptchaResultData) {
		String tokenResult = recaptchaResultData.getTokenResult();
		if (!tokenResult.isEmpty()) {
			// Both the token and the phone go to the version check; the phone is null on the card
			// path from submitData.
			checkVersionAndAuthorize(tokenResult, phone);
		}
		else {
			checkVersionAndAuthorize("", phone);
		}
	}

	private void onCheckVersionTokenFailed(Phone phone, Exception e) {
		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			int statusCode = apiException.getStatusCode();
			Log.d(LOG_TAG, "reCAPTCHA generate token failure with error : " + statusCode);
		}
		else {
			Log.d(LOG_TAG, "reCAPTCHA generate token failure with other errors");
		}
		// Token failure is only logged; the version check continues with an empty token.
		checkVersionAndAuthorize("", phone);
	}

	public final void authorizeCreditCard(final String paymentAuthId, String recaptchaToken, Phone phone) {
		Intent intent = getIntent();
		String firstName = intent.getStringExtra(AddPaymentActivity.EXTRA_GIVEN_NAME);
		String last = intent.getStringExtra(AddPaymentActivity.EXTRA_FAMILY_NAME);
		String fullName = intent.getStringExtra(AddPaymentActivity.EXTRA_FULL_NAME);
		// A typed full name replaces the intent's full name; an empty field keeps the intent
		// value.
		if (!TextUtils.isEmpty(fullNameField.getText())) {
			fullName = String.valueOf(fullNameField.getText());
		}
		String email = intent.getStringExtra(AddPaymentActivity.EXTRA_EMAIL);
		String num = creditCardViewModel.getCreditCardNumber().getValue();
		final int expTime = expirationEditText.getMonth();
		final int expYear = expirationEditText.getYear();
		final String cvv = cvvEditText.getString();
		final String postalCode = postalCodeEditText.getString();
		final String currency = intent.getStringExtra(AddPaymentActivity.EXTRA_CURRENCY_CODE);
		final PaymentType paymentType = getPaymentType();
		String address1 = String.valueOf(addressLine1Field.getText());
		String address2 = String.valueOf(addressLine2Field.getText());
		String city = String.valueOf(cityField.getText());
		// With the state spinner hidden, the hint item's state code is sent.
		String state = ((State) stateSpinner.getSelectedItem()).stateCode;
		CountryItem selectedItem = (CountryItem) countrySpinner.getSelectedItem();
		String countryCode = selectedItem.countryCode;
		long countryId = selectedItem.countryId;


		final long startTime = System.currentTimeMillis();
		// A new request uuid per attempt ties the request to its analytics event; it is also kept
		// in the requestUuid field.
		requestUuid = UUID.randomUUID();
		String uuid = null;
		if (requestUuid != null) {
			uuid = requestUuid.toString();
		}
		final String finalUuid = uuid; // Define a new reference to requestUuid, so it can be referred to in the internal callback.

		// Create the request
		AuthorizeCreditCardRequestParams creditCardRequestParams =
				new AuthorizeCreditCardRequestParams(fullName, email, num, expTime, expYear, cvv, postalCode,
						countryCode, countryId, currency, paymentType, Session.getDeviceData(), phone, paymentAuthId, address1, address2, city, state);

		// The token and uuid go in alongside the params; both outcomes go through the shared
		// handlers that restore or finish the flow.
		new AuthorizeCreditCardRequest(creditCardRequestParams, recaptchaToken, uuid).makeAsync(new NetworkCallbackCP<PaymentAuthorization>() {
			@Override
			public void success(PaymentAuthorization response) {
				paymentAuthorization = response;
				handleAuthorizeSuccess(paymentAuthorization.paymentUuid, startTime, finalUuid);
			}

			@Override
			public void failure(NetworkErrorCP error) {
				handleAuthorizeError(error, startTime, finalUuid);
			}
		});
	}

	/**
	 * Generates a reCAPTCHA token and authorizes the credit card with it.
	 */
	public final void generateRecaptchaAndAuthorize(String paymentUuid, Phone phone) {
		if (ReCaptchaUtil.mReCaptchaHandle == null) {
			onReCaptchaUnavailable();
			return;
		}
		// Third token in the card chain, made for the authorize request itself.
		ReCaptchaUtil.generateToken(this, new OnSuccessListener<RecaptchaResultData>() {
			@Override
			public void onSuccess(RecaptchaResultData recaptchaResultData) {
				String recaptchaToken = recaptchaResultData.getTokenResult();
				if (!recaptchaToken.isEmpty()) {
					// Send the token to API for backend checking
					authorizeCreditCard(paymentUuid, recaptchaToken, phone);
				}
				else {
					// An empty token still authorizes; the request carries it as given.
					authorizeCreditCard(paymentUuid, "", phone);
				}
			}
		}, new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					int statusCode = apiException.getStatusCode();
					Log.d(LOG_TAG, "reCAPTCHA generate token failure with error : " + statusCode);
				}
				else {
					Log.d(LOG_TAG, "reCAPTCHA generate token failure with other errors");
				}
				// Token failure is only logged; authorization continues with an empty token.
				authorizeCreditCard(paymentUuid, "", phone);
			}
		}, Session.hasActiveSession() ? "CREDIT_CARD_AUTHORIZE" : "CREDIT_CARD_ANONYMOUS_AUTHORIZE");

	}

	private void setCreditCardFieldsEnabled(boolean enabled) {
		// Only the card number field is locked, and only while a card is the selected method.
		if (selectedPaymentMethod == null || !selectedPaymentMethod.isCreditCard() || creditCardViewModel == null) {
			return;
		}

		creditCardViewModel.setCCNumberFieldEnabled(enabled);
	}

	@Override
	public void hideProgressIndicator() {
		super.hideProgressIndicator();
		// Every path that hides progress unlocks the card number, so callers need not do it
		// themselves.
		setCreditCardFieldsEnabled(true);
	}

	/*
	-----------------------------------------------
	callback methods
	-----------------------------------------------
	*/

	public final void startGooglePayFlow() {
		// The intent's currency code is used without a fallback.
		String currencyCodeString = getIntent().getStringExtra(EXTRA_CURRENCY_CODE);

		boolean requestingPayments = GooglePayUtil.getInstance().startGooglePayFlow(REQUEST_PAYMENT_METHOD_GPAY,
				this, currencyCodeString);
		// False means GooglePayUtil could not start the wallet request, so the form is restored
		// and a configuration error is shown.
		if (!requestingPayments) {
			hideProgressIndicator();
			updateSubmitButtonEnabledState();
			ToastUtil.showMessage(this, R.string.google_pay_config_error);
		}
	}

	public final void checkVersionAndAuthorize(String recaptchaToken, Phone phone) {
		Intent intent = getIntent();
		// An empty intent currency falls back to the session currency.
		String currencyCode = intent.getStringExtra(EXTRA_CURRENCY_CODE);
		if (TextUtils.isEmpty(currencyCode)) {
			currencyCode = Session.getCurrency();
		}
		// The active user's email goes with the number and currency; the callback passes the phone
		// on to handleCheckVersionResult.
		threeDSecure.checkVersion(creditCardViewModel.getCreditCardNumber().getValue(), currencyCode, Session.getActiveUserEmail(),
				Session.getDeviceData(), recaptchaToken, Session.isAnonymousSession(), (success, threeDSecureAuthId, maskedNumber) -> handleCheckVersionResult(phone, success, threeDSecureAuthId, maskedNumber));
	}

	private void onScanCardClick(SingleUseEvent<Boolean> event) {
		// The event is consumed once; the scanner starts at once only when the permission request
		// returns false, otherwise onRequestPermissionsResult handles the answer.
		if (Boolean.TRUE.equals(event.getContentIfNotHandled())
				&& !PermissionUtil.requestCameraPermission(this, false, RESULT_CAMERA_PERMISSION)) {
			launchCardScanner();
		}
	}

	private void onCardNumberChanged(String value) {
		updateSubmitButtonEnabledState();
	}

	private void onSupportedStatesLoaded(ArrayList statesList) {
		// A copy is passed, so the hint item inserted by setupStateSpinner does not change the
		// list the view model delivered.
		setupStateSpinner(stateSpinner, new ArrayList<>(statesList));
	}

	private void onPaymentOptionsLoaded(ArrayList paymentOptions) {
		// Called when fraud detection is on and the view model delivers the allowed options.
		showFormAndHideLoader();
		// Must be assigned before initGooglePay, because isGooglePayAvailable and isPayPalAllowed
		// read this list.
		allowedPaymentOptions = paymentOptions;

		// Builds the Google Pay setup and the dialog listener against the new list.
		initGooglePay();
	}

	private void checkGooglePayAllowed(Task<Boolean> task) {
		try {
			// getResult rethrows the task's ApiException. On failure googlePayAllowed keeps the
			// false set in initGooglePay.
			if (task.getResult(ApiException.class)) {
				googlePayAllowed = true;
			}
		}
		catch (ApiException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Enables the submit button when the form can be submitted.
	 */
	public void updateSubmitButtonEnabledState() {
		// The single place where the save button's enabled state is set from
		// shouldSubmitBeEnabled.
		saveButton.setEnabled(shouldSubmitBeEnabled());
	}

	public void updateSaveButtonUponPaymentMethodChange() {
		// Nothing changes until a method is selected, which leaves the label from
		// updateSaveButton.
		if (selectedPaymentMethod == null) {
			return;
		}
		// Same labels as updateSaveButton, except next applies only when the anonymous ad hoc
		// payer has picked a card.
		if (adHocPayment && Session.isAnonymousSession() && selectedPaymentMethod.mMethod.isCreditCard()) {
			saveButton.setText(getString(R.string.next));
		}
		else {
			saveButton.setText(getString((adHocPayment || setupPaymentAfterSignUp) ? R.string.start_charge : R.string.save));
		}
		// The reCAPTCHA terms are shown only for cards, the only method that generates tokens.
		if (selectedPaymentMethod.mMethod.isCreditCard()) {
			reCaptchaTermsView.setVisibility(View.VISIBLE);
		}
		else {
			reCaptchaTermsView.setVisibility(View.GONE);
		}
	}

	/**
	 * This only needs to be run when the view returns to visibility
	 */
	public final void processCameraPermission() {
		// The processed flag makes each permission result act once, whether from onPostResume or
		// straight from the result callback.
		if (!cameraPermissionState.isProcessed()) {
			cameraPermissionState.setProcessed(true);
			// Granted starts the scanner; denied with the prompt disabled shows the dialog; any
			// other result does nothing.
			if (cameraPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED) {
				launchCardScanner();
			}
			else if (cameraPermissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED) {
				PermissionUtil.showCameraDeniedDialog(this, false, RESULT_CAMERA_PERMISSION);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Other request codes are left to the base class call above.
		if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS) {
			cameraPermissionState.setResult(PermissionUtil.getCameraPermissionResult(this, cameraPermissionState.getResult(), permissions, grantResults));
			// Marked unprocessed so the stored result is acted on now or at the next onPostResume.
			cameraPermissionState.setProcessed(false);
			// While paused, onPostResume handles the result later.
			if (!isPaused()) {
				processCameraPermission();
			}
		}
	}

	@Subscribe
	public void onClientSideValidationCompleted(ValidatableEditText.ClientSideValidationCompletedEvent event) {
		// Each Otto field event re-runs the submit check, as the three handlers below do too.
		updateSubmitButtonEnabledState();
	}

	/**
	 * Event is posted when the user has selected a new payment method via the {@link PayWithDialogFragment}
	 */
	@Subscribe
	public void onPaymentMethodSelected(@NonNull PayWithDialogFragment.NewPaymentMethodSelectedEvent event) {
		//On a delayed post to the payWithSelectionLayout, process the new selected payment method
		ViewUtil.postDelayed(payWithSelectionLayout, new Runnable() {
			@Override
			public void run() {
				// The dialog is dismissed even when the activity is already gone.
				if (payWithDialog != null) {
					payWithDialog.dismiss();
				}
				// A pick that arrives after the activity is destroyed is dropped.
				if (!BaseActivity.isActivityDestroyed(AddPaymentActivity.this) && event != null) {
					// The index is checked against paymentMethodOptions, so an out-of-range pick
					// is ignored.
					if (event.index >= 0 && event.index < paymentMethodOptions.size()) {
						selectPaymentMethod((PaymentMethod) (paymentMethodOptions.get(event.index)));
					}
				}
			}
		});
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event) {
		updateSubmitButtonEnabledState();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event) {
		updateSubmitButtonEnabledState();
	}

	@Subscribe
	public void onServerSideValidationCompleted(ValidatableEditText.ServerSideValidationCompletedEvent event) {
		updateSubmitButtonEnabledState();
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
		// Push notifications arriving during this screen are shown as dialogs.
		showPushNotificationAsDialog(AddPaymentActivity.this, event.message);
	}

	public final void selectPaymentMethod(PaymentMethod method) {
		// On the first selection the previous method is NO_PAYMENT_METHOD, not null.
		if (previousPaymentMethod == null) {
			previousPaymentMethod = PaymentMethod.NO_PAYMENT_METHOD;
		}
		else {
			previousPaymentMethod = selectedPaymentMethod;
		}

		selectedPaymentMethod = method;

		payMethodText.setText(method.getName());
		// Must follow the assignment above, because the fetch reads selectedPaymentMethod to
		// choose its payment type.
		fetchPreAuthAmount();
		// Card shows and registers the card fields; Google Pay hides and unregisters them; other
		// methods leave the fields as they are.
		if (selectedPaymentMethod.isCreditCard()) {
			setPaymentMethodFieldsVisible(selectedPaymentMethod, true);
			updateSubmitButtonEnabledState();

		}
		else if (selectedPaymentMethod.isGooglePay()) {
			setPaymentMethodFieldsVisible(selectedPaymentMethod, false);
			updateSubmitButtonEnabledState();
		}
		// Updates the button label and reCAPTCHA terms for the new method.
		updateSaveButtonUponPaymentMethodChange();
	}

	/**
	 * Fetches the pre-authorization amount for anonymous sessions and shows it in the description.
	 */
	public final void fetchPreAuthAmount() {
		// Only anonymous sessions get a pre-authorization amount.
		if (!Session.isAnonymousSession()) {
			return;
		}
		// Every method that is not a card is requested as "AndroidPay".
		String paymentType = selectedPaymentMethod.isCreditCard() ? "CC" : "AndroidPay";
		PreAuthAmountRequestParams preAuthAmountRequestParams = new PreAuthAmountRequestParams(deviceId, paymentType);
		new PreAuthAmountRequest(preAuthAmountRequestParams).makeAsync(new NetworkCallbackCP<PreAuthAmountResponse>() {
			@Override
			public void success(PreAuthAmountResponse preAuthAmountResponse) {
				// A non-negative amount is stored and formatted, using the response currency or,
				// when that is empty, this screen's currencyCode.
				if (preAuthAmountResponse != null && preAuthAmountResponse.amount >= 0) {
					Log.d(LOG_TAG, "PreAuth response is " + com.dradaza.core.util.JsonUtil.toJson(preAuthAmountResponse));
					double amount = preAuthAmountResponse.amount;
					String currency = preAuthAmountResponse.currency;
					SpannableString formattedPreAuthAmount =
							UnitsUtil.formatCurrency(TextUtils.isEmpty(currency) ? currencyCode : currency, amount, true);
					preAuthAmountValue = amount;
					formattedAmount = formattedPreAuthAmount.toString();
				}
				// Example: an amount of 0 is stored but hides the description; an amount of 5
				// shows it with the formatted value.
				if (preAuthAmountResponse != null && preAuthAmountResponse.amount > 0) {
					preAuthDescription.setText(getString(R.string.pre_auth_description, formattedAmount));
					preAuthDescription.setVisibility(View.VISIBLE);
				}
				else {
					preAuthDescription.setVisibility(View.GONE);
				}
			}

			@Override
			public void failure(NetworkErrorCP error) {
				Log.d(LOG_TAG, "Error while fetching Pre Auth Amount: " + error.getMessage());
				// Kept for the payment analytics; the description is hidden on failure.
				errorCode = error.getErrorCode();
				preAuthDescription.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Callers pick one when starting with a payment method; only four values set an intent flag in
	 * startActivityForResult.
	 */
	public enum AddPaymentTrigger {
		AFTER_SIGNUP,
		PURPOSE_CHANGED,
		GET_CARDS,
		PROP_STATION_DETAILS,
		ADD_CHANGE_PAYMENT_FROM_PROFILE,
		CHANGE_TO_GOOGLE_PAY_FROM_PAYMENT_TYPE,
		CONNECTIONS,
		NOTIFICATION,
		NONE
	}

	/**
	 * Entry of the country spinner; two items are equal when their country codes match.
	 */
	public class CountryItem {
		public String countryCode;
		public String countryName;
		public String flagEmoji;
		public long countryId;
		public boolean requiresBillingAddress;

		public CountryItem() {
		}

		@Override
		public boolean equals(Object o) {
			// Equality looks only at the country code, which is what lets setupCountrySpinner find
			// the default country with a bare item holding just a code.
			CountryItem other = (CountryItem) o;
			if (other == null) {
				return false;
			}
			return countryCode.compareTo(other.countryCode) == 0;
		}

		@Override
		public String toString() {
			// The spinner text is the flag emoji, a space, then the country name.
			return flagEmoji + " " + countryName;
		}
	}

	/**
	 * Serves items from its own list instead of the list kept by the ArrayAdapter superclass.
	 */
	public class CountryAdapter extends ArrayAdapter<CountryItem> {
		public final List<CountryItem> items;

		public CountryAdapter(Context context, int resource, List<CountryItem> items) {
			// The items are not passed to the superclass; getItem and getCount below read
			// this.items.
			super(context, resource);
			this.items = items;
		}

		@Override
		public CountryItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			// A null list reports zero items so the spinner shows nothing.
			if (items == null) {
				return 0;
			}
			return items.size();
		}
	}

}
