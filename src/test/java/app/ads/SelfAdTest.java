package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draretro.fun.BaseApplication;
import com.draretro.fun.GameApplication;
import com.draretro.fun.Launch;
import com.draretro.fun.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Each test starts the app against the local config server, and its preference changes are undone
 * in restore.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfAdTest {

	static final String LINK = "market://details?id=com.draretro.sample.";
	ActivityController<MainActivity> ctl;
	MainActivity act;
	Map<String, String> saved = new HashMap<String, String>();

	/**
	 * Waits until the op_ctrl params have arrived and a splash item exists. Only then are self ads
	 * switched on.
	 */
	void start() throws Exception {
		AdConfig.launchBlocked = false;
		ctl = Launch.start();
		act = ctl.get();
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdConfigUtil.getParams(act, "op_ctrl") != null && GameApplication.getInstance().haveSplash();
			}
		});
		AdConfig.selfAdEnabled = true;
	}

	/**
	 * Only the first value seen for a key is saved, so later calls still restore the value from
	 * before the test. A key that was absent is saved as null, and putting null back removes it.
	 */
	void param(String key, String json) {
		SharedPreferences p = act.getSharedPreferences("umeng_online_params", 0);
		if (!saved.containsKey(key)) {
			saved.put(key, p.getString(key, null));
		}
		p.edit().putString(key, json).commit();
	}

	/**
	 * Putting the saved values back does not overwrite them, because every key is already in
	 * saved. The activity is torn down last.
	 */
	@After
	public void restore() {
		for (String k : saved.keySet()) {
			param(k, saved.get(k));
		}
		ctl.pause().stop().destroy();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Walks child indexes down from the content view. For at(d, 0, 1, 0) that is the first child,
	 * then its second child, then that child's first child. Every index but the last must land on
	 * a ViewGroup.
	 */
	static View at(Dialog d, int... path) {
		View v = d.findViewById(android.R.id.content);
		for (int i : path) {
			v = ((ViewGroup) v).getChildAt(i);
		}
		return v;
	}

	/**
	 * A dialog that was already dismissed counts as none shown.
	 */
	static Dialog shown() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * Idles first so that a posted start runs. The started intent is consumed, so each link can be
	 * read only once.
	 */
	String link() {
		idle();
		return shadowOf(act).getNextStartedActivity().getDataString();
	}

	// Shows a self ad and taps its picture (or OK of the splash alert): "A" or "M" and the link opened.
	String show(boolean startup) {
		if (startup) {
			AdManager.showStartupAd(act);
		} else {
			AdManager.showSelfAd();
		}
		idle();
		Dialog d = shown();
		if (d instanceof AlertDialog) {
			((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			return "A" + link();
		}
		// An empty string marks a draw where nothing was shown.
		if (d == null) {
			return "";
		}
		assertTrue(d instanceof MoreGamesAd);
		at(d, 0, 0).performClick();
		return "M" + link();
	}

	/**
	 * op_ctrl drives the startup ad and ngs_ctrl drives the in-game one. selfstyle is "a|b", one
	 * weight per style. The 40 draws are there so that every style with a weight above zero shows
	 * up in the set.
	 */
	Set<String> draws(String style, boolean startup) {
		param(startup ? "op_ctrl" : "ngs_ctrl", "{\"selfstyle\":\"" + style + "\"}");
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 40; i++) {
			seen.add(show(startup));
		}
		return seen;
	}

	@Test
	public void moreGames() throws Exception {
		start();
		param("ngs_ctrl", "{\"selfstyle\":\"1|0\"}");
		AdManager.showSelfAd();
		idle();
		Dialog d = shown();
		assertTrue(d instanceof MoreGamesAd);
		at(d, 0, 1, 0).performClick();
		Dialog list = shown();
		assertTrue(list instanceof NetworkDialog);
		ViewGroup rows = (ViewGroup) at(list, 0, 0);
		assertEquals(4, rows.getChildCount());
		rows.getChildAt(2).performClick();
		assertEquals(LINK + "racer", link());
	}

	@Test
	public void selfStyle() throws Exception {
		start();
		// blocks has an image (style 0: alert), racer none; only style 1 puts blocks in the dialog
		Set<String> both = draws("1|1", false);
		assertTrue(both.contains("A" + LINK + "blocks") && both.contains("M" + LINK + "blocks"));
		// a zero weight never picks its style
		assertEquals(set("A" + LINK + "blocks", "M" + LINK + "racer"), draws("0|1", false));
		assertFalse(draws("1|0", false).contains("A" + LINK + "blocks"));
		// every promoted game installed: no splash, so neither style shows anything
		for (Object i : (List<?>) field(BaseApplication.class, "splashItems").get(GameApplication.getInstance())) {
			PackageInfo p = new PackageInfo();
			p.packageName = ((AppItem) i).title;
			shadowOf(act.getPackageManager()).installPackage(p);
		}
		assertEquals(set(""), draws("1|0", false));
		assertEquals(set(""), draws("0|1", false));
	}

	@Test
	public void startupAd() throws Exception {
		start();
		param("ngs_ctrl", "{\"selfstyle\":\"1|0\"}");
		assertTrue(draws("0|1", true).contains("A" + LINK + "blocks"));
		// the pushed picture is no splash picture: it is cached from the push item
		final AdKey k = GameApplication.getInstance().currentNotification();
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return MoreGamesAd.loadPicture(k.image) != null;
			}
		});
		// These extras make the startup ad use the pushed picture. A view is first added to the
		// decor view, and the dialog follows only after looper time passes.
		act.setIntent(new Intent().putExtra("img", k.image).putExtra("action", k.action));
		ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
		int n = decor.getChildCount();
		AdManager.showStartupAd(act);
		idle();
		assertEquals(n + 1, decor.getChildCount());
		assertNull(shown());
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				// idleFor moves the looper clock forward so that delayed posts run, which plain
				// idle does not do.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return shown() != null;
			}
		});
		ImageView v = (ImageView) at(shown(), 0, 0);
		assertNotNull(v.getDrawable());
		v.performClick();
		assertEquals(k.action, link());
	}

	@Test
	public void selfIcons() throws Exception {
		start();
		param("ngs_ctrl", "{\"selfstyle\":\"1|0\"}");
		final Map<String, List<DataRecord>> data = GameApplication.getInstance().getAppData();
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				for (List<DataRecord> l : data.values()) {
					for (DataRecord r : l) {
						if (MoreGamesAd.loadPicture(r.name) == null) {
							return false;
						}
					}
				}
				return true;
			}
		});
		assertTrue(AdManager.canShowSelfIcons(act));
		AdManager.selfIconsLayer = null;
		AdManager.addSelfIcons(act, 10, 10);
		Launch.until(new Callable<Boolean>() {
			public Boolean call() {
				return AdManager.selfIconContainer.getChildCount() > 0;
			}
		});
		ImageView icon = (ImageView) AdManager.selfIconContainer.getChildAt(0);
		assertNotNull(icon.getDrawable());
		icon.performClick();
		idle();
		assertTrue(shown() instanceof MoreGamesAd);
		shown().dismiss();
		AdManager.hideSelfIcons();
		assertEquals(View.GONE, AdManager.selfIconsLayer.getVisibility());
		AdManager.showSelfIcons(act);
		idle();
		assertEquals(View.VISIBLE, AdManager.selfIconsLayer.getVisibility());
		param("op_ctrl", "{\"selficon\":\"0\"}");
		assertFalse(AdManager.canShowSelfIcons(act));
		param("op_ctrl", "{\"selficon\":\"1\"}");
		AdConfig.launchBlocked = true;
		assertFalse(AdManager.canShowSelfIcons(act));
		AdConfig.launchBlocked = false;
		AdConfig.resumeAdEnabled = false;
		// With no app data the network dialog is not shown either.
		data.clear();
		assertFalse(AdManager.canShowSelfIcons(act));
		AdManager.showNetworkDialog(act);
		assertNull(shown());
	}

	@Test
	public void exitDialog() throws Exception {
		start();
		// The flag is static and may still be set by an earlier test.
		field(AdManager.class, "exitDialogShown").set(null, false);
		act.onBackPressed();
		Dialog d = shown();
		assertTrue(d instanceof ExitDialog);
		// A second back press while the exit dialog shows opens no new dialog.
		act.onBackPressed();
		assertSame(d, ShadowDialog.getLatestDialog());
		at(d, 0, 1, 1).performClick();
		assertTrue(shown() instanceof NetworkDialog);
		shown().dismiss();
		// The exit dialog stays open under the network dialog and after it closes. Its third
		// button closes it, so the next back press builds a new one.
		assertTrue(d.isShowing());
		at(d, 0, 1, 2).performClick();
		idle();
		act.onBackPressed();
		Dialog e = shown();
		assertTrue(e instanceof ExitDialog && e != d);
		at(e, 0, 1, 0).performClick();
		assertTrue(act.isFinishing());
	}

	static Set<String> set(String... s) {
		return new HashSet<String>(Arrays.asList(s));
	}

	static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
