/*
 * Hosts a waitlist web page and turns the page's callbacks into an activity result for the caller.
 * A WaitlistAppInterface is exposed to the page's JavaScript as "MobileWaitlist", and its close,
 * block and leave callbacks land in the WebAppCallback methods here. Each result-producing action
 * goes through postPendingRunnable, which keeps one queued runnable at a time. The result intent
 * carries the action name and the latest JSON payload. Back and Up presses use the waitlist state,
 * read from that payload or from the user session, to choose between leaving the waitlist and
 * closing.
 */
package com.cp.ui.activity.waitlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.data.WaitlistWebViewPayload;
import com.cp.data.push.WaitlistPushPayload;
import com.cp.session.UserSession;
import com.cp.session.waitlist.WaitlistState;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.util.JsonUtil;
import com.squareup.otto.Subscribe;

public class WaitlistWebviewActivity extends WebViewActivity implements WaitlistAppInterface.WebAppCallback
{
	/**
	 * Outcome reported to the caller; its toString() value is stored under EXTRA_WEBVIEW_ACTION.
	 */
	public enum Action
	{
		CLOSE,
		BLOCKED,
		LEAVE
	}

	public static final String EXTRA_JSON_PAYLOAD = "extra-json-payload";
	public static final String EXTRA_WEBVIEW_ACTION = "extra-webview-action";
	/**
	 * The runnable most recently handed to the application's post; it is removed before a new one
	 * is posted and again in onDestroy.
	 */
	public Runnable pendingRunnable;
	public WaitlistAppInterface waitlistAppInterface;

	public static void startActivity(Activity hostActivity, String url, String queryString, int requestCode)
	{
		hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		WebViewActivity.startActivity(WaitlistWebviewActivity.class, hostActivity, url, queryString, requestCode, true);
	}

	@Override
	public Intent getIntentForParentActivity()
	{
		return MapActivityStatics.buildMapRelaunchIntent(getApplicationContext());
	}

	@SuppressWarnings("AndroidJavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		waitlistAppInterface = new WaitlistAppInterface(this);
		// The page reaches the interface through the JavaScript name "MobileWaitlist", so renaming
		// it breaks the page's calls.
		mWebView.addJavascriptInterface(waitlistAppInterface, "MobileWaitlist");
	}

	public final void setResultAndFinish(Action action, String payload)
	{
		setActivityResult(action, payload);
		finishWithDelay();
	}

	/**
	 * Either extra is left out when its argument is null, but RESULT_OK is set in every case.
	 */
	public final void setActivityResult(Action action, String payload)
	{
		Intent resultIntent = new Intent();
		if (action != null)
		{
			resultIntent.putExtra(EXTRA_WEBVIEW_ACTION, action.toString());
		}
		if (payload != null)
		{
			resultIntent.putExtra(EXTRA_JSON_PAYLOAD, payload);
		}
		setResult(RESULT_OK, resultIntent);
	}

	/**
	 * Gets the most recently fetched payload from the web app interface.
	 * The Payload will be represented as a WaitlistWebViewPayload object as a JSON string.
	 *
	 * @return a String representing the Waitlist Webview Payload
	 */
	@Nullable
	public final String currentPayload()
	{
		return (waitlistAppInterface != null ? waitlistAppInterface.getPayload() : null);
	}

	/**
	 * Removing the previous runnable first means a newer action replaces one that has not run yet,
	 * so at most one queued action is tracked.
	 */
	public final void postPendingRunnable(Runnable runnable)
	{
		if (pendingRunnable != null)
		{
			CpApplication.getInstance().removeCallbacks(pendingRunnable);
		}
		pendingRunnable = runnable;
		CpApplication.getInstance().post(pendingRunnable);
	}

	public final void postActionResult(final Action action, final String payload)
	{
		postPendingRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				setResultAndFinish(action, payload);
			}
		});
	}

	/**
	 * The dialog is shown later through the pending runnable, but the LEAVE result is set right
	 * away. If the activity finishes before any other result is set, the caller receives LEAVE.
	 */
	public final void leaveWaitlist(final boolean fromWebview)
	{
		postPendingRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				LeaveWaitlistDialogFragment.showDialog(WaitlistWebviewActivity.this, true, false, fromWebview);
			}
		});
		setActivityResult(Action.LEAVE, currentPayload());
	}

	@Override
	public boolean isJavascriptEnabled()
	{
		return true;
	}

	@Override
	public boolean isBackNavigationEnabled()
	{
		// Back press will be handled the same way as UpButton click.
		return false;
	}

	@Override
	public void onUpButtonClick()
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		// The JSON payload from the page takes priority. The session state is used only when no
		// payload could be parsed.
		WaitlistWebViewPayload payload = JsonUtil.fromJson(waitlistAppInterface.getPayload(), WaitlistWebViewPayload.class);
		final State state;
		if (payload == null)
		{
			state = UserSession.getInstance().getWaitlistState().getState();
		}
		else
		{
			state = WaitlistState.parseState("Webview", payload.getState());
		}
		// In these four states, Back starts the leave-waitlist flow and does not close. In every
		// other state, or when no state is found, it closes with the current payload.
		if (state != null)
		{
			switch (state)
			{
				case PENDING_PLUG_IN:
				case DIB_PENDING_PLUG_IN:
				case DIB_PLUG_OUT:
				case CHARGING_FAULT:
					onLeaveWaitlist(false);
					return;
				default:
					break;
			}
		}
		onClose(currentPayload());
	}

	@Override
	public void onClose(@Nullable String payload)
	{
		postActionResult(Action.CLOSE, payload);
	}

	@Override
	public void onLeaveWaitlist(boolean fromWebview)
	{
		leaveWaitlist(fromWebview);
	}

	/**
	 * Any waitlist push closes the page and reports CLOSE with the latest payload.
	 */
	@Subscribe
	public void onWaitlistPushPayload(WaitlistPushPayload payload)
	{
		WaitlistWebviewActivity.this.onClose(currentPayload());
	}

	@Override
	public void onBlocked(@Nullable String payload)
	{
		postActionResult(Action.BLOCKED, payload);
	}

	@Override
	public void finishWithDelay()
	{
		// The slide transition is set before the base class finishes.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.finishWithDelay();
	}

	/**
	 * Removing the queued runnable stops a late result or dialog on a destroyed activity. Clearing
	 * the interface makes currentPayload return null afterwards.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (pendingRunnable != null)
		{
			CpApplication.getInstance().removeCallbacks(pendingRunnable);
			pendingRunnable = null;
		}
		waitlistAppInterface = null;
	}

	@Override
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}
}
