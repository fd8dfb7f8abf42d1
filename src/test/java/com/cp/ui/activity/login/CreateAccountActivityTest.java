/*
 * Runs the whole sign-up against the backend's server. The launcher is run once to load the
 * configuration, and then the form, phone-send and code-validate screens are each built from the
 * intent the previous screen started, which next captures. The code the server issued for the
 * phone is read from ServerState and typed in. The test then polls until the server holds the
 * account and checks its fields. shownEditTexts counts visible text fields by hint, to catch a
 * duplicated email field.
 */
package com.cp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class CreateAccountActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/**
	 * A new user fills in the sign-up form, gives a phone number and types the code the server sent
	 * to it: the server holds the new account with the user's details and phone.
	 */
	@Test
	public void signUpWithAVerifiedPhoneCreatesTheAccountOnTheServer() throws Exception
	{
		// the app has started once, so it holds the configuration (countries) the form offers
		final Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER );
		// A non-null route from the launcher shows its configuration load has finished, and the
		// form needs the countries from it.
		assertNotNull( "the launcher routes nowhere", next( Robolectric.buildActivity( LauncherActivity.class, launch ).setup().get() ) );

		final CreateAccountActivity form = Robolectric.buildActivity( CreateAccountActivity.class ).setup().get();
		// Exactly one visible field may carry the Email hint.
		assertEquals( "the email field shows more than once", 1, shownEditTexts( form.emailEditText.getRootView(), "Email" ) );
		form.emailEditText.setText( "newdriver@example.com" );
		form.usernameEditText.setText( "newdriver" );
		form.passwordEditText.setText( "Plug!n2025" );
		form.givenNameEditText.setText( "Ana" );
		form.familyNameEditText.setText( "Li" );
		form.postalCodeEditText.setText( "95008" );
		// The privacy policy box must be ticked for Next to proceed; clicking it toggles it on.
		form.privacyPolicyCheckBox.performClick();
		Shadows.shadowOf( form ).clickMenuItem( R.id.menu_next );
		final Intent toSend = next( form );
		assertNotNull( "Next leads nowhere", toSend );
		assertEquals( PhoneNumberCodeSendActivity.class.getName(), toSend.getComponent().getClassName() );

		final PhoneNumberCodeSendActivity send = Robolectric.buildActivity( PhoneNumberCodeSendActivity.class, toSend ).setup().get();
		// The phone field is polled until it exists, which per the message happens once the
		// calling codes arrive.
		assertTrue( "the calling codes never came", TestBackend.waitFor( () -> send.findViewById( R.id.EditText_phone ) != null ) );
		( (EditText) send.findViewById( R.id.EditText_phone ) ).setText( "4085550123" );
		Shadows.shadowOf( send ).clickMenuItem( R.id.menu_send );
		final Intent toValidate = next( send );
		assertNotNull( "Send leads nowhere", toValidate );
		assertEquals( PhoneNumberCodeValidateActivity.class.getName(), toValidate.getComponent().getClassName() );
		// ServerState gives the code sent to that number, or null if none was sent.
		final String code = ServerState.phoneCode( backend.server, "4085550123" );
		assertNotNull( "the server sent no code", code );

		final PhoneNumberCodeValidateActivity validate = Robolectric.buildActivity( PhoneNumberCodeValidateActivity.class, toValidate ).setup().get();
		( (EditText) validate.findViewById( R.id.ValidateCodeText ) ).setText( code );

		assertTrue( "the server holds no new account", TestBackend.waitFor( () -> ServerState.account( backend.server, "newdriver" ) != null ) );
		// The value the lambda found is not kept, so the account is fetched again.
		final JsonObject account = ServerState.account( backend.server, "newdriver" );
		assertEquals( "newdriver@example.com", account.get( "email" ).getAsString() );
		assertEquals( "Plug!n2025", account.get( "password" ).getAsString() );
		assertEquals( "Ana", account.get( "givenName" ).getAsString() );
		assertEquals( "95008", account.get( "zipCode" ).getAsString() );
		assertEquals( "4085550123", account.get( "phone" ).getAsString() );
	}

	/** The shown text fields with that hint, their own or their floating label's. */
	private static int shownEditTexts( View view, String hint )
	{
		// Children are counted first and the view itself after, and an EditText is not a
		// ViewGroup, so each view adds at most one.
		int shown = 0;
		if( view instanceof ViewGroup )
		{
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				shown += shownEditTexts( ( (ViewGroup) view ).getChildAt( i ), hint );
			}
		}
		// isShown requires the view and every ancestor to be visible, so fields in hidden sections
		// are not counted.
		if( view instanceof EditText && view.isShown() )
		{
			// A TextInputLayout wraps its EditText one container deep, so the grandparent's
			// floating hint wins when present. For example, an Email field inside such a layout
			// counts once.
			final CharSequence label = view.getParent().getParent() instanceof TextInputLayout ? ( (TextInputLayout) view.getParent().getParent() ).getHint() : ( (EditText) view ).getHint();
			// A null label becomes empty text, which never matches a non-empty hint.
			shown += hint.contentEquals( label == null ? "" : label ) ? 1 : 0;
		}
		return shown;
	}

	private static Intent next( Activity activity ) throws InterruptedException
	{
		// The one-element array lets the lambda store the intent. getNextStartedActivity consumes
		// it, so the first non-null value must be kept.
		final Intent[] next = new Intent[1];
		TestBackend.waitFor( () -> ( next[0] = Shadows.shadowOf( activity ).getNextStartedActivity() ) != null );
		// Stays null if waitFor gives up, since its result is ignored here; callers assert
		// non-null.
		return next[0];
	}
}
