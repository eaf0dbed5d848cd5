package com.draretro.fun.ads.dialog.listener;

public interface OnMoreListener {
	/**
	 * Called when the user asks for more games.
	 */
	public void onMoreClick();
}
