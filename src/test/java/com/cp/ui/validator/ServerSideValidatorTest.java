/*
 * Runs the server-side validators of the account-creation and profile-edit forms against the
 * running backend. Each field is given text and its executeServerSideValidator is called. The test
 * then polls with waitFor until the field turns valid or invalid, since the server's verdict
 * arrives later. The last part signs in and opens the email editor, where the driver's own email
 * must be valid right after the call, with no polling.
 */
package com.cp.ui.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.account.profile.EditProfileActivity;
import com.cp.ui.activity.login.CreateAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith( AppTestRunner.class )
public class ServerSideValidatorTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/**
	 * The email and password fields show the server's refusal as their error; an email already
	 * registered also offers to log in instead; the signed-in driver's own email passes at once,
	 * without asking the server (which would call it taken).
	 */
	@Test
	public void fieldsShowTheServersVerdict() throws Exception
	{
		backend.launchApp();

		final CreateAccountActivity form = Robolectric.buildActivity( CreateAccountActivity.class ).setup().get();
		// This address is expected to be refused as already registered on the backend.
		form.emailEditText.setText( "driver@example.com" );
		form.emailEditText.executeServerSideValidator();
		assertTrue( "the taken email was not refused", TestBackend.waitFor( form.emailEditText::isInvalid ) );
		// The field's error is the server's message, compared as literal text.
		assertEquals( "An account with this email already exists.", String.valueOf( form.emailEditText.getError() ) );
		// The log-in offer is a fragment added under the tag EmailAlreadyRegisteredDialogFragment.
		assertTrue( "no log-in offer", TestBackend.waitFor( () -> form.getSupportFragmentManager().findFragmentByTag( "EmailAlreadyRegisteredDialogFragment" ) != null ) );

		form.emailEditText.setText( "someone.new@example.com" );
		form.emailEditText.executeServerSideValidator();
		assertTrue( "a free email was refused", TestBackend.waitFor( form.emailEditText::isValid ) );

		// "Short1!" has seven characters, one under the eight the message names.
		form.passwordEditText.setText( "Short1!" );
		form.passwordEditText.executeServerSideValidator();
		assertTrue( "the short password was not refused", TestBackend.waitFor( form.passwordEditText::isInvalid ) );
		assertEquals( "The password needs at least 8 characters.", String.valueOf( form.passwordEditText.getError() ) );
		form.passwordEditText.setText( "Plug!n2025" );
		form.passwordEditText.executeServerSideValidator();
		assertTrue( "a good password was refused", TestBackend.waitFor( form.passwordEditText::isValid ) );

		backend.signIn();
		// The edit_email value under KEY_EXTRAS_EDIT_PROFILE selects the email edit. The
		// assertNotNull below checks that an email field exists.
		final Intent intent = new Intent( RuntimeEnvironment.getApplication(), EditProfileActivity.class ).putExtra( "KEY_EXTRAS_EDIT_PROFILE", "edit_email" );
		final EditProfileActivity edit = Robolectric.buildActivity( EditProfileActivity.class, intent ).setup().get();
		assertNotNull( edit.emailField );
		edit.emailField.setText( "driver@example.com" );
		// Before the validator runs, the field is not valid, so the later isValid shows that the
		// call changed it.
		assertFalse( edit.emailField.isValid() );
		edit.emailField.executeServerSideValidator();
		// There is no waitFor here: executeServerSideValidator must set the result before it
		// returns.
		assertTrue( "the driver's own email was not accepted at once", edit.emailField.isValid() );
	}
}
