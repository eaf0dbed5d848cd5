package com.draretro.fun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import app.ads.AdConfig;
import server.ConfigServer;

public class Launch {

	/**
	 * The server is started once and shared by every test in the JVM.
	 */
	private static ConfigServer server;

	public static ConfigServer server() throws Exception {
		if (server == null) {
			server = new ConfigServer(new File("stubs/data"));
			server.start();
		}
		return server;
	}

	public static ActivityController<MainActivity> start() throws Exception {
		server();
		// Clears the config state, so that until waits for a new arrival. bannerRefresh -1 holds
		// the wait until a value of 0 or more is set.
		AdConfig.initialized = false;
		AdConfig.configReady = false;
		AdConfig.configData = null;
		AdConfig.resumeAdEnabled = false;
		AdConfig.gameAdCount = 0;
		AdConfig.gameAdPositions.clear();
		AdConfig.bannerRefresh = -1;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfig.configReady && AdConfig.splashReady && AdConfig.bannerRefresh >= 0
						&& !GameApplication.getInstance().getAppData().isEmpty();
			}
		});
		// a startup mq ad shows 300 ms later
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Polls every 20 ms and idles the main looper so posted work runs. Throws after 10 s.
	 */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
