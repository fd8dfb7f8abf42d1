/*
 * Builds and runs the account menu screen. downloadData fetches the account balances, or delivers
 * an empty Balances for an anonymous session, and the superclass's showNormalView inflates the
 * content through newView once and calls bindView with each result. bindView wires every menu row
 * to its activity, runnable or analytics event, enabling or fading rows by session type, and
 * refreshes the payment label. The pairing row runs a camera-permission flow whose outcome is kept
 * in cameraPermissionState and deferred to onResume if the host is paused. When hosted by
 * MapActivity, newView also inserts rows for tabs moved into the account section, and
 * showNormalView fills the navigation drawer header.
 */
package com.cp.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.account.AccountBalanceRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Balances;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.uninos.bottomtabs.BottomTabsConfiguration;
import com.dradaza.ptr.components.ui.activity.CaseListActivity;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.util.Mode;
import com.coulombtech.R;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.account.AccountActivity;
import com.cp.ui.activity.account.DevicePairingActivity;
import com.cp.ui.activity.account.ev.MyEvActivity;
import com.cp.ui.activity.account.monthlystatements.MonthlyStatementsActivity;
import com.cp.ui.activity.account.notifications.NotificationsActivity;
import com.cp.ui.activity.account.payments.PaymentsActivity;
import com.cp.ui.activity.account.profile.MyProfileActivity;
import com.cp.ui.activity.account.waystocharge.WaysToChargeActivity;
import com.cp.ui.activity.common.ToolbarNavDrawerActivity;
import com.cp.ui.activity.connections.MyConnectionsActivity;
import com.cp.ui.activity.help.HelpActivity;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.payment.PromoCodeActivity;
import com.cp.ui.activity.settings.AboutActivity;
import com.cp.ui.activity.stationDetails.QRScannerActivity;
import com.cp.ui.fragment.SimpleNetworkFragment;
import com.cp.util.AndroidUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class AccountsFragment extends SimpleNetworkFragment<Balances>
{
	public final static String TAG3 = AccountsFragment.class.getName();
	public TextView monthlyStatementsView;
	public LinearLayout containerLayout;
	public LinearLayout pairingContainer;
	/**
	 * Root of the inflated content, set in newView; most row lookups search below it, so it must
	 * be set before setupMenuRows or initNavDrawerHeader run.
	 */
	public View contentView;
	public ImageView brandLogoView;
	/**
	 * Last data handed to bindView; onActivityResult delivers it again to rebind the screen
	 * without a new request.
	 */
	public Balances balances;
	/**
	 * Holds the latest camera permission result and a processed flag, so checkCameraPermission
	 * acts only once on each result.
	 */
	public PermissionUtil.PermissionResultState cameraPermissionState = new PermissionUtil.PermissionResultState();
	/**
	 * Mirrors whether the payment row currently shows the warning; reported with the payment-row
	 * analytics event.
	 */
	public boolean paymentExpiresSoon;
	/**
	 * Set when a camera permission result arrives while the host activity is paused; onResume
	 * clears it and handles the result.
	 */
	public boolean permissionPending;
	/**
	 * Alpha applied to rows that are disabled for an anonymous session.
	 */
	public float disabledAlpha = 0.25f;
	public Handler handler;
	/**
	 * Tab data for rows inserted by addAccountSectionTabs, kept so that each later bind can wire
	 * those rows again.
	 */
	public List<BottomTabsConfiguration.AccountSectionTabData> accountSectionTabs;
	public static String getLogTag()
	{
		return TAG3;
	}

	/**
	 * The data is stored before the rows are wired because setupNavigationRow calls
	 * updatePaymentText for the payment row, which reads balances; the final updatePaymentText
	 * call refreshes the label once more from the stored value.
	 */
	@Override
	public void bindView( @NonNull View view, @NonNull Balances accountVitals )
	{
		balances = accountVitals;
		setupMenuRows( view );
		setupAccountSectionTabs();
		updatePaymentText();
	}

	/**
	 * The drawer header is filled after super, which inflates and binds contentView, and only when
	 * the host is MapActivity.
	 */
	@Override public void showNormalView( @Nullable Balances data )
	{
		super.showNormalView( data );
		if ( getActivity() instanceof MapActivity )
		{
			initNavDrawerHeader();
		}
	}

	/**
	 * The processed flag is set before branching, so repeated calls for the same result do nothing
	 * until onRequestPermissionsResult clears it. A granted result opens the QR scanner,
	 * DENIED_DISABLED in an AppCompatActivity host shows the denied dialog, and any other result
	 * falls back to the plain pairing screen.
	 */
	private void checkCameraPermission()
	{
		if ( cameraPermissionState.isProcessed() )
		{
			return;
		}
		else
		{
			cameraPermissionState.setProcessed( true );
		}
		if ( cameraPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED )
		{
			startActivity( QRScannerActivity.createIntent( getActivity(), 1 ) );
		}
		else if ( cameraPermissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED
				  && getActivity() instanceof AppCompatActivity )
		{
			PermissionUtil.showCameraDeniedDialog( ( (AppCompatActivity)getActivity() ), false, 4 );
		}
		else
		{
			openDevicePairing();
		}
	}

	/**
	 * When the balances report a payment method that expires soon, the label becomes the payment
	 * string plus the warning emoji and the flag is set to true; in every other case the plain
	 * string is shown and the flag is cleared.
	 */
	public final void updatePaymentText()
	{
		TextView textView = (TextView)contentView.findViewById( R.id.TextView_payment );
		if ( textView != null )
		{
			if ( balances != null && balances.paymentMethodExpiresSoon )
			{
				textView.setText( getString( R.string.payment ) + "  \uFE0F" + getString( R.string.warning_emoji ) );
				paymentExpiresSoon = true;
				return;
			}
		}
		textView.setText( getString( R.string.payment ) );
		paymentExpiresSoon = false;
	}

	/**
	 * Opens the pairing screen without the scanner; used when camera access is not granted or its
	 * rationale dialog is canceled.
	 */
	public final void openDevicePairing()
	{
		Intent intent = new Intent( getActivity(), DevicePairingActivity.class );
		startActivity( intent );
	}

	/**
	 * An anonymous session skips the network and passes an empty Balances, which is non-null, so
	 * showNormalView's null check passes and the menu still renders. Otherwise the idling-resource
	 * counter is incremented before the request and decremented on both success and failure, so it
	 * returns to its earlier value however the request ends.
	 */
	@Override public void downloadData()
	{
		if ( Session.isAnonymousSession() )
		{
			onDownloadSuccess( new Balances() );
		}
		else
		{
			getDownloadDataIdlingResource().increment();
			final AccountBalanceRequest accountBalanceRequest = new AccountBalanceRequest();
			accountBalanceRequest.makeAsync( new NetworkCallbackCP<Balances>()
			{
				@Override public void success( Balances balances )
				{
					onBalancesLoaded( balances );
				}

				public void onBalancesLoaded( Balances balances )
				{
					getDownloadDataIdlingResource().decrement();
					onDownloadSuccess( balances );
				}

				@Override public void failure( NetworkErrorCP error )
				{
					getDownloadDataIdlingResource().decrement();
					onDownloadError( error );
				}
			} );
		}
	}

	/**
	 * After the superclass login check, refresh forces the balances to load again.
	 */
	@Override public void fetchDataAfterLoginCheck()
	{
		super.fetchDataAfterLoginCheck();
		refresh();
	}

	@Override public int getMainLayout()
	{
		return R.layout.account_tab_contents;
	}

	/**
	 * A guest gets the stock stream image at half alpha. A signed-in user gets the brand image at
	 * full alpha: loaded from its URL through Picasso when one is set, otherwise the same stock
	 * image.
	 */
	public void initHeaderBackground( boolean guest_signup )
	{
		Log.d( getLogTag(), "initHeaderBackground isAnonymous:" + guest_signup );
		if ( guest_signup )
		{
			brandLogoView.setAlpha( 0.5f );
			brandLogoView.setScaleType( ImageView.ScaleType.CENTER_CROP );
			brandLogoView.setAdjustViewBounds( false );
			brandLogoView.setImageResource( R.drawable.image_stream );
		}
		else {
			String url = Session.getActiveUserBrandImageUrl();

			brandLogoView.setAlpha( 1.0f );
			brandLogoView.setScaleType( ImageView.ScaleType.CENTER_CROP );
			brandLogoView.setAdjustViewBounds( false );

			if (url != null) {
				Target mTarget;

				mTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap m, Picasso.LoadedFrom from) {
						Log.d( getLogTag(), "onBitmapLoaded from ");
						brandLogoView.setImageBitmap(m);
					}

					// The drawable here is the error image set with error(), so a failed load
					// shows the stock stream image; a null drawable leaves the view unchanged.
					@Override
					public void onBitmapFailed(Drawable drawable) {
						if (drawable != null) {
							brandLogoView.setImageDrawable(drawable);
							brandLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							brandLogoView.setAdjustViewBounds( false );
						}
					}

					@Override
					public void onPrepareLoad(Drawable drawable) {
						if (drawable != null) {
							brandLogoView.setImageDrawable(drawable);
						}
					}
				};

				// Picasso keeps only a weak reference to a Target, so storing it as the view's tag
				// keeps it reachable until the load finishes.
				brandLogoView.setTag(mTarget);

				Picasso.with(getActivity())
				  .load(url)
				  .noPlaceholder()
				  .error(R.drawable.image_stream)
				  .into(mTarget);
			}
      else {
			  brandLogoView.setImageResource( R.drawable.image_stream );
        brandLogoView.setScaleType( ImageView.ScaleType.CENTER_CROP );
        brandLogoView.setAdjustViewBounds( false );
      }
		}
	}

	/**
	 * Hide the recently visited row when bottom tabs are enabled.
	 *
 	 * @param navButton The nav button.
	 */
	public final void hideRecentlyVisited( View navButton )
	{
		// Called by setupRunnableRow for each runnable row, so only the row with the
		// recently-visited id is hidden, and only in builds with the bottom-tabs flag.
		if ( BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS && navButton.getId() == R.id.TextView_recentlyVisited )
		{
			navButton.setVisibility( View.GONE );
		}
	}

	/**
	 * AccountActivity hosts get their own layout and every other host gets the tab layout. The
	 * container, pairing and monthly-statements views are cached for setupMenuRows. Extra
	 * account-section rows are inserted here, before the first bind, and only under MapActivity.
	 */
	@NonNull @Override public View newView( @NonNull ViewGroup parent )
	{
		int layoutId;
		if ( getActivity() instanceof AccountActivity )
		{
			layoutId = R.layout.account_activity_contents;
		}
		else
		{
			layoutId = R.layout.account_tab_contents;
		}
		contentView = LayoutInflater.from( getActivity() ).inflate( layoutId, parent, false );
		containerLayout = (LinearLayout)contentView.findViewById( R.id.LinearLayout_container );
		pairingContainer = (LinearLayout)contentView.findViewById( R.id.pairing_container );
		monthlyStatementsView = (TextView)contentView.findViewById( R.id.TextView_monthlystatements );
		if ( getActivity() instanceof MapActivity )
		{
			addAccountSectionTabs( parent );
		}
		return contentView;
	}

	/**
	 * Tags with no entry in the movable-fragments map are ignored. The list is created on first
	 * use, and adding the same tag twice stores it twice. The row is wired straight away, with
	 * request code 0 and fading for anonymous sessions.
	 */
	public final void addAccountSectionTab( String fragmentTag )
	{
		BottomTabsConfiguration.AccountSectionTabData accountSectionTabData = CPBottomNavigationView.fragmentsThatCanBeMovedToAccountSection.get( fragmentTag );
		if ( accountSectionTabData != null )
		{
			if ( accountSectionTabs == null )
			{
				accountSectionTabs = new ArrayList<BottomTabsConfiguration.AccountSectionTabData>();
			}
			accountSectionTabs.add( accountSectionTabData );
			setupNavigationRow( accountSectionTabData.textViewId, accountSectionTabData.classToLaunch, 0, accountSectionTabData.event, contentView, Session.isAnonymousSession(), true );
		}
	}

	/**
	 * A successful login by a user without a home charger switches to the map tab. A successful
	 * return from the profile row (launched with request code 1058) or from EVATAR_REQUEST rebinds
	 * the screen with the cached balances instead of downloading again.
	 */
	@Override public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		if ( requestCode == REQUEST_CODE_LOGIN )
		{
			if ( resultCode == Activity.RESULT_OK && !SharedPrefs.doesUserHaveHomeCharger() )
			{
				selectMapTab(); // switch to the map tab
			}
		}
		else if ( ( requestCode == MyProfileActivity.EVATAR_REQUEST || requestCode == 1058 ) && resultCode == Activity.RESULT_OK )
		{
			onDownloadSuccess( balances );
		}
	}

	/**
	 * Puts the Account title back whenever the bottom sheet returns to map mode.
	 */
	@Subscribe public void onBottomSheetStateChangeEvent( MapBottomSheet.BottomSheetStateChangeEvent m )
	{
		if ( MapBottomSheet.getBottomSheetMode() == Mode.MAP )
		{
			setTitle( getString( R.string.account ) );
		}
	}

	@Override public void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Created here so it posts to the looper of the thread running onCreate;
		// navigateAfterDelay uses it.
		handler = new Handler();
	}

	/**
	 * Canceling the camera rationale dialog falls back to the pairing screen without the scanner.
	 */
	@Subscribe public void onPermissionsRationaleDialogCanceled( PermissionUtil.PermissionDialogCancelEvent e )
	{
		if ( e.requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS )
		{
			openDevicePairing();
		}
	}

	/**
	 * The merged result is stored and the processed flag is cleared so checkCameraPermission will
	 * act on it. If the host activity is paused, handling is deferred to onResume through
	 * permissionPending.
	 */
	@Override public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
	{
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		if ( requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS )
		{
			cameraPermissionState.setResult( PermissionUtil.getCameraPermissionResult( getActivity(), cameraPermissionState.getResult(),
																					   permissions, grantResults ) );
			cameraPermissionState.setProcessed( false );
			if ( !( (BaseActivity)getActivity() ).isPaused() )
			{
				checkCameraPermission();
			}
			else
			{
				permissionPending = true;
			}
		}
	}

	/**
	 * The flag is cleared before checkCameraPermission runs, so a deferred result is handled only
	 * once.
	 */
	@Override public void onResume()
	{
		super.onResume();
		setTitle( getString( R.string.account ) );
		if ( permissionPending )
		{
			permissionPending = false;
			checkCameraPermission();
		}
	}

	@Subscribe
	public void onShowPushNotificationEvent( CPMessageHelper.ShowPushNotificationEvent event )
	{
		showPushNotificationAsDialog(getActivity(), event.message);
	}

	/**
	 * Wires the inserted tab rows again on each bind, so they pick up the current anonymous state;
	 * does nothing if no tab rows were added.
	 */
	public final void setupAccountSectionTabs()
	{
		if ( accountSectionTabs != null )
		{
			for ( BottomTabsConfiguration.AccountSectionTabData accountSectionTabData : accountSectionTabs )
			{
				setupNavigationRow( accountSectionTabData.textViewId, accountSectionTabData.classToLaunch, 0, accountSectionTabData.event, contentView, Session.isAnonymousSession(), true );
			}
		}
	}

	/**
	 * Adds vertical padding to the logo image when shown from the map screen.
	 *
	 * @param contentView The contentView of the account tab.
	 */
	public final void applyLogoPadding( View contentView )
	{
		// Sets top and bottom padding of content_margin_double on the logo, and only when the host
		// is MapActivity.
		if ( getActivity() != null && getActivity() instanceof MapActivity )
		{
			ImageView logoImageView = (ImageView)contentView.findViewById( R.id.logoImgView );
			logoImageView.setPadding( 0, (int)getResources().getDimension( R.dimen.content_margin_double ),
									  0, (int)getResources().getDimension( R.dimen.content_margin_double ) );
		}
	}

	/**
	 * Only a ToolbarNavDrawerActivity host is touched: it sets up the avatar and the username or
	 * login prompt, the header background is chosen by session type, and the login row opens the
	 * login screen.
	 */
	public final void initNavDrawerHeader()
	{
		if ( getActivity() instanceof ToolbarNavDrawerActivity )
		{
			( (ToolbarNavDrawerActivity)getActivity() ).initEvatar( Session.isAnonymousSession(), this );
			initHeaderBackground( Session.isAnonymousSession() );
			( (ToolbarNavDrawerActivity)getActivity() ).initUsernameOrLoginSignup( Session.isAnonymousSession() );
			View logInBtn = contentView.findViewById( R.id.TextView_loginSignUp );
			logInBtn.setOnClickListener( new View.OnClickListener()
			{
				@Override public void onClick( View view )
				{
					openLogin();
				}
			} );
		}
	}

	/**
	 * The login result returns to onActivityResult under REQUEST_CODE_LOGIN.
	 */
	public final void openLogin()
	{
		if ( getActivity() == null )
		{
			return;
		}
		CreateAccountOrLogInActivity.startActivityForResult( this, getActivity(), true, REQUEST_CODE_LOGIN );
	}

	/**
	 * Layouts without a logout container are skipped. An anonymous session gets the container
	 * hidden and disabled; otherwise it is shown, and its click passes true to the host's
	 * onLogoutClick when the host is a BaseActivity.
	 */
	public final void setupLogoutButton( boolean isAnon, View contentView )
	{
		View logoutContainer = contentView.findViewById( R.id.logout_container );
		if ( logoutContainer == null )
		{
			return;
		}
		if ( isAnon )
		{
			logoutContainer.setEnabled( false );
			logoutContainer.setVisibility( View.GONE );
		}
		else
		{
			logoutContainer.setEnabled( true );
			logoutContainer.setVisibility( View.VISIBLE );
			logoutContainer.setOnClickListener( new View.OnClickListener()
			{
				@Override public void onClick( View view )
				{
					if ( getActivity() instanceof BaseActivity )
					{
						( (BaseActivity)getActivity() ).onLogoutClick( true );
					}
				}
			} );
		}
	}

	/**
	 * A missing row is ignored, so one call works with either layout. For example, with an
	 * anonymous session and useDisabledAlphaState true a row is disabled at alpha 0.25, while Help
	 * passes false and stays enabled at alpha 1. In dark theme, the left compound drawable of each
	 * TextView row except the payment row is tinted. Each click goes to onRowClicked.
	 */
	public final void setupNavigationRow( int rowID, final Class targetActivity, final int requestCode, final String analyticsSource, View contentView, boolean isAnonymous, boolean useDisabledAlphaState )
	{
		View row = contentView.findViewById( rowID );
		if ( row == null )
		{
			return;
		}
		if ( isAnonymous && useDisabledAlphaState )
		{
			row.setEnabled( false );
			row.setAlpha( disabledAlpha );
		}
		else
		{
			row.setEnabled( true );
			row.setAlpha( 1f );
		}
		if ( rowID == R.id.TextView_payment )
		{
			updatePaymentText();
		}

		if (row instanceof TextView && getActivity() != null && AndroidUtil.isDarkTheme(getActivity())) {
			if (rowID != R.id.TextView_payment) {
				// Tint the left compound drawable for dark mode
				Drawable drawableLeft = ((TextView) row).getCompoundDrawables()[0];
				if (drawableLeft != null) {
					drawableLeft.setTint(ContextCompat.getColor(getActivity(), R.color.dark_mode_icon_tint));
				}
			}
		}

		row.setOnClickListener( ( view ) -> onRowClicked( targetActivity, requestCode, analyticsSource, view ) );
	}

	/**
	 * Works like setupNavigationRow, but the click posts the runnable through navigateAfterDelay,
	 * and there is no payment-label or dark-theme handling.
	 */
	public final void setupRunnableRow( int rowID, final Runnable runnable, final String analyticsSource, View contentView, boolean isAnonymous, boolean useDisabledAlphaState )
	{
		View row = contentView.findViewById( rowID );
		if ( row == null )
		{
			return;
		}

		hideRecentlyVisited( row );

		if ( isAnonymous && useDisabledAlphaState )
		{
			row.setEnabled( false );
			row.setAlpha( disabledAlpha );
		}
		else
		{
			row.setEnabled( true );
			row.setAlpha( 1f );
		}

		row.setOnClickListener( ( view ) -> navigateAfterDelay( runnable, analyticsSource, view ) );
	}

	/**
	 * The profile row is launched with request code 1058 so onActivityResult can rebind on return;
	 * the other rows use 0. The ways-to-charge row is always shown and the cards row always
	 * hidden. The report, help, about, recently-visited and logout rows are wired only under
	 * MapActivity; help and about stay usable for anonymous users.
	 */
	public final void setupMenuRows( final View contentView )
	{
		boolean isAnonymous = Session.isAnonymousSession();

		brandLogoView = (ImageView)contentView.findViewById( R.id.ImageView_brandlogo );

		setupNavigationRow( R.id.TextView_profile, MyProfileActivity.class, 1058, "My Profile", contentView, isAnonymous, true );

		setupNavigationRow( R.id.TextView_payment, PaymentsActivity.class, 0, "Payments", contentView, isAnonymous, true );

		TextView waysToChargeRow = (TextView)this.contentView.findViewById( R.id.TextView_ways_to_charge );
		TextView cardsRow = (TextView)this.contentView.findViewById( R.id.TextView_cards );
		waysToChargeRow.setVisibility( View.VISIBLE );
		cardsRow.setVisibility( View.GONE );
		setupNavigationRow( R.id.TextView_ways_to_charge, WaysToChargeActivity.class, 0, "Ways To Charge View", contentView, isAnonymous, true );

		setupNavigationRow( R.id.TextView_cars, MyEvActivity.class, 0, "My EV", contentView, isAnonymous, true );

		setupNavigationRow( R.id.TextView_notifications, NotificationsActivity.class, 0, "Notifications", contentView, isAnonymous, true );

		setupNavigationRow( R.id.promo_code_container, PromoCodeActivity.class, 0, "Promo Code", contentView, isAnonymous, true );

		setupNavigationRow( R.id.connections_container, MyConnectionsActivity.class, 0, "Connections", contentView, isAnonymous, true );

		if ( getActivity() instanceof MapActivity )
		{
			setupNavigationRow( R.id.TextView_report_problem, CaseListActivity.class, 0, "Report Problem", contentView, isAnonymous, true );
			// The report-problem row is wired first and then shown only when both the dynamic
			// config and the shared prefs allow it.
			View reportProblemView = contentView.findViewById( R.id.TextView_report_problem ); //show only if ptr enabled
			if ( reportProblemView != null )
			{
				reportProblemView.setVisibility( ( Config.Dynamic.getPTREnabled() && CPNetworkSharedPrefs.isPTRAllowed() ) ? View.VISIBLE : View.GONE );
			}

			setupNavigationRow( R.id.TextView_help, HelpActivity.class, 0, "Help", contentView, isAnonymous, false );

			setupNavigationRow( R.id.TextView_about, AboutActivity.class, 0, "About", contentView, isAnonymous, false );

			// The cast assumes a MapActivity host is also a ToolbarNavDrawerActivity, which
			// supplies the recently-visited runnable.
			setupRunnableRow( R.id.TextView_recentlyVisited, ( (ToolbarNavDrawerActivity)getActivity() ).getRecentlyVisited(),
							  "Recently Visited", contentView, isAnonymous, true );

			setupLogoutButton( isAnonymous, contentView );
		}
		// The pairing and monthly-statements rows are gated by session and dynamic config; the
		// monthly-statements view is hidden explicitly when the config disallows it.
		if ( Session.isDevicePairingAllowed() )
		{
			pairingContainer.setVisibility( View.VISIBLE );
			setupNavigationRow( R.id.pairing_container, QRScannerActivity.class, 0, "Pairing", contentView, isAnonymous, true );
		}

		if ( Config.Dynamic.MONTHLY_STATEMENT_ALLOW() )
		{
			monthlyStatementsView.setVisibility( View.VISIBLE );
			setupNavigationRow( R.id.TextView_monthlystatements, MonthlyStatementsActivity.class, 0, "Monthly Statements View", contentView, isAnonymous, true );
		}
		else
		{
			monthlyStatementsView.setVisibility( View.GONE );
		}

		applyLogoPadding( contentView );
	}

	/**
	 * Adds rows for the tabs configured to appear in the account section.
	 *
	 * @param parent The container.
	 */
	public final void addAccountSectionTabs( ViewGroup parent )
	{
		// Walks the movable-fragment keys in the map's iteration order and inserts a row for each
		// key listed in the configured account tabs. Nothing is added when the configuration or
		// its tab list is missing or empty.
		BottomTabsConfiguration bottomTabsConfiguration = CPBottomNavigationView.getLocalBottomTabsConfiguration();
		List<BottomTabsConfiguration.AccountTab> accountTabs = bottomTabsConfiguration != null ? bottomTabsConfiguration.accountTabs : null;

		if ( accountTabs != null && accountTabs.size() > 0 )
		{
			// Rows are inserted from index 3 upward; for example, two matching tabs land at
			// indices 3 and 4, pushing the existing children further down.
			int startIndex = 3;
			List<String> accountTabsIds = BottomTabsConfiguration.getAccountTabsIds( accountTabs );

			for ( String fragmentTagKey : CPBottomNavigationView.fragmentsThatCanBeMovedToAccountSection.keySet() )
			{
				if ( accountTabsIds.contains( fragmentTagKey ) )
				{
					LinearLayout accountFragmentListItem = (LinearLayout)LayoutInflater.from( getActivity() ).inflate( R.layout.account_fragment_list_item, parent, false );
					bindAccountTab( accountFragmentListItem, fragmentTagKey );
					// The row must be in containerLayout before addAccountSectionTab runs, because
					// setupNavigationRow looks it up by id under contentView.
					containerLayout.addView( accountFragmentListItem, startIndex );
					addAccountSectionTab( fragmentTagKey );
					startIndex = startIndex + 1;
				}
			}
		}
	}

	/**
	 * Assumes the first child of the list item is a TextView. It receives the tab's icon, its
	 * title and the tab's textViewId, and that id is what setupNavigationRow later uses to find
	 * the row.
	 */
	public final void bindAccountTab( LinearLayout container, String fragmentTagKey )
	{
		BottomTabsConfiguration.AccountSectionTabData accountSectionTabData = CPBottomNavigationView.fragmentsThatCanBeMovedToAccountSection.get( fragmentTagKey );

		if ( accountSectionTabData != null )
		{
			TextView itemTextView = (TextView)container.getChildAt( 0 );
			itemTextView.setCompoundDrawablesWithIntrinsicBounds( accountSectionTabData.drawableLeftRes, 0, 0, 0 );
			itemTextView.setText( getString( accountSectionTabData.stringTitleRes ) );
			itemTextView.setId( accountSectionTabData.textViewId );
		}
	}

	/**
	 * The runnable runs 250 ms after the click on the fragment's handler, while the analytics
	 * event is sent at once with the Navigation Drawer source.
	 */
	public final void navigateAfterDelay( final Runnable runnable, final String analyticsSource, View row )
	{
		handler.postDelayed( runnable, 250 );
		AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent( analyticsSource, "Navigation Drawer" );
	}

	/**
	 * For the pairing row, the scanner opens at once when requestCameraPermission returns false;
	 * when it returns true nothing more is started here. Other rows start their activity, for a
	 * result only when the request code is nonzero. The payment row reports its expiry flag; every
	 * other row logs the monthly-statements event, but only when a user config with a mode exists.
	 */
	public final void onRowClicked( final Class targetActivity, final int requestCode, final String analyticsSource, View row )
	{
		if ( row.getId() == R.id.pairing_container )
		{
			if ( !PermissionUtil.requestCameraPermission( AccountsFragment.this, false, 4 ) )
			{
				startActivity( QRScannerActivity.createIntent( getActivity(), 1 ) );
			}
		}
		else
		{
			Intent intent = new Intent( getActivity(), targetActivity );
			if ( requestCode == 0 )
			{
				startActivity( intent );
			}
			else
			{
				startActivityForResult( intent, requestCode );
			}
		}
		if ( row.getId() == R.id.TextView_payment )
		{
			AnalyticsWrapper.mMainInstance.trackPaymentRowClickedEvent( "Account", paymentExpiresSoon );
		}
		else if ( Session.getUserConfig() != null && Session.getUserConfig().mode != null )
		{
			AnalyticsWrapper.mMainInstance.trackMonthlyStatementsNavigatedFromEvent( analyticsSource, Session.getUserConfig().mode.name(), "Account" );
		}
	}
}
