// Stand-in for the Baidu Mobads SDK's InterstitialAdListener: the callbacks of an interstitial.
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
