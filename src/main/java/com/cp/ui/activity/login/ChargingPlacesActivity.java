/*
 * Carries sign-up data through the home-charger question to the payment step.
 * startActivityForResult packs the user's details into extras, and the Next menu item reads them
 * back. Next also saves the checkbox to SharedPrefs and starts AddPaymentActivity with
 * REQUEST_CODE_ADD_PAYMENT. When payment returns RESULT_OK, this activity returns RESULT_OK with
 * EXTRA_ACCOUNT_CREATED set to true and finishes. In the phone sign-up flow, both the toolbar up
 * arrow and the back button are disabled.
 */
package com.cp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.squareup.otto.Subscribe;

/**
 * Sign-up step asking whether the user has a home charger, before adding payment.
 */
public class ChargingPlacesActivity extends FormActivity {

  /**
   * Starts this activity.
   *
   * @param baseActivity    The calling BaseActivity.
   * @param resultReceiverId  The request code.
   * @param email         The eMail address.
   * @param userName        The user name.
   * @param password        The password.
   * @param givenName       The given (first) name.
   * @param familyName      The family (last) name.
   * @param postalCode      The postal code.
   * @param countryId       The country PK.
   * @param currencyCode    The country's currency code.
   * @param createAccount   Whether an account is to be created.
   * @param isSignUpFlow    true if started from the phone sign-up flow
   */
  public static void startActivityForResult(@NonNull final BaseActivity baseActivity, final int resultReceiverId, @NonNull final String email,
                                            @NonNull final String userName,
                                            @NonNull final String password, @NonNull final String givenName,
                                            @NonNull final String familyName, @NonNull final String postalCode,
                                            final long countryId, @NonNull final String currencyCode,
                                            final boolean createAccount, final boolean isSignUpFlow) {
    Intent intent = new Intent(baseActivity, ChargingPlacesActivity.class);
    // The five shared fields are written through populateIntent so the same keys are used wherever
    // that helper fills an intent.
    populateIntent(intent, email, givenName, familyName, postalCode, countryId);
    intent.putExtra(EXTRA_USERNAME, userName);
    intent.putExtra(EXTRA_PASSWORD, password);
    intent.putExtra(EXTRA_CREATE_ACCOUNT, createAccount);
    intent.putExtra(EXTRA_CURRENCY_CODE, currencyCode);
    intent.putExtra(EXTRA_PHONE_SIGNUP_FLOW, isSignUpFlow);

    // The caller's request code goes through unchanged, so the caller matches the final result
    // against its own resultReceiverId.
    baseActivity.startActivityForResult(intent, resultReceiverId);
  }

  /**
   * Writes only email, names, postal code and country id. The caller adds the remaining extras.
   */
  public static void populateIntent(@NonNull final Intent intent, @NonNull String email, @NonNull String givenName,
                                     @NonNull String familyName, @NonNull String postalCode, long countryId) {
    intent.putExtra(EXTRA_EMAIL, email);
    intent.putExtra(EXTRA_GIVEN_NAME, givenName);
    intent.putExtra(EXTRA_FAMILY_NAME, familyName);
    intent.putExtra(EXTRA_POSTAL_CODE, postalCode);
    intent.putExtra(EXTRA_COUNTRY_ID, countryId);
  }

  /**
   * These key strings are read back in onOptionsItemSelected, so renaming one breaks that read
   * unless both sides change together.
   */
  protected static final String EXTRA_CREATE_ACCOUNT = "EXTRA_CREATE_ACCOUNT";
  protected static final String EXTRA_CURRENCY_CODE = "EXTRA_CURRENCY_CODE";
  protected static final String EXTRA_USERNAME = "EXTRA_USERNAME";
  protected static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
  protected static final String EXTRA_EMAIL = "EXTRA_EMAIL";
  protected static final String EXTRA_GIVEN_NAME = "EXTRA_GIVEN_NAME";
  protected static final String EXTRA_FAMILY_NAME = "EXTRA_FAMILY_NAME";
  protected static final String EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE";
  protected static final String EXTRA_PHONE = "EXTRA_PHONE";
  protected static final String EXTRA_COUNTRY_ID = "EXTRA_COUNTRY_ID";
  protected static final String EXTRA_PHONE_SIGNUP_FLOW = "EXTRA_PHONE_SIGNUP_FLOW";

  /**
   * The caller reads this flag from the result intent. It is only ever set to true, and only after
   * payment succeeds.
   */
  public static final String EXTRA_ACCOUNT_CREATED = "EXTRA_ACCOUNT_CREATED";
  public static final int REQUEST_CODE_ADD_PAYMENT = 1982;

