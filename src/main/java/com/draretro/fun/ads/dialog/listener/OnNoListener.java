package com.draretro.fun.ads.dialog.listener;

public interface OnNoListener {
	/**
	 * Called when the user declines.
	 */
	public void onCancelEvent();
}
