/*
 * Static wrapper that initializes Unity Ads with the configured game id and shows rewarded videos
 * in a fixed zone. init does nothing when the id is empty, which leaves initialized false so
 * isReady and show stay inactive. Otherwise init starts the SDK with a MyUnityListener and records
 * the Activity. resume passes the current Activity to the SDK again when it comes back.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.draretro.fun.RewardListener;
import com.draretro.fun.ads.video.MyUnityListener;
import com.unity3d.ads.android.UnityAds;

public class UnityAdsManager {

	private static boolean initialized = false;
	
	// for call back
	private static Activity activity = null;
	
	public static RewardListener rewardListener = null;
	
	public static void init(Activity activity) {
		if (TextUtils.isEmpty(AdConfig.unityGameId)) {
			return;
		} else {
			AdLog.log("U3: Load Ad!" + AdConfig.unityGameId, "VideoAD");
		}
		
		UnityAds.init(activity, AdConfig.unityGameId, new MyUnityListener(activity));
		
		// After this call, Unity Ads uses the most recently given Activity
		// as the context for ad views.
		UnityAds.changeActivity(activity);
		
		UnityAdsManager.activity = activity;
		
		initialized = true;
	}
	
	public static void setRewardListener(RewardListener rewardListener) {
		UnityAdsManager.rewardListener = rewardListener;
	}
	
	public static void resume(Activity activity) {
        UnityAds.changeActivity(activity);
    }

	public static void onPause(Activity activity) {
	}
	
	public static boolean isReady() {
		return (initialized && UnityAds.canShowAds());
	}
	
	public static void show() {
		if (isReady()) {
			AdLog.log("U3: Show Ad!", "VideoAD");
			
			// The zone is set on every show, before the ad plays.
			UnityAds.setZone("rewardedVideoZone");

	        UnityAds.show();
		}
    }

}
