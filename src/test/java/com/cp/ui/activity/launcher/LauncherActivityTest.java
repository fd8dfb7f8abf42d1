package com.cp.ui.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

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
}
