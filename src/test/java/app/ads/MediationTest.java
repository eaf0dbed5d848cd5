package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.draretro.fun.Launch;
import com.draretro.fun.MainActivity;
import com.draretro.fun.RewardListener;
import com.draretro.fun.ads.video.MyUnityListener;
import com.ironsource.mobilcore.MobileCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runs the ad flow under Robolectric. Each test starts a new MainActivity and feeds the controls
 * through the umeng_online_params preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {

	private int paid;
	private Context paidTo;

	@Test
	public void gameAds() throws Exception {
		MainActivity a = start().get();
		// the ad start: control config, interstitials, banners, the startup game ad
		assertTrue(AdConfig.resumeAdEnabled);
		assertNotNull(AdManager.admobBanner);
		// The startup game ad is the first one counted.
		assertEquals(1, AdConfig.gameAdCount);
		assertTrue(AdManager.canShowGameAd());
		// one admob round: loaded, shown, closed, loaded again through message 119
		put("ngs_ctrl", "{exe:'on',admob:'1'}");
		AdmobInterstitial admob = AdManager.admobInterstitial;
		assertTrue(AdManager.isInterstitialReady());
		AdManager.loadGameAd(a, -1);
		// Showing the ad spends it, and it reloads only after idle.
		assertFalse(admob.isLoaded());
		assertTrue(AdConfig.adShowing);
		assertEquals(2, AdConfig.gameAdCount);
		idle();
		assertFalse(AdConfig.adShowing);
		assertTrue(admob.isLoaded());
		// Each case gives how many ads the 0 call and the 1 call add. admob's own ngsorder entry
		// wins over the general one.
		order(a, "{ngsorder:'before:99','ngsorder:admob':'after:99'}", 0, 1);
		order(a, "{ngsorder:'before:99'}", 1, 0);
		order(a, "{ngsorder:'before:0|0:1|d:50'}", 0, 1);
		// a waiting after-slot ad shows the source it was given, even if the cached one is reset
		AdManager.loadGameAd(a, 0);
		AdManager.loadGameAd(a, 1);
		// Clearing the cached type must not stop the pending after-slot ad.
		AdManager.currentGameAdType = null;
		final int shownAfter = AdConfig.gameAdCount + 1;
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfig.gameAdCount == shownAfter;
			}
		});
		idle();
		order(a, "{ngsorder:'before:0|0:1|d:0|r:1'}", 0, 1);
		// a "vungle" position plays a video
		put("video_ctrl", "{vungle:'1'}");
		// Forces the next count's position to vungle.
		AdConfig.gameAdPositions.put(AdConfig.gameAdCount, "vungle");
		AdManager.loadGameAd(a, -1);
		assertFalse(VungleAdManager.getInstance().isReady());
		idle();
		// with no video ready the ready source of highest weight, mq, shows through message 124
		put("video_ctrl", "{}");
		put("ngs_ctrl", "{exe:'on',admob:'1',mq:'2'}");
		AdConfig.gameAdPositions.put(AdConfig.gameAdCount, "vungle");
		AdManager.loadGameAd(a, -1);
		// Runs main looper tasks one at a time until mq's ad is taken, giving up after 300 steps
		// of 10 ms.
		for (int i = 0; AdManager.mqInterstitial.isLoaded(); i++) {
			assertTrue(i < 300);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(AdConfig.adShowing);
		idle();
		assertTrue(AdManager.mqInterstitial.isLoaded());
		// a reload that fails leaves no ready ad behind
		String slot = AdConfig.mqInterstitialSlotId;
		// An empty slot id makes the reload fail.
		AdConfig.mqInterstitialSlotId = "";
		AdManager.mqInterstitial.loadAd();
		idle();
		assertFalse(AdManager.mqInterstitial.isLoaded());
		AdConfig.mqInterstitialSlotId = slot;
		// with self off, fallbacks of weight 0 are none: nothing shows
		put("ngs_ctrl", "{exe:'on',mq:'0',self:'-1'}");
		AdConfig.gameAdPositions.put(AdConfig.gameAdCount, "vungle");
		int n = AdConfig.gameAdCount;
		AdManager.loadGameAd(a, -1);
		// An unchanged count shows that nothing was displayed.
		assertEquals(n, AdConfig.gameAdCount);
		put("ngs_ctrl", "{exe:'on',self:'1'}");
		AdManager.loadGameAd(a, -1);
		idle();
		assertTrue(shown() instanceof MoreGamesAd);
		// facebook shows a native ad from the queue, which then hands out the next one
		put("ngs_ctrl", "{exe:'on',facebook:'1'}");
		AdManager.loadGameAd(a, -1);
		assertTrue(shown() instanceof NativeAdDialog);
		idle();
		assertFalse(AdConfig.adShowing);
		assertTrue(AdManager.facebookInterstitial.isLoaded());
	}

	@Test
	public void videosAndGifts() throws Exception {
		MainActivity a = start().get();
		AdManager.setRewardListener(new RewardListener() {
			public void reward(Context c) {
				paid++;
				paidTo = c;
			}
		});
		// a rewarded play pays the game once, to the activity; adcolony alone plays too
		for (String n : new String[]{"unity", "vungle", "adcolony", "applovin"}) {
			put("video_ctrl", "{" + n + ":'1'}");
			paid = 0;
			paidTo = null;
			AdManager.showVideo(a, true);
			idle();
			assertEquals(n, 1, paid);
			assertSame(n, a, paidTo);
		}
		// a play that is not rewarded pays nothing
		put("video_ctrl", "{unity:'1'}");
		assertTrue(AdManager.isVideoReady());
		AdManager.showVideo(a, false);
		assertFalse(UnityAdsManager.isReady());
		idle();
		assertEquals(1, paid);
		// nor does a skipped one
		AdManager.videoPlayedFlag = true;
		new MyUnityListener(a).onVideoCompleted("", true);
		assertEquals(1, paid);
		// vungle, not set (-1), must not shift the others' shares: both get drawn
		put("video_ctrl", "{unity:'1',applovin:'1'}");
		boolean u = false, al = false;
		// Up to 200 plays. A source counts as drawn once its ready flag drops.
		for (int i = 0; i < 200 && !(u && al); i++) {
			AdManager.showVideo(a, false);
			u |= !UnityAdsManager.isReady();
			al |= !AppLovinAdManager.getInstance().isReady();
			idle();
		}
		assertTrue(u && al);
		// positions: unity at the next count; adcolony, not ready, falls back to the default order
		AdColonyManager.getInstance().ready = false;
		int c = (Integer) get(AdManager.class, "videoCount");
		put("video_ctrl", "{vungle:'1',unity_pos:'" + (c + 1) + "',adcolony_pos:'" + (c + 2) + "'}");
		AdManager.showVideo(a, false);
		assertFalse(UnityAdsManager.isReady());
		idle();
		AdManager.showVideo(a, false);
		assertFalse(VungleAdManager.getInstance().isReady());
		idle();
		put("video_ctrl", "{unity:'1',adcolony_pos:'" + (c + 3) + "'}");
		AdManager.showVideo(a, false);
		assertFalse(UnityAdsManager.isReady());
		idle();
		// gift: "before" gives the first gift to a game ad, then the draw (ngs weight 0) to video
		put("gift_ctrl", "{exe:'0',video:'1'}");
		assertFalse(AdManager.hasGiftReward(a));
		put("gift_ctrl", "{exe:'on',video:'1',ngs:'0',before:'ngs:1'}");
		put("ngs_ctrl", "{exe:'on',admob:'1'}");
		put("video_ctrl", "{vungle:'-1',unity:'1'}");
		// Reset so the "before" rule sees this as the first gift.
		AdConfig.giftCount = 0;
		int n = AdConfig.gameAdCount;
		AdManager.showGift(a);
		// The first gift is a game ad and leaves the video untouched. The second plays unity and
		// shows no game ad.
		assertEquals(n + 1, AdConfig.gameAdCount);
		assertTrue(UnityAdsManager.isReady());
		idle();
		AdManager.showGift(a);
		assertEquals(n + 1, AdConfig.gameAdCount);
		assertFalse(UnityAdsManager.isReady());
		assertEquals(2, AdConfig.giftCount);
	}

	@Test
	public void banners() throws Exception {
		start();
		RelativeLayout box = AdManager.bannerContainer;
		View root = AdManager.bannerRoot;
		final int loads = AdConfig.adConfigBCount;
		assertTrue(AdManager.hasAdConfigB());
		// the banner timer refreshes 5 s after the start
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfig.adConfigBCount > loads;
			}
		});
		// type 0: a refresh that shows no banner keeps the timer going until one shows
		Field name = AdManager.class.getDeclaredField("currentBannerName");
		name.setAccessible(true);
		name.set(null, null);
		put("banner_ctrl", "{exe:'on',type:'0',refresh:'1'}");
		Method timer = AdManager.class.getDeclaredMethod("startBannerTimer");
		timer.setAccessible(true);
		timer.invoke(null);
		// Covers one 5 s tick while no banner source is enabled.
		Thread.sleep(5500);
		idle();
		put("banner_ctrl", "{exe:'on',type:'0',refresh:'1',admob:'1'}");
		Launch.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "admob".equals(get(AdManager.class, "currentBannerName"));
			}
		});
		AdManager.hideBanner();
		assertEquals(View.GONE, root.getVisibility());
		AdManager.showBannerContainer();
		assertEquals(View.VISIBLE, root.getVisibility());
		AdManager.hideBanner();
		// admob first, so that facebook is a change whatever showed before
		put("banner_ctrl", "{exe:'on',admob:'1'}");
		AdManager.setBannerVisibleAndRefresh(true);
		assertEquals(View.VISIBLE, root.getVisibility());
		put("banner_ctrl", "{exe:'on',facebook:'1'}");
		AdManager.setBannerVisibleAndRefresh(true);
		assertSame(AdManager.facebookBanner, box.getChildAt(0));
		// baidu is picked but not loaded: the first loaded one, admob, shows
		put("banner_ctrl", "{exe:'on',baidu:'1'}");
		AdManager.setBannerVisibleAndRefresh(true);
		assertSame(AdManager.admobBanner, box.getChildAt(0));
		AdManager.layoutBanner(Gravity.TOP | Gravity.RIGHT, 1, 2, 3);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) box.getLayoutParams();
		assertSame(root, box.getParent());
		assertEquals(RelativeLayout.TRUE, p.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, p.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
		assertEquals(3, p.bottomMargin);
		// "TRUE" counts as on, just like "on".
		put("banner_ctrl", "{exe:'TRUE'}");
		assertTrue(AdManager.hasBannerConfig());
		put("banner_ctrl", "{exe:'off'}");
		assertFalse(AdManager.hasBannerConfig());
		// weights: weight 0 is never drawn, two of weight 1 both are
		List<AppItem> items = Arrays.asList(item("z", 0), item("x", 1), item("y", 1));
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			seen.add(AdHelper.pickSourceByWeight(items));
		}
		assertEquals(new HashSet<String>(Arrays.asList("x", "y")), seen);
		AdManager.setAdGlobalsValue("g");
		// An empty value does not replace one already set.
		AdManager.setAdGlobalsValue("");
		assertEquals("g", AdGlobals.value);
		// an inmobi banner that answers after the activity is gone reports nothing
		put("banner_ctrl", "{exe:'on',inmobi:'1'}");
		AdManager.setBannerVisibleAndRefresh(true);
		assertSame(AdManager.inmobiBanner, box.getChildAt(0));
		// Destroyed right after the inmobi request, then idle lets the late answer arrive.
		AdManager.onDestroy(AdManager.currentActivity);
		idle();
	}

	@Test
	public void lifecycleConsentAndControls() throws Exception {
		ActivityController<MainActivity> c = start();
		MainActivity a = c.get();
		// consent: the answer is stored, and "disagree" is an answer too
		assertFalse(AdManager.isPrivacyAccepted());
		AdManager.initConsent();
		// The negative button still counts as an answer: privacy becomes accepted while consent
		// stays off.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(AdManager.isPrivacyAccepted());
		assertFalse(AdManager.isConsentGranted());
		AdManager.initConsent();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(AdManager.isConsentGranted());
		AdManager.initAdSdk();
		// MobileCore shows the stickee once ready; positions 1-6, any other is top-left
		AdManager.setupMobileCoreListener(a);
		idle();
		assertSame(a, get(MobileCore.class, "stickeeActivity"));
		AdManager.setStickeezPosition(6);
		assertEquals(MobileCore.EStickeezPosition.BOTTOM_RIGHT, get(MobileCore.class, "stickeezPosition"));
		// Values outside 1-6 fall back to TOP_LEFT.
		AdManager.setStickeezPosition(9);
		assertEquals(MobileCore.EStickeezPosition.TOP_LEFT, get(MobileCore.class, "stickeezPosition"));
		// control config: banner refresh kept in 0..60, ngspit values in 0..1000
		put("banner_ctrl", "{ad_refresh:'99'}");
		// 2000 and 1001 are clamped to 1000, -3 to 0, and 7 stays as it is.
		put("ad_ctrl", "{ngspit:'hide_x:2000|hide_close:-3|fake_x:7|fake_click:1001'}");
		AdManager.applyControlConfig(a);
		assertEquals(60, AdConfig.bannerRefresh);
		assertArrayEquals(new int[]{1000, 0, 7, 1000},
				new int[]{AdConfig.hideX, AdConfig.hideClose, AdConfig.fakeX, AdConfig.fakeClick});
		put("banner_ctrl", "{ad_refresh:'-4'}");
		AdManager.applyControlConfig(a);
		assertEquals(0, AdConfig.bannerRefresh);
		put("banner_ctrl", "{exe:'on',admob:'1'}");
		AdManager.setBannerVisibleAndRefresh(true);
		// a source without its id is not enabled
		put("ngs_ctrl", "{exe:'on',mq:'1'}");
		assertTrue(AdManager.isInterstitialReady());
		AdConfig.mqInterstitialSlotId = "";
		assertFalse(AdManager.isInterstitialReady());
		AdConfig.fbId = "";
		assertFalse(AdConfigUtil.isBannerSourceEnabled("facebook"));
		// resume shows a game ad, except once after skipResumeAd and while a self ad shows
		put("ngs_ctrl", "{exe:'on',admob:'1'}");
		AdConfig.skipResumeAd = false;
		AdConfig.selfAdShowing = false;
		int n = AdConfig.gameAdCount;
		// One pause and resume shows exactly one game ad.
		c.pause().resume();
		assertEquals(n + 1, AdConfig.gameAdCount);
		idle();
		AdConfig.skipResumeAd = true;
		// One resume uses up skipResumeAd.
		c.pause().resume();
		assertFalse(AdConfig.skipResumeAd);
		AdConfig.selfAdShowing = true;
		c.pause().resume();
		AdConfig.selfAdShowing = false;
		assertEquals(n + 1, AdConfig.gameAdCount);
		// pause holds back a waiting interstitial, resume shows it
		AdHelper.showInterstitial(a);
		c.pause();
		idle();
		assertEquals(n + 1, AdConfig.gameAdCount);
		// The resume itself shows no ad, so the one extra ad is the held interstitial.
		AdConfig.skipResumeAd = true;
		c.resume();
		idle();
		assertEquals(n + 2, AdConfig.gameAdCount);
		AdManager.onKill();
		assertFalse(AdConfig.initialized);
		assertNull(AdManager.admobInterstitial);
		// Set back by hand, so the destroy below starts from an initialized state.
		AdConfig.initialized = true;
		// onDestroy takes the banners off the activity; a new one shows the same banner again
		c.pause().stop().destroy();
		assertFalse(AdConfig.initialized);
		assertNull(AdManager.bannerRoot.getParent());
		launch();
		put("banner_ctrl", "{exe:'on',admob:'1'}");
		AdManager.setBannerVisibleAndRefresh(true);
		assertSame(AdManager.admobBanner, AdManager.bannerContainer.getChildAt(0));
	}

	@After
	public void end() {
		// AdManager's statics outlive the activity, so whatever the previous test left is torn
		// down here.
		if (AdManager.currentActivity != null) {
			AdManager.onDestroy(AdManager.currentActivity);
		}
		// Reset by hand, so the next launch does not find them set.
		AdConfig.bannerAdded = false;
		AdManager.bannerRoot = null;
	}

	private ActivityController<MainActivity> start() throws Exception {
		end();
		return launch();
	}

	// A new activity whose ads have started (with the startup game ad shown)
	private static ActivityController<MainActivity> launch() throws Exception {
		ActivityController<MainActivity> c = Launch.start();
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfig.gameAdCount > 0 && AdManager.admobInterstitial != null
						&& AdManager.admobInterstitial.isLoaded() && AdManager.isVideoReady();
			}
		});
		// Dismisses the startup ad's dialog, so later dialog checks start clear.
		if (ShadowDialog.getLatestDialog() != null) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		// Positions set at start-up are cleared, so each test sets its own.
		AdConfig.gameAdPositions.clear();
		AdManager.videoPositionSources.clear();
		return c;
	}

	/**
	 * loadGameAd(a, 0) must add `before` shows at once, and loadGameAd(a, 1) must bring the total
	 * to before + after.
	 */
	private static void order(Activity a, String config, int before, final int after) throws Exception {
		put("ad_ctrl", config);
		final int n = AdConfig.gameAdCount + before;
		AdManager.loadGameAd(a, 0);
		assertEquals(n, AdConfig.gameAdCount);
		AdManager.loadGameAd(a, 1);
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfig.gameAdCount == n + after;
			}
		});
		idle();
	}

	private static Dialog shown() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Fails unless the latest dialog is showing. It is dismissed so the next one is fresh.
		assertTrue(d.isShowing());
		d.dismiss();
		return d;
	}

	private static void put(String key, String json) {
		// commit writes synchronously, so the next read sees the value.
		AdManager.currentActivity.getSharedPreferences("umeng_online_params", 0).edit().putString(key, json).commit();
	}

	private static void idle() {
		// Closing and reloading ads happen on the main looper, so this runs its pending tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads a static field, private ones included.
	 */
	private static Object get(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static AppItem item(String label, int priority) {
		AppItem i = new AppItem();
		i.label = label;
		// priority is the weight that pickSourceByWeight draws by.
		i.priority = priority;
		return i;
	}
}
