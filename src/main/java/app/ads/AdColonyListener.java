/*
 * Receives AdColony SDK callbacks and mirrors them into the ready flag of the shared
 * AdColonyManager singleton. The flag is set true only by an availability change. It is cleared
 * when an ad starts, when an attempt finishes, or when the SDK reports no availability. Finished
 * attempts log their outcome under the VideoAD tag. A successful reward pays out through the
 * manager's reward listener and stored context, but only while AdManager.videoPlayedFlag is set.
 */
package app.ads;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

public class AdColonyListener implements AdColonyAdAvailabilityListener, AdColonyAdListener, AdColonyV4VCListener {

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone) {
		if (available) {
			AdColonyManager.getInstance().ready = true;
		} else {
			AdColonyManager.getInstance().ready = false;
		}
	}
    
	@Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
    	if (ad != null) {
    		if (ad.noFill()) {
    			AdLog.log("AC: Load Error = noFill", "VideoAD");
    		}
    		
    		if (ad.shown()) {
    			AdLog.log("AC: Close:Play Finished", "VideoAD");
            }
    		if (ad.skipped()) {
    			AdLog.log("AC: Close:Play Skipped", "VideoAD");
            }
    		if (ad.canceled()) {
    			AdLog.log("AC: Close:Play Canceled", "VideoAD");
            }
    	}
		// Cleared even when ad is null, so isReady stays false until the SDK reports availability
		// again.
		AdColonyManager.getInstance().ready = false;
    }
    
	@Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
		AdColonyManager.getInstance().ready = false;
    }
    
	@Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
    	if (reward != null) {
    		if (reward.success()) {
    			if (AdColonyManager.getInstance().rewardListener != null) {
    				if (AdManager.videoPlayedFlag) {
    					AdColonyManager.getInstance().rewardListener.reward(AdColonyManager.getInstance().context);
    				}
    			}
    		}
    	}
    	// Reset whatever the reward outcome, so every later payout needs the flag to be set anew.
    	AdManager.videoPlayedFlag = false;
    }
	
}
