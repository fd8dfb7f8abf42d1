/*
 * Monthly statements of the backend stand-in (see StubServer), on the portal (waitlist) service:
 * the months that have a statement (WaitlistApiService.getMonthlyStatements ->
 * MonthlyStatementResponse: each year with its months, newest first) and a month's statement as a
 * page (the driver's ended sessions of that month, in their stations' time zones, and the totals).
 * The app builds the statement's address from its resources (MonthlyStatementsWebViewActivity):
 * month, then year, as the page's path ends here.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class StatementsApi
{
	private static final String P = "/portal/backend.php/subscriber/";

	void register(Router router)
	{
		router.add("GET", P + "get_monthly_statements_month", this::months);
		router.add("GET", P + "monthly_statement/{month}/{year}", this::statement);
	}

	/** The driver's ended sessions by the month (in the station's time zone) in which they started, newest month first. */
	private static Map<YearMonth, List<Store.Session>> sessionsByMonth(Store store, Store.Account account)
	{
		Map<YearMonth, List<Store.Session>> months = new TreeMap<>(java.util.Comparator.reverseOrder());
		for (Store.Session session : store.sessions.values())
		{
			Store.Station station = store.stations.get(session.deviceId);
			if (session.userId == account.userId && "done".equals(session.state) && station != null)
			{
				months.computeIfAbsent(YearMonth.from(store.localTime(station, session.startMs)), month -> new ArrayList<>()).add(session);
			}
		}
		return months;
	}

	private JsonElement months(Router.Call call)
	{
		Map<String, List<Integer>> years = new java.util.LinkedHashMap<>();
		Map<YearMonth, List<Store.Session>> months = sessionsByMonth(call.store, call.account());
		for (YearMonth month : months.keySet())
		{
			years.computeIfAbsent(String.valueOf(month.getYear()), year -> new ArrayList<>()).add(month.getMonthValue());
		}
		List<Object> content = new ArrayList<>();
		years.forEach((year, list) -> content.add(Json.o("year", year, "month", list)));
		return Json.o("result", true, "total_results", months.size(), "content", content);
	}

	/** A month's statement; the web view sends the session as the coulomb_sess cookie. */
	private Object statement(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = store.accountForToken(call.token() != null ? call.token() : call.cookie("coulomb_sess"));
		if (account == null)
		{
			throw Router.unauthorized();
		}
		YearMonth month = YearMonth.of((int) call.pathLong("year"), (int) call.pathLong("month"));
		List<Store.Session> sessions = sessionsByMonth(store, account).get(month);
		if (sessions == null)
		{
			throw Router.notFound("month", "No statement for " + month + ".");
		}
		StringBuilder rows = new StringBuilder();
		double energy = 0, cost = 0;
		for (Store.Session session : sessions)
		{
			Store.Station station = store.stations.get(session.deviceId);
			rows.append("<tr><td>").append(store.localTime(station, session.startMs).toLocalDate()).append("</td><td>")
					.append(Router.Page.escape(station.name1)).append("</td><td>")
					.append(String.format(Locale.ROOT, "%.2f kWh", store.energyKwh(session))).append("</td><td>")
					.append(store.money(store.cost(session))).append("</td></tr>");
			energy += store.energyKwh(session);
			cost += store.cost(session);
		}
		String title = month.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.US) + " " + month.getYear();
		return Router.Page.html("Statement " + title, "<h1>Monthly statement: " + title + "</h1><p>"
				+ Router.Page.escape(account.givenName + " " + account.familyName) + "</p><table><tr><th>Date</th><th>Station</th><th>Energy</th><th>Cost</th></tr>"
				+ rows + "<tr><th colspan=\"2\">Total</th><td>" + String.format(Locale.ROOT, "%.2f kWh", energy) + "</td><td>"
				+ store.money(Math.round(cost * 100.0) / 100.0) + "</td></tr></table>");
	}
}
