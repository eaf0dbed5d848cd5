// Stand-in for Umeng's game analytics SDK. Analytics calls do nothing. Online params are fetched from the
// URL in the system property "umeng.config.url" (a JSON object), kept in SharedPreferences, answered by
// getConfigParams and announced to the listener on the main thread.
package com.umeng.analytics.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

public class UMGameAgent {

	private static final String PREFS = "umeng_online_params";

	private static UmengOnlineConfigureListener listener;

	public static void init(Context context) {
	}

	public static void setTraceSleepTime(boolean enable) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void updateOnlineConfig(Context context) {
		final String url = System.getProperty("umeng.config.url");
		if (url == null || url.length() == 0) {
			return;
		}
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject json;
				try {
					json = new JSONObject(fetch(url));
				} catch (Exception e) {
					return;
				}
				SharedPreferences.Editor editor = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					editor.putString(key, String.valueOf(json.opt(key)));
				}
				editor.commit();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onDataReceived(json);
						}
					}
				});
			}
		}).start();
	}

	private static String fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