  /**
   * Set in onCreate, and read when Next is tapped to record whether the user has a home charger.
   */
  public CheckBox homeChargerCheckBox;

  /**
   * Read from EXTRA_PHONE_SIGNUP_FLOW in onCreate. When true, the up arrow is hidden and back is
   * ignored.
   */
  public boolean phoneSignupFlow;

  @Override
  public int getMainLayout() {
    return R.layout.chargeplace_info_layout;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_CODE_ADD_PAYMENT:
        // Only success closes this step. A cancelled payment leaves the user here to try again.
        if (Activity.RESULT_OK == resultCode) {
          Intent resultData = new Intent();
          resultData.putExtra(EXTRA_ACCOUNT_CREATED, true);
          setResult(Activity.RESULT_OK, resultData);
          finish();
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }

  }

  @Override
  public void onBackPressed() {
    AnalyticsWrapper.mMainInstance.trackHardwareBackButtonPressed("Hardware Back Button Pressed", "Where To Charge");
    // In the phone sign-up flow, back is logged and then ignored. Otherwise the normal back
    // behaviour runs.
    if (phoneSignupFlow) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    homeChargerCheckBox = (CheckBox) findViewById(R.id.CheckBox_cpHome);

    Intent intent = getIntent();
    // Defaults to false when the extra is absent, so other callers keep normal navigation.
    phoneSignupFlow = intent.getBooleanExtra(EXTRA_PHONE_SIGNUP_FLOW, false);

    // check to disable home button in back nav toolbar
    if (phoneSignupFlow) {
      ActionBar actionBar = getSupportActionBar();
      // getSupportActionBar can return null when the theme has no action bar, and the check avoids
      // a crash in that case.
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(false);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.next, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_next:
        Intent intent = getIntent();
        // Extras not supplied come back null, and a missing country id falls back to 0. They are
        // forwarded as-is to AddPaymentActivity.
        String userName = intent.getStringExtra(EXTRA_USERNAME);
        String password = intent.getStringExtra(EXTRA_PASSWORD);
        String email = intent.getStringExtra(EXTRA_EMAIL);
        String givenName = intent.getStringExtra(EXTRA_GIVEN_NAME);
        String familyName = intent.getStringExtra(EXTRA_FAMILY_NAME);
        String postalCode = intent.getStringExtra(EXTRA_POSTAL_CODE);
        long countryId = intent.getLongExtra(EXTRA_COUNTRY_ID, 0);
        String currencyCode = intent.getStringExtra(EXTRA_CURRENCY_CODE);
        // The checkbox state is both saved to preferences and sent to analytics before moving on.
        final boolean SHOW_CP_HOME_CHECK = homeChargerCheckBox.isChecked();
        SharedPrefs.putUserHasHomeCharger(SHOW_CP_HOME_CHECK);
        AnalyticsWrapper.mMainInstance.trackHomeChargerPrompt("Home Charger Prompt", SHOW_CP_HOME_CHECK);
        // card nickname defaults to the active user's full name
        String cardNickame = "";
        // With no active user, the nickname stays the empty string.
        if (Session.getActiveUser() != null) {
          cardNickame = Session.getActiveUser().getFullName();
        }

        // The second-to-last argument is the inverse of IS_SIGNUP_PAYMENT_OPTIONAL(), so it is
        // false whenever that config says payment is optional. phoneSignupFlow is passed on so the
        // next step knows the same flow.
        AddPaymentActivity.startActivityForResult(this, REQUEST_CODE_ADD_PAYMENT, email, userName, password, cardNickame,
                givenName, familyName, postalCode, countryId, currencyCode,
                !(Config.Dynamic.IS_SIGNUP_PAYMENT_OPTIONAL()), phoneSignupFlow);
        AnalyticsWrapper.mMainInstance.trackAddPayment("Sign Up");
        return true;

    }

    // Items other than Next, such as the up arrow, are left to the base class.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(final Menu menu) {
    MenuItem menuItem = menu.findItem(R.id.menu_next);
    // This runs each time the menu is prepared, so Next follows shouldSubmitBeEnabled() from
    // FormActivity whenever the menu is invalidated.
    menuItem.setEnabled(shouldSubmitBeEnabled());
    setMenuItemTextColorForLightThemeToolBar(menuItem);
    return true;
  }

  @Override
  public void onPointerCaptureChanged(final boolean hasCapture) {
  }

  @Subscribe
  public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
    showPushNotificationAsDialog(this, event.message);
  }

}
