/*
 * Request routing of the backend stand-in (see StubServer): matches method and path (with {name}
 * segments), hands the handler a Call, writes its answer (JSON, text, or a page or image) and
 * writes refusals as the app's ApiError JSON (errorId, errorCategory, errorField, errorMessage, errorParams).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Router implements HttpHandler
{
	interface Handler
	{
		/** A JsonElement (sent as JSON, or as text when it is a string), or a {@link Page}. */
		Object handle(Call call);
	}

	/** An answer that is not JSON: a web page or an image, with its content type. */
	static final class Page
	{
		final String type;
		final byte[] bytes;

		Page(String type, byte[] bytes)
		{
			this.type = type;
			this.bytes = bytes;
		}

		/** A plain HTML page with the title and the body's markup. */
		static Page html(String title, String body)
		{
			String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
					+ body + "</body></html>";
			return new Page("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}

		static String escape(String text)
		{
			return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}

	private static final class Route
	{
		final String method;
		final String[] segments;
		final Handler handler;

		Route(String method, String pattern, Handler handler)
		{
			this.method = method;
			this.segments = split(pattern);
			this.handler = handler;
		}

		Map<String, String> match(String method, String[] path)
		{
			if (!this.method.equals(method) || path.length != segments.length)
			{
				return null;
			}
			Map<String, String> params = new HashMap<>();
			for (int i = 0; i < segments.length; i++)
			{
				String segment = segments[i];
				if (segment.startsWith("{") && segment.endsWith("}"))
				{
					params.put(segment.substring(1, segment.length() - 1), path[i]);
				}
				else if (!segment.equals(path[i]))
				{
					return null;
				}
			}
			return params;
		}
	}

	/** A refusal: the HTTP status and the ApiError body that goes with it. */
	static final class Refusal extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		final int status;
		final JsonObject body;

		Refusal(int status, int errorId, String category, String field, String message, Map<String, Object> params)
		{
			super(message);
			this.status = status;
			this.body = Json.o("errorId", errorId, "errorCategory", category, "errorField", field,
					"errorMessage", message, "errorParams", params);
		}
	}

	static Refusal refuse(int status, int errorId, String category, String field, String message)
	{
		return new Refusal(status, errorId, category, field, message, null);
	}

	/** The same body as the app's ApiError.newUnauthorized(). */
	static Refusal unauthorized()
	{
		return refuse(401, 21, "AUTHORIZATION", "", "Unable to complete your request. Please try again later.");
	}

	static Refusal notFound(String field, String message)
	{
		return refuse(404, 200, "NOT_FOUND", field, message);
	}

	static Refusal invalid(String field, String message)
	{
		return refuse(400, 2, "VALIDATION", field, message);
	}

	/** Marks a handler result that is sent as an empty body (Retrofit Call<Void>). */
	static final JsonElement NO_CONTENT = new JsonObject();

	private final Store store;
	private final List<Route> routes = new ArrayList<>();

	Router(Store store)
	{
		this.store = store;
	}

	void add(String method, String pattern, Handler handler)
	{
		routes.add(new Route(method, pattern, handler));
	}

	private static String[] split(String path)
	{
		String trimmed = path.replaceAll("^/+", "").replaceAll("/+$", "");
		return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String method = exchange.getRequestMethod();
			String[] path = split(exchange.getRequestURI().getRawPath());
			for (int i = 0; i < path.length; i++)
			{
				path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
			}
			for (Route route : routes)
			{
				Map<String, String> params = route.match(method, path);
				if (params != null)
				{
					Call call = new Call(exchange, store, params);
					Object result;
					synchronized (store)
					{
						result = route.handler.handle(call);
					}
					if (result instanceof Page)
					{
						Page page = (Page) result;
						exchange.getResponseHeaders().set("Content-Type", page.type);
						exchange.sendResponseHeaders(200, page.bytes.length);
						try (OutputStream out = exchange.getResponseBody())
						{
							out.write(page.bytes);
						}
					}
					else if (result == NO_CONTENT)
					{
						send(exchange, 200, null);
					}
					else
					{
						send(exchange, 200, (JsonElement) result);
					}
					return;
				}
			}
			send(exchange, 404, notFound("path", "No such endpoint: " + method + " " + exchange.getRequestURI().getPath()).body);
		}
		catch (Refusal refusal)
		{
			send(exchange, refusal.status, refusal.body);
		}
		catch (RuntimeException e)
		{
			send(exchange, 500, refuse(500, 500, "SERVER", "", String.valueOf(e)).body);
		}
		finally
		{
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException
	{
		if (body == null)
		{
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		// a plain string answer goes as text (the app reads such answers with Retrofit's scalars converter)
		boolean text = body.isJsonPrimitive() && body.getAsJsonPrimitive().isString();
		byte[] bytes = (text ? body.getAsString() : Json.GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", text ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	/** One request: its path parameters, query, body and the signed-in user, if any. */
	static final class Call
	{
		final HttpExchange exchange;
		final Store store;
		final Map<String, String> path;
		final Map<String, String> query = new HashMap<>();
		final String rawBody;
		/** The body byte for byte (ISO-8859-1), for multipart parts that hold files. */
		final String rawBytes;
		private JsonElement body;

		Call(HttpExchange exchange, Store store, Map<String, String> path) throws IOException
		{
			this.exchange = exchange;
			this.store = store;
			this.path = path;
			String rawQuery = exchange.getRequestURI().getRawQuery();
			if (rawQuery != null)
			{
				for (String pair : rawQuery.split("&"))
				{
					int eq = pair.indexOf('=');
					String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
					String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
					query.put(key, value);
				}
			}
			byte[] bytes = exchange.getRequestBody().readAllBytes();
			rawBody = new String(bytes, StandardCharsets.UTF_8);
			rawBytes = new String(bytes, StandardCharsets.ISO_8859_1);
		}

		JsonElement body()
		{
			if (body == null)
			{
				try
				{
					body = rawBody.isBlank() ? new JsonObject() : JsonParser.parseString(rawBody);
				}
				catch (RuntimeException e)
				{
					throw invalid("body", "The request body is not JSON.");
				}
			}
			return body;
		}

		JsonObject obj()
		{
			JsonElement element = body();
			if (!element.isJsonObject())
			{
				throw invalid("body", "A JSON object was expected.");
			}
			return element.getAsJsonObject();
		}

		/** Form fields of an application/x-www-form-urlencoded body. */
		Map<String, String> form()
		{
			Map<String, String> fields = new HashMap<>();
			for (String pair : rawBody.split("&"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0)
				{
					fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			return fields;
		}

		String header(String name)
		{
			return exchange.getRequestHeaders().getFirst(name);
		}

		String token()
		{
			return header("CP-Session-Token");
		}

		/** The value of the request's cookie of that name, or null. */
		String cookie(String name)
		{
			String cookies = header("Cookie");
			for (String pair : cookies == null ? new String[0] : cookies.split(";"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).trim().equals(name))
				{
					return pair.substring(eq + 1).trim();
				}
			}
			return null;
		}

		/** The signed-in user of the CP-Session-Token header, or null. */
		Store.Account accountOrNull()
		{
			return store.accountForToken(token());
		}

		/** The signed-in user; refuses with 401 without a valid CP-Session-Token header. */
		Store.Account account()
		{
			Store.Account account = accountOrNull();
			if (account == null)
			{
				throw unauthorized();
			}
			return account;
		}

		long pathLong(String name)
		{
			try
			{
				return Long.parseLong(path.get(name));
			}
			catch (NumberFormatException e)
			{
				throw invalid(name, "Not a number: " + path.get(name));
			}
		}
	}
}
