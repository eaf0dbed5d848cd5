// Stand-in for the AdColony SDK's AdColonyV4VCAd: a rewarded video from the first configured zone.
// A show plays it at once: the zone becomes unavailable, the ad listener hears it start, the reward
// is paid, the listener hears the attempt finish, and the zone is available again for the next video
// (all posted).
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyV4VCAd extends AdColonyAd {

    private AdColonyAdListener listener = null;

    public AdColonyV4VCAd() {
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        String zone = AdColony.zones.isEmpty() ? null : AdColony.zones.get(0);
        if (zone == null || !AdColony.availableZones.remove(zone)) {
            noFill = true;
            report(false);
            return;
        }
        shown = true;
        AdColony.reportAvailability(false, zone);
        report(true);
        AdColony.reportReward(new AdColonyV4VCReward(true));
        report(false);
        AdColony.availableZones.add(zone);
        AdColony.reportAvailability(true, zone);
    }

    private void report(final boolean started) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.onAdColonyAdStarted(AdColonyV4VCAd.this);
                } else {
                    listener.onAdColonyAdAttemptFinished(AdColonyV4VCAd.this);
                }
            }
        });
    }
}
