// Stand-in for the AdMob SDK's MobileAds: the SDK start, which the stand-in ads do not need.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
