/*
 * Runs the welcome screen from which the user starts create account, log in or skip, and routes
 * each child screen's result to the next step. onCreate reads the post-login operation and other
 * extras from the launch intent into the flag fields. onResume shows any chosen dialog and opens a
 * prefilled create-account form once. onActivityResult uses those flags to run a deep link,
 * continue into the setup screens or end the flow. The static returnToCaller flag, set by the
 * request-code launcher, switches login and create account to request codes whose results go
 * straight back to the caller.
 */
package com.cp.ui.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.AndroidUtil;
import com.coulombtech.R;
import com.cp.session.config.Config;
import com.cp.session.deeplink.DeepLink;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;
import com.cp.util.Constants;
import com.cp.util.DeepLinkUtil;
import com.cp.util.NfcUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An activity that shows a general welcome page with a login button and a create new account button.
 */
public class CreateAccountOrLogInActivity extends BaseActivity
{
	/**
	 * These three prefill extras are set by the five-argument createStartIntent; onResume opens
	 * create account only when all three are present.
	 */
	public static final String EXTRA_CREATE_ACCOUNT_EMAIL = "EXTRA_CREATE_ACCOUNT_EMAIL";
	public static final String EXTRA_CREATE_ACCOUNT_FIRST = "EXTRA_CREATE_ACCOUNT_FIRST";
	public static final String EXTRA_CREATE_ACCOUNT_LAST = "EXTRA_CREATE_ACCOUNT_LAST";
	/**
	 * onResume looks the dialog up by this tag, so a dialog already showing is not added a second
	 * time.
	 */
	private static final String DIALOG_TAG = CreateAccountOrLogInActivity.class.getName();
	/**
	 * Read in onCreate; a non-empty value is passed on to the create-account screen.
	 */
	public static final String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";

	private SkylineAnimationHelper skylineAnimationHelper;
	/**
	 * Set by most post-login operations in onCreate; it makes finishFlow launch the map even when
	 * this screen is not the task root, instead of returning RESULT_OK.
	 */
	private boolean hasPostLoginAction = false;
	/**
	 * Each op flag starts false and is set only by the else-if chain in onCreate, so at most one
	 * is true per instance; the login result handler (4103) branches on them.
	 */
	private boolean isMgeTouOp, isAddConnectionOp, isWalkthroughOp;
	private boolean isPaymentOp, isGeneralOp, isConnectionsOp, isDevicePairingOp, isActivateFuelCardOp;
	/**
	 * Kept as a field so onResume can re-enable it after the click listener disables it.
	 */
	private Button loginButton;

	/**
	 * Non-null only when onCreate picked a message for the matched operation.
	 */
	private OkDialogFragment postLoginDialog;

	private String countryCode;

	private static boolean returnToCaller = false;

	// request code 5 marks a caller that expects a result code back instead of the normal flow
	public static void startActivityForResult(final @NonNull Activity sourceActivity, int requestCode)
	{
		// This flag is static, so it outlives this call and every later instance of this screen
		// sees it until a result for request code 6 or 7, back or skip clears it. While set, login and create
		// account are started with codes 6 and 7 instead of 4103 and 1380.
		returnToCaller = (requestCode == Constants.REQUEST_CODE_LOGIN_SIGNUP);
		// Delegates with the home charger marketing screen not skipped.
		CreateAccountOrLogInActivity.startActivityForResult(sourceActivity, false, requestCode);
	}

