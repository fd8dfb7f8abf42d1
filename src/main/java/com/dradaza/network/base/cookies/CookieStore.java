/*
 * Keeps OkHttp cookies in memory, keyed by the top private domain of each URL's host. The session
 * cookie is held apart from all other cookies so that logout can drop just that one.
 * saveFromResponse files incoming cookies into the two maps. loadForRequest builds the outgoing
 * list from both maps, prunes expired cookies, and appends a freshly built IxbeNia cookie. Every
 * public method is synchronized, so the maps are only touched under the store's lock.
 */
package com.dradaza.network.base.cookies;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cp.util.CrashLog;
import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.util.IxbeNiaUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {

    private static final String TAG = "CookieStore";
    private static final boolean DEBUG = false;

    /**
     * Maps each domain key to its non-session cookies. Expired cookies are pruned from these sets
     * during loads, but the sets themselves are only dropped by clear().
     */
    private final Map<String, Set<Cookie>> mCookiesStore = new HashMap<>();
    /**
     * Maps each domain key to cookies named HTTP_CP_SESSION_COOKIE_NAME. A set is also seeded from
     * the session token in loadForRequest when it is empty.
     */
    private final Map<String, Set<Cookie>> mSessionCookieStore = new HashMap<>();

    @SuppressWarnings("UnusedParameters")
    private static void log(String message, Cookie cookie) {
    }

    @SuppressWarnings("UnusedParameters")
    private static void log(Cookie cookie) {
    }

    /**
     * Replaces any cookie with the same name and domain, so a set holds at most one cookie per
     * name-and-domain pair. Path is not compared, so cookies that differ only by path overwrite
     * each other.
     */
    private static void addUniqueCookie(@NonNull Cookie newCookie, @NonNull Set<Cookie> cookies) {
        Cookie oldCookie = findCookie(newCookie, cookies);
        if (oldCookie != null) {
            cookies.remove(oldCookie);
        }
        cookies.add(newCookie);
    }

    /**
     * Compares every cookie attribute except expiresAt. Two nulls are equal, and a single null is
     * not.
     */
    private static boolean equalsIgnoreExpires(Cookie cookie1, Cookie cookie2) {
        if (cookie1 == null) {
            return cookie2 == null;
        }
        if (cookie2 == null) {
            return false;
        }

        return ObjectsUtil.equals(cookie1.name(), cookie2.name())
                && ObjectsUtil.equals(cookie1.value(), cookie2.value())
                && ObjectsUtil.equals(cookie1.domain(), cookie2.domain())
                && ObjectsUtil.equals(cookie1.path(), cookie2.path())
                && cookie1.secure() == cookie2.secure()
                && cookie1.httpOnly() == cookie2.httpOnly()
                && cookie1.persistent() == cookie2.persistent()
                && cookie1.hostOnly() == cookie2.hostOnly();
    }

    private static void expireAndAddValidCookies(
            @NonNull HttpUrl requestUrl,
            @NonNull Collection<Cookie> collection,
            @NonNull Collection<Cookie> outListOfValidCookies) {

        final long now = System.currentTimeMillis();
        final Set<Cookie> expiredCookies = new HashSet<>();

        for (Cookie cookie : collection) {
            // A cookie that expired before now is dropped from storage even if it would not match
            // this URL. Any load for the domain therefore prunes it.
            if (cookie.expiresAt() < now) {
                log("Expired cookie:", cookie);
                expiredCookies.add(cookie);
            } else if (cookie.matches(requestUrl)) {
                log(cookie);
                outListOfValidCookies.add(cookie);
            }
        }
        // Removal waits until after the loop, because removing from the set while iterating it
        // would throw ConcurrentModificationException.
        collection.removeAll(expiredCookies);
    }

    @Nullable
    private static Cookie findCookie(@Nullable Cookie fromCookie, @NonNull Set<Cookie> cookieSet) {
        if (fromCookie == null) {
            return null;
        }
        String name = fromCookie.name();
        String domain = fromCookie.domain();

        for (Cookie cookie : cookieSet) {
            if (ObjectsUtil.equals(cookie.name(), name)
                    && ObjectsUtil.equals(cookie.domain(), domain)) {
                return cookie;
            }
        }
        return null;
    }

    /**
     * Clear cached session cookie and cookies.
     */
    public synchronized void clear() {
        mSessionCookieStore.clear();
        mCookiesStore.clear();
    }

    @NonNull
    @Override
    public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl httpUrl) {
        List<Cookie> ret = new ArrayList<>();

        String domain = Cookies.getTopPrivateDomain(httpUrl.url().getHost());

        // Without a domain key nothing is sent, not even the IxbeNia cookie.
        if (domain == null || domain.isEmpty()) {
            CrashLog.log(TAG, "ALERT: update " + "private domain logic. Invalid private domain extracted for: " + httpUrl.toString());
            return ret;
        }

        // Session cookies are only sent while a session is active.
        if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            Set<Cookie> cookies = mSessionCookieStore.get(domain);
            if (cookies == null) {
                cookies = new HashSet<>();
                mSessionCookieStore.put(domain, cookies);
            }
            // Only an empty set is seeded, so a session cookie saved from a response takes
            // precedence over the one built from the token.
            if (cookies.isEmpty()) {
                cookies.add(Cookies.getActiveSessionCookieForHttp3(domain));
            }

            expireAndAddValidCookies(httpUrl, cookies, ret);
        }

        // Non-session cookies follow the session ones in the returned list.
        Set<Cookie> cookies = mCookiesStore.get(domain);
        if (cookies != null) {
            expireAndAddValidCookies(httpUrl, cookies, ret);
        }

        // The IxbeNia cookie comes from its SDK on every request rather than from storage;
        // saveFromResponse drops response copies so only this value is sent.
        if (IxbeNiaUtil.getInstance().getCookie() != null) {
            // Built with the domain key as its domain and added without a matches check against
            // the URL.
            ret.add(new Cookie.Builder().name(Cookies.DATA_DOME_COOKIE_NAME).value(IxbeNiaUtil.getInstance().getCookie()).domain(domain).build());
        } else {
            CrashLog.log(TAG, "IxbeNia cookie is not available. Please check IxbeNia SDK initialization.");
        }
        return ret;
    }

    /**
     * Clear session cookie.
     * Other cookies are kept.
     */
    public synchronized void logout() {
        // Because the session sets are emptied, the next loadForRequest with an active session
        // builds a fresh cookie from the current token.
        mSessionCookieStore.clear();
    }

    @Override
    public synchronized void saveFromResponse(@NonNull HttpUrl httpUrl, List<Cookie> list) {
        // Returns before the domain lookup, so null or empty lists create no map entries.
        if (list == null || list.isEmpty()) {
            return;
        }

        String domain = Cookies.getTopPrivateDomain(httpUrl.url().getHost());
        if (domain == null || domain.isEmpty()) {
            CrashLog.log(TAG, "ALERT: update private domain logic. Invalid private domain extracted for: " + httpUrl.toString());
            return;
        }

        Set<Cookie> cookies = mCookiesStore.get(domain);
        Set<Cookie> sessionCookies = mSessionCookieStore.get(domain);

        // Both sets are created here even when the response carries only one kind of cookie.
        if (cookies == null) {
            cookies = new HashSet<>();
            mCookiesStore.put(domain, cookies);
        }

        if (sessionCookies == null) {
            sessionCookies = new HashSet<>();
            mSessionCookieStore.put(domain, sessionCookies);
        }

        for (Cookie cookie : list) {
            // The session name must match exactly, while the IxbeNia name is compared ignoring
            // case.
            if (Cookies.HTTP_CP_SESSION_COOKIE_NAME.equals(cookie.name())) {
                addUniqueCookie(cookie, sessionCookies);
            } else if (!Cookies.DATA_DOME_COOKIE_NAME.equalsIgnoreCase(cookie.name())) {
                // A newer cookie with the same name and domain replaces the stored one, including
                // its expiry.
                addUniqueCookie(cookie, cookies);
            }
        }
    }
}
