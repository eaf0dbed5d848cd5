// Stand-in for the AppLovin SDK's AppLovinAdRewardListener: the app passes none (null), so it
// declares no callback.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
