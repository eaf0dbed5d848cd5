// Stand-in for the AppLovin SDK's AppLovinAdSize: the ad formats the app asks for.
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
