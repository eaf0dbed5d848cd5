package app.ads;

import android.app.Activity;

public class AdSplashChecker {

	public static boolean isAllowed(Activity activity) {
		return !AdConfig.launchBlocked;
	}
}
