package com.draretro.fun;

import android.content.Context;

public interface RewardListener {
	/**
	 * Called with the context the reward belongs to. The tests expect the activity that played the
	 * video.
	 */
	public void reward(Context context);
}
