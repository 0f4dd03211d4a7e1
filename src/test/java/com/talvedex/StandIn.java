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
		Constants.baseUrl = Constants.baseUrl.replaceFirst(HOST, server.url());
		Constants.softwareConfigUrl = Constants.softwareConfigUrl.replaceFirst(HOST, server.url());
		Constants.updateConfigUrl = Constants.updateConfigUrl.replaceFirst(HOST, server.url());
		Constants.searchKeyUrl = Constants.searchKeyUrl.replaceFirst(HOST, server.url());
		Constants.apkUrl = Constants.apkUrl.replaceFirst(HOST, server.url());
		return server;
	}
}
