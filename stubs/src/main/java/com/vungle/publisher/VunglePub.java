// Stand-in for the Vungle SDK's VunglePub: init with an app id makes a video playable; playAd plays
// it to the end (started, viewed, ended) and the next one becomes playable (all posted).
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VunglePub {

    private static final int VIDEO_MILLIS = 15000;

    private static VunglePub instance = null;

    private EventListener[] listeners = new EventListener[0];
    private boolean playable = false;

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        playable = false;
        if (TextUtils.isEmpty(appId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onAdUnavailable("No app id");
                    }
                }
            });
            return;
        }
        cacheAd();
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    // The stand-in plays nothing in the background, so there is nothing to pause or resume.
    public void onPause() {
    }

    public void onResume() {
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            return;
        }
        playable = false;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onAdPlayableChanged(false);
                    listener.onAdStart();
                    listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
                    listener.onAdEnd(false);
                }
            }
        });
        cacheAd();
    }

    private void cacheAd() {
        post(new Runnable() {
            @Override
            public void run() {
                playable = true;
                for (EventListener listener : listeners) {
                    listener.onAdPlayableChanged(true);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
