package com.dradaza.core.util;

import android.net.Uri;
import android.util.Log;

import java.util.Locale;

/**
 * Aliases of the enum constants, so callers can write Schemes.HTTPS. GEO, HTTP, FTP and FILE have
 * no alias here.
 */
public interface Schemes
{
	Scheme MAILTO = Scheme.MAILTO;
	Scheme SMSTO = Scheme.SMSTO;
	Scheme PACKAGE = Scheme.PACKAGE;
	Scheme MARKET = Scheme.MARKET;
	Scheme HTTPS = Scheme.HTTPS;
	Scheme CHARGEPOINT = Scheme.CHARGEPOINT;
	Scheme BRANCH = Scheme.BRANCH;
	Scheme GOOGLE_NAVIGATION = Scheme.GOOGLE_NAVIGATION;

	enum Scheme implements Schemes
	{
		MAILTO("mailto", ""), SMSTO("smsto", ""), PACKAGE("package", ""), GEO("geo", ""), GOOGLE_NAVIGATION("google.navigation", ""),
		MARKET("market", "//"), HTTP("http", "//"), HTTPS("https", "//"), BRANCH("branch", "//"),
		CHARGEPOINT("chargepoint", "//"), FTP("ftp", "//"), FILE("file", "//");

		public final String scheme;
		public final String ssp;
		public final String ssi;

		/**
		 * Returns {@code null} if the specified {@code uri} was {@code null},
		 * otherwise looks up the normalized {@code uri}
		 */
		public static Schemes find(Uri uri)
		{
			if (uri == null) return null;

			String scheme = uri.normalizeScheme().getScheme();
			return scheme == null ? null : find(scheme);
		}


		/**
		 * Returns the {@link Scheme} matching the specified {@code scheme}
		 * (ignoring case)
		 */
		public static Scheme find(String scheme)
		{
			// The scheme must be non-null, since it is upper-cased before the lookup.
			return ObjectsUtil.valueOf(Scheme.values(), scheme.toUpperCase(Locale.ROOT).replace('.', '_'));
		}


		/**
		 * Returns {@link Uri} using this scheme followed by the specified extra
		 */
		public Uri makeUri(String extra)
		{
			return Uri.parse(makeUriString(extra));
		}


		/**
		 * Returns non-null String which resembles a valid Uri using this scheme
		 * <p>
		 * NOTE: callers should call {@link android.net.Uri#parse(String)} to
		 * construct the final {@link Uri} representation of the text returned by
		 * {@link #makeUriString()}
		 */
		public String makeUriString()
		{
			return scheme + ssi + ssp;
		}


		/**
		 * Returns String which resembles a Uri using this scheme followed by
		 * the specified extra (can be empty).
		 * <p>
		 * NOTE: callers should call {@link android.net.Uri#parse(String)} to
		 * construct the final {@link Uri} representation of the text returned by
		 * {@link #makeUriString(String)}
		 */
		public String makeUriString(String extra)
		{
			// The extra is appended unescaped, so it must already be valid for the URI.
			return makeUriString() + extra;
		}


		Scheme(String scheme, String schemeSpecificPart)
		{
			// The separator is always ":", and it sits between scheme and ssp.
			this.ssi = ":";
			this.scheme = scheme;
			this.ssp = schemeSpecificPart;
		}


		/**
		 * Same constants in the same order as values().
		 */
		public static Scheme[] supportedSchemes()
		{
			return new Scheme[] {MAILTO, SMSTO, PACKAGE, GEO, GOOGLE_NAVIGATION, MARKET, HTTP, HTTPS, BRANCH, CHARGEPOINT, FTP, FILE};
		}


		// LOGCAT output:
		// mailto:
		// smsto:
		// package:
		// geo:
		// google.navigation:
		// market://
		// http://
		// https://
		// branch://
		// chargepoint://
		// ftp://
		// file://
		public static String test()
		{
			// Only logs each prefix, as listed above, and always returns null.
			for (Scheme scheme : Scheme.values())
			{
				Log.d("URIScheme", scheme.makeUriString());
			}

			return null;
		}
	}

}
