/*
 * Shows pooled Facebook native ads in a custom dialog through the AdRequest2 interface. Ads are
 * pulled from the shared NativeAdManager instead of being loaded here.
 */
package app.ads;

import android.app.Activity;

import com.facebook.ads.NativeAd;

public class FacebookInterstitial implements AdRequest2 {

	private Activity activity = null;
	private NativeAd nativeAd = null;
	private boolean adReady = false;
	
	public FacebookInterstitial(Activity _activity) {
		this.activity = _activity;
		
		NativeAdManager.getInstance().initialize(_activity);
		AdLog.log("FB: Init Success", "GameAD");
	}

	@Override
	public boolean isLoaded() {
		// isLoaded has a side effect: when no ad is held, it takes one from the manager pool, and
		// each call can consume an ad.
		if(!adReady || nativeAd == null) {
			nativeAd = NativeAdManager.getInstance().takeAd();
			if(nativeAd != null) {
				adReady = true;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void loadAd() {
	}

	@Override
	public void setListener(AdListener2 listener) {
	}

	public void show() {
		// show works only after isLoaded has fetched an ad.
		if(nativeAd != null && adReady) {
			// Cleared so the next isLoaded takes a fresh ad from the pool.
			adReady = false;
			AdLog.log("FB: Show Ad!", "GameAD");
			new NativeAdDialog(activity, nativeAd).show();
			AdConfig.adShowing = true;
		}
	}
	
	public void destroy(Activity activity){
		
	}
}
