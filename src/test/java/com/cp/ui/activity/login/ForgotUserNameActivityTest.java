package com.cp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.launcher.LauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class ForgotUserNameActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** A driver who forgot the user name gives the email: the server mails the user name to it and the screen confirms it. */
	@Test
	public void userNameIsMailedAndConfirmed() throws Exception
	{
		// Starts the app before the screen is built; the returned intent is ignored.
		backend.launchApp();

		final ForgotUserNameActivity forgot = Robolectric.buildActivity( ForgotUserNameActivity.class ).setup().get();
		forgot.emailInput.setText( "driver@example.com" );
		forgot.submitButton.performClick();

		// Polled, because the confirmation becomes visible only after the server replies.
		assertTrue( "no confirmation", TestBackend.waitFor( () -> forgot.confirmationDescriptionView.getVisibility() == View.VISIBLE ) );
		assertEquals( forgot.getString( R.string.forgot_username_confirmation ), forgot.confirmationDescriptionView.getText().toString() );
		// A list of one element also fails if any extra mail was recorded.
		assertEquals( java.util.List.of( "driver@example.com username driver" ), ServerState.sentMails( backend.server ) );
	}
}
