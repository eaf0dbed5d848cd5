package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetup {
	private static final String PREFS = "app_setup";
	private static final String KEY_SETUP = "setup";

	public static boolean isFirstRun(Context context) {
		return !prefs(context).getBoolean(KEY_SETUP, false);
	}

	public static void setup(Context context) {
		prefs(context).edit().putBoolean(KEY_SETUP, true).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
