package com.cp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;

import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.coulombtech.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith( AppTestRunner.class )
public class CreateAccountOrLogInActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** A new user who taps create account on the welcome screen is taken to the sign-up form. */
	@Test
	public void createAccountOpensTheSignUpForm() throws Exception
	{
		// the welcome screen's skyline pans without end; frames are held so idling the main looper ends
		ShadowChoreographer.setPaused( true );
		final CreateAccountOrLogInActivity welcome = Robolectric.buildActivity( CreateAccountOrLogInActivity.class ).setup().get();

		welcome.findViewById( R.id.Button_createAccount ).performClick();

		Intent next = null;
		for( int i = 0; i < 100 && next == null; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idle();
			next = Shadows.shadowOf( welcome ).getNextStartedActivity();
			if( next == null )
			{
				Thread.sleep( 100 );
			}
		}

		assertNotNull( "create account opens nothing", next );
		assertEquals( CreateAccountActivity.class.getName(), next.getComponent().getClassName() );
	}
}
