package com.cp.ui.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.coulombtech.R;

import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith( AppTestRunner.class )
public class LauncherActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** Started as the launcher intent does, the app gets its configuration and sends a new user to sign up or log in. */
	@Test
	public void firstRunGetsTheConfigurationAndRoutesToSignUpOrLogIn() throws Exception
	{
		final Intent next = backend.launchApp();

		assertEquals( CreateAccountOrLogInActivity.class.getName(), next.getComponent().getClassName() );
		assertTrue( CPNetworkSharedPrefs.getUniNosEndpoint( ApiUrls.ApiUrl.ACCOUNT_API_URL ).startsWith( backend.server.baseUrl() ) );
	}

	/** When the configuration can't be downloaded (nothing listens where discovery points), the launcher shows its Retry view; Retry, once the backend answers, gets it and routes on. */
	@Test
	public void failedConfigurationDownloadShowsRetry() throws Exception
	{
		final int closedPort;
		try( java.net.ServerSocket socket = new java.net.ServerSocket( 0 ) )
		{
			closedPort = socket.getLocalPort();
		}
		CpNetworkEndPoints.setDiscoveryEndPoint( backend.server.baseUrl().replace( ":" + backend.server.port() + "/", ":" + closedPort + "/" ) );
		CPNetworkSharedPrefs.resetResponseTTL();
		final LauncherActivity launcher = Robolectric.buildActivity( LauncherActivity.class,
				new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ) ).setup().get();
		final View retry = launcher.findViewById( R.id.Button_retry );
		assertTrue( "no Retry view", TestBackend.waitFor( retry::isShown ) );

		CpNetworkEndPoints.setDiscoveryEndPoint( backend.server.baseUrl() );
		retry.performClick();
		assertEquals( CreateAccountOrLogInActivity.class.getName(), TestBackend.routedFrom( launcher ).getComponent().getClassName() );
	}
}
