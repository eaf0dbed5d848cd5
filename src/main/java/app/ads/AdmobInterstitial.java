/*
 * Wraps a Google Mobile Ads interstitial behind the AdRequest2 interface and reports results to an
 * AdListener2. Each SDK ad object gets its unit ID from the shared AdConfig.sourceIndex and
 * adUnitIds at creation. On a load failure, the SDK callback either moves sourceIndex to the next
 * ID and rebuilds the ad, or retries the same ID. Failure is reported only after retries run out.
 * show and the close callback set and clear the shared AdConfig.adShowing flag.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial implements AdRequest2 {
	
	private InterstitialAd interstitial = null;
	private AdListener2 listener = null;
	private Activity activity = null;
	/**
	 * Counts same-ID retries across the object's life; the shown code never resets it.
	 */
	private int failureCount = 0;
	private boolean adLoaded = false;
	
	
	public AdmobInterstitial(Activity _activity) {
		activity = _activity;
		createInterstitial();
	}

	private void createInterstitial() {
		adLoaded = false;
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(getAdUnitId());
		interstitial.setAdListener(createAdListener());
	}

	private String getAdUnitId() {
		// A sourceIndex of -1 selects the default ID. An empty adUnitIds list resets the index to
		// -1. An index past the end is clamped: with 3 IDs and index 5, adUnitIds[2] is returned.
		if(AdConfig.sourceIndex != -1) {
			if(AdConfig.adUnitIds.length == 0) {
				AdConfig.sourceIndex = -1;
				return AdConfig.defaultAdUnitId;
			}
			if(AdConfig.sourceIndex <= AdConfig.adUnitIds.length - 1) {
				return AdConfig.adUnitIds[AdConfig.sourceIndex];
			}
			return AdConfig.adUnitIds[AdConfig.adUnitIds.length-1];
		} else {
			return AdConfig.defaultAdUnitId;
		}
	}
	
	/**
	 * 创建监听器
	 */
	private AdListener createAdListener() {
		return new AdListener() {

			@Override
			public void onAdLoaded() {
				AdLog.log("AM: Load Success", "GameAD");
				adLoaded = true;
				if(listener != null) {
					listener.onReceiveAd(AdmobInterstitial.this);
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				AdLog.log("AM: Load Error Code="+errorCode, "GameAD");
				adLoaded = false;
				if(AdConfig.sourceIndex == -1) { // 直接可以调用默认的
					// Post-increment compares the old value, so failures with counts 0, 1 and 2
					// retry, and the fourth failure reaches the listener.
					if(failureCount ++  < 3) {
						loadAd();
					} else {
						if(listener != null) {
							listener.onFailedToReceiveAd(AdmobInterstitial.this, new AdError2(null, errorCode));
						}
					}
				} else {
					if(AdConfig.sourceIndex >= AdConfig.adUnitIds.length -1) {
						if(failureCount ++  < 3) {
							loadAd();
						} else {
							if(listener != null) {
								listener.onFailedToReceiveAd(AdmobInterstitial.this, new AdError2(null, errorCode));
							}
						}
					} else {
						// Moving to the next ID requires a new SDK object, because the unit ID is
						// fixed at creation; createInterstitial also clears adLoaded.
						AdConfig.sourceIndex ++;
						createInterstitial();
						loadAd();
					}
				}
			}

			@Override
			public void onAdClosed() {
				AdLog.log("AM: Closed", "GameAD");
				if(listener != null) {
					listener.onDismissScreen(AdmobInterstitial.this);
				}
				AdConfig.adShowing = false;
			}

			@Override
			public void onAdLeftApplication() {
				AdConfig.leftApp = true;
			}
			
		};
	}
	
	@Override
	public boolean isLoaded() {
		return interstitial != null && adLoaded;
	}


	@Override
	public void loadAd() {
		AdLog.log("AM: Load Ad:"+getAdUnitId(), "GameAD");
		adLoaded = false;
		if(interstitial != null) {
			interstitial.loadAd(AdHelper.createAdRequest());
		} else {
			if(listener != null) {
				listener.onFailedToReceiveAd(this, null);
			}
		}
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	public void show() {
		// Both the local flag and the SDK's own readiness must hold, so a stale flag cannot
		// trigger a show.
		if(!isLoaded() || !interstitial.isLoaded()) {
			return;
		}
		// Cleared before showing, so a second show call needs a new successful load.
		adLoaded = false;
		AdLog.log("AM: Show Ad!", "GameAD");
		interstitial.show();
		AdConfig.adShowing = true;
	}
	
	/**
	 * After destroy, loadAd reports a failure with a null error and show returns without
	 * showing.
	 */
	public void destroy(Activity activity) {
		interstitial = null;
	}
}
