package com.draretro.fun.ads;

import android.util.DisplayMetrics;

import com.draretro.fun.GameApplication;

/**
 * Screen measures from the application's display metrics; a banner is 320 x 50 dp.
 */
public class AdSize {

	public static boolean noBannerOffset = false;

	private static DisplayMetrics getMetrics() {
		return GameApplication.getInstance().getResources().getDisplayMetrics();
	}

	// The shorter screen side in pixels over 320
	public static float getScale() {
		DisplayMetrics metrics = getMetrics();
		// For example, 1080 x 1920 gives 3.375. Unlike getDensity, this does not depend on
		// density.
		return Math.min(metrics.widthPixels, metrics.heightPixels) / 320f;
	}

	public static float getDensity() {
		return getMetrics().density;
	}

	public static int[] getScreenSizes() {
		DisplayMetrics metrics = getMetrics();
		// The order is densityDpi, width, height.
		return new int[]{metrics.densityDpi, metrics.widthPixels, metrics.heightPixels};
	}

	public static boolean canShowBanner() {
		DisplayMetrics metrics = getMetrics();
		// Needs 320 dp of width, for example 960 pixels at density 3.
		return metrics.widthPixels >= 320 * metrics.density;
	}

	public static boolean isCompact() {
		DisplayMetrics metrics = getMetrics();
		// True when the shorter side is under 320 dp, in either orientation.
		return Math.min(metrics.widthPixels, metrics.heightPixels) < 320 * metrics.density;
	}

	public static boolean isGameAdSupported() {
		return !isCompact();
	}
}