	// Started from the main thread handler with a scene transition on the shared elements.
	public static void startActivity(final @NonNull BaseActivity activity, final @Nullable Intent sourceIntent, final Pair<View, String>... elements)
	{
		// The intent is built and started later, on the main looper, so the caller's thread does
		// not matter.
		Schedulers.MAIN.handler().post(() -> {
			Intent intent = new Intent(activity, CreateAccountOrLogInActivity.class);
			if (sourceIntent != null)
			{
				intent.putExtra("com.dradaza.EXTRA_SOURCE_INTENT", sourceIntent);
			}
			// This extra makes onCreate set hasPostLoginAction, but only when no post-login
			// operation or setup flag matched first.
			if (DeepLinkUtil.doesIntentContainAddConnectionRequest(sourceIntent))
			{
				intent.putExtra("extra_branch_connection_data", true);
			}
			// Each pair shares its view with the new screen's element of the same transition name.
			activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, elements).toBundle());
		});
	}

	public static void startActivity(final @NonNull Activity sourceActivity)
	{
		sourceActivity.startActivity(new Intent(sourceActivity, CreateAccountOrLogInActivity.class));
	}

	public static void startActivityForSetup(final @NonNull Activity sourceActivity)
	{
		Intent intent = new Intent(sourceActivity, CreateAccountOrLogInActivity.class);
		// With this flag onCreate goes straight to openSetupNextScreen, unless a post-login
		// operation extra matched first.
		intent.putExtra("EXTRA_IS_ACCOUNT_SETUP", true);
		sourceActivity.startActivity(intent);
	}

	public static Intent createStartIntent(final @NonNull Activity sourceActivity, final @Nullable Intent sourceIntent)
	{
		Intent intent = new Intent(sourceActivity, CreateAccountOrLogInActivity.class);
		if (sourceIntent != null)
		{
			intent.putExtra("com.dradaza.EXTRA_SOURCE_INTENT", sourceIntent);
		}
		return intent;
	}

	/**
	 * The three prefill extras are consumed in onResume, which then opens create account prefilled
	 * under request code 1380.
	 */
	public static Intent createStartIntent(final @NonNull Activity sourceActivity, final @Nullable Intent sourceIntent, final @NonNull String email, final @NonNull String firstName, final @NonNull String lastName)
	{
		Intent intent = new Intent(sourceActivity, CreateAccountOrLogInActivity.class);
		if (sourceIntent != null)
		{
			intent.putExtra("com.dradaza.EXTRA_SOURCE_INTENT", sourceIntent);
		}
		intent.putExtra(EXTRA_CREATE_ACCOUNT_EMAIL, email);
		intent.putExtra(EXTRA_CREATE_ACCOUNT_FIRST, firstName);
		intent.putExtra(EXTRA_CREATE_ACCOUNT_LAST, lastName);
		return intent;
	}

	public static void startActivityForResult(final @NonNull Activity sourceActivity, final boolean skipHomeChargerMarketingScreen, int requestCode)
	{
		Intent intent = new Intent(sourceActivity, CreateAccountOrLogInActivity.class);
		// Read when a login or setup result arrives, to decide on the home charger redirect.
		intent.putExtra("EXTRA_SKIP_HOME_CHARGER_MARKETING_SCREEN", skipHomeChargerMarketingScreen);
		intent.putExtra("EXTRA_HAS_REQUEST_CODE", true);
		sourceActivity.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForResult(Fragment fragment, final @NonNull Activity sourceActivity, final boolean skipHomeChargerMarketingScreen, int requestCode)
	{
		Intent intent = new Intent(sourceActivity, CreateAccountOrLogInActivity.class);
		intent.putExtra("EXTRA_SKIP_HOME_CHARGER_MARKETING_SCREEN", skipHomeChargerMarketingScreen);
		intent.putExtra("EXTRA_HAS_REQUEST_CODE", true);
		// Started through the fragment, so the result goes to the fragment's onActivityResult
		// rather than the activity's.
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Each helper may return null, and nulls are skipped, so the array holds anywhere from zero to
	 * four pairs.
	 */
	private Pair[] getSharedElements()
	{
		List<Pair> sharedElements = new ArrayList<Pair>();
		final Pair<View, String> statusBar = createStatusBarSharedElement();
		if (statusBar != null)
		{
			sharedElements.add(statusBar);
		}
		final Pair<View, String> navBar = createNavigationBarSharedElement();
		if (navBar != null)
		{
			sharedElements.add(navBar);
		}
		final Pair<View, String> imageViewLogo = createSharedElement(R.id.ImageView_logo, "chargepointLogo");
		if (imageViewLogo != null)
		{
			sharedElements.add(imageViewLogo);
		}
		// For start activity animation Transition name for element should be same as other activity transitionName, to match.
		final Pair<View, String> linearLayoutTopHalf = createSharedElement(R.id.LinearLayout_topHalf, "toolbar");
		if (linearLayoutTopHalf != null)
		{
			sharedElements.add(linearLayoutTopHalf);
		}
		return sharedElements.toArray(new Pair[sharedElements.size()]);
	}

	@Override
	public boolean shouldOverrideToolBarTheme()
	{
		return false;
	}

	@Override
	public int getLayout()
	{
		return R.layout.create_account_or_log_in_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AndroidUtil.applyInsetTo(findViewById(R.id.rootScrollView), getWindow(), this, AndroidUtil.InsetCallFrom.FROM_LOGIN);

		// Balanced by the decrement when the fade-in animation ends, so tests waiting on this
		// resource wait for the entrance animation.
		getGeneralPurposeIdlingResource().increment();
		preventSharedElementTransitionFlicker();

		final View carImage = findViewById(R.id.ImageView_car);
		final View createAccountButton = setUpCreateAccountButton();
		loginButton = setUpLoginButton();
		final View skipView = setUpSkipView();
		skylineAnimationHelper = new SkylineAnimationHelper(this);

		// Posting defers the animations until the car view is laid out; before that getWidth
		// returns zero and slideInView would compute the wrong start offset.
		carImage.post(new Runnable()
		{
			@Override
			public void run()
			{
				slideInView(carImage);
				fadeInViews(createAccountButton, loginButton, skipView);
			}
		});

		isMgeTouOp = false;
		isAddConnectionOp = false;
		isWalkthroughOp = false;
		postLoginDialog = null;

		Intent i = getIntent();
		// May be null; every comparison calls equals on the literal, so a null op matches none and
		// falls through to the boolean extras.
		String postLoginOp = i.getStringExtra("extra_post_login_op");

		// The first match wins. The first three checks compare exactly and the later op checks
		// ignore case.
		if ("post_login_op_mge_tou".equals(postLoginOp))
		{
			isMgeTouOp = true;
			hasPostLoginAction = true;
			String loginMessage = getString(R.string.participate_login_message);
			postLoginDialog = OkDialogFragment.newInstance(loginMessage);
		}
		else if ("post_login_op_add_connection".equals(postLoginOp))
		{
			isAddConnectionOp = true;
			hasPostLoginAction = true;
			String loginMessage = getString(R.string.connections_login_message);
			postLoginDialog = OkDialogFragment.newInstance(loginMessage);
		}
		else if ("post_login_op_walkthrough".equals(postLoginOp))
		{
			// Without HCE the walkthrough is not flagged and no post-login action is set; only the
			// message dialog is prepared.
			if (NfcUtil.isHceSupported())
			{
				isWalkthroughOp = true;
				hasPostLoginAction = true;
			}
			else
			{
				final String loginMessage = getString(R.string.walkthrough_hce_not_supported_message);
				postLoginDialog = OkDialogFragment.newInstance(loginMessage);
			}
		}
		else if ("post_login_op_payment".equalsIgnoreCase(postLoginOp))
		{
			isPaymentOp = true;
			hasPostLoginAction = true;
			final String loginMessage = getString(R.string.payment_login_message);
			postLoginDialog = OkDialogFragment.newInstance(loginMessage);
		}
		else if ("post_login_op_general".equalsIgnoreCase(postLoginOp))
		{
			isGeneralOp = true;
			hasPostLoginAction = true;
		}
		else if ("post_login_op_connections".equalsIgnoreCase(postLoginOp))
		{
			isConnectionsOp = true;
			hasPostLoginAction = true;
		}
		else if ("post_login_op_device_pairing".equalsIgnoreCase(postLoginOp))
		{
			isDevicePairingOp = true;
			hasPostLoginAction = true;
		}
		else if ("post_login_op_activate_fuelcard".equalsIgnoreCase(postLoginOp))
		{
			isActivateFuelCardOp = true;
			hasPostLoginAction = true;
		}
		else if (i.getBooleanExtra("EXTRA_IS_ACCOUNT_SETUP", false))
		{
			openSetupNextScreen();
		}
		else if (i.getBooleanExtra("extra_branch_connection_data", false))
		{
			hasPostLoginAction = true;
		}
		else if ("post_login_op_cpf_how_to_charge".equalsIgnoreCase(postLoginOp))
		{
			hasPostLoginAction = true;
		}

		// Set COUNTRY CODE
		if (getIntent().getExtras() != null)
		{
			countryCode = getIntent().getExtras().getString(EXTRA_COUNTRY_CODE, "");
		}
	}

	@Override
	public void onPause()
	{
		// Pause the Skyline animations.
		skylineAnimationHelper.onPause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		skylineAnimationHelper.onResume();
		final Intent intent = getIntent();

		final String email = intent.getStringExtra(EXTRA_CREATE_ACCOUNT_EMAIL);
		final String first = intent.getStringExtra(EXTRA_CREATE_ACCOUNT_FIRST);
		final String last = intent.getStringExtra(EXTRA_CREATE_ACCOUNT_LAST);
		// All three must be present; a partial set leaves the extras in place and opens nothing.
		if (email != null && first != null && last != null)
		{
			// Removed before opening, so later resumes, such as returning from create account, do
			// not reopen the prefilled form.
			intent.removeExtra(EXTRA_CREATE_ACCOUNT_EMAIL);
			intent.removeExtra(EXTRA_CREATE_ACCOUNT_FIRST);
			intent.removeExtra(EXTRA_CREATE_ACCOUNT_LAST);
			openCreateAccountPrefilled(email, first, last);
		}

		// Whenever a post-login message was chosen in onCreate, the dialog is shown on each
		// resume unless it is already showing.
		if (postLoginDialog != null)
		{
			FragmentManager fm = getSupportFragmentManager();
			if (fm.findFragmentByTag(DIALOG_TAG) == null)
			{
				postLoginDialog.show(fm, DIALOG_TAG);
			}
		}

		// ensure the login button is enabled when we return to this screen
		if (loginButton != null)
		{
			loginButton.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed()
	{
		// As task root there is nothing behind this screen, so it just finishes. Either way the
		// skip is tracked and returnToCaller is cleared.
		if (isTaskRoot())
		{
			finish();
		}
		else
		{
			super.onBackPressed();
		}

		AnalyticsWrapper.mMainInstance.trackSkipLogIn();
		returnToCaller = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Create-account result. A missing data intent counts as not logged in and leads to the
		// setup screens. A non-OK result does nothing, so the user stays here.
		if (requestCode == 1380)
		{
			if (resultCode == RESULT_OK)
			{
				final boolean loggedIn = data != null && data.getBooleanExtra("EXTRA_LOGGED_IN", false);
				{
					if (loggedIn)
					{
						// skip welcome wizard
						finishFlow();
					}
					else
					{
						// go to welcome wizard
						openSetupNextScreen();
					}
				}
			}
		}
		else if (requestCode == 4103)
		{
			// Login result. Only RESULT_OK is acted on; any other result leaves the user on this
			// screen.
			if (resultCode == RESULT_OK)
			{
				if (isMgeTouOp)
				{
					// Start MgeTouActivity to handle the TOU request
					String scheduleId = getIntent().getStringExtra("extra_mge_tou_schedule_id");
					// With no schedule id nothing is handled, but the finish check below still
					// closes this screen.
					if (scheduleId != null)
					{
						DeepLinkUtil.handleMgeTouRequest(this, new DeepLinkUtil.DeepLinkListener() {
							@Override
							public void onDeepLinkDone(final Intent intent)
							{
								if (intent != null)
								{
									startActivity(intent);
								}
								else
								{
									finish();
								}
							}
						}, scheduleId);
					}
				}
				else if (isAddConnectionOp)
				{
					String connCode = getIntent().getStringExtra("extra_add_connection_code");
					String orgId = getIntent().getStringExtra("extra_add_connection_orgid");
					// Either a connection code or an org id is enough; both are passed on and
					// either may be null.
					if (connCode != null || orgId != null)
					{
						DeepLinkUtil.handleAddConnectionsRequest(this, new DeepLinkUtil.DeepLinkListener() {
							@Override
							public void onDeepLinkDone(final Intent intent)
							{
								if (intent != null)
								{
									startActivity(intent);
								}
								else
								{
									finish();
								}
							}
						}, connCode, orgId);
					}
				}
				else if (isPaymentOp)
				{
					DeepLinkUtil.handlePaymentRequest(this, new DeepLinkUtil.DeepLinkListener() {
						@Override
						public void onDeepLinkDone(final Intent intent)
						{
							if (intent != null)
							{
								startActivity(intent);
							}
							else
							{
								finish();
							}
						}
					});
				}
				// This is a separate if rather than part of the chain above. isGeneralOp is not in
				// the finish check below, so after the deep link is handled control continues to
				// the home charger check.
				if (isGeneralOp)
				{
					DeepLink.Destination generalDestination = DeepLink.Destination.MYEV;
					// The MYEV default is replaced by whatever the extra holds.
					if (getIntent() != null)
					{
						generalDestination = (DeepLink.Destination) getIntent().getSerializableExtra(
								"deeplink_destination");
					}
					DeepLinkUtil.handleGeneralDeepLinkRequest(this, generalDestination, new DeepLinkUtil.DeepLinkListener()
					{
						@Override
						public void onDeepLinkDone(final Intent intent)
						{
							if (intent != null)
							{
								startActivity(intent);
							}
							else
							{
								finish();
							}
						}
					});
				}
				else if (isActivateFuelCardOp)
				{
					if (getIntent() != null)
					{
						HashMap<String, String> activateFuelCardArgs = (HashMap<String, String>) getIntent().getSerializableExtra(
								"DEEP_LINK_MAP_ARGS");
						if (activateFuelCardArgs != null)
						{
							DeepLinkUtil.handleActivateFuelCardRequest(this, activateFuelCardArgs,
									new DeepLinkUtil.DeepLinkListener()
									{
										@Override
										public void onDeepLinkDone(final Intent intent)
										{
											if (intent != null)
											{
												startActivity(intent);
											}
											else
											{
												finish();
											}
										}
									});
						}
						else
						{
							finish();
						}
					}
				}
				else if (isDevicePairingOp)
				{
					if (getIntent() != null)
					{
						HashMap<String, String> devicePairingArgs = (HashMap<String, String>) getIntent().getSerializableExtra(
								"DEEP_LINK_MAP_ARGS");
						if (devicePairingArgs != null)
						{
							DeepLinkUtil.handleDevicePairingRequest(this, devicePairingArgs,
									new DeepLinkUtil.DeepLinkListener()
									{
										@Override
										public void onDeepLinkDone(final Intent intent)
										{
											if (intent != null)
											{
												startActivity(intent);
											}
											else
											{
												finish();
											}
										}
									});
						}
						else
						{
							finish();
						}
					}
				}
				else if (isWalkthroughOp)
				{
					// The map is started with this screen's own intent, so its extras carry over.
					Intent mapIntent = MapActivityStatics.createInitialLaunchIntent(this,
							getIntent()
					);
					startActivity(mapIntent);
				}

				// These operations end here. The activity finishes right after the handler is
				// called, whatever the listener does later. General, connections and plain logins
				// go on to the redirect check.
				if (isMgeTouOp || isAddConnectionOp || isWalkthroughOp || isPaymentOp || isDevicePairingOp || isActivateFuelCardOp)
				{
					finish();
					return;
				}

				// The redirect needs both the skip flag and the build flag; otherwise the flow
				// ends normally.
				if (getIntent().getBooleanExtra("EXTRA_SKIP_HOME_CHARGER_MARKETING_SCREEN", false) && BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
				{
					finishWithHomeChargerRedirect();
				}
				else
				{
					finishFlow();
				}
			}
		}
		else if (requestCode == Constants.REQUEST_CODE_ACCOUNT_SETUP)
		{
			if (resultCode == RESULT_OK)
			{
				// Setup result. Example: skip false, user has a home charger and the build flag is
				// off leads to pairing under 9826, whose result then ends the flow.
				final boolean skipHomeChargerMarketingScreen = getIntent().getBooleanExtra("EXTRA_SKIP_HOME_CHARGER_MARKETING_SCREEN", false);
				if (!skipHomeChargerMarketingScreen)
				{
					if (SharedPrefs.doesUserHaveHomeCharger())
					{
						if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
						{
							// The original source intent is reused when present, so its extras
							// reach the map along with the redirect flag.
							Intent intent = getIntent().getParcelableExtra("com.dradaza.EXTRA_SOURCE_INTENT");
							if (intent == null)
							{
								intent = new Intent();
							}
							intent.putExtra("EXTRA_REDIRECT_TO_HOMECHARGER_TAB", true);
							MapActivityStatics.startInitialLaunch(this, intent);
						}
						else
						{
							// go to homecharger pairing
							HomeChargerActivity.startActivityForResult(this, 9826);
						}
					}
					else
					{
						finishFlow();
					}
				}
				else if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
				{
					finishWithHomeChargerRedirect();
				}
				else
				{
					finishFlow();
				}
			}
			else
			{
				// A cancelled setup still ends the flow rather than leaving the user here.
				finishFlow();
			}
		}
		else if (requestCode == 9826)
		{
			// finish wizard regardless of result code
			finishFlow();
		}
		else if (requestCode == 2610)
		{
			if (resultCode == RESULT_OK)
			{
				// Tap-to-charge walkthrough result. With the RFID prompt on it goes to the HiUser
				// screen, otherwise to PersonalizeEvActivity. Either way the next result arrives
				// as account setup.
				if (Config.Dynamic.IS_SIGNUP_PROMPTS_RFID())
				{
					openHiUserScreen();
				}
				else
				{
					startActivityForResult(new Intent(this, PersonalizeEvActivity.class),
							Constants.REQUEST_CODE_ACCOUNT_SETUP);
				}
			}
			else
			{
				finish();
			}
		}
		else if (requestCode == Constants.REQUEST_CODE_LOGIN_AND_ADD_PAYMENT)
		{
			// Log in was started for a caller that expects a result code back.
			setResult(Constants.RESULT_USER_LOGGED_IN);
			returnToCaller = false;
			finish();
		}
		else if (requestCode == Constants.REQUEST_CODE_SIGNUP_SKIP_ADD_PAYMENT)
		{
			// The sign-up result code is returned without any setup screens.
			setResult(Constants.RESULT_USER_SIGNED_UP);
			returnToCaller = false;
			finish();
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Creates and sets up the create account button.
	 *
	 * @return the created "Create Account" button
	 */
	private View setUpCreateAccountButton()
	{
		final View button = findViewById(R.id.Button_createAccount);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Label passed to analytics with the tap.
				final String TAP_CREATE_ACCOUNT = "Tap Create Account Button";
				AnalyticsWrapper.mMainInstance.trackTapCreateAccountButton(TAP_CREATE_ACCOUNT);
				openCreateAccountScreen();
			}
		});

		return button;
	}

	/**
	 * Creates and sets up the log in button.
	 *
	 * @return the created log in button
	 */
	private Button setUpLoginButton()
	{
		final Button button = findViewById(R.id.loginButton);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openLogInScreen();
				// Disabled after launching login so a second tap cannot start another login;
				// onResume enables it again.
				button.setEnabled(false);
			}
		});

		return button;
	}

	private View setUpSkipView()
	{
		final View skipView = findViewById(R.id.TextView_skip);
		// Forced visible whatever the layout sets.
		skipView.setVisibility(View.VISIBLE);
		skipView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AnalyticsWrapper.mMainInstance.trackSkipLogIn();
				returnToCaller = false;
				// With nothing underneath, the map is launched with the source intent, which may
				// be null, before finishing.
				if (isTaskRoot())
				{
					Intent intent = getIntent().getParcelableExtra("com.dradaza.EXTRA_SOURCE_INTENT");
					MapActivityStatics.startInitialLaunch(CreateAccountOrLogInActivity.this, intent);
				}
				finish();
			}
		});

		return skipView;
	}

	/**
	 * Ends with RESULT_OK and a redirect flag for the caller, but only for users with a home
	 * charger; otherwise the normal finish applies.
	 */
	private void finishWithHomeChargerRedirect()
	{
		if (SharedPrefs.doesUserHaveHomeCharger())
		{
			Intent sourceIntent = new Intent();
			if (getIntent() != null && getIntent().getExtras() != null)
			{
				// All of this screen's extras are copied into the result, so the caller also sees
				// values such as the source intent.
				sourceIntent.putExtras(getIntent().getExtras());
			}
			sourceIntent.putExtra("EXTRA_REDIRECT_TO_HOMECHARGER_TAB", true);

			setResult(RESULT_OK, sourceIntent);
			finish();
		}
		else
		{
			finishFlow();
		}
	}

	/*
	 * Continues the activity flow by navigating to the create account screen.
	 */
	private void openCreateAccountScreen()
	{
		final Pair[] sharedViews = getSharedElements();
		int requestCode;
		// The static flag chooses which result branch in onActivityResult handles the outcome.
		if (returnToCaller)
		{
			requestCode = Constants.REQUEST_CODE_SIGNUP_SKIP_ADD_PAYMENT;
		}
		else
		{
			requestCode = 1380;
		}
		// With a country code, go to create account with that country code.
		if (!TextUtils.isEmpty(countryCode))
		{
			CreateAccountActivity.startActivityForResult(this, requestCode, countryCode, sharedViews);
		}
		else
		{
			CreateAccountActivity.startActivityForResult(this, requestCode, sharedViews);
		}

	}

	private void openCreateAccountPrefilled(String email, String first, String last)
	{
		// Always uses 1380 whatever returnToCaller is, so a prefilled sign-up result goes through
		// the normal create-account branch.
		CreateAccountActivity.startActivityForResult(this, 1380, email, first, last);
	}

	private void openHiUserScreen()
	{
		startActivityForResult(new Intent(this, HiUserActivity.class), Constants.REQUEST_CODE_ACCOUNT_SETUP);
		// Applied just after starting so the wizard's enter transition is used.
		setEnterTransitionForSetupWizard();
	}

	/*
	 * Continues the activity flow by navigating to the log in screen.
	 */
	private void openLogInScreen()
	{
		Pair[] sharedViews = getSharedElements();
		// The result comes back either to the branch that returns a logged-in code to the caller
		// or to the 4103 branch.
		final int requestCode = returnToCaller ? Constants.REQUEST_CODE_LOGIN_AND_ADD_PAYMENT : 4103;
		LogInActivity.startActivityForResult(this, requestCode, null, sharedViews);
	}

	/**
	 * Continues the activity flow by determining the next screen after creating an account.
	 */
	private void openSetupNextScreen()
	{
		// With the TTC prompt on and HCE supported, the walkthrough opens. The second test can
		// pass only when the TTC prompt is off and the RFID prompt is off. Every other case, such
		// as the TTC prompt on without HCE, opens the HiUser screen.
		if (Config.Dynamic.IS_SIGNUP_PROMPTS_TTC() && NfcUtil.isHceSupported())
		{
			openTapToChargeWalkthrough();
		}
		else if (!Config.Dynamic.IS_SIGNUP_PROMPTS_RFID() && (!Config.Dynamic.IS_SIGNUP_PROMPTS_TTC() || NfcUtil.isHceSupported()))
		{
			startActivityForResult(new Intent(this, PersonalizeEvActivity.class), Constants.REQUEST_CODE_ACCOUNT_SETUP);
		}
		else
		{
			openHiUserScreen();
		}
	}


	private void openTapToChargeWalkthrough()
	{
		startActivityForResult(new Intent(this, TapToChargeWalkthroughActivity.class), 2610);
		setEnterTransitionForSetupWizard();
	}

	/**
	 * Finish the activity flow.
	 */
	private void finishFlow()
	{
		// A task root has no caller to receive a result, so the map is launched instead. A
		// post-login action forces this too.
		if (isTaskRoot() || hasPostLoginAction)
		{
			MapActivityStatics.startInitialLaunch(this, getIntent().getParcelableExtra("com.dradaza.EXTRA_SOURCE_INTENT"));
		}
		else
		{
			setResult(RESULT_OK);
		}
		finish();
	}

	private void slideInView(View view)
	{
		// fancy math to compute horizontal location for the car view
		float carStartLocation = -(view.getWidth()
				+ com.cp.util.AndroidUtil.getScreenWidth(this)) / 2;

		// Set before the animator starts so the car stays off its final spot during the 500 ms
		// start delay.
		view.setTranslationX(carStartLocation);

		ValueAnimator slideAnimator = ObjectAnimator.ofFloat(view,
				"translationX",
				carStartLocation, 0);
		slideAnimator.setStartDelay(500);
		slideAnimator.start();
	}

	private void fadeInViews(View... views)
	{
		// Capacity is two animators per view: alpha and translation.
		final List<Animator> animators = new ArrayList<>(views.length * 2);
		final float translationYDimenInPixels = getResources().getDimension(R.dimen.create_account_or_log_in_views_translation_y_animation);

		for (View view : views)
		{
			// The start state is applied at once so the views stay hidden and lowered during the
			// start delay.
			view.setAlpha(0);
			view.setTranslationY(translationYDimenInPixels);

			final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
			final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", translationYDimenInPixels, 0);

			animators.add(alphaAnimator);
			animators.add(translationAnimator);
		}

		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setStartDelay(500);
		animatorSet.playTogether(animators);
		animatorSet.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Releases the idling count taken in onCreate once every fade has finished.
				getGeneralPurposeIdlingResource().decrement();
			}
		});

		animatorSet.start();
	}
}
