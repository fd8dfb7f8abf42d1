/*
 * Posts an outage alert as a sticky EventBus event before building AboutActivity. EventBus hands
 * sticky events to subscribers that register later. The test finds the in-app alert sheet by tag
 * and reads the alert it was given from its arguments. It then dismisses the sheet and checks the
 * sticky ShowInAppTopBannerEvent left behind. Only TestBackend's static wait is used, with no
 * backend rule.
 */
package com.cp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.settings.AboutActivity;
import com.dradaza.baseandroidcomponents.inAppAlert.OutageAlertEvent;
import com.dradaza.baseandroidcomponents.inAppAlert.ShowInAppTopBannerEvent;
import com.dradaza.core.InAppAlertData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;

@RunWith( AppTestRunner.class )
public class InAppAlertBottomSheetDialogTest
{
	/**
	 * A JSON alert keyed by "en", with showAlert, a bottomSheet section and a banner section. The
	 * header title and the banner title are asserted later.
	 */
	private static final String ALERT_JSON = "{\"en\":{\"showAlert\":true,"
			+ "\"bottomSheet\":{\"type\":\"outage\",\"headerTitle\":\"Service outage\",\"headerBody\":\"Some stations cannot start sessions.\","
			+ "\"headerBannerImageURL\":\"\",\"headerLocalImage\":\"\"},"
			+ "\"banner\":{\"type\":\"outage\",\"title\":\"Outage\",\"body\":\"Some stations are offline.\"}}}";

	/**
	 * The news and outage alert, as the remote configuration posts it, shows as the in-app alert
	 * sheet on the screen in front; closing the sheet hands the alert's banner to the top banner.
	 */
	@Test
	public void anOutageAlertShowsAsTheSheetAndThenTheTopBanner() throws Exception
	{
		// Posted before the activity exists, so only the sticky path can deliver it.
		EventBus.getDefault().postSticky( new OutageAlertEvent( ALERT_JSON ) );
		final AboutActivity screen = Robolectric.buildActivity( AboutActivity.class ).setup().get();

		assertTrue( "no in-app alert was shown", TestBackend.waitFor(
				() -> screen.getSupportFragmentManager().findFragmentByTag( "OutageEventAlertBottomSheetDialog" ) != null ) );
		final InAppAlertBottomSheetDialog sheet = (InAppAlertBottomSheetDialog) screen.getSupportFragmentManager().findFragmentByTag( "OutageEventAlertBottomSheetDialog" );
		// The wait's result is not checked here, because the next line asserts isShowing.
		TestBackend.waitFor( () -> sheet.getDialog() != null && sheet.getDialog().isShowing() );
		assertTrue( sheet.getDialog().isShowing() );
		// The arguments hold the alert wrapped with Parceler under this key, so it is unwrapped
		// before reading.
		final InAppAlertData shown = Parcels.unwrap( sheet.requireArguments().getParcelable( "IN_APP_ALERT_EXTRAS" ) );
		assertEquals( "Service outage", shown.getBottomSheetHeaderTitle() );

		// Closes the dialog directly, not through a button.
		sheet.getDialog().dismiss();
		TestBackend.waitFor( () -> EventBus.getDefault().getStickyEvent( ShowInAppTopBannerEvent.class ) != null );
		final ShowInAppTopBannerEvent banner = EventBus.getDefault().getStickyEvent( ShowInAppTopBannerEvent.class );
		assertNotNull( "closing the sheet posts no top banner", banner );
		assertTrue( banner.getShowBanner() );
		// This title comes from the banner section, not from the sheet's header.
		assertEquals( "Outage", banner.getInAppAlertData().banner.title );
	}
}
