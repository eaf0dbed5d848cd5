// Stand-in for the MobileCore SDK's MobileCore: init with a developer hash readies the given ad
// units, which a listener set afterwards hears (posted); the Stickeez calls only record state.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileCore {

    public enum LOG_TYPE {
        PRODUCTION
    }

    public enum AD_UNITS {
        INTERSTITIAL, STICKEEZ
    }

    public enum EStickeezPosition {
        TOP_LEFT, TOP_RIGHT, MIDDLE_LEFT, MIDDLE_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private static final List<AD_UNITS> readyUnits = new ArrayList<AD_UNITS>();
    private static Activity stickeeActivity = null;
    private static EStickeezPosition stickeezPosition = EStickeezPosition.TOP_LEFT;

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        readyUnits.clear();
        if (!TextUtils.isEmpty(devHash)) {
            readyUnits.addAll(Arrays.asList(adUnits));
        }
    }

    public static void setAdUnitEventListener(final AdUnitEventListener listener) {
        final List<AD_UNITS> units = new ArrayList<AD_UNITS>(readyUnits);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AD_UNITS unit : units) {
                    listener.onAdUnitEvent(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
                }
            }
        });
    }

    public static void showStickee(Activity activity) {
        stickeeActivity = activity;
    }

    public static void setStickeezPosition(EStickeezPosition position) {
        stickeezPosition = position;
    }
}
