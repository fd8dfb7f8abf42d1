package com.cp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.network.data.account.Phone;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith( AppTestRunner.class )
public class PhoneNumberCodeValidateActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/**
	 * On the sign-up's code screen the user asks for the code again: a wrong code is refused with
	 * the server's message and the entry cleared, no account made; the code sent signs the new
	 * account in with the app's "verified" message.
	 */
	@Test
	public void onlyTheCodeSentToThePhoneVerifiesIt() throws Exception
	{
		final PhoneNumberCodeValidateActivity validate = codeScreen( "coder", "4085550177" );
		final String code = ServerState.phoneCode( backend.server, "4085550177" );

		validate.pinEntry.setText( code.equals( "0000" ) ? "1111" : "0000" );
		assertTrue( "the wrong code was not refused", TestBackend.waitFor( () -> validate.getSupportFragmentManager().findFragmentByTag( "OkDialogFragment" ) != null ) );
		final DialogFragment refusal = (DialogFragment) validate.getSupportFragmentManager().findFragmentByTag( "OkDialogFragment" );
		assertEquals( "The verification code is incorrect.", String.valueOf( ( (TextView) refusal.getDialog().findViewById( android.R.id.message ) ).getText() ) );
		assertEquals( "", validate.pinEntry.getText().toString() );
		assertTrue( validate.pinEntry.isEnabled() );
		assertNull( ServerState.account( backend.server, "coder" ) );

		validate.pinEntry.setText( code );
		// (the other test's new account may still be signed in)
		assertTrue( "the code sent was not accepted", TestBackend.waitFor( () -> "coder".equals( Session.getActiveUsername() ) ) );
		assertNotNull( ServerState.account( backend.server, "coder" ) );
		assertEquals( validate.getString( R.string.your_account_is_verified ), ShadowToast.getTextOfLatestToast() );
	}

	/**
	 * The code's text message fills the code in: Play services (absent here, so the test stands in for it) reports the
	 * message with its consent prompt, the user allows it, and the code from the message verifies the new account.
	 */
	@Test
	public void theCodeMessageFillsInTheCode() throws Exception
	{
		final PhoneNumberCodeValidateActivity validate = codeScreen( "texter", "4085550178" );
		final String code = ServerState.phoneCode( backend.server, "4085550178" );

		final Intent consent = new Intent( "com.google.android.gms.auth.api.phone.USER_CONSENT" );
		validate.sendBroadcast( new Intent( SmsRetriever.SMS_RETRIEVED_ACTION ).putExtra( SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS )
				.putExtra( SmsRetriever.EXTRA_CONSENT_INTENT, consent ), SmsRetriever.SEND_PERMISSION );
		Shadows.shadowOf( Looper.getMainLooper() ).idle();
		// the screen opens the prompt for its result (no such prompt: "No intent matches")
		Shadows.shadowOf( validate ).receiveResult( consent, Activity.RESULT_OK,
				new Intent().putExtra( SmsRetriever.EXTRA_SMS_MESSAGE, "Your verification code is " + code + "." ) );

		assertEquals( code, validate.pinEntry.getText().toString() );
		assertTrue( "the filled-in code did not verify the account", TestBackend.waitFor( () -> "texter".equals( Session.getActiveUsername() ) ) );
	}

	/** The sign-up's code screen for a new user with that phone number, after it has asked for the code again (so the server has sent one). */
	private PhoneNumberCodeValidateActivity codeScreen( String username, String number ) throws Exception
	{
		backend.launchApp();

		final CountryCallingCode us = new CountryCallingCode();
		us.id = 233;
		us.code = "US";
		us.callingCode = 1;
		final Intent intent = new Intent( RuntimeEnvironment.getApplication(), PhoneNumberCodeValidateActivity.class );
		PhoneNumberCodeValidateActivity.populateIntent( intent, username + "@example.com", "Kim", "Ono", "95008", 233 );
		intent.putExtra( PhoneNumberCodeValidateActivity.EXTRA_USERNAME, username );
		intent.putExtra( PhoneNumberCodeValidateActivity.EXTRA_PASSWORD, "Plug!n2025" );
		intent.putExtra( PhoneNumberCodeValidateActivity.EXTRA_CURRENCY_CODE, "USD" );
		intent.putExtra( PhoneNumberCodeValidateActivity.EXTRA_PHONE, Parcels.wrap( new Phone( null, 233, number ) ) );
		intent.putExtra( PhoneNumberCodeValidateActivity.EXTRA_CALLING_COUNTRY, Parcels.wrap( us ) );
		final PhoneNumberCodeValidateActivity validate = Robolectric.buildActivity( PhoneNumberCodeValidateActivity.class, intent ).setup().get();

		validate.sendCodeAgainView.performClick();
		assertTrue( "no code was sent", TestBackend.waitFor( () -> ServerState.phoneCode( backend.server, number ) != null ) );
		return validate;
	}
}
