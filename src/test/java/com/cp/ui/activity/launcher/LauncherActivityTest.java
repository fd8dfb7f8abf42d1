package com.cp.ui.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class LauncherActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** Started as the launcher intent does, the app gets its configuration and sends a new user to sign up or log in. */
	@Test
	public void firstRunGetsTheConfigurationAndRoutesToSignUpOrLogIn() throws Exception
	{
		final Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER );
		final LauncherActivity launcher = Robolectric.buildActivity( LauncherActivity.class, launch ).setup().get();

		final Intent next = nextStartedActivity( launcher );

		assertNotNull( "the launcher routes nowhere", next );
		assertEquals( CreateAccountOrLogInActivity.class.getName(), next.getComponent().getClassName() );
		assertTrue( CPNetworkSharedPrefs.getUniNosEndpoint( ApiUrls.ApiUrl.ACCOUNT_API_URL ).startsWith( backend.server.baseUrl() ) );
	}

	/** Waits for the configuration call's answer, which arrives on the network's threads. */
	private static Intent nextStartedActivity( LauncherActivity launcher ) throws InterruptedException
	{
		for( int i = 0; i < 100; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idle();
			final Intent next = Shadows.shadowOf( launcher ).getNextStartedActivity();
			if( next != null )
			{
				return next;
			}
			Thread.sleep( 100 );
		}
		return null;
	}
}
