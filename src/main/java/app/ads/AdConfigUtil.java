package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.draretro.fun.GameApplication;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AdConfigUtil {

	private static final Map<String, String> SDK_CLASSES = new HashMap<String, String>();
	static {
		SDK_CLASSES.put("admob", "com.google.android.gms.ads.AdView");
		SDK_CLASSES.put("facebook", "com.facebook.ads.NativeAd");
		SDK_CLASSES.put("mq", "com.qq.e.ads.interstitial.InterstitialAD");
		SDK_CLASSES.put("baidu", "com.baidu.mobads.AdView");
		SDK_CLASSES.put("inmobi", "com.inmobi.ads.InMobiInterstitial");
		SDK_CLASSES.put("applovin", "com.applovin.sdk.AppLovinSdk");
		SDK_CLASSES.put("vungle", "com.vungle.publisher.VunglePub");
		SDK_CLASSES.put("unity", "com.unity3d.ads.android.UnityAds");
		SDK_CLASSES.put("adcolony", "com.jirbo.adcolony.AdColony");
		SDK_CLASSES.put("mobilecore", "com.ironsource.mobilcore.MobileCore");
		SDK_CLASSES.put("chartboost", "com.chartboost.sdk.Chartboost");
	}

	public static Map<String, String> getParams(Context context, String key) {
		String value = UMGameAgent.getConfigParams(context, key);
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(value);
			Map<String, String> params = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				params.put(name, json.optString(name));
			}
			return params;
		} catch (JSONException e) {
			return null;
		}
	}

	public static Map<String, String> getConfig(Context context, String key) {
		Map<String, String> params = getParams(context, key);
		if (params == null) {
			params = new HashMap<String, String>();
		}
		return params;
	}

	public static boolean hasSdk(String name) {
		String className = SDK_CLASSES.get(name);
		if (className == null) {
			return false;
		}
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isSourceEnabled(String label) {
		if ("self".equals(label)) {
			return AdConfig.selfAdEnabled;
		}
		if (!hasSdk(label)) {
			return false;
		}
		if ("admob".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.defaultAdUnitId) || AdConfig.adUnitIds.length > 0;
		}
		if ("facebook".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.nativeAdPlacementId);
		}
		if ("mq".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.mqAppId) && !TextUtils.isEmpty(AdConfig.mqInterstitialSlotId);
		}
		if ("baidu".equals(label)) {
			return AdConfig.baiduIds.length > 2;
		}
		if ("inmobi".equals(label)) {
			return AdConfig.inmobiIds.length > 2;
		}
		if ("applovin".equals(label)) {
			return true;
		}
		if ("vungle".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.vungleAppId);
		}
		if ("unity".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.unityGameId);
		}
		if ("adcolony".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.adColonyAppId) && !TextUtils.isEmpty(AdConfig.adColonyZoneId);
		}
		return false;
	}

	public static boolean isBannerSourceEnabled(String label) {
		if ("self".equals(label)) {
			return AdConfig.selfBannerEnabled;
		}
		if (!hasSdk(label)) {
			return false;
		}
		if ("admob".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.defaultBannerAdUnitId) || AdConfig.bannerAdUnitIds.length > 0;
		}
		if ("facebook".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.fbId);
		}
		if ("mq".equals(label)) {
			return !TextUtils.isEmpty(AdConfig.mqAppId) && !TextUtils.isEmpty(AdConfig.mqBannerSlotId);
		}
		if ("baidu".equals(label)) {
			return AdConfig.baiduIds.length > 1;
		}
		if ("inmobi".equals(label)) {
			return AdConfig.inmobiIds.length > 1;
		}
		return false;
	}

	public static boolean isNumber(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int toInt(String value) {
		return isNumber(value) ? Integer.parseInt(value) : 0;
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static Bitmap loadBitmap(String key) {
		File file = new File(GameApplication.BITMAPCACHE, key);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(GameApplication.getInstance().getResources(), bitmap);
	}

	public static void openLink(Activity activity, String link, int type) {
		Uri uri;
		if (type == 1) {
			uri = Uri.parse("market://details?id=" + link);
		} else {
			uri = Uri.parse(link);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	public static void report(Context context, String event) {
		UMGameAgent.onEvent(context, event);
	}

	public static String unzip(File zip, File dir) throws IOException {
		StringBuilder names = new StringBuilder();
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				String name = new File(entry.getName()).getName();
				copy(zipFile.getInputStream(entry), new FileOutputStream(new File(dir, name)));
				if (names.length() > 0) {
					names.append(',');
				}
				names.append(name);
			}
		} finally {
			zipFile.close();
		}
		return names.toString();
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
