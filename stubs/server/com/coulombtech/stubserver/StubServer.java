/*
 * Stand-in for the app's backend: the discovery (UniNos global config) service and the account,
 * map cache, PHP (home charger), waitlist, payment, fraud detection, driver BFF and problem report
 * (PTR) services that the Retrofit interfaces under com.dradaza.network call. The real backend
 * commands charging stations and is not rebuilt; this plain HTTP server answers the same paths in
 * the shapes of the app's request and response classes, from in-memory state seeded by seed.json.
 * It listens on 127.0.0.1 only, on a free port.
 */
package com.coulombtech.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;

public final class StubServer
{
	/**
	 * Each service of the discovery response gets its own path prefix, so the services whose paths
	 * overlap (the map cache and PHP services both POST one path) stay apart.
	 */
	static final String ACCOUNTS = "/accounts/";
	static final String MAP_CACHE = "/mapcache/";
	static final String PHP = "/php/";
	static final String PORTAL = "/portal/";
	static final String PAYMENT = "/payment/";
	static final String GATEWAY = "/gateway/";
	static final String PTR = "/ptr/";
	static final String DRIVER_BFF = "/driverbff/";
	static final String FRAUD = "/fraud/";
	static final String HCPO_ORG = "/hcpo/org/";
	static final String HCPO_HCM = "/hcpo/hcm/";
	static final String HCPO_AUTH = "/hcpo/auth/";
	static final String WEBSOCKET = "/ws/";
	/** The place search (PlacesApi): the app has no endpoint setting for it, see README. */
	static final String PLACES = "/places/";

	private final Store store;
	private HttpServer server;

	private StubServer(Store store)
	{
		this.store = store;
	}

	/** Starts a server seeded from the default seed.json (see {@link Store#findSeed()}). */
	public static StubServer start()
	{
		return start(Store.findSeed());
	}

	public static StubServer start(Path seedFile)
	{
		StubServer stubServer = new StubServer(Store.load(seedFile));
		try
		{
			stubServer.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("stub server could not listen on 127.0.0.1", e);
		}
		Router router = new Router(stubServer.store);
		new DiscoveryApi(stubServer).register(router);
		new AccountApi().register(router);
		new MapCacheApi().register(router);
		new SessionApi().register(router);
		new DevicesApi().register(router);
		new CaptchaApi().register(router);
		new StatementsApi().register(router);
		new VehicleApi().register(router);
		new WalletApi().register(router);
		new WaitlistApi().register(router);
		new HomeChargerApi().register(router);
		new ProblemReportApi().register(router);
		new ConnectionsApi().register(router);
		new VinApi().register(router);
		new HelpPushApi().register(router);
		new StationDetailApi().register(router);
		new PlacesApi().register(router);
		new BusinessApi().register(router);
		new TaxApi().register(router);
		stubServer.server.createContext("/", router);
		stubServer.server.start();
		return stubServer;
	}

	/** The discovery endpoint, ending in "/" as Retrofit needs: http://127.0.0.1:port/ */
	public String baseUrl()
	{
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	/** Base URL of one service, e.g. serviceUrl(ACCOUNTS). */
	String serviceUrl(String prefix)
	{
		return baseUrl() + prefix.substring(1);
	}

	/** Base URL of the place search, e.g. http://127.0.0.1:port/places/ */
	public String placesUrl()
	{
		return serviceUrl(PLACES);
	}

	Store store()
	{
		return store;
	}

	public void stop()
	{
		if (server != null)
		{
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws InterruptedException
	{
		StubServer stubServer = args.length > 0 ? start(Path.of(args[0])) : start();
		Runtime.getRuntime().addShutdownHook(new Thread(stubServer::stop));
		System.out.println(stubServer.baseUrl());
		System.out.flush();
		Thread.currentThread().join();
	}
}
