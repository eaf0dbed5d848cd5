// Stand-in for the AdMob SDK's AdMobAdapter: the class that keys AdMob's extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
