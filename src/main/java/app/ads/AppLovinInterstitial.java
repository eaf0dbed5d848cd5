/*
 * Serves AppLovin interstitials through AdRequest2 and forwards load, failure and close events to
 * an AdListener2. Callers first call loadAd; the SDK result sets or clears adLoaded. show then
 * renders the stored ad in the shared dialog. show and the dialog's hide callback set and clear
 * AdConfig.adShowing, and a click sets AdConfig.leftApp.
 */
package app.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * One SDK dialog is created up front and reused for every show. loadAd fetches an ad object that
 * is kept until the next show.
 */
public class AppLovinInterstitial implements AdRequest2 {

	private boolean adLoaded = false;
	private AdListener2 listener = null;
	private AppLovinAd loadedAd = null;
	private AppLovinSdk sdk = null;
	private AppLovinInterstitialAdDialog interstitialDialog = null;

	public AppLovinInterstitial(Activity activity) {
		// The SDK instance is obtained from the application context, not the activity. The dialog
		// itself is still bound to the activity.
		sdk = AppLovinSdk.getInstance(activity.getApplicationContext());
		interstitialDialog = AppLovinInterstitialAd.create(sdk, activity);
		interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {

			@Override
			public void adDisplayed(AppLovinAd ad) {

			}

			@Override
			public void adHidden(AppLovinAd ad) {
				AdLog.log("AL: Close", "GameAd");
				if (listener != null) {
					listener.onDismissScreen(AppLovinInterstitial.this);
				}
				// Hiding alone does not dismiss the reused dialog, so it is dismissed explicitly
				// before the next show.
				interstitialDialog.dismiss();
				AdConfig.adShowing = false;
			}
		});
		interstitialDialog.setAdClickListener(new AppLovinAdClickListener() {

			@Override
			public void adClicked(AppLovinAd ad) {
				AdConfig.leftApp = true;
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return adLoaded;
	}

	@Override
	public void loadAd() {
		adLoaded = false;
		AdLog.log("AL: Load Ad!", "GameAd");
		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
				new AppLovinAdLoadListener() {

					@Override
					public void adReceived(AppLovinAd ad) {
						AdLog.log("AL: Load Success", "GameAd");
						// The ad is kept so that show can hand the same object to showAndRender.
						loadedAd = ad;
						adLoaded = true;
						if (listener != null) {
							listener.onReceiveAd(AppLovinInterstitial.this);
						}
					}

					@Override
					public void failedToReceiveAd(int errorCode) {
						AdLog.log("AL: Load Error Code=" + errorCode, "GameAd");
						if (listener != null) {
							listener.onFailedToReceiveAd(
									AppLovinInterstitial.this, null);
						}
						// The flag is cleared after the listener runs, so a listener that reads
						// isLoaded during the callback still sees the previous value.
						adLoaded = false;
					}
				});
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	public void show() {
		if (!isLoaded()) {
			return;
		}
		AdLog.log("AL: Show Ad!", "GameAd");
		interstitialDialog.showAndRender(loadedAd);
		// loadedAd is not cleared, but isLoaded now returns false, so each show needs a fresh
		// loadAd.
		adLoaded = false;
		AdConfig.adShowing = true;
	}

}
