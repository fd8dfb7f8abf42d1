/*
 * Station detail extras of the backend stand-in (see StubServer), on the account service: the site
 * of a station (SiteInfo: the stations at the same address), driver tips (TipsResponse, AddTipRequestBody,
 * EditTipRequestBody) and station photos (GetStationPhotosResponse), kept in the Store; the photo
 * files themselves under /photos/{deviceId}/{photoId}/{size}.jpg, where size is "original" or the
 * "WIDTHxHEIGHT" that the app puts in its place.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StationDetailApi
{
	private static final String P = "/accounts/v1/driver/";

	void register(Router router)
	{
		router.add("GET", P + "station/siteinfo/{deviceId}", this::siteInfo);
		router.add("GET", P + "tip/{deviceId}", this::tips);
		router.add("POST", P + "tip", this::addTip);
		router.add("PUT", P + "tip/{tipId}", this::editTip);
		router.add("DELETE", P + "tip/{tipId}", this::deleteTip);
		router.add("GET", P + "station/{deviceId}/images", this::photos);
		router.add("GET", "/photos/{deviceId}/{photoId}/{file}", this::photoFile);
	}

	/** The stations of a site: those at the station's address; the site is named by its first station. */
	private static List<Store.Station> site(Store store, Store.Station station)
	{
		List<Store.Station> site = new ArrayList<>();
		for (Store.Station other : store.stations.values())
		{
			if (station.address1.equals(other.address1) && station.city.equals(other.city))
			{
				site.add(other);
			}
		}
		return site;
	}

	private JsonElement siteInfo(Router.Call call)
	{
		call.account();
		Store.Station station = call.store.station(call.pathLong("deviceId"));
		List<Store.Station> site = site(call.store, station);
		return Json.o("siteId", site.get(0).deviceId, "stationsCount", site.size());
	}

	/**
	 * Tips for a station: its own and its site's, newest first, paged by offsetCode: each page's code is its
	 * number from "0", asking with a code gives the page after it, and the last page's code is "last_page".
	 */
	private JsonElement tips(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		Store.Station station = store.station(call.pathLong("deviceId"));
		long siteId = site(store, station).get(0).deviceId;
		List<Store.Tip> found = new ArrayList<>();
		for (int i = store.tips.size() - 1; i >= 0; i--)
		{
			Store.Tip tip = store.tips.get(i);
			if (tip.deviceId == station.deviceId || (tip.siteId != null && tip.siteId == siteId))
			{
				found.add(tip);
			}
		}
		String size = call.query.get("pageSize");
		int pageSize = size == null || !size.matches("\\d+") || Integer.parseInt(size) == 0 ? 20 : Integer.parseInt(size);
		String code = call.query.get("offsetCode");
		int number = code == null || !code.matches("\\d+") ? 0 : Integer.parseInt(code) + 1;
		int offset = number * pageSize;
		JsonArray page = new JsonArray();
		for (int i = offset; i < Math.min(found.size(), offset + pageSize); i++)
		{
			Store.Tip tip = found.get(i);
			Store.Account author = store.accounts.get(tip.userId);
			page.add(Json.o("id", String.valueOf(tip.id), "text", tip.text, "lastSubmittedTime", tip.submittedMs,
					"evatarName", author == null ? null : author.givenName, "evatarId", tip.userId,
					"editableByUser", tip.userId == account.userId,
					"stationCount", tip.siteId == null ? 1 : site(store, station).size(), "tipReplies", List.of()));
		}
		return Json.o("tips", page, "tipCount", found.size(),
				"offsetCode", offset + pageSize < found.size() ? String.valueOf(number) : "last_page");
	}

	private JsonElement addTip(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		JsonObject body = call.obj();
		String text = Json.str(body, "text");
		if (text == null || text.isBlank())
		{
			throw Router.invalid("text", "The tip is empty.");
		}
		Long deviceId = Json.lng(body, "deviceId") != null ? Json.lng(body, "deviceId") : Json.lng(body, "device_id");
		Long siteId = Json.lng(body, "siteId") != null ? Json.lng(body, "siteId") : Json.lng(body, "site_id");
		if ((deviceId == null) == (siteId == null))
		{
			throw Router.invalid("deviceId", "Either a station or a site is required.");
		}
		Store.Tip tip = new Store.Tip();
		tip.id = store.nextTipId++;
		tip.deviceId = deviceId == null ? store.station(siteId).deviceId : store.station(deviceId).deviceId;
		tip.siteId = siteId;
		tip.userId = account.userId;
		tip.text = text.trim();
		tip.submittedMs = System.currentTimeMillis();
		store.tips.add(tip);
		return Router.NO_CONTENT;
	}

	private Store.Tip ownTip(Router.Call call)
	{
		Store.Account account = call.account();
		long id = call.pathLong("tipId");
		for (Store.Tip tip : call.store.tips)
		{
			if (tip.id == id)
			{
				if (tip.userId != account.userId)
				{
					throw Router.refuse(403, 403, "TIP", "tipId", "Only the author may change a tip.");
				}
				return tip;
			}
		}
		throw Router.notFound("tipId", "No such tip.");
	}

	private JsonElement editTip(Router.Call call)
	{
		Store.Tip tip = ownTip(call);
		String text = Json.str(call.obj(), "text");
		if (text == null || text.isBlank())
		{
			throw Router.invalid("text", "The tip is empty.");
		}
		tip.text = text.trim();
		tip.submittedMs = System.currentTimeMillis();
		return Router.NO_CONTENT;
	}

	private JsonElement deleteTip(Router.Call call)
	{
		call.store.tips.remove(ownTip(call));
		return Router.NO_CONTENT;
	}

	/** Photos of a station, newest first, page by page. */
	private JsonElement photos(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.accountOrNull();
		long deviceId = store.station(call.pathLong("deviceId")).deviceId;
		List<Store.Photo> found = new ArrayList<>();
		for (int i = store.photos.size() - 1; i >= 0; i--)
		{
			if (store.photos.get(i).deviceId == deviceId)
			{
				found.add(store.photos.get(i));
			}
		}
		String pageText = call.query.get("page"), sizeText = call.query.get("size");
		int page = pageText == null || !pageText.matches("\\d+") ? 0 : Integer.parseInt(pageText);
		int size = sizeText == null || !sizeText.matches("\\d+") || Integer.parseInt(sizeText) == 0 ? 20 : Integer.parseInt(sizeText);
		JsonArray images = new JsonArray();
		for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++)
		{
			Store.Photo photo = found.get(i);
			// a seeded photo's path is served from this host
			String url = photo.url.startsWith("/") ? "http://" + call.header("Host") + photo.url : photo.url;
			images.add(Json.o("id", String.valueOf(photo.id), "url", url, "comments", photo.comments,
					"uploadedTime", photo.uploadedMs, "width", photo.width, "height", photo.height,
					"landscape", photo.width >= photo.height, "allStations", false, "evatarId", photo.userId,
					"editableByUser", account != null && account.userId == photo.userId));
		}
		List<JsonObject> links = new ArrayList<>();
		if ((page + 1) * size < found.size())
		{
			links.add(Json.o("rel", "next", "href", "station/" + deviceId + "/images?page=" + (page + 1) + "&size=" + size));
		}
		return Json.o("images", images, "links", links);
	}

	/** A station photo that the app uploaded (HelpPushApi) joins the station's photos, newest first. */
	static void addUploadedPhoto(Store store, HelpPushApi.StationPhoto upload)
	{
		Store.Photo photo = new Store.Photo();
		photo.id = store.nextPhotoId++;
		photo.deviceId = upload.deviceId;
		photo.userId = upload.userId;
		photo.url = "/photos/" + upload.deviceId + "/" + photo.id + "/original.jpg";
		photo.comments = upload.comments;
		photo.uploadedMs = System.currentTimeMillis();
		photo.bytes = upload.content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		try
		{
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo.bytes));
			photo.width = image == null ? 0 : image.getWidth();
			photo.height = image == null ? 0 : image.getHeight();
		}
		catch (java.io.IOException e)
		{
			// not an image the JDK reads: its size stays unknown
		}
		store.photos.add(photo);
	}

	/**
	 * A photo's file: an uploaded photo as it was sent; a seeded one (no file behind it) as a plain
	 * JPEG of one colour at the asked size, or at its own for "original".
	 */
	private Object photoFile(Router.Call call)
	{
		long deviceId = call.pathLong("deviceId"), photoId = call.pathLong("photoId");
		java.util.regex.Matcher file = java.util.regex.Pattern.compile("(?:original|(\\d{1,4})x(\\d{1,4}))\\.jpg").matcher(call.path.get("file"));
		for (Store.Photo photo : call.store.photos)
		{
			if (photo.id == photoId && photo.deviceId == deviceId && file.matches())
			{
				if (photo.bytes != null)
				{
					return new Router.Page("image/jpeg", photo.bytes);
				}
				int width = file.group(1) == null ? photo.width : Math.max(1, Math.min(2048, Integer.parseInt(file.group(1))));
				int height = file.group(1) == null ? photo.height : Math.max(1, Math.min(2048, Integer.parseInt(file.group(2))));
				java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
				int rgb = java.awt.Color.HSBtoRGB(photo.id * 0.29f % 1, 0.45f, 0.8f);
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						image.setRGB(x, y, rgb);
					}
				}
				java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
				try
				{
					javax.imageio.ImageIO.write(image, "jpg", jpeg);
				}
				catch (java.io.IOException e)
				{
					throw new IllegalStateException(e);
				}
				return new Router.Page("image/jpeg", jpeg.toByteArray());
			}
		}
		throw Router.notFound("photoId", "No such photo: " + call.path.get("file"));
	}
}
