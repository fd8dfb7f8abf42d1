package com.cp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

import java.util.Map;

public class LocalizedResourcesUtil
{
	/**
	 * Function to retrieve the localized attribute value for the provided resource
	 * Returns an empty value if Localized Resources is null
	 *
	 * @param resourceKey - e.g. survey, homeSubscription
	 * @param attrName    - Attribute name related to the resourceKey ex: uri, title, localizedDisplay
	 */
	public static String getLocalizedResourceAttrValue(String resourceKey, String attrName)
	{
		// The result is "" for blank arguments or a missing map or resource. It is null when the
		// resource exists but lacks attrName.
		String attrValue = "";
		if (TextUtils.isEmpty(resourceKey) || TextUtils.isEmpty(attrName))
		{
			return attrValue;
		}

		Map<String, Map<String, String>> localizedMap = CPNetworkSharedPrefs.getLocalizedResources();
		if (localizedMap != null)
		{
			Map<String, String> attrs = localizedMap.get(resourceKey);
			if (attrs != null)
			{
				attrValue = attrs.get(attrName);
			}
		}

		return attrValue;
	}

	/**
	 * Function to retrieve the localized attribute value for the provided resource
	 * Returns an empty value if Localized Resources is null
	 *
	 * @param resourceKey        - (e.g. survey, homeSubscription)
	 * @param attrName           - Attribute name related to the resourceKey ex: uri, title, localizedDisplay
	 * @param localizedResources - Map of localized resources
	 */
	public static String getLocalizedResourceAttrValue(String resourceKey, String attrName, Map<String, Map<String, String>> localizedResources)
	{
		String attrValue = "";
		if (TextUtils.isEmpty(resourceKey) || TextUtils.isEmpty(attrName) || localizedResources == null)
		{
			return attrValue;
		}

		Map<String, String> attrs = localizedResources.get(resourceKey);
		if (attrs != null)
		{
			attrValue = attrs.get(attrName);
		}

		return attrValue;
	}


	/**
	 * Function to append the uri path
	 *
	 * @param baseUri The uri path to append
	 * @param path    The new path to add to the baseUri
	 * @return The newly appended uri
	 */
	public static String appendPath(String baseUri, String path)
	{
		String appendedPath = baseUri == null ? "" : baseUri;

		// Exactly one trailing slash is dropped before concatenating. For example, ("x/help/",
		// "#cantfind") gives "x/help#cantfind". A null baseUri is treated as empty; path must be non-null.
		if (!TextUtils.isEmpty(baseUri) && baseUri.length() > 0 && baseUri.trim().endsWith("/"))
		{
			appendedPath = baseUri.substring(0, baseUri.length() - 1);
		}

		appendedPath = appendedPath.concat(path);

		return appendedPath;
	}

	/**
	 * Function to retrieve the localized display for the provided resource
	 *
	 * @param resourceKey - e.g. chargingBuyACable
	 */
	public static String getLocalizedResourceLocalizedDisplay(String resourceKey)
	{
		// get the localizedResources.resource.xxxxx.localizedDisplay
		String localizedDisplay = getLocalizedResourceAttrValue(resourceKey, "localizedDisplay");
		// if it is empty, get the localizedResources.resource.xxxxx.uri instead.
		if (TextUtils.isEmpty(localizedDisplay))
		{
			// If there is no localizedDisplay, the raw uri is shown instead.
			localizedDisplay = getLocalizedResourceUri(resourceKey);
		}
		return localizedDisplay;
	}

	/**
	 * Function to retrieve the localized URI for the provided resource
	 * Returns an empty value if the localizedResources.resource.xxxxx is null
	 *
	 * @param resourceKey - e.g. survey, homeSubscription
	 */
	public static String getLocalizedResourceUri(String resourceKey)
	{
		// These keys have no entries of their own. They are built as anchors on the
		// homeTroubleshooting page, and two of them share #cantfind.
		if ("installationHelp".equals(resourceKey))
		{
			return appendPath(getLocalizedResourceUri("homeTroubleshooting"), "#powersource");
		}
		if ("troubleshootingLookForHomeCharger".equals(resourceKey))
		{
			return appendPath(getLocalizedResourceUri("homeTroubleshooting"), "#cantfind");
		}
		if ("troubleshootingConnectToHomeCharger".equals(resourceKey))
		{
			return appendPath(getLocalizedResourceUri("homeTroubleshooting"), "#unableconnect");
		}
		if ("troubleshootingConfigurePowerSource".equals(resourceKey))
		{
			return appendPath(getLocalizedResourceUri("homeTroubleshooting"), "#cantfind");
		}
		if ("troubleshootingFindWifiNetwork".equals(resourceKey))
		{
			return appendPath(getLocalizedResourceUri("homeTroubleshooting"), "#unablefindwifi");
		}
		if ("troubleshootingJoinWifiNetwork".equals(resourceKey))
		{
			return appendPath(getLocalizedResourceUri("homeTroubleshooting"), "#unablejoinwifi");
		}
		if ("troubleshootingAddHomeCharger".equals(resourceKey))
		{
			return appendPath(getLocalizedResourceUri("homeTroubleshooting"), "#unableadd");
		}

		return getLocalizedResourceAttrValue(resourceKey, "uri");
	}

	/**
	 * Start feedback page if the localized resources.sendUsFeedBack.uri is not empty and starts with http
	 */
	public static void startFeedback(Context context)
	{
		String url = getLocalizedResourceUri("sendUsFeedback");
		// Only URLs starting with "http" are opened, which also covers https.
		if (!TextUtils.isEmpty(url) && url.startsWith("http"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		}
	}

}
