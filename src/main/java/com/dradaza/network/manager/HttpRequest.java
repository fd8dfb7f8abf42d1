/*
 * Runs one blocking HTTP call with HttpURLConnection and, when driven by an HttpRequestBuilder,
 * turns the JSON reply into the builder's result type. execute() checks the builder and serialises
 * the request JSON. It sends that JSON as an encoded GET query or POST body, repeats the call
 * while the reply carries the cookie-mismatch text and retries remain, then hands the parsed
 * JSONObject to the response builder. get() and post() share the default CookieManager, request
 * gzip, and keep the connection and stream in fields so that close() in their finally blocks can
 * release them. Because of those shared fields, one instance handles one call at a time.
 */
package com.dradaza.network.manager;

import android.text.TextUtils;

import com.dradaza.network.base.cookies.Cookies;
import com.dradaza.network.manager.exceptions.ServiceException;
import com.dradaza.network.manager.exceptions.ServiceNotAvailable;
import com.cp.session.Session;
import com.cp.util.log.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest<T> {
	private static final boolean DEBUG = false;
	private static final String TAG = HttpRequest.class.getName();
	/**
	 * Size in chars of the chunk buffer used by copy().
	 */
	private static final int BUF_SIZE = 2048;
	/**
	 * Number of retries after the first attempt, so one execute() sends at most four requests.
	 */
	private static final int MAX_RETRYING_ATTEMPTS = 3;
	private static final CharSequence UNMATCH_COOKIES_ERROR = "unmatched cookie value found";

	private InputStream mInputStream;
	private HttpURLConnection urlConnection;
	/**
	 * Counts cookie-mismatch retries; only execute() changes it, by incrementing, so the count
	 * carries over across execute() calls on this instance.
	 */
	private int numberOfAttempts;

	private HttpRequestBuilder<T> mHttpRequestBuilder;

	public HttpRequest(HttpRequestBuilder builder) {
		mHttpRequestBuilder = builder;
	}

	private void closeStreamQuietly(InputStream is) {
		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				Log.d(TAG, "IOException on close stream ");
			}
	}

	/**
	 * Appends every char from the source to the target and returns the count. flip() moves the
	 * position back to 0, so append's 0..read range, which is relative to the position, covers
	 * exactly the chars just read.
	 */
	public static long copy(Readable from, Appendable to)
			throws IOException {
		CharBuffer buf = CharBuffer.allocate(BUF_SIZE);
		long total = 0;
		while (true) {
			int read = from.read(buf);
			if (read == -1) {
				return total;
			}
			((Buffer) buf).flip();
			to.append(buf, 0, read);
			total += read;
		}
	}

	/**
	 * Null or empty replies give false.
	 */
	private boolean isCookiesFailure(String response) {
		if (!TextUtils.isEmpty(response) && response.contains(UNMATCH_COOKIES_ERROR))
			return true;

		return false;
	}

	private void logConnection(HttpURLConnection urlConnection) {
	}

	/**
	 * Reads the Readable to its end; it does not close it.
	 */
	public static String toString(Readable r) throws IOException {
		return toStringBuilder(r).toString();
	}

	private static StringBuilder toStringBuilder(Readable r) throws IOException {
		StringBuilder sb = new StringBuilder();
		copy(r, sb);
		return sb;
	}

	private void validateResponse(String response) {
	}

	/**
	 * Nulls both fields after releasing them, so a second close() does nothing.
	 */
	public void close() {
		if (mInputStream != null) {
			try {
				mInputStream.close();
			} catch (IOException e) {
				Log.d(TAG, "Exception close");
			}
			mInputStream = null;
		}

		if (urlConnection != null) {
			urlConnection.disconnect();
			urlConnection = null;
		}
	}

	/**
	 * Throws IllegalArgumentException before any network use if the builder, request, response
	 * builder or URL is missing. getURL() may fill in a default endpoint as a side effect.
	 */
	public T execute() throws ServiceException, JSONException {
		String response = null;
		if (mHttpRequestBuilder == null) {
			throw new IllegalArgumentException("HttpRequestBuilder not present, to call execute() method please create builder");
		}
		if (mHttpRequestBuilder.getRequest() == null) {
			throw new IllegalArgumentException("RequestBuilder not present, to call execute() method please RequestBuilder");
		}
		if (mHttpRequestBuilder.getResponse() == null) {
			throw new IllegalArgumentException("ResponseBuilder not present, to call execute() method please ResponseBuilder");
		}
		if (mHttpRequestBuilder.getURL() == null) {
			throw new IllegalArgumentException("URL is missing, to call execute() method please provide URL in HttpRequestBuilder");
		}

		// Any method other than POST, including null, is sent as GET.
		String request = mHttpRequestBuilder.getRequest().getJson().toString();
		if (mHttpRequestBuilder.getRequestMethod() == HttpRequestBuilder.RequestMethod.POST) {
			response = executePost(request);
		} else {
			response = executeGet(request);
		}

		if (mHttpRequestBuilder.isValidateResponse()) {
			validateResponse(response);
		}

		// Trace with retry on and every reply mismatched: calls one to three raise the count to 1,
		// 2 and 3 and recurse, and the fourth reply falls through to parsing.
		if (mHttpRequestBuilder.isRetryOnCOokieFailure() && isCookiesFailure(response) && numberOfAttempts < MAX_RETRYING_ATTEMPTS) {
			numberOfAttempts++;
			return execute();
		}

		// A reply that is not a JSON object throws JSONException to the caller.
		JSONObject responseJson = new JSONObject(response);
		return mHttpRequestBuilder.getResponse().parse(responseJson);
	}

	public String executeGet(String query) throws ServiceException {
		String response;
		try {
			String encodedQuery = null;
			if (!TextUtils.isEmpty(query)) {
				encodedQuery = URLEncoder.encode(query, "utf-8");
			}
			// For example, {"a":1} goes out as URL?%7B%22a%22%3A1%7D, and an empty query leaves
			// the URL without a "?".
			response = get(mHttpRequestBuilder.getURL() + (encodedQuery != null ? "?" + encodedQuery : ""));
		} catch (IOException e) {
			Log.e(TAG, "Unable to connect service", e);
			// I/O failures reach callers of execute() as ServiceException.
			throw new ServiceException("Unable to connect service", e);
		}
		return response;
	}

	public String executePost(String queryStr) throws ServiceException {
		String response;
		try {
			// Always asks the cookie helper for secure cookies.
			response = post(mHttpRequestBuilder.getURL(), queryStr, true);
		} catch (IOException e) {
			Log.e(TAG, "Unable to connect service", e);
			throw new ServiceException("Unable to connect service", e);
		}
		return response;
	}

	public String get(String query) throws IOException {
		try {
			// Installs an accept-all CookieManager as the process default the first time, so later
			// calls share one store. The cast throws if some other kind of CookieHandler is
			// already the default.
			CookieManager magr = (CookieManager) CookieHandler.getDefault();
			if (magr == null) {
				magr = new CookieManager();
				magr.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
				CookieHandler.setDefault(magr);
			}

			URL url = new URL(query);
			// Only the app's own endpoint, the builder's URL, gets the app's cookies and session
			// token; a plain get() to another host (e.g. geocoding) goes without them.
			boolean ownBackend = mHttpRequestBuilder != null && url.getHost().equals(new URL(mHttpRequestBuilder.getURL()).getHost());
			urlConnection = (HttpURLConnection) url
					.openConnection();
			//set the appropriate cookies into the urlConnection
			if (ownBackend)
				Cookies.setHttpRequestCookies(urlConnection, magr, false);
			// Only a reply whose Content-Encoding is gzip is unwrapped below.
			urlConnection.setRequestProperty("Accept-Encoding", "gzip");
			//When a session token is as a HTTP request header we only need to pass it here.
			if (ownBackend && Session.hasActiveSession()) {
				String sessionToken = Session.getSessionToken();
				urlConnection.setRequestProperty("CP-Session-Token", sessionToken);

			}
			// Any status other than 200, including other 2xx codes such as 204, throws; the
			// finally block still closes the connection.
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new ServiceNotAvailable("ChargePoint server not available");
			}

			mInputStream = urlConnection.getInputStream();
			// Gzip handling:
			String contentEncoding = urlConnection.getContentEncoding();
			if ("gzip".equalsIgnoreCase(contentEncoding)) {
				mInputStream = new GZIPInputStream(mInputStream);
			}

			logConnection(urlConnection);

			// No charset is passed, so the bytes are decoded with the platform default.
			return toString(new InputStreamReader(mInputStream));
		} finally {
			close();
		}
	}

	/**
	 * The URL must be https, because the cast below throws ClassCastException for a plain HTTP
	 * connection. The data is URL-encoded as a whole, so the body is one encoded string rather
	 * than raw JSON.
	 */
	public String post(String target, String data, boolean useSecureCookie) throws IOException {
		try {

			// Null data is left as it is and makes write() below throw; empty data posts an empty
			// body.
			if (!TextUtils.isEmpty(data)) {
				data = URLEncoder.encode(data, "utf-8");
			}

			CookieManager magr = (CookieManager) CookieHandler.getDefault();
			if (magr == null) {
				magr = new CookieManager();
				magr.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
				CookieHandler.setDefault(magr);
			}

			URL url = new URL(target);
			urlConnection = (HttpsURLConnection) url
					.openConnection();

			urlConnection.setRequestProperty("Accept-Encoding", "gzip");

			urlConnection.setRequestMethod("POST");

			//When a session token is as a HTTP request header we only need to pass it here.
			if (Session.hasActiveSession()) {
				String sessionToken = Session.getSessionToken();
				urlConnection.setRequestProperty("CP-Session-Token", sessionToken);
			}

			urlConnection.setDoInput(true);
			// Must be set before getOutputStream(), which otherwise refuses to open the body
			// stream.
			urlConnection.setDoOutput(true);

			//set the appropriate cookies into the urlConnection
			Cookies.setHttpRequestCookies(urlConnection, magr, useSecureCookie);

			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));

			writer.write(data);
			writer.flush();
			// Closing the writer also closes the connection's output stream, which completes the
			// body before the status is read.
			writer.close();

			urlConnection.connect();

			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new ServiceNotAvailable("ChargePoint server not available");
			}

			String contentEncoding = urlConnection.getContentEncoding();

			mInputStream = urlConnection.getInputStream();
			if ("gzip".equalsIgnoreCase(contentEncoding)) {
				mInputStream = new GZIPInputStream(mInputStream);
			}

			logConnection(urlConnection);

			return toString(new InputStreamReader(mInputStream));
		} finally {
			close();
		}
	}

	/**
	 * Lets one instance be pointed at another builder before execute(); the retry count is not
	 * reset.
	 */
	public void setHttpRequestBuilder(HttpRequestBuilder httpRequestBuilder) {
		mHttpRequestBuilder = httpRequestBuilder;
	}
}
