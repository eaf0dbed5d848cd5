// Stand-in for the AppLovin SDK's AppLovinInterstitialAdDialog: showing an ad reports it displayed,
// then hidden (both posted).
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener = null;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    // The stand-in's ads are never clicked.
    public void setAdClickListener(AppLovinAdClickListener clickListener) {
    }

    public void showAndRender(AppLovinAd ad) {
        postShow(ad, displayListener);
    }

    // The stand-in opens no window, so there is nothing to dismiss.
    public void dismiss() {
    }

    static void postShow(final AppLovinAd ad, final AppLovinAdDisplayListener displayListener) {
        if (displayListener == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adHidden(ad);
            }
        });
    }
}
