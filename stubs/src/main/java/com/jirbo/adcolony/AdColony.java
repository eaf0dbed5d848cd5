// Stand-in for the AdColony SDK's AdColony: configure with an app id makes its zones available,
// which the availability listeners hear; a V4VC ad shown from a zone pays the V4VC listeners.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdColony {

    private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
    private static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
    static final List<String> zones = new ArrayList<String>();
    static final List<String> availableZones = new ArrayList<String>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zones.clear();
        availableZones.clear();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        for (String zone : zoneIds) {
            if (!TextUtils.isEmpty(zone)) {
                zones.add(zone);
                availableZones.add(zone);
                reportAvailability(true, zone);
            }
        }
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    // The stand-in plays nothing, so there is nothing to pause or resume.
    public static void pause() {
    }

    public static void resume(Activity activity) {
    }

    static void reportAvailability(final boolean available, final String zone) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AdColonyAdAvailabilityListener listener : new ArrayList<AdColonyAdAvailabilityListener>(availabilityListeners)) {
                    listener.onAdColonyAdAvailabilityChange(available, zone);
                }
            }
        });
    }

    static void reportReward(final AdColonyV4VCReward reward) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AdColonyV4VCListener listener : new ArrayList<AdColonyV4VCListener>(v4vcListeners)) {
                    listener.onAdColonyV4VCReward(reward);
                }
            }
        });
    }
}
