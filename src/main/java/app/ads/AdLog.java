package app.ads;

import android.util.Log;

public class AdLog {
	private static boolean enabled = false;

	public static void log(String msg, String tag) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void enableDebug() {
		enabled = true;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
