/*
 * Lists the URI schemes the app recognises, each with its name, a ':' separator and a suffix that
 * is either empty or "//". Builds URI strings and Uri objects from these parts. find maps a scheme
 * string, or a Uri's scheme, back to a constant.
 */
package com.cp.session.routes;

import android.net.Uri;

import com.cp.util.ObjectsUtil;
import com.cp.util.log.Log;

import java.util.Locale;

/**
 * Supported incoming URI SCHEME values
 */
public interface Schemes
{
	enum Scheme implements Schemes
	{
		MAILTO("mailto", ""),
		SMSTO("smsto", ""),
		PACKAGE("package", ""),
		GEO("geo", ""),

		GOOGLE_NAVIGATION("google.navigation", ""),

		MARKET("market", "//"),
		HTTP("http","//"),
		HTTPS("https","//"),
		BRANCH("branch", "//"),
		CHARGEPOINT("chargepoint", "//"),
		FTP("ftp","//"),
		FILE("file","//"),

		;

		public final String scheme;
		public final String ssi;
		public final String ssp;

		public static Scheme find(String scheme)
		{
			// Upper-casing with the root locale and turning dots into underscores matches constant
			// names, for example "https" to HTTPS. A null string throws a NullPointerException.
			return ObjectsUtil.valueOf(values(), scheme.toUpperCase(Locale.ROOT).replace('.', '_'));
		}

		public static Schemes find(Uri uri)
		{
			// normalizeScheme lower-cases the scheme. A null Uri, or one without a scheme, returns
			// null without a lookup.
			String scheme = uri == null ? null : uri.normalizeScheme().getScheme();
			return scheme == null ? null : find(scheme);
		}

		Scheme(String scheme, String ssp)
		{
			this.ssi = ":";
			this.scheme = scheme;
			this.ssp = ssp;
		}

		public String makeUriString()
		{
			return scheme + ssi + ssp;
		}

		public String makeUriString(String more)
		{
			return makeUriString() + more;
		}

		/**
		 * Example of usage: `scheme.makeUri("//host.example");`
		 */
		public Uri makeUri(String ssp)
		{
			// The argument is appended after the full prefix, including the constant's own suffix;
			// MAILTO with "x" gives "mailto:x".
			return Uri.parse(makeUriString(ssp));
		}

		public static Scheme[] getAll() { return new Scheme[] {
				MAILTO,
				SMSTO,
				PACKAGE,
				GEO,

				GOOGLE_NAVIGATION,

				MARKET,
				HTTP,
				HTTPS,
				BRANCH,
				CHARGEPOINT,
				FTP,
				FILE,
		};}

		public static String test()
		{
			for (Scheme scheme: values())
			{
				Log.d("URIScheme", scheme.makeUriString());
			}
			return null;
		}
	}
	// Make them all available for direct reference
	Scheme MAILTO = Scheme.MAILTO;
	Scheme SMSTO = Scheme.SMSTO;
	Scheme PACKAGE = Scheme.PACKAGE;
	Scheme MARKET = Scheme.MARKET;
	Scheme HTTPS = Scheme.HTTPS;
	Scheme CHARGEPOINT = Scheme.CHARGEPOINT;
	Scheme BRANCH = Scheme.BRANCH;
	Scheme GOOGLE_NAVIGATION = Scheme.GOOGLE_NAVIGATION;
}
