/*
 * Hosts a WebView screen that loads a URL from its launch intent, or from a user agreement when
 * one is passed, and shows a progress overlay and pull-to-refresh while pages load. The static
 * helpers write intent extras that onCreate reads back, so the key strings must match on both
 * sides. The WebViewClient adds session and locale cookies to requests for one hard-coded host,
 * hands mailto and tel links to other apps, and reports load start and end to an optional Espresso
 * idling resource. With an agreement, the accept and decline buttons save the decision, may log
 * the user out, and finish with a result code. Subclasses tune behaviour by overriding hooks such
 * as includeSessionToken, putCookies, disableSwipeRefresh and isDOMStorageEnabled.
 */
package com.cp.ui.activity.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.baseandroidcomponents.util.UriEspressoIdlingResource;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.UserAgreementDecisionEnum;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.base.cookies.Cookies;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.data.OnSaveUserAgreementCompletedListener;
import com.cp.network.Result;
import com.cp.session.Session;
import com.cp.util.CrashLog;
import com.cp.util.Constants;
import com.cp.util.LocalizedResourcesUtil;
import com.cp.util.UserAgreementUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends ToolbarActivity
{

	public static final String URL_EXTRA = "URL_EXTRA";
	public static final String TITLE_EXTRA = "TITLE_EXTRA";
	public static final String ENABLE_BACK_NAVIGATION_EXTRA = "ENABLE_BACK_NAVIGATION";
	protected static final String SHOW_SHARE_MENU = "SHOW_SHARE_MENU";

	/**
	 * Null until initiateUriIdlingResource runs, and every begin or end call checks for null, so
	 * normal runs skip idling bookkeeping.
	 */
	public UriEspressoIdlingResource uriIdlingResource;
	protected WebView mWebView;
	public View progressView;
	/**
	 * Set false by reload and true by onPageFinished.
	 */
	protected boolean isPageFinishedLoading;
	/**
	 * Copied from the RESULT_PAYMENT_ID extra and returned to the caller in the result intent when
	 * it is non-null.
	 */
	public String paymentId;
	public SwipeRefreshLayout swipeRefreshLayout;
	public UserAgreement userAgreement;
	public GatedFunctionality gatedFunctionality;
	public Button declineButton, acceptButton;
	/**
	 * Non-null once an error dialog has been shown for the current page. showErrorLayout uses it
	 * to avoid stacking dialogs, and onPageStarted clears it so a new load can show one again.
	 */
	public AlertDialog errorDialog;

	public final void beginUriLoading(String url)
	{
		if (uriIdlingResource != null)
		{
			uriIdlingResource.beginLoading(url);
		}
	}

	/**
	 * An IllegalStateException from endLoading is logged rather than rethrown, so an idling
	 * bookkeeping mismatch cannot crash the WebView callbacks that call this.
	 */
	public final void endUriLoading(String url)
	{
		try
		{
			if (uriIdlingResource != null)
			{
				uriIdlingResource.endLoading(url);
			}
		}
		catch (IllegalStateException e)
		{
			Log.e("WebViewActivity", e.getMessage());
		}
	}

	/**
	 * Reads mWebView, so it must run after onCreate. It marks the page already loading as busy so
	 * that its onPageFinished call can end it.
	 */
	public void initiateUriIdlingResource(long timeout)
	{
		uriIdlingResource = new UriEspressoIdlingResource("WebView Uri Idling resource", timeout);
		uriIdlingResource.beginLoading(mWebView.getUrl());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registered in onStart and removed in onStop, so the listener runs only while the screen
		// is visible. It relies on onCreate having set swipeRefreshLayout.
		swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
	}

	@Override
	public void onStop()
	{
		swipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
		super.onStop();
	}

	public final void initSwipeRefresh()
	{
		swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_webview);
		swipeRefreshLayout.setRefreshing(false);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// A pull gesture reloads the current page rather than the URL from the intent.
				reload();
			}
		});
	}

	/**
	 * Pull-to-refresh is enabled only while the WebView is scrolled to the very top, so dragging
	 * down inside a scrolled page scrolls it instead of reloading. disableSwipeRefresh can keep it
	 * off even at the top.
	 */
	public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener()
	{
		@Override
		public void onScrollChanged()
		{
			if (mWebView.getScrollY() == 0)
			{
				if (!disableSwipeRefresh())
				{
					swipeRefreshLayout.setEnabled(true);
				}
			}
			else
			{
				swipeRefreshLayout.setEnabled(false);
			}
		}
	};

	/**
	 * JavaScript is on by default, and back navigation is switched on by the overload this
	 * delegates to.
	 */
	public static void startActivity(Class<?> activityClass, Activity activity, String url, String title, int requestCode)
	{
		startActivity(activityClass, activity, url, title, requestCode, true);
	}

	/**
	 * Start web view activity
	 *
	 * @param activityClass             The class of the activity we want to use to start the {@link WebViewActivity WebViewActivity}.
	 * @param activity                  The activity that will start the {@link WebViewActivity WebViewActivity}.
	 * @param enableBackButtonNavigation Add ability to enable back navigation inside the web view.
	 * @param url                       The url to load.
	 * @param title                     The title of the web view.
	 * @param requestCode               The request code.
	 */
	public static void startActivity(Class<?> activityClass, Activity activity, boolean enableBackButtonNavigation, String url, String title, int requestCode)
	{
		// Always enables JavaScript, while the caller chooses whether back navigation is allowed.
		launchActivity(activityClass, activity, url, title, requestCode, true, enableBackButtonNavigation);
	}

	public static void startActivity(Class<?> activityClass, Activity activity, String url, String title, int requestCode, boolean isJavascriptEnabled)
	{
		launchActivity(activityClass, activity, url, title, requestCode, isJavascriptEnabled, true);
	}

	/**
	 * Starts without a request code, so no result is expected. It also puts no back-navigation
	 * extra, so isBackNavigationEnabled falls back to true.
	 */
	public static void startActivity(Class<?> activityClass, Context context, String url, String title, boolean showFeedback)
	{
		Intent intent = new Intent(context, activityClass);
		intent.putExtra(URL_EXTRA, url);
		intent.putExtra(TITLE_EXTRA, title);
		intent.putExtra("FEEDBACK_EXTRA", showFeedback);
		intent.putExtra("ENABLE_JAVASCRIPT_EXTRA", true);
		context.startActivity(intent);
	}

	/**
	 * Starts the agreement flow. No URL or title extra is needed, because onCreate takes both from
	 * the agreement. Extras from extrasIntent are copied first, so the agreement and gate keys
	 * overwrite any extras with the same names.
	 */
	public static void startActivity(Class<?> activityClass, Activity activity, int requestCode, UserAgreement userAgreement,
									 GatedFunctionality gatedFunctionality, Intent extrasIntent)
	{
		Intent intent = new Intent(activity, activityClass);
		if (extrasIntent != null && extrasIntent.getExtras() != null)
		{
			intent.putExtras(extrasIntent);
		}
		intent.putExtra("USER_AGREEMENT", userAgreement);
		intent.putExtra("GATE", gatedFunctionality);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * A requestCode of 0 means a plain start with no result. Any other value goes through
	 * startActivityForResult.
	 */
	public static void launchActivity(Class activityClass, Activity activity, String url, String title, int requestCode, boolean isJavascriptEnabled,
									  boolean enableBackNavigation)
	{
		Intent intent = new Intent(activity, activityClass);
		intent.putExtra(URL_EXTRA, url);
		intent.putExtra(TITLE_EXTRA, title);
		intent.putExtra("ENABLE_JAVASCRIPT_EXTRA", isJavascriptEnabled);
		intent.putExtra(ENABLE_BACK_NAVIGATION_EXTRA, enableBackNavigation);
		if (requestCode == 0)
		{
			activity.startActivity(intent);
		}
		else
		{
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Only this builder sets SHOW_SHARE_MENU. It returns the intent without starting it.
	 */
	public static Intent intent(Class<?> activityClass, Context context, String url, String title, boolean isJavascriptEnabled, boolean showShareMenuButton)
	{
		Intent intent = new Intent(context, activityClass);
		intent.putExtra(URL_EXTRA, url);
		intent.putExtra(TITLE_EXTRA, title);
		intent.putExtra("ENABLE_JAVASCRIPT_EXTRA", isJavascriptEnabled);
		intent.putExtra(SHOW_SHARE_MENU, showShareMenuButton);
		return intent;
	}

	public void reload()
	{
		// Shows the progress before reloading, and onPageFinished hides it again.
		isPageFinishedLoading = false;
		showProgress();
		mWebView.reload();
	}

	public boolean isJavascriptEnabled()
	{
		// Defaults to false when the extra is missing, as in the agreement flow, so JavaScript
		// then stays off.
		return getIntent().getBooleanExtra("ENABLE_JAVASCRIPT_EXTRA", false);
	}

	public boolean isDOMStorageEnabled()
	{
		return false;
	}

	/**
	 * @return true if back navigation history of this web view will get enabled, returns true by default.
	 */
	public boolean isBackNavigationEnabled()
	{
		return getIntent().getBooleanExtra(ENABLE_BACK_NAVIGATION_EXTRA, true);
	}

	/**
	 * Use this if you want to disable pull to refresh TEMPORARILY based when the user reaches a page.
	 */
	public boolean disableSwipeRefresh()
	{
		return false;
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.web_view_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before showProgress below, which uses swipeRefreshLayout.
		initSwipeRefresh();
		mWebView = findViewById(R.id.webView);
		progressView = findViewById(R.id.progressContainer);
		String url = null;
		String title = null;
		Intent callingIntent = getIntent();
		userAgreement = callingIntent.getParcelableExtra("USER_AGREEMENT");
		gatedFunctionality = (GatedFunctionality) callingIntent.getSerializableExtra("GATE");

		// An agreement takes priority over the URL and title extras.
		if (userAgreement == null)
		{
			url = callingIntent.getStringExtra(URL_EXTRA);
		}
		else
		{
			url = userAgreement.getUrl();
		}
		if (userAgreement == null)
		{
			title = callingIntent.getStringExtra(TITLE_EXTRA);
		}
		else
		{
			title = userAgreement.getLocalizedName();
		}
		paymentId = callingIntent.getStringExtra("RESULT_PAYMENT_ID");
		setTitle(title);

		// domain stays null when the URL is malformed or has an empty host. In that case
		// JavaScript is never enabled.
		String domain = null;
		try
		{
			URL urlParts = new URL(url);
			String host = urlParts.getHost();
			if (TextUtils.isEmpty(host))
			{
				CrashLog.log("WebViewActivity", "ALERT: update private domain logic. Invalid private domain extracted for: " + url);
			}
			else
			{
				// The domain is used only as a gate for enabling JavaScript below.
				domain = Cookies.getTopPrivateDomain(host);
			}
		}
		catch (MalformedURLException ignored)
		{
		}

		// JavaScript needs both a parseable URL and the extra. DOM storage also needs a subclass
		// override of isDOMStorageEnabled.
		if (domain != null)
		{
			if (isJavascriptEnabled())
			{
				mWebView.getSettings().setJavaScriptEnabled(true);
				if (isDOMStorageEnabled())
				{
					mWebView.getSettings().setDomStorageEnabled(true);
				}
			}
		}

		mWebView.getSettings().setUserAgentString("AndroidWebView");
		// Returning true marks console messages as handled, so page console output is not passed
		// on to the default handling.
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage)
			{
				return true;
			}
		});

		// Final copies that the anonymous client below can capture.
		String initialUrl = url;
		String initialTitle = title;
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				// Only failing URLs containing "evcharger" show the error dialog. Any other
				// failure only ends idling tracking.
				if (failingUrl != null && failingUrl.contains("evcharger"))
				{
					showErrorLayout();
				}
				endUriLoading(initialUrl);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url)
			{
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Each navigation starts idling tracking. The outer method then decides, and true
				// means the WebView does not load the URL itself.
				beginUriLoading(url);
				return WebViewActivity.this.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
			{
				// WebView calls this off the UI thread for every resource request, so cookies are
				// set before that request goes out.
				setCookiesForUrl(request.getUrl().toString());
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
			{
				beginUriLoading(request.getUrl().toString());
				return WebViewActivity.this.shouldOverrideUrlLoading(view, request.getUrl().toString());
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				if (request != null && request.getUrl() != null && request.getUrl().toString().contains("evcharger"))
				{
					// Routed through the overridable onReceivedError, which shows the error dialog
					// by default.
					WebViewActivity.this.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
				}

				endUriLoading(request.getUrl().toString());
			}

			// Adds cookies only when the host equals the hard-coded host or ends with a dot plus
			// that host, and the URL lacks guestSessionObj. For example, a subdomain of the host
			// matches, while a host that merely ends in the same letters without the dot does not.
			// The webview token is always requested, while the HTTP token depends on
			// includeSessionToken. Parse failures are logged.
			public final void setCookiesForUrl(String url)
			{
				try
				{
					URL urlParts = new URL(url);
					String domain = urlParts.getHost();
					if ((domain.equals("evcharger.example") || domain.endsWith(".evcharger.example")) && !url.contains("guestSessionObj"))
					{
						setCookies(url, true, includeSessionToken());
					}
				}
				catch (Exception e)
				{
					Log.e("WebViewActivity", "Unable to set cookies to url: " + url + e.getMessage());
				}
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				hideProgress();
				isPageFinishedLoading = true;

				// The page's own title is used only when no title was supplied.
				if (TextUtils.isEmpty(initialTitle))
				{
					setTitle(view.getTitle());
				}

				endUriLoading(url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap facIcon)
			{
				// Clearing the dialog reference on each page start allows one error dialog per
				// load.
				errorDialog = null;
			}

		});

		showProgress();
		// Loads only after both clients are set, so the first load goes through them.
		mWebView.loadUrl(url);

		Button buttonFeedback = findViewById(R.id.Button_Feedback);
		// The feedback button is never shown for agreements.
		boolean showFeedback = userAgreement == null ? callingIntent.getBooleanExtra("FEEDBACK_EXTRA", false) : false;
		if (showFeedback)
		{
			buttonFeedback.setVisibility(View.VISIBLE);
			buttonFeedback.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LocalizedResourcesUtil.startFeedback(WebViewActivity.this);
				}
			});
		}
		else
		{
			buttonFeedback.setVisibility(View.GONE);
		}

		if (userAgreement != null)
		{
			AnalyticsWrapper.mMainInstance.trackUserAgreementView(userAgreement);
			LinearLayout linearLayout = findViewById(R.id.linear_layout_userAgreement);
			linearLayout.setVisibility(View.VISIBLE);

			declineButton = findViewById(R.id.btn_decline);
			declineButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Shows a warning when the agreement gates login, unless the session is
					// anonymous and the gate is startCharge. In that case the condition is false
					// and decline saves Denied directly.
					if (userAgreement.getGatedFunctionality().contains(GatedFunctionality.login) &&
							(!Session.isAnonymousSession() || gatedFunctionality != GatedFunctionality.startCharge))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
						builder.setMessage(getString(R.string.decline_privacy_policy_warning_msg, userAgreement.getLocalizedName())).setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialogInterface, int i)
									{
										// Cancel only sets RESULT_CANCELED, and the activity stays
										// open.
										setResult(RESULT_CANCELED);
									}
								})
								.setPositiveButton(R.string.navigation_log_out, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int id)
									{
										// Disables both buttons before saving so that a second
										// decision cannot start while the first is still in
										// flight.
										showProgress();
										if (declineButton != null)
										{
											declineButton.setEnabled(false);
											declineButton.setBackgroundResource(R.drawable.bg_orange_outline_white_bg_disable);
											declineButton.setTextColor(getResources().getColor(R.color.orange_button_text));
										}
										if (acceptButton != null)
										{
											acceptButton.setEnabled(false);
										}
										saveAgreementDecision(UserAgreementDecisionEnum.Denied);
									}
								}).create().show();
					}
					else
					{
						saveAgreementDecision(UserAgreementDecisionEnum.Denied);
					}
				}
			});

			acceptButton = findViewById(R.id.btn_accept);
			acceptButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The progress is hidden again only on the server-save path. The other paths
					// finish the activity right away.
					showProgress();
					saveAgreementDecision(UserAgreementDecisionEnum.Accepted);
				}
			});

			// For opt-in-by-default agreements only an OK button is left.
			if (userAgreement.isOptInByDefault())
			{
				declineButton.setVisibility(View.GONE);
				acceptButton.setText(getString(R.string.cp_global_message_ok));
			}

			// With the up button hidden, onBackPressed routes back presses to decline, so the
			// screen is left only through a decision.
			hideUpButton();
		}

		if (userAgreement != null || showFeedback)
		{
			// Adds a bottom margin to the WebView whenever the agreement bar or feedback button is
			// shown.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
			lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.content_margin_4x);
			mWebView.setLayoutParams(lp);
		}
	}

	public void hideProgress()
	{
		swipeRefreshLayout.setRefreshing(false);
		// Re-enables the pull only if the subclass allows it. The scroll listener still turns it
		// off when the page is not at the top.
		if (!disableSwipeRefresh())
		{
			swipeRefreshLayout.setEnabled(true);
		}
		progressView.setVisibility(View.GONE);
	}

	public void showProgress()
	{
		swipeRefreshLayout.setRefreshing(true);
		// Disabled while loading so a pull cannot start a second reload.
		swipeRefreshLayout.setEnabled(false);
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (getIntent().getBooleanExtra(SHOW_SHARE_MENU, false))
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.share, menu);
			setMenuItemIconColorForLightThemeToolBar(menu.findItem(R.id.menu_share));
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_share)
		{
			// Shares the URL from the launch intent, not the page currently shown.
			String url = getIntent().getStringExtra(URL_EXTRA);
			if (url != null)
			{
				shareUrl(url);
			}
			// Consumes the selection even when there is no URL to share.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void shareUrl(String url)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_STREAM, url);
		sendIntent.putExtra(Intent.EXTRA_TEXT, url);
		sendIntent.setType("text/*");
		startActivity(Intent.createChooser(sendIntent, ""));
	}

	/**
	 * Overridable hook that shows the error dialog by default.
	 */
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
	{
		showErrorLayout();
	}

	public void showErrorLayout()
	{
		// Returns early if the activity is finishing or an error dialog already exists for this
		// page.
		if (isFinishing() || errorDialog != null)
		{
			return;
		}

		try
		{
			String title = getString(R.string.error);
			String message = getString(R.string.failed_to_load_page);
			// Retry reloads the page, while the second button's listener is empty.
			errorDialog = DialogUtil.getAlertDialog(this, false, title, message, R.string.retry, R.string.cp_global_message_ok,
					(dialog, i) -> reloadOnRetry(dialog, i),
					(dialog, i) -> {

			});

			errorDialog.show();
		}
		catch (WindowManager.BadTokenException e)
		{
			Log.e("WebViewActivity", e.getMessage());
		}
	}


	public final void reloadOnRetry(final DialogInterface dialog, final int which)
	{
		reload();
	}


	/**
	 * Returns true when the URL is handled here. mailto and tel links open another app through
	 * ACTION_VIEW and reload the current page. Every other URL returns false, so the WebView loads
	 * it.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith("mailto:"))
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			view.reload();
			return true;
		}
		else if (url.startsWith("tel:"))
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			view.reload();
			return true;
		}

		return false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// With an agreement, back behaves like decline and goes through the same warning or direct
		// save.
		if (userAgreement != null && declineButton != null)
		{
			declineButton.performClick();
		}
		else
		{
			if (isBackNavigationEnabled() && mWebView.canGoBack())
			{
				// A URL ending in the hard-coded success suffix closes the screen instead of going
				// back.
				if (mWebView.getUrl().endsWith("leasecoSuccess"))
				{
					finish();
				}
				else
				{
					mWebView.goBack();
				}
			}
			else
			{
				super.onBackPressed();
			}
		}

	}

	@Override
	public void onUpButtonClick()
	{
		// Mirrors back navigation, but without the agreement or success-suffix handling.
		if (isBackNavigationEnabled() && mWebView.canGoBack())
		{
			mWebView.goBack();
		}
		else
		{
			super.onUpButtonClick();
		}
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent e)
	{
		// Shows push messages posted on the event bus as a dialog over this screen.
		showPushNotificationAsDialog(this, e.message);
	}

	/**
	 * Should this activity include the HTTP session cookie?
	 * Override this method in your subclass to specify.
	 * Note: By default, this is `false`.
	 */
	public boolean includeSessionToken()
	{
		return false;
	}

	/**
	 * Expansion point for modifying the cookies that are set for this activity.
	 * Typically you would want to append additional cookies to the given list and return it.
	 *
	 * @param cookies        existing cookies to append to
	 * @param wantedToken    did the caller want the session cookie for webview
	 * @param wantedJWTToken did the caller want the session cookie for http
	 * @return cookies
	 */
	@CallSuper
	@NonNull
	public List<HttpCookie> putCookies(@NonNull final List<HttpCookie> cookies, boolean wantedToken, boolean wantedJWTToken)
	{
		// Adds cookies in a fixed order: webview session, locale, then HTTP session. Null cookies
		// are skipped, so the list can stay empty.
		if (wantedToken)
		{
			final HttpCookie webViewTokenCookie = Cookies.getActiveSessionCookieForWebView();
			if (webViewTokenCookie != null)
			{
				cookies.add(webViewTokenCookie);
			}
		}
		final HttpCookie localeCookie = Cookies.getLocaleCookieForWebView();
		if (localeCookie != null)
		{
			cookies.add(localeCookie);
		}
		if (wantedJWTToken)
		{
			final HttpCookie jwtCookie = Cookies.getActiveSessionCookieForHttp();
			if (jwtCookie != null)
			{
				cookies.add(jwtCookie);
			}
		}
		return cookies;
	}

	public final void setCookies(String url, boolean wantedToken, boolean wantedJwtToken)
	{
		// Always starts from a fresh list. When the list is empty, CookieManager is left
		// untouched.
		List<HttpCookie> cookies = putCookies(new ArrayList<>(), wantedToken, wantedJwtToken);
		// CHECKSTYLE:OFF
		if (!CollectionUtil.isEmpty(cookies))
		{
			final CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			for (HttpCookie cookie : cookies)
			{
				// Version 0 makes HttpCookie.toString produce the plain name=value form.
				cookie.setVersion(0);
				cookieManager.setCookie(url, cookie.toString());
			}
		}
		// CHECKSTYLE:ON
	}

	public final void saveAgreementDecision(UserAgreementDecisionEnum decision)
	{
		// Does nothing without an agreement.
		if (userAgreement == null)
		{
			return;
		}

		UserAgreementAcceptanceModel userAgreementAcceptanceModel = new UserAgreementAcceptanceModel(userAgreement.getName(), userAgreement.version(), false, decision);
		// used for collecting acceptance decisions at the time of create account
		if (gatedFunctionality == GatedFunctionality.createAccount)
		{
			// Keeps the decision in the session and finishes without a server call.
			Session.addUserAgreementAcceptanceDecisions(userAgreementAcceptanceModel);
			finishWithAgreementDecision(decision, userAgreementAcceptanceModel);
		}
		// used for handling the save in case of anonymous session for start charge gate
		else if (Session.isAnonymousSession() && gatedFunctionality == GatedFunctionality.startCharge)
		{
			// Anonymous startCharge decisions are neither saved nor stored, and the activity just
			// finishes.
			finishWithAgreementDecision(decision, userAgreementAcceptanceModel);
		}
		else
		{
			// Every other case saves to the server. The callback hides the progress and finishes
			// without inspecting the result.
			UserAgreementUtil.saveUserAgreementAcceptance(userAgreementAcceptanceModel, new OnSaveUserAgreementCompletedListener()
			{
				@Override
				public void onSaveUserAgreementCompleted(Result result)
				{
					hideProgress();
					finishWithAgreementDecision(decision, userAgreementAcceptanceModel);
				}
			});
		}
	}

	public final void finishWithAgreementDecision(UserAgreementDecisionEnum decision, UserAgreementAcceptanceModel userAgreementAcceptanceModel)
	{
		if (userAgreement == null)
		{
			return;
		}

		// Stays RESULT_OK unless a branch below changes it.
		int resultId = RESULT_OK;

		// Anonymous startCharge: accepting removes the stored agreement and returns OK. Denying
		// keeps it and returns CANCELED.
		if (Session.isAnonymousSession() && gatedFunctionality == GatedFunctionality.startCharge)
		{
			if (decision == UserAgreementDecisionEnum.Accepted)
			{
				CPNetworkSharedPrefs.removeUserAgreement(userAgreementAcceptanceModel);
			}
			resultId = (decision == UserAgreementDecisionEnum.Accepted) ? RESULT_OK : RESULT_CANCELED;
		}
		else
		{
			// Every other path removes the stored agreement whatever the decision. Denying an
			// agreement that does not gate login still returns RESULT_OK.
			CPNetworkSharedPrefs.removeUserAgreement(userAgreementAcceptanceModel);

			if (decision == UserAgreementDecisionEnum.Denied)
			{
				if (userAgreement.getGatedFunctionality().contains(GatedFunctionality.login))
				{
					onLogoutConfirm(false);
					// result code for a declined agreement that gates login
					resultId = Constants.RESULT_USER_LOGGED_OUT;
				}
			}
		}

		// The payment id, when present, is sent back alongside the result code.
		if (paymentId != null)
		{
			Intent resultIntent = new Intent();
			resultIntent.putExtra("RESULT_PAYMENT_ID", paymentId);
			setResult(resultId, resultIntent);
		}
		else
		{
			setResult(resultId);
		}

		finish();
	}
}
