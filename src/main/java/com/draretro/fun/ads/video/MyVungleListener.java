/*
 * Receives Vungle playback events. At the end of an ad it pays a reward through VungleAdManager's
 * rewardListener, with VungleAdManager's activity, only when a listener is set and
 * AdManager.videoPlayedFlag is true. Availability changes and unavailability are only logged.
 */
package com.draretro.fun.ads.video;

import com.vungle.publisher.EventListener;

import app.ads.AdLog;
import app.ads.AdManager;
import app.ads.VungleAdManager;

public class MyVungleListener implements EventListener {

    @Override
    public void onAdEnd(boolean wasCallToActionClicked) {
        if (VungleAdManager.getInstance().rewardListener != null && AdManager.videoPlayedFlag) {
            AdLog.log("VG: Close:Reward", "VideoAD");
            VungleAdManager.getInstance().rewardListener.reward(VungleAdManager.getInstance().activity);
        } else {
            AdLog.log("VG: Close", "VideoAD");
        }
        // Cleared on every end, so one playback rewards at most once.
        AdManager.videoPlayedFlag = false;
    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
        if (isAdPlayable) {
            AdLog.log("VG: Load Success!", "VideoAD");
        }

    }

    @Override
    public void onAdUnavailable(String reason) {
        AdLog.log("AL: Load Error Code=" + reason, "VideoAD");
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

    }
}
