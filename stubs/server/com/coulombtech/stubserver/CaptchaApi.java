/*
 * The IxbeNia bot protection of the account service in the backend stand-in (see StubServer): after
 * repeated wrong passwords an account's log-in is blocked (HTTP 403 whose JSON body names the captcha
 * "url", as IxbeNiaInterceptor reads it) until a log-in comes with the "ixbenia" cookie of a solved
 * captcha. The captcha is a plain page: its button hands the page's cookie to the app's
 * CaptchaActivity through the "android" bridge (CookieBridge.setCookie).
 */
package com.coulombtech.stubserver;

import java.util.UUID;

final class CaptchaApi
{
	/** Wrong passwords in a row after which an account's log-in needs a solved captcha. */
	static final int WRONG_PASSWORDS = 3;

	void register(Router router)
	{
		router.add("GET", "/captcha/{challenge}", this::page);
	}

	/** Refuses a blocked account's log-in with the captcha to solve, unless it carries a solved captcha's cookie (used up). */
	static void checkLogIn(Router.Call call, Store.Account account)
	{
		if (account == null || call.store.wrongPasswords.getOrDefault(account.userId, 0) < WRONG_PASSWORDS
				|| call.store.solvedCaptchas.remove(call.cookie("ixbenia")))
		{
			return;
		}
		String challenge = UUID.randomUUID().toString();
		call.store.captchaChallenges.add(challenge);
		Router.Refusal blocked = Router.refuse(403, 403, "AUTHORIZATION", "", "Confirm that you are not a robot to log in.");
		blocked.body.addProperty("url", "http://" + call.header("Host") + "/captcha/" + challenge);
		throw blocked;
	}

	/** Counts a wrong password of a known account; a right one starts the count again. */
	static void logInAnswered(Store store, Store.Account account, boolean rightPassword)
	{
		if (account != null && rightPassword)
		{
			store.wrongPasswords.remove(account.userId);
		}
		else if (account != null)
		{
			store.wrongPasswords.merge(account.userId, 1, Integer::sum);
		}
	}

	/** The captcha page of a challenge: its button hands over the cookie that the next log-in may carry. */
	private Object page(Router.Call call)
	{
		if (!call.store.captchaChallenges.remove(call.path.get("challenge")))
		{
			throw Router.notFound("challenge", "No such captcha.");
		}
		String cookie = UUID.randomUUID().toString();
		call.store.solvedCaptchas.add(cookie);
		return Router.Page.html("Security check", "<h1>Confirm that you are not a robot</h1>"
				+ "<button onclick=\"android.setCookie('ixbenia=" + cookie + "')\">I am not a robot</button>");
	}
}
