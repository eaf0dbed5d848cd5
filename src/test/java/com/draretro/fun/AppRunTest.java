package com.draretro.fun;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import app.ads.AdConfig;
import app.ads.AdKey;
import app.ads.AdManager;
import app.ads.SelfAdData;

@RunWith(RobolectricTestRunner.class)
public class AppRunTest {

	/**
	 * Runs the app against the config server and prints what it picked. Only the splash, the push
	 * item and video readiness are asserted.
	 */
	@Test
	public void startsAgainstTheConfigServer() throws Exception {
		MainActivity activity = Launch.start().get();
		GameApplication app = GameApplication.getInstance();
		System.out.println("online config received: admob " + AdConfig.defaultAdUnitId + ", vungle " + AdConfig.vungleAppId);
		System.out.println("zip version " + app.getConfiguration().getVersion() + " unzipped: " + app.getConfiguration().getZipFileNames());
		System.out.println("more games: " + app.getAppData().keySet());
		SelfAdData splash = app.currentSplash();
		AdKey push = app.currentNotification();
		System.out.println("splash chosen: " + splash.packageName + ", push chosen: " + push.packageName);
		// Waits for a banner view, a ready video and a loaded AdMob interstitial, or fails after
		// 10 s.
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdManager.bannerContainer.getChildCount() > 0 && AdManager.isVideoReady()
						&& AdManager.admobInterstitial != null && AdManager.admobInterstitial.isLoaded();
			}
		});
		System.out.println("banner shown: " + AdManager.bannerContainer.getChildAt(0).getClass().getSimpleName());
		System.out.println("interstitials loaded: admob " + AdManager.admobInterstitial.isLoaded()
				+ ", mq " + AdManager.mqInterstitial.isLoaded() + ", baidu " + AdManager.baiduInterstitial.isLoaded());
		System.out.println("videos ready: " + AdManager.isVideoReady());
		assertNotNull(splash);
		assertNotNull(push);
		assertTrue(AdManager.isVideoReady());
		activity.finish();
	}
}
