/*
 * Covers the Help and About screens. Before each test, page URLs are stored as localized
 * resources, so the FAQ and privacy rows have known targets. The first test checks the toolbar
 * layout, both links and the version label. The second starts its own backend and expects the
 * contact URL from that backend's configuration. The third turns beta mode on through
 * remote-config defaults, runs a bug report, and turns beta mode back off in finally. row finds a
 * Help row by its title, and loadedUrl opens the started web-view intent and returns the URL it
 * loaded.
 */
package com.cp.ui.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.config.firebase.FirebaseRemote;
import com.cp.session.initializer.Initializer;
import com.cp.ui.activity.settings.AboutActivity;
import com.cp.ui.activity.webview.WebViewActivity;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith( AppTestRunner.class )
public class HelpActivityTest
{
	private static final String FAQ_URL = "https://localhost/help/public-charging";
	private static final String PRIVACY_URL = "https://localhost/legal/privacy";

	/** The pages as the discovery answer's localizedResources configures them (a white-listed host). */
	@Before
	public void configurePages()
	{
		// Each key maps to a one-entry map holding its "uri". For example, "privacyPolicy" maps to
		// {uri: PRIVACY_URL}.
		final Map<String, Map<String, String>> pages = new HashMap<>();
		pages.put( "publicChargingFAQs", Map.of( "uri", FAQ_URL ) );
		pages.put( "privacyPolicy", Map.of( "uri", PRIVACY_URL ) );
		CPNetworkSharedPrefs.putLocalizedResources( pages );
	}

	/** Help's toolbar is uncovered and shows its title; its FAQ row and About's privacy link open the in-app web view, which loads the configured page; About shows the app's version. */
	@Test
	public void helpAndAboutOpenTheirConfiguredPagesInTheWebView()
	{
		final HelpActivity help = Robolectric.buildActivity( HelpActivity.class ).setup().get();
		// Both views must be hidden. If either one shows, the assertion fails.
		assertFalse( "the report-bug button or the centred title covers the toolbar", help.findViewById( R.id.reportBug ).isShown() || help.findViewById( R.id.toolbar_title ).isShown() );
		final View screen = help.getWindow().getDecorView();
		// Measuring and laying out at 1080x1920 gives the toolbar's children real widths, so a
		// title squeezed out by other views would measure 0.
		screen.measure( View.MeasureSpec.makeMeasureSpec( 1080, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 1920, View.MeasureSpec.EXACTLY ) );
		screen.layout( 0, 0, 1080, 1920 );
		final Toolbar toolbar = help.findViewById( R.id.toolbar );
		int titleWidth = 0;
		for( int i = 0; i < toolbar.getChildCount(); i++ )
		{
			// The title view is identified by its text matching toolbar.getTitle(). The last
			// matching TextView sets titleWidth.
			if( toolbar.getChildAt( i ) instanceof android.widget.TextView && String.valueOf( toolbar.getTitle() ).contentEquals( ( (android.widget.TextView) toolbar.getChildAt( i ) ).getText() ) )
			{
				titleWidth = toolbar.getChildAt( i ).getWidth();
			}
		}
		assertTrue( "the toolbar's title has no room", titleWidth > 0 );
		row( help, R.string.public_charging_faq ).performClick();
		assertEquals( FAQ_URL, loadedUrl( Shadows.shadowOf( help ).getNextStartedActivity() ) );

		final AboutActivity about = Robolectric.buildActivity( AboutActivity.class ).setup().get();
		// The expected text is the version_x format filled in with the build's VERSION_NAME.
		assertEquals( about.getString( R.string.version_x, com.dradaza.app.BuildConfig.VERSION_NAME ), ( (android.widget.TextView) about.findViewById( R.id.TextView_versionName ) ).getText().toString() );
		about.findViewById( R.id.TextView_privacyPolicy ).performClick();
		assertEquals( PRIVACY_URL, loadedUrl( Shadows.shadowOf( about ).getNextStartedActivity() ) );
	}

