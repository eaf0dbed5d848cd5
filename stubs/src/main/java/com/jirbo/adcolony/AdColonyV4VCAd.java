// Stand-in for the AdColony SDK's AdColonyV4VCAd: a rewarded video from the first configured zone.
// A show plays it at once: the zone becomes unavailable, the reward is paid, and the zone is
// available again for the next video (all posted).
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {

    public AdColonyV4VCAd() {
    }

    public void show() {
        String zone = AdColony.zones.isEmpty() ? null : AdColony.zones.get(0);
        if (zone == null || !AdColony.availableZones.remove(zone)) {
            noFill = true;
            return;
        }
        shown = true;
        AdColony.reportAvailability(false, zone);
        AdColony.reportReward(new AdColonyV4VCReward(true));
        AdColony.availableZones.add(zone);
        AdColony.reportAvailability(true, zone);
    }
}
