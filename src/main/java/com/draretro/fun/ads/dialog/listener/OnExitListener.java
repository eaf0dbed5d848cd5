package com.draretro.fun.ads.dialog.listener;

public interface OnExitListener {
	/**
	 * Called when the user picks exit. MainActivity finishes there.
	 */
	public void onExitEvent();
}
