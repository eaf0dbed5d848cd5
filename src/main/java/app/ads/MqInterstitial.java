/*
 * Adapts a GDT interstitial to AdRequest2. loadAd builds a new SDK object with a new listener,
 * which sets adReady and forwards results to the AdListener2. show shows the ad once, clears
 * adReady, and sets AdConfig.adShowing. The close callback clears AdConfig.adShowing and leaving
 * the app sets AdConfig.leftApp.
 */
package app.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

public class MqInterstitial implements AdRequest2 {

	private InterstitialAD interstitial = null;
	private AdListener2 listener = null;
	private Activity activity = null;
	private boolean adReady = false;
	
	/**
	 * No SDK object exists until the first loadAd, so calling show earlier returns without doing
	 * anything.
	 */
	public MqInterstitial(Activity _activity) {
		this.activity = _activity;
	}
	
	@Override
	public boolean isLoaded() {
		return adReady;
	}

	@Override
	public void loadAd() {
		AdLog.log("MQ: Load Ad", "GameAD");
		// A new SDK ad and listener are created on every load, replacing the previous one and its
		// ready state.
		adReady = false;
		interstitial = new InterstitialAD(activity, AdConfig.mqAppId, AdConfig.mqInterstitialSlotId);
		interstitial.setADListener(new InterstitialADListener() {
			
			@Override
			public void onNoAD(int errorCode) {
				AdLog.log("MQ: Load Failed", "GameAD");
				if(listener != null) {
					// Failures pass an empty message and the SDK error code, unlike the other
					// adapters, which pass null.
					listener.onFailedToReceiveAd(MqInterstitial.this, new AdError2("", errorCode));
				}
			}
			
			@Override
			public void onADReceive() {
				adReady = true;
				AdLog.log("MQ: Load Success", "GameAD");
				if(listener != null) {
					listener.onReceiveAd(MqInterstitial.this);
				}
			}
			
			@Override
			public void onADOpened() {
				
			}
			
			@Override
			public void onADExposure() {
				
			}
			
			@Override
			public void onADClosed() {
				AdLog.log("MQ onBack", "GameAD");
				if(listener != null) {
					listener.onDismissScreen(MqInterstitial.this);
				}
				AdConfig.adShowing = false;
			}
			
			@Override
			public void onADClicked() {
				
			}

			@Override
			public void onADLeftApplication() {
				AdConfig.leftApp = true;
			}
		});
		interstitial.loadAD();
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	public void show() {
		if(interstitial == null || !isLoaded()) return;
		AdLog.log("MQ: Show AD!", "GameAD");
		interstitial.show(activity);
		// adReady is cleared after showing, so the next show needs another loadAd.
		adReady = false;
		AdConfig.adShowing = true;
	}
	
	/**
	 * The ad object is dropped; a later loadAd builds a new one, while show returns without
	 * showing until then.
	 */
	public void destroy(Activity activity) {
		interstitial = null;
	}

}
