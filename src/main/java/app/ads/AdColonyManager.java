/*
 * Lazily created singleton that configures the AdColony SDK from the AdConfig ids and exposes
 * readiness and display of a rewarded video. init must run first: it stores the Activity used
 * later by the reward callback, registers an AdColonyListener for availability and reward events,
 * and sets loaded. That listener sets ready, and show plays only when both flags are true.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.draretro.fun.RewardListener;

public class AdColonyManager {

	private static AdColonyManager instance = null;
	
	public RewardListener rewardListener = null;
	
	// for call back
	public Context context = null;
	
	public boolean loaded = false;
	public boolean ready = false;
	
	public static AdColonyManager getInstance() {
		if (instance == null) {
			instance = new AdColonyManager();
		}
		return instance;
	}
	
	public AdColonyManager() {
		
	}
	
	public void init(Activity activity) {
		// Below API 14 init returns before setting loaded, so isReady stays false and show does
		// nothing.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) return;
		if (TextUtils.isEmpty(AdConfig.adColonyAppId) || TextUtils.isEmpty(AdConfig.adColonyZoneId)) {
			AdLog.log("AC: ID is Null!", "VideoAD");
			return;
		} else {
			AdLog.log("AC: Load Ad!" + AdConfig.adColonyAppId + "/" + AdConfig.adColonyZoneId, "VideoAD");
		}
		
		// Only the single configured zone id is passed to the SDK.
		AdColony.configure(activity, "version:1.0,store:google", AdConfig.adColonyAppId, new String[]{AdConfig.adColonyZoneId});
		
		context = activity;
		
		AdColonyListener listener = new AdColonyListener();
		
		AdColony.addAdAvailabilityListener(listener);
		AdColony.addV4VCListener(listener);
		
		loaded = true;
	}
	
	public void setRewardListener(RewardListener rewardListener) {
		this.rewardListener = rewardListener;
	}
	
	public void onPause() {
		AdColony.pause();
    }
	
	public boolean isReady() {
		return (loaded && ready);
	}
	
	public void onResume(Activity activity) {
		AdColony.resume(activity);
    }
	
	public void show() {
		if (isReady()) {
			AdLog.log("AC: Show Ad!", "VideoAD");
			// A fresh listener is attached to each ad, so started and attempt-finished callbacks
			// also clear ready.
			new AdColonyV4VCAd().withListener(new AdColonyListener()).show();
		}
    }

	
}
