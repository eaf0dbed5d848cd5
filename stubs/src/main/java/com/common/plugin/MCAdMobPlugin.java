// Stand-in for the MobileCore AdMob plug-in's MCAdMobPlugin: starts MobileCore for the given ad units.
package com.common.plugin;

import android.app.Activity;

import com.ironsource.mobilcore.MobileCore;

public class MCAdMobPlugin {

    public static void init(Activity activity, String devHash, MobileCore.LOG_TYPE logType, MobileCore.AD_UNITS... adUnits) {
        MobileCore.init(activity, devHash, logType, adUnits);
    }
}
