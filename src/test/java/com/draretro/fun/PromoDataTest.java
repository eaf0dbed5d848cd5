package com.draretro.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import com.draretro.fun.utility.json.JSONArray;
import com.draretro.fun.utility.json.JSONObject;
import com.umeng.analytics.game.UMGameAgent;

import app.ads.AdConfig;
import app.ads.AdConfigUtil;
import app.ads.AdKey;
import app.ads.DataRecord;
import app.ads.PushNotifier;
import app.ads.SelfAdData;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class PromoDataTest {

	private Locale locale;

	@Before
	public void setLocale() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void onlineConfig() throws Exception {
		String[] ids = {"defaultBannerAdUnitId", "admob-banner", "defaultAdUnitId", "admob-interstitial",
				"nativeAdPlacementId", "fb-native", "mqBannerSlotId", "mq-banner", "mqInterstitialSlotId",
				"mq-interstitial", "vungleAppId", "vungle-app", "unityGameId", "unity-game", "adColonyAppId",
				"adcolony-app", "adColonyZoneId", "adcolony-zone"};
		for (int i = 0; i < ids.length; i += 2) {
			AdConfig.class.getField(ids[i]).set(null, "");
		}
		AdConfig.baiduIds = AdConfig.adUnitIds = AdConfig.bannerAdUnitIds = new String[0];
		AdConfig.mobileCoreEnabled = false;
		start();
		for (int i = 0; i < ids.length; i += 2) {
			assertEquals("sample-" + ids[i + 1], AdConfig.class.getField(ids[i]).get(null));
		}
		assertTrue(AdConfig.mobileCoreEnabled);
		assertEquals("sample-baidu-interstitial", AdConfig.baiduIds[2]);
		assertEquals("sample-admob-interstitial-b", AdConfig.adUnitIds[1]);
		assertEquals("sample-admob-banner-b", AdConfig.bannerAdUnitIds[1]);
		assertEquals("3|6", AdConfigUtil.getConfig(app(), "ngs_ctrl").get("vungle"));
	}

	@Test
	public void zipData() throws Exception {
		GameApplication app = start();
		assertEquals("1", app.getConfiguration().getVersion());
		assertTrue(app.getConfiguration().getZipFileNames().contains("push_racer.json"));
		assertFalse(app.getFileStreamPath("zipdata.zip").exists());
		assertEquals("[Puzzle, Arcade]", app.getAppData().keySet().toString());
		DataRecord r = app.getAppData().get("Arcade").get(1);
		assertEquals("com.draretro.sample.jumper Sample Jumper market://details?id=com.draretro.sample.jumper",
				r.id + " " + r.value + " " + r.url);
		assertEquals("Beat your best lap today.", app.push.get(1).text);
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfigUtil.loadBitmap("img-" + "icon_jumper.png".hashCode()) != null
						&& AdConfigUtil.loadBitmap("img-" + "promo_racer.png".hashCode()) != null;
			}
		});
	}

	@Test
	public void splashChoice() throws Exception {
		GameApplication app = start();
		assertNull(app.getSplash("com.draretro.sample.tiles"));
		assertEquals(1, app.getSplash("com.draretro.sample.blocks").score);
		assertEquals("[blocks, racer]/[racer, tiles]", draws());
		install("com.draretro.sample.racer");
		assertEquals("[blocks]/[tiles]", draws());
		install("com.draretro.sample.blocks");
		install("com.draretro.sample.tiles");
		assertNull(app.currentSplash());
		assertNull(app.currentNotification());
		parse(2, true);
		assertFalse(app.haveSplash());
		assertNull(app.currentSplash());
	}

	@Test
	public void push() throws Exception {
		GameApplication app = start();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Set<String> shown = new TreeSet<String>();
		for (int i = 0; i < 3; i++) {
			nm.cancelAll();
			new PushNotifier(app).showPendingPush();
			Thread.sleep(2); // slen keys are milliseconds
			List<Notification> all = shadowOf(nm).getAllNotifications();
			assertEquals(i < 2 ? 1 : 0, all.size());
			if (i < 2) {
				assertEquals(AdConfigUtil.getLayoutId(app, "draretro_notification"), all.get(0).contentView.getLayoutId());
				shown.add(String.valueOf(all.get(0).tickerText));
			}
		}
		assertEquals("[Sample Racer, Sample Tiles]", shown.toString());
	}

	@Test
	public void versionChange() throws Exception {
		GameApplication app = start();
		ConfigServer server = Launch.server();
		int zips = server.requests("/zip");
		arrive();
		app.getConfiguration().setVersion("0.9");
		// a zip that fails to download leaves the old version, so that the next arrival tries again
		params("en_server", "{\"zip\":\"" + System.getProperty("stubs.server") + "/none\",\"version\":\"1\"}");
		app.autoDownZip();
		final ConfigServer s = server;
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return s.requests("/none") > 0;
			}
		});
		assertEquals("0.9", app.getConfiguration().getVersion());
		parse(2, false);
		assertEquals("1", app.getConfiguration().getVersion());
		assertEquals(zips + 1, server.requests("/zip"));
		parse(2, true);
		assertEquals(zips + 1, server.requests("/zip"));
		assertTrue(new File(app.getFilesDir(), "splash_racer.json").delete());
		parse(2, true);
		assertTrue(new File(app.getFilesDir(), "splash_racer.json").exists());
		assertEquals(zips + 2, server.requests("/zip"));
		// in China, with no cn_server params, the en_server zip is the one
		Locale.setDefault(Locale.CHINA);
		app.getConfiguration().setVersion("0.9");
		parse(2, false);
		assertEquals("1", app.getConfiguration().getVersion());
	}

	@Test
	public void joins() {
		GameApplication app = app();
		params("banner_ids", "{\"admob\":\"b1,b2\"}", "ngs_ids", "{\"admob\":\"n1\"}",
				"cn_ngs_ctrl", "{\"set\":\"0\",\"admob\":\"cn\"}", "ngs_ctrl", "{\"admob\":\"en\"}");
		AdConfig.bannerIndex = AdConfig.sourceIndex = -1;
		AdConfig.bannerSet = "1";
		Locale.setDefault(Locale.CHINA);
		app.initUmeng(app);
		assertEquals(0, AdConfig.bannerIndex);
		assertEquals(0, AdConfig.sourceIndex);
		assertEquals("en", app.getGameAdParams().get("admob"));
	}

	@Test
	public void badInput() throws Exception {
		GameApplication app = app();
		params("ad_ids", "{\"vungle\":", "ngs_ctrl", "");
		AdConfig.vungleAppId = "v";
		app.initUmeng(app);
		assertEquals("v", AdConfig.vungleAppId);
		assertNull(AdConfigUtil.getParams(app, "ad_ids"));
		assertNull(AdConfigUtil.getParams(app, "ngs_ctrl"));
		assertTrue(AdConfigUtil.getConfig(app, "ad_ids").isEmpty());
		write("config.json", "{\"splash\":[");
		parse(0, true);
		assertFalse(app.haveSplash());
		assertNull(app.currentSplash());
		assertNull(app.currentNotification());
		// an item file that does not parse drops its item, and the others keep their data
		load("", "\"priority\":1");
		write("b", "{");
		parse(2, true);
		assertEquals("[a, c]/[a, c]", draws());
	}

	@Test
	public void weights() throws Exception {
		load("", "\"priority\":0");
		assertEquals("[a, c]/[a, c]", draws());
	}

	@Test
	public void countries() throws Exception {
		String a = ",\"summary\":\"de_DE\"";
		String b = "\"priority\":1,\"iconUrl\":\"de_DE\"";
		Locale.setDefault(Locale.GERMANY);
		load(a, b);
		assertEquals("[a, c]/[a, c]", draws());
		Locale.setDefault(Locale.US);
		load(a, b);
		assertEquals("[b, c]/[b, c]", draws());
	}

	@Test
	public void jsonText() {
		JSONObject inner = new JSONObject();
		inner.put("q\"\\", "a\nb\t\u0001");
		JSONArray list = new JSONArray();
		list.addAll(Arrays.asList(1, null, true, inner, new JSONArray(), Arrays.asList("x"),
				Collections.singletonMap("m", 2.5)));
		JSONObject root = new JSONObject();
		root.put("k", list);
		assertEquals("{\"k\":[1,null,true,{\"q\\\"\\\\\":\"a\\nb\\t\\u0001\"},[],[\"x\"],{\"m\":2.5}]}",
				root.toString());
	}

	private static GameApplication app() {
		return GameApplication.getInstance();
	}

	private static void params(String... kv) {
		SharedPreferences.Editor e = app().getSharedPreferences("umeng_online_params", 0).edit();
		for (int i = 0; i < kv.length; i += 2) {
			e.putString(kv[i], kv[i + 1]);
		}
		e.commit();
	}

	private static void install(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	private static void arrive() throws Exception {
		AdConfig.configReady = false;
		AdConfig.configData = null;
		app().getConfiguration().setLastFetchTime(0);
		UMGameAgent.updateOnlineConfig(app());
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfig.configReady;
			}
		});
		assertTrue(AdConfig.configData.contains("en_server"));
		assertTrue(app().getConfiguration().getLastFetchTime() > 0);
	}

	private static void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(app().getFilesDir(), name));
		w.write(text);
		w.close();
	}

	private static void load(String a, String b) throws Exception {
		String l = "[{\"label\":\"a\",\"priority\":1" + a + "},{\"label\":\"b\"," + b
				+ "},{\"label\":\"c\",\"priority\":1}]";
		write("config.json", "{\"splash\":" + l + ",\"push\":" + l + "}");
		for (String n : new String[] {"a", "b", "c"}) {
			write(n, "{\"packageName\":\"" + n + "\"}");
		}
		parse(3, true);
	}

	private static GameApplication start() throws Exception {
		Launch.start();
		ready(2);
		return app();
	}

	private static void parse(int pushes, boolean local) throws Exception {
		app().push.clear();
		AdConfig.splashReady = false;
		if (local) {
			app().initLocalFiles();
		} else {
			arrive();
		}
		ready(pushes);
	}

	private static void ready(final int pushes) throws Exception {
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfig.splashReady && app().push.size() == pushes;
			}
		});
	}

	private static String draws() {
		Set<String> s = new TreeSet<String>();
		Set<String> p = new TreeSet<String>();
		for (int i = 0; i < 200; i++) {
			SelfAdData d = app().currentSplash();
			AdKey k = app().currentNotification();
			s.add(d == null ? "-" : d.packageName.substring(d.packageName.lastIndexOf('.') + 1));
			p.add(k == null ? "-" : k.packageName.substring(k.packageName.lastIndexOf('.') + 1));
		}
		return s + "/" + p;
	}
}
