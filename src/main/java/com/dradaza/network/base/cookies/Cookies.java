package com.dradaza.network.base.cookies;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.util.LocaleUtil;
import com.dradaza.network.CPNetwork;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Cookie;

public class Cookies {
    public static final String HTTP_CP_SESSION_COOKIE_NAME = "coulomb_sess";

    public static final String WEBVIEW_CP_SESSION_ID_COOKIE_NAME = "cp_session";
    public static final String WEBVIEW_CP_LOCALE_COOKIE_NAME = "locale";
    public static final String HTTP_LANG_COOKIE_NAME = "lang";

    public static final String DATA_DOME_COOKIE_NAME = "ixbenia";

    /**
     * Matches the ASCII full stop and the ideographic, fullwidth and halfwidth ideographic full
     * stops, all treated as label separators.
     */
    private static final Pattern DOT_PATTERN = Pattern.compile("[.。．｡]");

    /**
     * Add the host's language and session cookies to the provided list.
     *
     * @param cookies        The list to add cookies to.
     * @param addSessionCookie True to add the session cookie, false otherwise.
     * @return The cookie list with the session and language cookies added.
     */
    @NonNull
    public static List<HttpCookie> appendRequiredCookies(@Nullable List<HttpCookie> cookies, boolean addSessionCookie) {
        //append active account session and locale with the cookie
        if (cookies == null) {
            // The given list is modified and returned. The language cookie is always appended,
            // without checking for one already present.
            cookies = new ArrayList<>();
        }
        if (addSessionCookie) {
            HttpCookie sessionCookie = getActiveSessionCookieForHttp();
            if (sessionCookie != null) {
                cookies.add(sessionCookie);
            }
        }
        HttpCookie localeCookie = getLanguageCookieForHttp();
        cookies.add(localeCookie);
        return cookies;
    }

    /**
     * Build a header value string from the potentially null cookieManager.
     * The request for session and locale cookies will be added if necessary.
     *
     * @param sb               StringBuilder to use. If null we will create a new one,
     *                         modify it and return it.
     * @param cookieManager    Optional CookieManager to use for the request.
     * @param addSessionCookie If true add the session cookie, otherwise don't.
     * @return The cookie header value, including the session and language
     *         cookies even if the cookie manager holds no cookies.
     */
    @Nullable
    public static StringBuilder buildHTTPCookiesString(@Nullable StringBuilder sb, @Nullable CookieManager cookieManager, boolean addSessionCookie) {
        List<HttpCookie> cookies = null;
        if (cookieManager != null) {
            cookies = cookieManager.getCookieStore().getCookies();
        }
        List<HttpCookie> newCookies = new ArrayList<>();
        if (cookies != null) {
            newCookies.addAll(cookies);
        }
        // A null manager leaves cookies null, so the header still gets the session and language
        // cookies.
        appendRequiredCookies(newCookies, addSessionCookie);
        // an existing but empty cookie store still gets the required cookies
        if (!newCookies.isEmpty()) {
            StringBuilder stringBuffer = sb == null ? new StringBuilder() : sb;
            for (HttpCookie c : newCookies) {
                if (c == null) {
                    continue;
                }
                // The store may hold a session cookie from earlier responses; it is left out too
                // when the session cookie is not wanted.
                if (c.getName().equals(Cookies.HTTP_CP_SESSION_COOKIE_NAME) && !addSessionCookie) {
                    continue;
                }
                // Pairs are joined with ';' and no space; a non-empty caller builder gets a ';'
                // before the first pair.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append(c.getName());
                stringBuffer.append("=");
                stringBuffer.append(c.getValue());
            }
            sb = stringBuffer;
        }
        return sb;
    }

    /**
     * Get the current host's active session cookie.
     *
     * @return The current active session cookie, null if no session is active.
     */
    @Nullable
    public static HttpCookie getActiveSessionCookieForHttp() {
        String user = CPNetwork.instance.sessionDetails().getActiveSessionToken();
        if (user != null) {
            HttpCookie sessionCookie = new HttpCookie(Cookies.HTTP_CP_SESSION_COOKIE_NAME, user);
            sessionCookie.setSecure(true);
            sessionCookie.setDiscard(false);
            return sessionCookie;
        }
        return null;
    }

