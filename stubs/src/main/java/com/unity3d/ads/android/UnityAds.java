// Stand-in for the Unity Ads SDK's UnityAds: init with a game id fetches a video; a show plays it
// to the end (shown, started, completed, hidden) and the next video is fetched (all posted).
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class UnityAds {

    private static IUnityAdsListener listener = null;
    private static boolean canShow = false;
    private static String zone = "";

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        canShow = false;
        if (TextUtils.isEmpty(gameId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFetchFailed();
                }
            });
            return;
        }
        fetch();
    }

    // The stand-in draws no views, so it needs no activity.
    public static void changeActivity(Activity activity) {
    }

    public static boolean canShowAds() {
        return canShow;
    }

    public static void setZone(String zoneId) {
        zone = zoneId;
    }

    public static void show() {
        if (!canShow) {
            return;
        }
        canShow = false;
        final String rewardItemKey = zone;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                listener.onVideoStarted();
                listener.onVideoCompleted(rewardItemKey, false);
                listener.onHide();
            }
        });
        fetch();
    }

    private static void fetch() {
        post(new Runnable() {
            @Override
            public void run() {
                canShow = true;
                listener.onFetchCompleted();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
