/*
 * Singleton wrapper around an AppLovin incentivized interstitial that preloads an ad, shows it
 * when ready, and pays out through a reward listener. init must run before loadAd or show, because
 * it creates the interstitial, stores the Activity used for display and reward, and starts the
 * first preload. Closing a shown ad triggers the next preload, and failed loads are retried under
 * a counter.
 */
package app.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.draretro.fun.RewardListener;

public class AppLovinAdManager {
	
	private static AppLovinAdManager instance = null;
	
	private AppLovinIncentivizedInterstitial interstitial;

	private RewardListener rewardListener = null;
	
	private Activity activity = null;

	private int retryCount = 0;
	
	public static AppLovinAdManager getInstance() {
		if (instance == null) {
			instance = new AppLovinAdManager();
		}
		return instance;
	}
	
	public void init(Activity activity) {
		this.activity = activity;
		
		interstitial = AppLovinIncentivizedInterstitial.create(this.activity.getApplicationContext());

		loadAd();
	}
	
	public void setRewardListener(RewardListener rewardListener) {
		this.rewardListener = rewardListener;
	}
	
	public void loadAd() {
		
		AdLog.log("AL: Load Ad!", "VideoAD");
		
		interstitial.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				retryCount = 0;
				AdLog.log("AL: Load Success!", "VideoAD");
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				AdLog.log("AL: Load Error Code=" + errorCode, "VideoAD");
				
				// Besides the first attempt, at most three retries are made. Once retryCount
				// reaches 3, further failures stop reloading, and only a successful load resets
				// the counter to 0.
				if (retryCount < 3) {
					loadAd();
					retryCount++;
				}
			}
		});
	}
	
	public boolean isReady() {
		if (interstitial != null) {
			return interstitial.isAdReadyToDisplay();
		}
		
		return false;
	}
	
	public void show() {
		if (!isReady()) return;
		
		AdLog.log("AL: Show Ad!", "VideoAD");
		
		interstitial.show(activity, null, null, new AppLovinAdDisplayListener() {
			public void adDisplayed(AppLovinAd ad) {
			}

			public void adHidden(AppLovinAd ad) {
				// The reward is paid only when AdManager.videoPlayedFlag was set, and the flag is
				// cleared after every close.
				if(rewardListener != null) {
					if (AdManager.videoPlayedFlag) 
						rewardListener.reward(activity);
				}
				AdLog.log("AL: Close", "VideoAD");
				
				// Preloads the next ad straight after close so isReady can turn true again.
				loadAd();
				
				AdManager.videoPlayedFlag = false;
			}
		}, null);
		
	}
	 
}
