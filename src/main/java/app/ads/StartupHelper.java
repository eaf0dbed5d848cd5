package app.ads;

import android.app.Activity;

public class StartupHelper {

	/**
	 * Shows the startup ad only when AdSplashChecker allows it for this activity.
	 */
	public static void init(Activity activity) {
		if (AdSplashChecker.isAllowed(activity)) {
			AdManager.showStartupAd(activity);
		}
	}
}
