/*
 * Checks the receipt path from both ends: a finished session's details must expose a receipt row
 * whose click publishes the receipt URL, and the receipt activity, started from an intent built
 * for that URL, must load it. The view-model half runs first and produces the URL; the second half
 * reuses that exact string, so both halves must agree on it. The test also reads the page straight
 * from the stub server to check its content, and checks that the accept button stays hidden.
 * webView is a recursive search of the window for the page.
 */
package com.cp.ui.activity.chargingDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.ui.screenComposables.uiadapters.ChargingDetailsUiAdapter;
import com.cp.viewmodels.chargingsession.ChargingDetailsViewModel;
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

@RunWith( AppTestRunner.class )
public class ChargingReceiptWebViewActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * Depth-first search that returns the first WebView in the tree, or null if there is none, so
	 * the page is found without relying on a view id.
	 */
	private static WebView webView( View view )
	{
		if( view instanceof WebView )
		{
			return (WebView) view;
		}
		if( view instanceof ViewGroup )
		{
			// Children are visited in index order and the search stops at the first hit, so a
			// WebView earlier in pre-order wins.
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				final WebView found = webView( ( (ViewGroup) view ).getChildAt( i ) );
				if( found != null )
				{
					return found;
				}
			}
		}
		return null;
	}

	/** The finished session's details offer its receipt; opening it loads that session's receipt from the server. */
	@Test
	public void receiptOfTheFinishedSessionOpens() throws Exception
	{
		// The returned id is what the receipt URL and receiptId are checked against below.
		final long sessionId = StationSessionRequestHandlerTest.finishedSession( backend, 60 );

		final ChargingDetailsViewModel model = new ChargingDetailsViewModel();
		model.fetchChargingSessionDetails( sessionId );
		final AtomicReference<ChargingDetailListItemViewData> receiptRow = new AtomicReference<>();
		// The assertion passes only if waitFor returns true, which needs the fetched details to
		// contain a row titled with the adapter's receipt title. If several rows match, the last
		// one seen is kept.
		assertTrue( "no receipt row", TestBackend.waitFor( () -> {
			for( Object item : model.getItemViewsList() )
			{
				if( item instanceof ChargingDetailListItemViewData
						&& ChargingDetailsUiAdapter.Companion.getReceiptItemTitle().equals( ( (ChargingDetailListItemViewData) item ).getTitle() ) )
				{
					receiptRow.set( (ChargingDetailListItemViewData) item );
				}
			}
			return receiptRow.get() != null;
		} ) );
		// Calls the row's click callback directly, in place of a tap on a rendered row.
		receiptRow.get().getOnClick().invoke();
		assertTrue( "receipt not opened", TestBackend.waitFor( () -> model.getReceiptClicked().getValue() != null ) );
		final String url = model.getReceiptClicked().getValue().peekContent();
		// The URL must be the server base plus the receipts path and the id. For example, id 42
		// gives baseUrl + "driverbff/v1/receipts/42".
		assertEquals( backend.server.baseUrl() + "driverbff/v1/receipts/" + sessionId, url );

		// the details screen opens it as the bottom sheet does
		final Activity host = Robolectric.buildActivity( Activity.class ).setup().get();
		WebViewActivity.startActivity( ChargingReceiptWebViewActivity.class, host, url, "", 0 );
		// Robolectric records started intents instead of running them, so the receipt activity is
		// built from exactly the intent that startActivity produced.
		final Intent opened = Shadows.shadowOf( host ).getNextStartedActivity();
		final ChargingReceiptWebViewActivity receipt = Robolectric.buildActivity( ChargingReceiptWebViewActivity.class, opened ).setup().get();
		final WebView page = webView( receipt.getWindow().getDecorView() );
		assertNotNull( page );
		assertEquals( url, Shadows.shadowOf( page ).getLastLoadedUrl() );
		// receiptId holds the session id as a string. For example, 42 becomes "42".
		assertEquals( String.valueOf( sessionId ), receipt.receiptId );
		// the page it loads: the receipt made from that session
		try( java.io.InputStream in = new java.net.URL( url ).openStream() )
		{
			final String shown = new String( in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8 );
			assertTrue( shown, shown.contains( "<title>Receipt " + sessionId + "</title>" ) && shown.contains( "City Hall Garage Level 1" ) );
		}
		// a receipt is no agreement: nothing to accept or decline
		assertFalse( receipt.findViewById( com.coulombtech.R.id.btn_accept ).isShown() );
	}
}
