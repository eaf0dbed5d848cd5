package com.draretro.fun;

import android.app.Activity;

import app.ads.AdManager;

public class SDK {

	/**
	 * Public entry point for the more-games list, handled by AdManager.
	 */
	public static void showMoreGames(Activity activity) {
		AdManager.showNetworkDialog(activity);
	}
}
