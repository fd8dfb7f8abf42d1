/*
 * Two tests for promotions. The first types a code, saves through the done menu item, and accepts
 * the confirmation dialog, which closes the activity. It then opens the payments screen and the
 * balance and credits screen, and waits for the balance. The second launches PromoWebViewActivity
 * through WebViewActivity.startActivity from a plain host. It reads the JavaScript object the
 * page's WebView registered as "MobilePromotion".
 */
package com.cp.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.ui.activity.account.payments.PaymentsActivity;
import com.cp.ui.activity.account.promo.BalanceCreditsActivity;
import com.cp.ui.activity.webview.PromoWebViewActivity;
import com.cp.ui.activity.webview.WebAppInterface;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.dradaza.core.util.UnitsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith( AppTestRunner.class )
public class PromoCodeActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The driver redeems a promo code; its credit is added to the balance the balance and credits screen shows. */
	@Test
	public void redeemedPromoCreditShowsInTheBalance() throws Exception
	{
		// An empty Intent, because the activity is started here without extras.
		final PromoCodeActivity promo = Robolectric.buildActivity( PromoCodeActivity.class, new Intent() ).setup().get();
		( (ValidatableEditText) promo.findViewById( R.id.EditText_promoCode ) ).setText( "welcome10" );
		Shadows.shadowOf( promo ).clickMenuItem( R.id.menu_done );
		// isShowing keeps a dismissed earlier dialog from satisfying the wait.
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(); } ) );
		final AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		// The exact text is compared, so a change in wording or in amount formatting fails the
		// test.
		assertEquals( "Welcome credit: $10.00 of charging credit.", ( (TextView) shown.findViewById( android.R.id.message ) ).getText().toString() );
		shown.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return promo.isFinishing(); } ) );

		final PaymentsActivity payments = Robolectric.buildActivity( PaymentsActivity.class ).setup().get();
		// the screen's contents come once its first download is in
		final View[] balanceRow = new View[1];
		assertTrue( TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			balanceRow[0] = payments.findViewById( R.id.balanceCreditsSection );
			return balanceRow[0] != null && balanceRow[0].hasOnClickListeners();
		} ) );
		balanceRow[0].performClick();
		// getNextStartedActivity, not the for-result variant, because the balance screen is
		// started without a request code.
		final Intent next = Shadows.shadowOf( payments ).getNextStartedActivity();
		assertEquals( BalanceCreditsActivity.class.getName(), next.getComponent().getClassName() );

		final BalanceCreditsActivity credits = Robolectric.buildActivity( BalanceCreditsActivity.class, next ).setup().get();
		final TextView amount = credits.findViewById( R.id.balanceItem ).findViewById( R.id.amountTv );
		// the seeded 25.00 plus the 10.00 of the promo code
		final String expected = UnitsUtil.formatCurrency( "USD", 35.0, false ).toString();
		// The message shows the displayed amount if the wait runs out.
		assertTrue( "balance shown: " + amount.getText(), TestBackend.waitFor( () -> { ComposeNodes.frames(); return expected.equals( amount.getText().toString() ); } ) );
	}

	/** A promo code's web page, opened as PromoCodeActivity opens it, does not opt into the session token: its bridge hands none to the page. */
	@Test
	public void promoPageBridgeGivesNoSessionToken() throws Exception
	{
		// A bare Activity is enough to launch from. Its shadow records the intent that
		// startActivity sends.
		final Activity host = Robolectric.buildActivity( Activity.class ).setup().get();
		// The page address is the stub server's base URL plus the promo path.
		WebViewActivity.startActivity( PromoWebViewActivity.class, host, backend.server.baseUrl() + "promo/welcome10", "Welcome credit", 8944 );
		final PromoWebViewActivity promo = Robolectric.buildActivity( PromoWebViewActivity.class, Shadows.shadowOf( host ).getNextStartedActivity() ).setup().get();
		final WebView page = promo.findViewById( R.id.webView );
		// Casts the registered object to WebAppInterface and calls getSessionToken directly, as
		// the page's script would.
		assertNull( ( (WebAppInterface) Shadows.shadowOf( page ).getJavascriptInterface( "MobilePromotion" ) ).getSessionToken() );
	}
}
