/*
 * Opens help and policy pages named by resource keys. launch resolves a key to a URL through the
 * localized resource lookup. For the installation-video and learn-more keys, the home-charger
 * config can override that URL. When nothing resolves, it falls back to the learn-more URL. tel:
 * URLs open the dialer, and everything else goes to Launcher.launchHelpWebUrl. getTitle supplies
 * the localized title for the same keys.
 */
package com.cp.session.routes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.util.LocalizedResourcesUtil;
import com.cp.util.log.Log;

public class WebUrls
{
	public static boolean launch(@NonNull Context context, String uri)
	{
		String title = getTitle(context, uri);
		Uri url = uri(uri);
	    // A switch on a null String throws a NullPointerException, so uri must be non-null.
	    switch (uri)
	    {
			// These two literal policy URLs open as given, replacing the localized lookup result.
			case "https://policies.google.com/terms":	// fallthrough
			case "https://policies.google.com/privacy":
				url = Uri.parse(uri);
				break;
			case "installationYoutube":
			case "homeLearnMore":
			{
				HomeChargerConfigResponse config = CPNetworkSharedPrefs.getHomeChargerConfig();
				if (config != null && config.branding != null)
				{
					// A non-empty branding URL takes precedence over the localized lookup result.
					if ("installationYoutube".equals(uri) && !TextUtils.isEmpty(config.branding.installVideoUrl))
					{
						url = Uri.parse(config.branding.installVideoUrl);
					}
					else if (!TextUtils.isEmpty(config.branding.productWebPageUrl) && "homeLearnMore".equals(uri))
					{
						url = Uri.parse(config.branding.productWebPageUrl);
					}
				}
				if ("installationYoutube".equals(uri) && config != null)
				{
					// The config's top-level video URL is used only when neither the lookup nor
					// the branding produced a URL.
					if ((url == null || url.equals(Uri.EMPTY)) && !TextUtils.isEmpty(config.installVideoUrl))
					{
						url = Uri.parse(config.installVideoUrl);
					}
				}
				break;
			}
		}
		if (url == null || url.equals(Uri.EMPTY))
		{
			// Covers any key, including unknown keys that resolve to nothing.
			Uri defaultUrl = uri("homeLearnMore");	// default to this
			Log.e("WebUrls", "Unable to retrieve UniNos Url: reverting to: " + defaultUrl.toString());
			url = defaultUrl;
		}

		// phone numbers open the dialer
		if (url.getScheme() != null && "tel".equalsIgnoreCase(url.getScheme().trim()))
		{
			// Dial intents go straight to context.startActivity, without Launcher flags or
			// exception handling, and always report true.
			Intent intent = new Intent(Intent.ACTION_DIAL, url);
			context.startActivity(intent);
			return true;
		}
		return Launcher.launchHelpWebUrl(context, url, title, Launcher.INVALID_REQUEST_CODE, false);
	}

	public static void launch(@NonNull Activity activity, UserAgreement userAgreement, GatedFunctionality gatedFunctionality, int requestCode, final Intent intent)
	{
		// A null agreement is ignored, and the launch result is discarded.
		if (userAgreement == null)
		{
			return;
		}
		Launcher.launchUserAgreement(activity, userAgreement, gatedFunctionality, requestCode, intent);
	}

	public static String getTitle(Context context, String uri)
	{
		if (TextUtils.isEmpty(uri))
		{
			return "";
		}
		switch (uri)
		{
			case "contactUs":
				return context.getString(R.string.title_contact_us);
			case "termsAndConditions":
				return context.getString(R.string.title_terms_conditions);
			case "privacyPolicy":
				return context.getString(R.string.title_privacy_policy);
			case "publicChargingFAQs":
				return context.getString(R.string.public_charging_faq);
			case "homeTroubleshooting":
				return context.getString(R.string.troubleshooting);
			case "homeOperation":
				return context.getString(R.string.operation);
			case "homeBuyingGuide":
				return context.getString(R.string.buying_guide);
			case "sendUsFeedback":
				return context.getString(R.string.about_send_us_feedback);
			case "homeLearnMore":
				return context.getString(R.string.learn_more);
		}
		// Any unlisted key, including a raw URL, gets the generic default title.
		return context.getString(R.string.chargepoint);
	}

	public static Uri uri(String localizedResourceUri)
	{
		return Uri.parse(LocalizedResourcesUtil.getLocalizedResourceUri(localizedResourceUri));
	}

}
