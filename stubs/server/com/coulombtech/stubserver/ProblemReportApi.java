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

public final class ProblemReportApi
{
	private static final String P = "/ptr/api/v1/ptr/driver-issues";

	void register(Router router)
	{
		router.add("POST", P, this::create);
		router.add("GET", P, this::list);
		router.add("GET", P + "/{id}", this::details);
		router.add("PUT", P, this::update);
		router.add("POST", "/ptr/api/v1/ptr/file/upload", this::upload);
		router.add("POST", "/ptr/api/v1/ptr/file/upload/reported-photos", this::upload);
		router.add("POST", "/accounts/v1/driver/reportproblem", this::stationSupport);
	}

	private JsonElement create(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = account(call);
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
		// a new case is open: one of the statuses that the app knows (CaseStatus)
		issue.status = "Open";
		issue.evseId = evseId;
		issue.stationName = Json.str(station, "name");
		// The app sends issue_reported_date_time as epoch seconds; dates go back in the
		// yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form that its PTRDateUtils parses.
		String reported = Json.str(request, "issue_reported_date_time");
		issue.createdDate = reported != null && reported.matches("\\d+")
				? iso(Instant.ofEpochSecond(Long.parseLong(reported))) : iso(Instant.now());
		issue.lastModifiedDate = iso(Instant.now());
		account.issues.add(issue);
		store.ptrCreateRequests.put(issue.id, request);
		return Json.o("is_success", true, "id", issue.id, "case_number", issue.caseNumber, "status", issue.status);
	}

	/**
	 * A multipart upload (the station photo, or a reported photo with its part_name, category,
	 * sub_category and sessionId fields): the file part is kept and named by a new document id.
	 */
	private JsonElement upload(Router.Call call)
	{
		call.account();
		String type = call.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0)
		{
			throw Router.invalid("body", "A multipart body was expected.");
		}
		String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
		JsonObject file = new JsonObject();
		for (String part : call.rawBytes.split(java.util.regex.Pattern.quote(boundary)))
		{
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
			{
				continue;
			}
			String headers = part.substring(0, end);
			String content = part.substring(end + 4).replaceAll("\r\n$", "");
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (fileName.find())
			{
				file.addProperty("file_name", fileName.group(1));
				file.addProperty("size", content.length());
			}
			else if (name.find())
			{
				file.addProperty(name.group(1), new String(content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
			}
		}
		if (!file.has("file_name") || file.get("size").getAsInt() == 0)
		{
			throw Router.invalid("file", "A non-empty file part was expected.");
		}
		String documentId = "DOC-" + call.store.nextId();
		file.addProperty("document_id", documentId);
		call.store.ptrFiles.put(documentId, file);
		return Json.o("is_success", true, "message", "", "id", documentId, "document_id", documentId,
				"file_id", "https://files.invalid/ptr/" + documentId, "file_name", file.get("file_name").getAsString(),
				"media_type", "image/jpeg");
	}

	private JsonElement list(Router.Call call)
	{
		Store.Account account = account(call);
		JsonArray records = new JsonArray();
		for (int i = account.issues.size() - 1; i >= 0; i--)
		{
			records.add(issue(call.store, account, account.issues.get(i)));
		}
		return Json.o("is_success", true, "records", records);
	}

	private JsonElement details(Router.Call call)
	{
		Store.Account account = account(call);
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
		Store.Account account = account(call);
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
			issue.lastModifiedDate = iso(Instant.now());
			items.add(Json.o("is_success", true, "id", id, "errors", List.of()));
		}
		JsonArray answer = new JsonArray();
		answer.add(Json.o("is_success", allOk, "response", items));
		return answer;
	}

	private JsonElement stationSupport(Router.Call call)
	{
		Store.Account account = account(call);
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

	private static Store.Account account(Router.Call call)
	{
		Store.Account account = call.account();
		call.store.ptrSeedIssues();
		return account;
	}

	private static String iso(Instant instant)
	{
		return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
				.withZone(java.time.ZoneOffset.UTC).format(instant);
	}

	/** The create request the app sent for an issue, or null. */
	public static JsonObject storedCreateRequest(StubServer server, String issueId)
	{
		return server.store().ptrCreateRequests.get(issueId);
	}

	/** An uploaded file by its document id, or null. */
	public static JsonObject storedFile(StubServer server, String documentId)
	{
		return server.store().ptrFiles.get(documentId);
	}

	/** An issue as the server holds it (id, case number, status, survey and comments), or null. */
	public static JsonObject storedIssue(StubServer server, String issueId)
	{
		for (Store.Account account : server.store().accounts.values())
		{
			Store.Issue issue = find(account, issueId);
			if (issue != null)
			{
				return Json.o("id", issue.id, "caseNumber", issue.caseNumber, "category", issue.category,
						"description", issue.description, "evseId", issue.evseId, "status", issue.status,
						"driverSurvey", issue.driverSurvey, "driverComments", issue.driverComments);
			}
		}
		return null;
	}

	/** The ids of a user's issues, oldest first. */
	public static List<String> storedIssueIds(StubServer server, long userId)
	{
		List<String> ids = new java.util.ArrayList<>();
		server.store().accounts.get(userId).issues.forEach(issue -> ids.add(issue.id));
		return ids;
	}

	private static String nz(String value)
	{
		return value == null ? "" : value;
	}
}
