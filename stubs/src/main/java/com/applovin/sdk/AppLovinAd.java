// Stand-in for the AppLovin SDK's AppLovinAd: one ad served by the ad service.
package com.applovin.sdk;

public final class AppLovinAd {

    AppLovinAd() {
    }
}
