/*
 * Adapts an InMobi interstitial to AdRequest2 for placement ID inmobiIds[2]. SDK callbacks forward
 * load results and dismissal to the AdListener2. Readiness is read from the SDK instead of a local
 * flag. show sets AdConfig.adShowing and the dismissal clears it. Leaving the app sets
 * AdConfig.leftApp.
 */
package app.ads;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class InmobiInterstitial implements AdRequest2 {

	private InMobiInterstitial interstitial = null;
	private AdListener2 listener = null;
	/**
	 * Every callback but the dismissal returns early when no listener is set.
	 */
	private InMobiInterstitial.InterstitialAdListener adListener = new InMobiInterstitial.InterstitialAdListener() {

		@Override
		public void onAdDismissed(InMobiInterstitial ad) {
			if(listener != null) {
				listener.onDismissScreen(InmobiInterstitial.this);
			}
			AdLog.log("IM: Close", "GameAd");
			// adShowing is cleared even without a listener, unlike the load callbacks.
			AdConfig.adShowing = false;

		}

		@Override
		public void onAdDisplayed(InMobiInterstitial ad) {
		}

		@Override
		public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
			if(listener == null) return;
			// The listener is called first; the log line, which calls getMessage on the status, is
			// kept in a try block so an exception there does not escape the callback.
			listener.onFailedToReceiveAd(InmobiInterstitial.this, null);
			try {
				AdLog.log("IM: Load Error Code="+status.getMessage(), "GameAd");
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial ad) {
			if(listener == null) return;
			listener.onReceiveAd(InmobiInterstitial.this);
			AdLog.log("IM: Load Success", "GameAd");
		}

		@Override
		public void onUserLeftApplication(InMobiInterstitial ad) {
			AdConfig.leftApp = true;
		}

		@Override
		public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {
		}
		
	};
	
	public InmobiInterstitial(Activity activity) {
		InmobiBanner.initialize(activity);
		// Falls back to placement 0 when the configured ID is not a number or the lookup throws;
		// the exception is caught and only logged.
		Long id = 0L;
		try{
			id = Long.parseLong(AdConfig.inmobiIds[2]);
		} catch(Exception e) {
			AdLog.log("IM: ID is not Long type", "GameAd");
		}
		interstitial = new InMobiInterstitial(activity, id, adListener);
		
	}

	@Override
	public boolean isLoaded() {
		// Relies on the SDK's isReady, so no local ready flag has to be reset on show.
		return interstitial != null && interstitial.isReady();
	}

	@Override
	public void loadAd() {
		// After destroy, both load and show do nothing.
		if(interstitial == null) return;
		interstitial.load();
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	public void show() {
		if(interstitial == null || !isLoaded()) return;
		AdLog.log("IM: Show Ad!", "GameAd");
		interstitial.show();
		AdConfig.adShowing = true;
		
	}
	
	public void destroy(Activity activity){
		interstitial = null;
	}

}
