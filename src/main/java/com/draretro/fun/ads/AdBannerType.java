package com.draretro.fun.ads;

public enum AdBannerType {
	/**
	 * Where setupBanner places the banner. MainActivity uses CENTER_BOTTOM.
	 */
	CENTER_BOTTOM, CENTER_TOP, LEFT_CENTER, RIGHT_CENTER
}
