/*
 * Starts activities for links, shortcuts, web URLs and user agreements. Each public launcher
 * builds or takes an intent and passes it to launchWithType. That method first adds launch flags
 * by LaunchType, then starts the intent from an Activity, with or without a result, or from any
 * other context as a new task. URLs the application whitelists open in the in-app WebViewActivity
 * instead. A false return means a SecurityException or ActivityNotFoundException was logged.
 */
package com.cp.session.routes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.cp.CpApplication;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.util.CrashLog;
import com.cp.util.ObjectsUtil;

public class Launcher
{
	public enum LaunchType
	{
		DEEPLINK,
		LINK,
		SHORTCUT,
		WEBURL,
		;

		public static LaunchType[] getAll() { return new LaunchType[] {
			DEEPLINK,
			LINK,
			SHORTCUT,
			WEBURL,
		};}
	}

	public static Intent buildIntent(String intentAction, Uri data, Bundle extras)
	{
		// A null Uri gives an action-only intent, and extras are copied only when the bundle is
		// non-null.
		Intent intent = new Intent(intentAction, data);
		if (extras != null)
		{
			intent.putExtras(extras);
		}
		return intent;
	}

	public static boolean launchUri(Context context, Uri uri)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// INVALID_REQUEST_CODE (-1) makes launchWithType use a plain startActivity with no result.
		return launchWithType(LaunchType.LINK, context, intent, INVALID_REQUEST_CODE, null);
	}

	public static boolean launchUserAgreement(Activity activity, UserAgreement userAgreement, GatedFunctionality gatedFunctionality, int requestCode, final Intent intent)
	{
		if (userAgreement == null)
		{
			return false;
		}

		boolean launchWatSucceeded;
		boolean isWebViewAgreement;
		Uri uri = Uri.parse(userAgreement.getUrl());
		String host = uri.getHost();
		CpApplication app = CpApplication.getInstance();
		// A whitelisted URL opens in the web view and is reported as success without checking. Any
		// other URL goes out as ACTION_VIEW with an optional title, and its success comes from
		// launchWithType.
		isWebViewAgreement = app.isWhiteListedDomain(uri.toString());
		if (isWebViewAgreement)
		{
			WebViewActivity.startActivity(WebViewActivity.class, activity, requestCode, userAgreement, gatedFunctionality, intent);
			launchWatSucceeded = true;
		}
		else
		{
			Intent webUrlIntent = new Intent(Intent.ACTION_VIEW, uri);
			if (!ObjectsUtil.isEmpty(userAgreement.getLocalizedName()))
			{
				webUrlIntent.putExtra(Intent.EXTRA_TITLE, userAgreement.getLocalizedName());
			}
			launchWatSucceeded = launchWithType(LaunchType.WEBURL, activity, webUrlIntent, requestCode, null);
		}
		return launchWatSucceeded;
	}

	public static boolean launchHelpWebUrl(@NonNull Context context, @NonNull Uri uri, String title, int requestCode, boolean isNoTitle)
	{
		String host = uri.getHost();
		CpApplication app = CpApplication.getInstance();
		// Uses the same whitelist split. The title goes to the web view, or becomes EXTRA_TITLE
		// only when non-empty.
		boolean isWebViewEnabled = app.isWhiteListedDomain(uri.toString());
		if (isWebViewEnabled)
		{
			WebViewActivity.startActivity(WebViewActivity.class, context, uri.toString(), title, isNoTitle);
			return true;
		}
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!ObjectsUtil.isEmpty(title))
		{
			intent.putExtra(Intent.EXTRA_TITLE, title);
		}
		return launchWithType(LaunchType.WEBURL, context, intent, requestCode, null);
	}

	public static boolean launchShortcut(@NonNull Context context, @NonNull Intent intent, int requestCode)
	{
		return launchWithType(LaunchType.SHORTCUT, context, intent, requestCode, null);
	}

	public static boolean launchWithType(LaunchType launchType, Context context, Intent intent, int requestCode, Bundle options)
	{
		// Flags are added to the caller's own intent before the try, so they stay on it whether or
		// not the start succeeds.
		applyLaunchFlags(launchType, intent);
		try
		{
			if (context instanceof Activity)
			{
				Activity activity = (Activity) context;
				// only a non-negative request code expects a result
				if (requestCode >= 0)
				{
					activity.startActivityForResult(intent, requestCode, options);
				}
				else
				{
					activity.startActivity(intent, options);
				}
				return true;
			}
			else
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			// needed if context not derived from activity
				context.startActivity(intent, options);
				return true;
			}
		}
		catch (SecurityException se)
		{
			CrashLog.log(se, "Launcher");
		}
		catch (ActivityNotFoundException anfe)
		{
			CrashLog.log(anfe, "Launcher");
		}
		// Only these two exceptions become false; any other exception propagates to the caller.
		return false;
	}

	public static final int INVALID_REQUEST_CODE = -1;
	/**
	 * DEEPLINK adds nothing. SHORTCUT, LINK and WEBURL get no-history, new-task, clear-top and
	 * exclude-from-recents. The flags are ORed onto the existing ones, so caller flags are never
	 * removed.
	 */
	public static void applyLaunchFlags(LaunchType launchType, Intent intent)
	{
		int flags = 0;
		switch(launchType)
		{
			case SHORTCUT:
			case LINK:
			case WEBURL:
				flags|= Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
				break;
		}
		if (flags != 0)
		{
			intent.setFlags( intent.getFlags() | flags );
		}
	}
}
