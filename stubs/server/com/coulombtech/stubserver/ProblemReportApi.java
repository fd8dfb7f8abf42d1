/*
 * Problem reports of the backend stand-in (see StubServer): the PTR driver issues
 * (CreateDriverIssueParams -> CreateDriverIssueResponse, GetDriverIssuesResponse,
 * GetDriverIssueDetailsResponse, UpdateDriverIssueParams -> UpdateDriverIssueResponse, all with the
 * app's snake_case @SerializedName keys) and the account service's station support report
 * (StationSupportRequestBody).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.List;

final class ProblemReportApi
{
	private static final String P = "/ptr/api/v1/ptr/driver-issues";

	void register(Router router)
	{
		router.add("POST", P, this::create);
		router.add("GET", P, this::list);
		router.add("GET", P + "/{id}", this::details);
		router.add("PUT", P, this::update);
		router.add("POST", "/accounts/v1/driver/reportproblem", this::stationSupport);
	}

	private JsonElement create(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String category = Json.str(request, "category");
		JsonObject station = Json.obj(request, "station");
		String evseId = Json.str(station, "evse_id");
		if (category == null || category.isBlank() || evseId == null || evseId.isBlank())
		{
			JsonObject error = Json.o("is_success", false, "response", List.of(Json.o("errors",
					List.of(Json.o("error_code", "REQUIRED_FIELD_MISSING", "error_message", "category and station.evse_id are required.")))));
			return error;
		}
		Store.Issue issue = new Store.Issue();
		long number = store.nextId();
		issue.id = "ISSUE-" + number;
		issue.caseNumber = String.format("%08d", number);
		issue.description = Json.str(request, "description");
		issue.category = category;
		JsonElement subCategories = request.get("sub_category");
		if (subCategories != null && subCategories.isJsonArray() && subCategories.getAsJsonArray().size() > 0)
		{
			issue.subCategory = Json.str(subCategories.getAsJsonArray().get(0).getAsJsonObject(), "name");
		}
		issue.status = "New";
		issue.evseId = evseId;
		issue.stationName = Json.str(station, "name");
		String reported = Json.str(request, "issue_reported_date_time");
		issue.createdDate = reported == null || reported.isEmpty() ? Instant.now().toString() : reported;
		issue.lastModifiedDate = Instant.now().toString();
		account.issues.add(issue);
		return Json.o("is_success", true, "id", issue.id, "case_number", issue.caseNumber, "status", issue.status);
	}

	private JsonElement list(Router.Call call)
	{
		Store.Account account = call.account();
		JsonArray records = new JsonArray();
		for (int i = account.issues.size() - 1; i >= 0; i--)
		{
			records.add(issue(call.store, account, account.issues.get(i)));
		}
		return Json.o("is_success", true, "records", records);
	}

	private JsonElement details(Router.Call call)
	{
		Store.Account account = call.account();
		Store.Issue issue = find(account, call.path.get("id"));
		if (issue == null)
		{
			throw Router.notFound("id", "Issue " + call.path.get("id") + " was not found.");
		}
		return Json.o("is_success", true, "records", List.of(issue(call.store, account, issue)));
	}

	/** Records the driver's survey answer and comments; each item is answered on its own. */
	private JsonElement update(Router.Call call)
	{
		Store.Account account = call.account();
		JsonElement body = call.body();
		if (!body.isJsonArray())
		{
			throw Router.invalid("body", "A list of issue updates was expected.");
		}
		JsonArray items = new JsonArray();
		boolean allOk = true;
		for (JsonElement element : body.getAsJsonArray())
		{
			JsonObject update = element.getAsJsonObject();
			String id = Json.str(update, "id");
			Store.Issue issue = find(account, id);
			if (issue == null)
			{
				allOk = false;
				items.add(Json.o("is_success", false, "id", id, "errors", List.of("Issue not found")));
				continue;
			}
			issue.driverSurvey = Json.str(update, "driver_survey");
			issue.driverComments = Json.str(update, "driver_comments");
			issue.lastModifiedDate = Instant.now().toString();
			items.add(Json.o("is_success", true, "id", id, "errors", List.of()));
		}
		JsonArray answer = new JsonArray();
		answer.add(Json.o("is_success", allOk, "response", items));
		return answer;
	}

	private JsonElement stationSupport(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		JsonObject params = Json.obj(request, "params");
		if (!"station_support".equals(Json.str(request, "type")) || params == null || Json.lng(params, "evse_id") == null)
		{
			throw Router.invalid("params", "A station support report needs params.evse_id.");
		}
		call.store.station(Json.lng(params, "evse_id"));
		account.reports.add(request);
		return Router.NO_CONTENT;
	}

	private static Store.Issue find(Store.Account account, String id)
	{
		for (Store.Issue issue : account.issues)
		{
			if (issue.id.equals(id))
			{
				return issue;
			}
		}
		return null;
	}

	/** ptr.PTRIssue */
	private static JsonObject issue(Store store, Store.Account account, Store.Issue issue)
	{
		Store.Station station = null;
		String evse = issue.evseId == null ? "" : issue.evseId.replaceAll("\\D.*$", "");
		if (!evse.isEmpty())
		{
			station = store.stations.get(Long.parseLong(evse));
		}
		return Json.o(
				"id", issue.id,
				"case_number", issue.caseNumber,
				"description", issue.description == null ? "" : issue.description,
				"status", issue.status,
				"driver_survey", issue.driverSurvey == null ? "" : issue.driverSurvey,
				"driver_comments", issue.driverComments,
				"category", issue.category,
				"sub_category", issue.subCategory,
				"contact", Json.o("user_id", String.valueOf(account.userId), "first_name", nz(account.givenName),
						"last_name", nz(account.familyName), "email", nz(account.email), "phone", nz(account.phone)),
				"owner_support_case", "",
				"currency_code", store.currencyCode(),
				"created_date", issue.createdDate,
				"last_modified_date", issue.lastModifiedDate,
				"attachment", List.of(),
				"station", Json.o("evse_id", issue.evseId,
						"station_name", station != null ? station.name1 : nz(issue.stationName),
						"station_owner", nz(store.seed.networkName),
						"address", station != null ? station.address1 : "",
						"city", station != null ? station.city : "",
						"state", station != null ? nz(station.state) : "",
						"country", station != null ? nz(station.country) : "",
						"postal_code", station != null ? nz(station.zipCode) : ""));
	}

	private static String nz(String value)
	{
		return value == null ? "" : value;
	}
}