    public static Cookie getActiveSessionCookieForHttp3(String domain) {
        String token = CPNetwork.instance.sessionDetails().getSessionToken();

        if (token == null) {
            // Without a token there is no cookie. domain() makes the cookie match subdomains as
            // well, unlike a host-only cookie.
            return null;
        }

        return new Cookie.Builder()
                .name(HTTP_CP_SESSION_COOKIE_NAME)
                .value(token)
                .secure()
                .httpOnly()
                .domain(domain)
                .build();
    }

    /**
     * Get the current host's active session cookie for the WebView container.
     *
     * @return The current active session cookie, null if no session is active.
     */
    @Nullable
    public static HttpCookie getActiveSessionCookieForWebView() {
        long activeUserId = CPNetwork.instance.sessionDetails().getActiveUserId();
        // A user id of 0 means no active user.
        if (activeUserId != 0L) {
            HttpCookie sessionCookie = new HttpCookie(Cookies.WEBVIEW_CP_SESSION_ID_COOKIE_NAME, Long.toString(activeUserId));
            sessionCookie.setSecure(true);
            return sessionCookie;
        } else {
            return null;
        }
    }

    /**
     * Get the language cookie for our HTTP client.
     *
     * @return The language cookie for our HTTP client.
     */
    public static HttpCookie getLanguageCookieForHttp() {
        HttpCookie localeCookie = new HttpCookie(Cookies.HTTP_LANG_COOKIE_NAME, LocaleUtil.getLanguageTag());
        localeCookie.setDiscard(false);
        return localeCookie;
    }

    /**
     * Get the locale cookie for our WebView client.
     *
     * @return The locale cookie for our WebView client.
     */
    public static HttpCookie getLocaleCookieForWebView() {
        HttpCookie localeCookie = new HttpCookie(Cookies.WEBVIEW_CP_LOCALE_COOKIE_NAME, LocaleUtil.getLanguageTag());
        localeCookie.setSecure(true);
        localeCookie.setPath("/");
        return localeCookie;
    }

    /**
     * Returns the top private domain for this host.
     *
     * @param host the host name
     * @return the top private domain. i.e., for "www.google.com", this returns "google.com"
     */
    public static String getTopPrivateDomain(String host) {
        host = DOT_PATTERN.matcher(host).replaceAll("\\.");
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        String[] split = host.split("\\.");
        String ret = "";
        for (int i = split.length - 1; i >= 0; --i) {
            if (ret.isEmpty()) {
                ret = split[i];
            } else {
                ret = split[i] + "." + ret;
            }
            if (i < split.length - 1 && !isPublicSuffix(split[i]) && !isPublicSuffix(ret)) {
                return ret;
            }
        }
        return ret;
    }

    /**
     * Initializes any internal objects necessary.
     * If no default cookie handler is set, installs one that accepts cookies from the original server only.
     */
    public static void init(final Context context) {
        // A default handler installed elsewhere must be a CookieManager, or this cast throws; an
        // existing one is kept with its own policy.
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        if (cookieManager == null) {
            cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            CookieHandler.setDefault(cookieManager);
        }
    }

    public static boolean isPublicSuffix(String domainPart) {
        // Exact, case-sensitive match against a fixed list; dotted entries only match when the
        // caller passes joined labels.
        switch (domainPart) {
            case "com":
            case "org":
            case "net":
            case "cn":
            case "bj.cn":
            case "sh.cn":
            case "net.cn":
            case "org.cn":
            case "us":
            case "ca":
            case "mx":
            case "co":
            case "co.uk":
            case "co.jp":
                return true;
            default:
                return false;
        }
    }

    /**
     * Set the request cookies to the provided HttpUrlConnection.
     *
     * @param urlConnection    The connection to set the cookies to.
     * @param cookieManager    Optional CookieManager to use for the request.
     * @param addSessionCookie If true add the session cookie, otherwise don't.
     */
    public static void setHttpRequestCookies(@NonNull URLConnection urlConnection, @Nullable CookieManager cookieManager, boolean addSessionCookie) {
        StringBuilder sb = buildHTTPCookiesString(null, cookieManager, addSessionCookie);
        // Null only when no cookies at all were gathered; then no Cookie header is set.
        if (sb != null) {
            urlConnection.setRequestProperty("Cookie", sb.toString());
        }
    }
}
