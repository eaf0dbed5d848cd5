// Stand-in for the GDT SDK's InterstitialADListener: the callbacks of an interstitial.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {

    void onNoAD(int errorCode);

    void onADReceive();

    void onADOpened();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
