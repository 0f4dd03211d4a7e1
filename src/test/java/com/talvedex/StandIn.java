package com.talvedex;

import com.talvedex.config.Constants;

import standin.StandInServer;

/**
 * Starts the stand-in server and points every address the app calls (Constants) at it.
 */
public final class StandIn {
	private static final String HOST = "^http://[^/]+";

	private StandIn() {
	}

	public static StandInServer start() {
		StandInServer server = StandInServer.start();
		point(server.url());
		return server;
	}

	/** Points every address the app calls at url, http://host:port. */
	public static void point(String url) {
		// Each call rewrites the current values, which still match HOST, so point can be called
		// any number of times.
		Constants.baseUrl = Constants.baseUrl.replaceFirst(HOST, url);
		Constants.softwareConfigUrl = Constants.softwareConfigUrl.replaceFirst(HOST, url);
		Constants.updateConfigUrl = Constants.updateConfigUrl.replaceFirst(HOST, url);
		Constants.searchKeyUrl = Constants.searchKeyUrl.replaceFirst(HOST, url);
		Constants.apkUrl = Constants.apkUrl.replaceFirst(HOST, url);
	}
}
