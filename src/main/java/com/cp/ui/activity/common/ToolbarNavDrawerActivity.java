/*
 * Builds the shared chrome for root screens, in one of two modes: a left navigation drawer, or a
 * bottom tab bar bound to a NavController with the drawer locked shut. onCreate picks the mode and
 * then calls configureDrawer. In drawer mode, configureDrawer fills the header and menu rows from
 * the current Session and attaches a toggle that reloads the account balance on every open.
 * refreshOnResume is shared state: a successful evatar pick sets it, onPostResume then rebuilds
 * the drawer, and configureDrawer clears it. Subclasses supply the toolbar back action and the
 * Recently Visited runnable.
 */
package com.cp.ui.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.AccountBalanceRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Balances;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.session.Session;
import com.cp.ui.activity.account.AccountActivity;
import com.cp.ui.activity.account.profile.MyProfileActivity;
import com.cp.ui.activity.account.profile.SelectEvatarActivity;
import com.cp.ui.activity.charging.ChargingListActivity;
import com.cp.ui.activity.help.HelpActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.myspots.MySpotsActivity;
import com.cp.ui.activity.settings.AboutActivity;
import com.cp.ui.activity.waitlist.ManageWaitlistActivity;
import com.cp.util.log.Log;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Base class for any activity that needs a toolbar that looks like the one in {@link R.layout#nav_drawer_activity},
 * including the navigation drawer.
 */
public abstract class ToolbarNavDrawerActivity extends BaseActivity
{
	public static final String LOG_TAG = ToolbarNavDrawerActivity.class.getCanonicalName();
	protected CPBottomNavigationView cpBottomNavigationView;
	/**
	 * Stays false unless the build flag is on and bottom-tab inflation reports success; nearly
	 * every method branches on it to choose drawer or tab behaviour.
	 */
	protected boolean bottomTabsAvailable;
	protected BottomNavigationView mBottomNavigationView;
	public View headerView;
	public ImageView logoImageView;
	/**
	 * Created only in drawer mode, and only when both the drawer layout and toolbar are found;
	 * showBackButton touches it only when bottomTabsAvailable is false.
	 */
	public ActionBarDrawerToggle drawerToggle;
	/**
	 * Assigned by configureDrawer in both modes, so closeDrawer can use it from any click handler.
	 */
	public DrawerLayout drawerLayout;
	/**
	 * Starts true, but the configureDrawer call inside onCreate resets it to false, so the first
	 * resume does not rebuild the drawer twice.
	 */
	public boolean refreshOnResume = true;
	/**
	 * The no-argument Handler binds to the Looper of the thread running onCreate, the main thread,
	 * so delayed navigation runs on the UI thread.
	 */
	public Handler handler;
	/**
	 * Assigned only in populateDrawer; loadAccountBalance shows or hides it.
	 */
	public TextView balanceAlertLabel;

	@Override
	public @LayoutRes
	int getLayout()
	{
		return R.layout.nav_drawer_activity;
	}

	@Override
	public boolean isRootActivity()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must exist before any nav item click, since clicks post delayed work to it.
		handler = new Handler();
		mBottomNavigationView = findViewById(R.id.nav_view);
		cpBottomNavigationView = new CPBottomNavigationView();
		if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS) {
			// The inflate result alone decides bottom-tab mode; with the flag off the bar is
			// hidden and bottomTabsAvailable keeps its default false.
			bottomTabsAvailable = cpBottomNavigationView.inflateBottomNavigationView(mBottomNavigationView, this);
		} else {
			mBottomNavigationView.setVisibility(View.GONE);
		}
		if (bottomTabsAvailable) {
			// The nav host is a FragmentContainerView, whose views come at onStart: its NavController is
			// the fragment's, not yet the view's.
			NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
			// Binds the bar's menu items to navigation destinations, so tab taps swap fragments in
			// the nav host rather than starting activities.
			NavigationUI.setupWithNavController(mBottomNavigationView, navController);
		}
		// Runs after bottomTabsAvailable is settled because configureDrawer branches on it.
		configureDrawer();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only evatar results are handled here, and they only mark the drawer stale; Android calls
		// this before onResume, so onPostResume then does the rebuild. Evatar results are not
		// passed to super.
		switch (requestCode) {
			// evatar selection
			case MyProfileActivity.EVATAR_REQUEST:
				if (resultCode == RESULT_OK) {
					refreshOnResume = true;
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, intent);
				break;
		}
	}


	private void configureDrawer()
	{
		// Read fresh on each call so a refresh reflects a login or logout since the last build.
		boolean isAnonymousSession = Session.isAnonymousSession();
		if (!bottomTabsAvailable) {
			populateDrawer(isAnonymousSession);
			setupDrawerToggle(isAnonymousSession);
		} else {
			drawerLayout = findViewById(R.id.my_drawer_layout);
			// Locking closed stops an edge swipe from opening the drawer while tabs are in use.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		// Clears the flag so later resumes skip the rebuild until another evatar result arrives.
		refreshOnResume = false;
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();
		if (refreshOnResume) {
			refreshDrawer();
		}
	}

	/**
	 * Force a refresh of everything
	 */
	public void refreshDrawer()
	{
		configureDrawer();
	}

	public final void setupLogo()
	{
		logoImageView = findViewById(R.id.logoImgView);
		// A navigation bar gets the smaller double-margin top padding; without one the logo is
		// pushed down by the 8x margin.
		if (hasNavigationBar()) {
			logoImageView.setPadding(0, (int) getResources().getDimension(R.dimen.content_margin_double), 0,
					(int) getResources().getDimension(R.dimen.content_margin_double));
		} else {
			logoImageView.setPadding(0, (int) getResources().getDimension(R.dimen.content_margin_8x), 0,
					(int) getResources().getDimension(R.dimen.content_margin_double));
		}
	}

	public boolean hasNavigationBar()
	{
		Rect r = new Rect();
		DisplayMetrics metrics = new DisplayMetrics();
		View contentView = getWindow().getDecorView();
		contentView.getWindowVisibleDisplayFrame(r);

		getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

		// Compares the real display height with the bottom edge of the visible window frame.
		// Example: real height 2400, frame top 0 and height 2274 give 2274, which differs from
		// 2400, so true is returned.
		return metrics.heightPixels != r.top + r.height();
	}

	public final void setupDividerLine(boolean isAnonymousSession)
	{
		View dividerLogOut = findViewById(R.id.View_dividerLineLogOut);
		if (!isAnonymousSession) {
			dividerLogOut.setVisibility(View.VISIBLE);
		} else {
			dividerLogOut.setVisibility(View.GONE);
		}
	}

	/**
	 * Populates the drawer with data like the username and such
	 */
	public final void populateDrawer(final boolean isAnonymousSession)
	{
		// Assigned first because setupDrawerToggle, called after populateDrawer, immediately calls
		// loadAccountBalance, which uses this label.
		balanceAlertLabel = findViewById(R.id.TextView_balanceAlertLabel);
		// The anonymous flag fills initEvatar's first parameter, so anonymous sessions get the
		// static car image and no picker. A null host fragment makes the activity itself start the
		// picker.
		initEvatar(isAnonymousSession, null);
		initHeaderBackground(isAnonymousSession);
		initUsernameOrLoginSignup(isAnonymousSession);
		setupDividerLine(isAnonymousSession);
		// Rows passed requiresLogin true are disabled and dimmed to 25% alpha for anonymous
		// sessions. Help and About pass false, so they stay usable.
		setupNavItem(R.id.LinearLayout_account, AccountActivity.class, "Account", isAnonymousSession, true);
		setupNavItem(R.id.LinearLayout_chargingActivity, ChargingListActivity.class, "Charging Activity", isAnonymousSession,
				true);
		setupRunnableNavItem(R.id.LinearLayout_recentlyVisited, getRecentlyVisited(), "Recently Visited", isAnonymousSession, true);
		setupNavItem(R.id.LinearLayout_mySpots, MySpotsActivity.class, "My Spots", isAnonymousSession, true);
		// When waitlists are not allowed, the row's visibility is left as the layout sets it and
		// no listener is attached.
		if (Session.isManageWaitlistAllowed()) {
			findViewById(R.id.LinearLayout_myWaitLists).setVisibility(View.VISIBLE);
			setupNavItem(R.id.LinearLayout_myWaitLists, ManageWaitlistActivity.class, "My Waitlist - ",
					isAnonymousSession, true);
		}
		// Uses an analytics constant instead of a literal group name; the click handler also gives
		// this row a special check for a missing home charger config.
		setupNavItem(R.id.LinearLayout_homeCharger, HomeChargerActivity.class, AnalyticsEvents.EVENT_HOME_CHARGER_NAV_MENU_CLICKED, isAnonymousSession,
				false);
		setupNavItem(R.id.LinearLayout_help, HelpActivity.class, "Help", isAnonymousSession, false);
		setupNavItem(R.id.LinearLayout_about, AboutActivity.class, "About", isAnonymousSession, false);
		setupSignOut(isAnonymousSession);
		setupLogo();
	}

	/**
	 * Initializes header background image
	 */
	public void initHeaderBackground(boolean isAnonymousSession)
	{
		headerView = findViewById(R.id.navDrawerHeaderView);

		final ImageView brandLogo = (ImageView) headerView.findViewById(R.id.ImageView_brandlogo);
		Log.d(LOG_TAG, "initHeaderBackground isAnonymous:" + isAnonymousSession);
		// Anonymous users get the stock image at half opacity instead of a brand image.
		if (isAnonymousSession) {
			brandLogo.setAlpha(0.5f);
			brandLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			brandLogo.setAdjustViewBounds(false);
			brandLogo.setImageResource(R.drawable.image_stream);
		} else {
			String brandImageUrl = Session.getActiveUserBrandImageUrl();
			brandLogo.setAlpha(1.0f);
			brandLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			brandLogo.setAdjustViewBounds(false);
			if (brandImageUrl != null) {
				// The view's tag keeps a strong reference to the target while the image loads.
				Target target = new Target()
				{
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
					{
						Log.d(LOG_TAG, "onBitmapLoaded from ");
						brandLogo.setImageBitmap(bitmap);
					}

					@Override
					public void onBitmapFailed(Drawable errorDrawable)
					{
						if (errorDrawable != null) {
							brandLogo.setImageDrawable(errorDrawable);
							brandLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
							brandLogo.setAdjustViewBounds(false);
						}
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable)
					{
						if (placeHolderDrawable != null) {
							brandLogo.setImageDrawable(placeHolderDrawable);
						}
					}
				};

				brandLogo.setTag(target);

				// Trigger the download of the URL asynchronously into the image view.
				Picasso.with(this)
						.load(brandImageUrl)
						.noPlaceholder()
						.error(R.drawable.image_stream)
						.into(target);

			} else {
				// With no brand URL, the stock image is shown at full opacity.
				brandLogo.setImageResource(R.drawable.image_stream);
				brandLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				brandLogo.setAdjustViewBounds(false);
			}
		}
	}

	/**
	 * Initializes contents of header Evatar
	 */
	public void initEvatar(final boolean verifiedCurrentAdmin,
			final Fragment hostFragment)
	{
		final ImageView evatarImageView = (ImageView) findViewById(R.id.ImageView_evatar);
		if (Session.getActiveUserBrandHideEvatarFlag()) {
			// INVISIBLE rather than GONE keeps the evatar's space in the header layout.
			evatarImageView.setVisibility(View.INVISIBLE);
		} else {
			final String evatarUrl = Session.getActiveUserEvatarUrl();
			if (!verifiedCurrentAdmin) {
				evatarImageView.setBackgroundResource(R.drawable.nav_drawer_header_evatar_circle_bg);
				Picasso.with(this)
						.load(evatarUrl)
						.placeholder(R.drawable.ic_evatar_placeholder)
						.error(R.drawable.ic_evatar_placeholder)
						.into(evatarImageView);
				evatarImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = SelectEvatarActivity.createIntent(ToolbarNavDrawerActivity.this, evatarUrl);
						// A host fragment receives the result itself; otherwise the result reaches
						// this activity's onActivityResult, which marks the drawer for refresh.
						if (hostFragment != null) {
							hostFragment.startActivityForResult(intent, MyProfileActivity.EVATAR_REQUEST);
						} else {
							ToolbarNavDrawerActivity.this.startActivityForResult(intent, MyProfileActivity.EVATAR_REQUEST);
						}
					}
				});
			} else {
				evatarImageView.setBackgroundResource(R.drawable.nav_drawer_header_evatar_circle_bg);
				evatarImageView.setImageResource(R.drawable.ic_car_unknown);
			}
			evatarImageView.setVisibility(View.VISIBLE);
		}
	}

	public final void setupSignOut(boolean isAnonymousSession)
	{
		View signOut = findViewById(R.id.LinearLayout_signOut);
		// Layouts without a sign-out row are tolerated by returning early.
		if (signOut == null) {
			return;
		}
		if (isAnonymousSession) {
			signOut.setEnabled(false);
			signOut.setVisibility(View.GONE);
		} else {
			signOut.setEnabled(true);
			signOut.setVisibility(View.VISIBLE);
			signOut.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// The drawer is closed before the logout handler runs.
					closeDrawer();
					onLogoutClick(false);
				}
			});
		}
	}

	public final void setupNavItem(int viewId,
			final Class activityClass,
			final String analyticsGroup,
			final boolean isAnonymousSession,
			boolean requiresLogin)
	{
		View view = findViewById(viewId);
		// A layout lacking this row is skipped silently, so subclasses may drop rows.
		if (view == null) {
			return;
		}
		if (isAnonymousSession && requiresLogin) {
			view.setEnabled(false);
			view.setAlpha(0.25f);
		} else {
			view.setEnabled(true);
			view.setAlpha(1.0f);
			view.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(final View view)
				{
					closeDrawer();
					// Without a stored home charger configuration, no activity is started and no
					// navigation analytics are sent; an event is posted instead.
					if (viewId == R.id.LinearLayout_homeCharger && CPNetworkSharedPrefs.getHomeChargerConfig() == null) {
						// No home charger configuration: report that the feature is not supported
						EventBus.post(new CPMessageHelper.HomeChargerNotSupportedEvent());
					} else {
						// The 250 ms delay on the shared handler lets the drawer start closing
						// before the next activity appears; the analytics event is sent right
						// away, not after the delay.
						launchActivityWithDelay(ToolbarNavDrawerActivity.this.handler, activityClass, 250);
						AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent(analyticsGroup, "Navigation Drawer");
					}
				}
			});
		}
	}

	public final void setupRunnableNavItem(int viewId,
			final Runnable action,
			final String analyticsGroup,
			final boolean isAnonymousSession,
			boolean requiresLogin)
	{
		View view = findViewById(viewId);
		if (view == null) {
			return;
		}
		if (isAnonymousSession && requiresLogin) {
			view.setEnabled(false);
			view.setAlpha(0.25f);
		} else {
			view.setEnabled(true);
			view.setAlpha(1.0f);
			view.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(final View view)
				{
					closeDrawer();
					// Same 250 ms delay as activity rows, but runs the subclass-supplied runnable,
					// which was captured when populateDrawer ran.
					ToolbarNavDrawerActivity.this.handler.postDelayed(action, 250);
					AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent(analyticsGroup, "Navigation Drawer");
				}
			});
		}
	}

	/**
	 * closes the drawer
	 */
	public void closeDrawer()
	{
		// Closes only the drawer on the start edge, the side where the drawer shadow is set.
		this.drawerLayout.closeDrawer(Gravity.START);
	}

	/**
	 * Shows or hides the toolbar back button
	 */
	public void showBackButton(boolean enable)
	{
		if (enable) {
			if (!bottomTabsAvailable) {
				// Turning off the drawer indicator makes the toggle show an up arrow, and its
				// clicks go to this listener instead of opening the drawer.
				drawerToggle.setDrawerIndicatorEnabled(false);
				// Allow subclasses to deal with the default back button action
				drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onToolbarBackButton();
					}
				});
			}
			// In tab mode this action bar call is the only effect, since no toggle exists.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} else {
			if (!bottomTabsAvailable) {
				drawerToggle.setDrawerIndicatorEnabled(true);
			}
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}

		// Refresh the hamburger icon
		if (!bottomTabsAvailable) {
			// Redraws the toggle icon to match the indicator state just set.
			drawerToggle.syncState();
		}
	}

	/**
	 * Handles clicks on the toolbar back button
	 */
	public abstract void onToolbarBackButton();

	/**
	 * Set up the drawer toggle listener
	 */
	public final void setupDrawerToggle(final boolean toBeVerifiedAdmin)
	{
		drawerLayout = (DrawerLayout) findViewById(R.id.my_drawer_layout);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// If either view is missing, no toggle is created and the initial balance load is skipped.
		if (drawerLayout != null && toolbar != null) {
			// set a custom shadow that overlays the main content when the drawer opens
			int drawerColor = ContextCompat.getColor(this, R.color.status_bar);
			drawerLayout.setStatusBarBackgroundColor(drawerColor);
			drawerLayout.setDrawerShadow(R.drawable.shadow_right, Gravity.START);
			drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string
					.close_drawer)
			{
				@Override
				public void onDrawerOpened(View drawerView)
				{
					super.onDrawerOpened(drawerView);

					// Each open refreshes the username and balance, so changes since setup appear.
					// The value passed through is the anonymous flag from configureDrawer.
					initUsernameOrLoginSignup(toBeVerifiedAdmin);
					loadAccountBalance(toBeVerifiedAdmin);
				}
			};
			drawerLayout.setDrawerListener(drawerToggle);
			drawerToggle.syncState();
			// Initial balance load, so the alert label is correct before the first open.
			loadAccountBalance(toBeVerifiedAdmin);
		}
	}

	public abstract Runnable getRecentlyVisited();

	public final void loadAccountBalance(boolean toBeVerifiedAdmin)
	{
		// A true value, meaning an anonymous session when called from configureDrawer, skips the
		// network request and just hides the alert.
		if (!toBeVerifiedAdmin) {
			new AccountBalanceRequest().makeAsync(new NetworkCallbackCP<Balances>()
			{
				@Override
				public void success(Balances balances)
				{
					onBalanceSuccess(balances);
				}

				public void onBalanceSuccess(Balances balances)
				{
					// The alert shows only when the payment method expires soon; any other
					// successful response hides it.
					if (balances.paymentMethodExpiresSoon) {
						balanceAlertLabel.setVisibility(View.VISIBLE);
					} else {
						balanceAlertLabel.setVisibility(View.GONE);
					}
				}

				@Override
				public void failure(NetworkErrorCP networkError)
				{
					// A null error becomes a null message, which is logged with no suffix.
					onBalanceFailure(networkError == null ? null : networkError.getMessage());
				}

				private final void onBalanceFailure(String message)
				{
					Log.e(LOG_TAG, "Unable to load account balance." + (message == null ? "" : message));
				}
			});
		} else {
			balanceAlertLabel.setVisibility(View.GONE);
		}
	}

	public void initUsernameOrLoginSignup(final boolean isAnonymousSession)
	{
		final TextView userNameView = findViewById(R.id.TextView_username);
		final TextView loginSignUp = findViewById(R.id.TextView_loginSignUp);
		// Signed-in users see their username; anonymous users instead see a link that opens the
		// account or login screen, records an account-fork event and closes the drawer.
		if (!isAnonymousSession) {
			userNameView.setText(Session.getActiveUsername());
			userNameView.setVisibility(View.VISIBLE);
			loginSignUp.setVisibility(View.GONE);
		} else {
			userNameView.setVisibility(View.GONE);
			loginSignUp.setVisibility(View.VISIBLE);
			loginSignUp.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CreateAccountOrLogInActivity.startActivity(ToolbarNavDrawerActivity.this);
					AnalyticsWrapper.mMainInstance.trackAccountForkEvent("Navigation Drawer");
					closeDrawer();
				}
			});
		}
	}
}
