// Stand-in for the AdColony SDK's AdColonyAdAvailabilityListener: a zone became available or not.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {

    void onAdColonyAdAvailabilityChange(boolean available, String zone);
}
