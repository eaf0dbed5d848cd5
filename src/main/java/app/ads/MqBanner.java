/*
 * Hosts a GDT banner view inside a RelativeLayout and exposes it as an AdRequest2. The constructor
 * picks the layout size from AdManager state. loadAd applies the configured refresh interval and
 * starts a load. SDK callbacks update adReceived and notify the AdListener2. destroy releases the
 * SDK view and empties the layout.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.draretro.fun.ads.AdSize;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

public class MqBanner extends RelativeLayout implements AdRequest2 {
	private BannerView bannerView = null;
	private AdListener2 listener = null;
	private boolean adReceived = false;

	public MqBanner(Activity activity) {
		super(activity);
		bannerView = new BannerView(activity, ADSize.BANNER, AdConfig.mqAppId, AdConfig.mqBannerSlotId);
		bannerView.setADListener(createListener());
		// Layout depends on AdManager.ready and isBannerVisible. In only one branch the banner is a
		// fixed 320x50 dp box; at density 2.0 that is 640x100 px. The other branches use full
		// width.
		if(!AdManager.ready) {
			if(!AdManager.isBannerVisible()) {
				addView(bannerView);
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(320 * AdSize.getDensity()), (int)(50 * AdSize.getDensity()));
				addView(bannerView, params);
			}
			
		} else {
			if(!AdManager.isBannerVisible()) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				addView(bannerView, params);
				
			}else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(50 * AdSize.getDensity()));
				addView(bannerView, params);
			}
		}
	}
	
	private AbstractBannerADListener createListener() {
		return new AbstractBannerADListener() {
			
			@Override
			public void onNoAD(int error) {
				// Cleared on failure, so after a failed refresh isLoaded reports false even if an
				// earlier ad is still displayed.
				adReceived = false;
				AdLog.log("MQ: Load Failed!", "BannerAD");
				if(listener != null) {
					listener.onFailedToReceiveAd(MqBanner.this, null);
				}
			}
			
			@Override
			public void onADReceiv() {
				adReceived = true;
				AdLog.log("MQ: Load Success!", "BannerAD");
				if(listener != null) {
					listener.onReceiveAd(MqBanner.this);
				}
			}

			@Override
			public void onADLeftApplication() {
				AdConfig.leftApp = true;
			}
		};
	}
	
	@Override
	public boolean isLoaded() {
		return adReceived;
	}

	@Override
	public void loadAd() {
		AdLog.log("MQ: Load Ad", "BannerAD");
		adReceived = false;
		// The refresh interval is applied again on each load, so a change to
		// AdConfig.bannerRefresh takes effect at the next loadAd.
		bannerView.setRefresh(AdConfig.bannerRefresh);
		bannerView.loadAD();
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}
	/**
	 * The SDK view is destroyed before it is removed, and the same instance must not be loaded
	 * again afterwards.
	 */
	public void destroy(Activity activity) {
		bannerView.destroy();
		removeAllViews();
	}
}
