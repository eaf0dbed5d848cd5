package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * A Facebook banner. The Facebook view has no pause of its own, so pause hides it and resume shows
 * it again.
 */
public class FacebookBanner extends RelativeLayout implements AdRequest2 {

	private AdView adView = null;
	private AdListener2 listener = null;
	private boolean loaded = false;

	public FacebookBanner(Activity activity) {
		super(activity);
		adView = new AdView(activity, AdConfig.fbId, AdSize.BANNER_HEIGHT_50);
		adView.setAdListener(createListener());
		addView(adView);
	}

	private AdListener createListener() {
		return new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				loaded = false;
				AdLog.log("FB: Load Failed!Code=" + adError.getErrorCode(), "BannerAD");
				if (listener != null) {
					listener.onFailedToReceiveAd(FacebookBanner.this, new AdError2(adError.getErrorMessage(), adError.getErrorCode()));
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				loaded = true;
				AdLog.log("FB: Load Success!", "BannerAD");
				if (listener != null) {
					listener.onReceiveAd(FacebookBanner.this);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				AdConfig.adClicked = true;
			}
		};
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void loadAd() {
		AdLog.log("FB: Load Ad", "BannerAD");
		loaded = false;
		adView.loadAd();
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	public void pause() {
		adView.setVisibility(View.GONE);
	}

	public void resume() {
		adView.setVisibility(View.VISIBLE);
	}

	public void destroy(Activity activity) {
		adView.destroy();
		removeAllViews();
	}
}
