/*
 * Adapts the Baidu interstitial SDK to AdRequest2. One ad object is built for slot baiduIds[2] and
 * reused for every load. SDK callbacks update adReady and notify the AdListener2. show consumes
 * the ready state and sets AdConfig.adShowing, which the dismissal callback clears.
 */
package app.ads;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

public class BaiduInterstitial implements AdRequest2 {
	
	private InterstitialAd interstitial = null;
	private AdListener2 listener = null;
	private boolean adReady = false;
	private Activity activity = null;
	
	private InterstitialAdListener adListener = new InterstitialAdListener() {
		
		@Override
		public void onAdReady() {
			// With no listener set, a ready ad is ignored and adReady stays false, so isLoaded
			// cannot turn true until a listener exists.
			if(listener == null) return;
			adReady = true;
			listener.onReceiveAd(BaiduInterstitial.this);
			AdLog.log("BD: Load Success", "GameAd");
		}
		
		@Override
		public void onAdPresent() {
		}
		
		@Override
		public void onAdClick(InterstitialAd ad) {
			AdConfig.leftApp = true;
		}
		
		@Override
		public void onAdDismissed() {
			if(listener == null) return;
			listener.onDismissScreen(BaiduInterstitial.this);
			AdLog.log("BD: Close", "GameAd");
			AdConfig.adShowing = false;
		}
		
		@Override
		public void onAdFailed(String errorCode) {
			// Failures are also dropped without a listener; the listener is notified before the
			// log line runs.
			if(listener == null) return;
			listener.onFailedToReceiveAd(BaiduInterstitial.this, null);
			// Any exception thrown while logging is caught and printed, so it does not escape the
			// SDK callback.
			try {
				AdLog.log("BD: Load Error Code="+errorCode, "GameAd");
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	};

	public BaiduInterstitial(Activity _activity) {
		// The Baidu SDK is initialised before the ad object is built. The ad uses slot index 2 of
		// baiduIds.
		BaiduBannerView.initialize(_activity);
		this.activity = _activity;
		interstitial = new InterstitialAd(_activity, AdConfig.baiduIds[2]);
		interstitial.setListener(adListener);
	}

	@Override
	public boolean isLoaded() {
		return adReady;
	}

	@Override
	public void loadAd() {
		AdLog.log("BD: Load Ad", "GameAD");
		adReady = false;
		interstitial.loadAd();
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	public void show() {
		if(!isLoaded()) return;
		// Cleared before showing, so the same ad cannot be shown twice without another load.
		adReady = false;
		AdLog.log("BD: Show Ad!", "GameAd");
		interstitial.showAd(activity);
		AdConfig.adShowing = true;
	}
	
	/**
	 * loadAd and show must not be called after destroy.
	 */
	public void destroy(Activity activity) {
		interstitial = null;
	}
}
