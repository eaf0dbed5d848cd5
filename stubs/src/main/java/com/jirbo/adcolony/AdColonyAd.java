// Stand-in for the AdColony SDK's AdColonyAd: the outcome of one attempt to play an ad.
package com.jirbo.adcolony;

public class AdColonyAd {

    boolean noFill = false;
    boolean shown = false;
    boolean skipped = false;
    boolean canceled = false;

    AdColonyAd() {
    }

    public boolean noFill() {
        return noFill;
    }

    public boolean shown() {
        return shown;
    }

    public boolean skipped() {
        return skipped;
    }

    public boolean canceled() {
        return canceled;
    }
}