	/** The links come with the backend's configuration answer: Help's contact row opens the backend's page in the in-app web view. */
	@Test
	public void configuredContactPageOpensInTheWebView() throws Exception
	{
		// This class has no backend rule, so this test starts one itself. launchApp has to run
		// before Help opens for the configured contact link to apply.
		final TestBackend backend = TestBackend.start();
		backend.launchApp();
		final HelpActivity help = Robolectric.buildActivity( HelpActivity.class ).setup().get();
		row( help, R.string.help_contact_us ).performClick();
		assertEquals( "http://localhost:" + backend.server.port() + "/help/contactUs", loadedUrl( Shadows.shadowOf( help ).getNextStartedActivity() ) );
	}

	/** A tester (beta mode, from the remote configuration) reports a bug from Help's debug settings: the report runs, and its dialog closes telling how it went. */
	@Test
	public void aTestersBugReportRunsAndCloses() throws Exception
	{
		final FirebaseRemoteConfig remote = ( (FirebaseRemote.FirebaseConfig) FirebaseRemote.getConfig() ).remoteConfig;
		// config_ach_allow reading true is used as the sign that the defaults have loaded.
		assertTrue( "the configuration's defaults are not in place", TestBackend.waitFor( () -> remote.getBoolean( "config_ach_allow" ) ) );
		final Map<String, Object> values = new HashMap<>();
		// Every current value is copied as a string, so that replacing the defaults changes only
		// config_beta_mode and keeps every other key.
		remote.getAll().forEach( ( key, value ) -> values.put( key, value.asString() ) );
		values.put( "config_beta_mode", true );
		final Task<Void> beta = remote.setDefaultsAsync( values );
		assertTrue( TestBackend.waitFor( beta::isComplete ) );
		// The same relay push follows the reset in finally, so switching on and switching off
		// reach the app the same way.
		Initializer.getInstance().remoteConfigRelay.accept( true );
		try
		{
			final HelpActivity help = Robolectric.buildActivity( HelpActivity.class ).setup().get();
			final PreferenceFragmentCompat debug = (PreferenceFragmentCompat) help.getSupportFragmentManager().findFragmentById( R.id.demo_settings_container );
			debug.findPreference( "bug_report" ).performClick();
			// The report counts as ended only when its child fragment tagged "bug_report" is gone
			// and the latest toast mentions "bug report". String.valueOf turns a missing toast
			// into "null", which fails the check.
			assertTrue( "the bug report never ended", TestBackend.waitFor( () -> debug.getChildFragmentManager().findFragmentByTag( "bug_report" ) == null
					&& String.valueOf( ShadowToast.getTextOfLatestToast() ).contains( "bug report" ) ) );
		}
		finally
		{
			// The config is reached through a static getter, so leaving beta mode on would carry
			// over into later tests.
			values.put( "config_beta_mode", false );
			final Task<Void> off = remote.setDefaultsAsync( values );
			TestBackend.waitFor( off::isComplete );
			Initializer.getInstance().remoteConfigRelay.accept( true );
		}
	}

	/** Help's row with that title. */
	private static View row( HelpActivity help, int title )
	{
		// Idling the main looper lets pending list updates bind before the scan. Only the
		// RecyclerView's attached children are searched, so a row that was never laid out is not
		// found.
		ShadowLooper.idleMainLooper();
		final RecyclerView list = help.findViewById( R.id.RecyclerView_list );
		for( int i = 0; i < list.getChildCount(); i++ )
		{
			if( help.getString( title ).contentEquals( ( (android.widget.TextView) list.getChildAt( i ).findViewById( R.id.settingTitle ) ).getText() ) )
			{
				return list.getChildAt( i );
			}
		}
		throw new AssertionError( "help lists no " + help.getString( title ) );
	}

	private static String loadedUrl( Intent next )
	{
		// A null intent means the click started no activity at all.
		assertNotNull( "no page was opened", next );
		assertEquals( WebViewActivity.class.getName(), next.getComponent().getClassName() );
		final WebViewActivity page = Robolectric.buildActivity( WebViewActivity.class, next ).setup().get();
		final WebView webView = page.findViewById( R.id.webView );
		// The shadow returns the URL most recently passed to the WebView, which is what the caller
		// compares.
		return Shadows.shadowOf( webView ).getLastLoadedUrl();
	}
}
