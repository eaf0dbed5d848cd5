// Stand-in for the GDT SDK's InterstitialAD: a load fills when it has an app id and a placement id;
// a show reports opened, exposed, then closed (all posted).
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAD {

    private static final int NO_FILL = 501;

    private final boolean hasIds;
    private InterstitialADListener listener = null;
    private boolean received = false;

    public InterstitialAD(Activity activity, String appId, String posId) {
        hasIds = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        received = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                received = hasIds;
                if (listener == null) {
                    return;
                }
                if (received) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(NO_FILL);
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!received) {
            return;
        }
        received = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADOpened();
                    listener.onADExposure();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
    }
}
