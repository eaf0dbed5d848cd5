package com.draretro.fun.ads.video;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;

import app.ads.AdLog;
import app.ads.AdManager;
import app.ads.UnityAdsManager;

/**
 * Relays Unity Ads callbacks to logging and to the shared reward listener, passing along the
 * activity given at construction.
 */
public class MyUnityListener implements IUnityAdsListener {
    private Activity mActivity;

    public MyUnityListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onFetchCompleted() {
        AdLog.log("U3: Load Success!", "VideoAD");
    }

    @Override
    public void onFetchFailed() {
        // video load error
        AdLog.log("U3: Load Error!", "VideoAD");
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        // A reward is granted only for a video not skipped, when a listener is registered and
        // videoPlayedFlag is set; the flag is cleared afterwards either way, so one completion
        // pays out at most once.
        if (UnityAdsManager.rewardListener != null && AdManager.videoPlayedFlag && !skipped) {
            UnityAdsManager.rewardListener.reward(mActivity);
        }
        AdManager.videoPlayedFlag = false;
    }

    @Override
    public void onHide() {
        AdLog.log("U3: Close", "VideoAD");
    }
}
