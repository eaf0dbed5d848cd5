/*
 * Starts the AppLovin SDK from an application context, using a static flag so repeated calls do
 * nothing.
 */
package app.ads;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInitializer {
    private static boolean initialized = false;

    public static void initialize(Context applicationContext) {
        if (initialized) return;
        initialized = true;
        AppLovinSdk.initializeSdk(applicationContext);
    }

}
