package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiSdk;

/**
 * An InMobi banner; the SDK is started once per process with inmobiIds[0], and the placement is
 * inmobiIds[1].
 */
public class InmobiBanner extends RelativeLayout implements AdRequest2 {

	private static boolean initialized = false;
	private InMobiBanner banner = null;
	private AdListener2 listener = null;
	private boolean loaded = false;

	public static void initialize(Activity activity) {
		if (!initialized) {
			initialized = true;
			InMobiSdk.init(activity, AdConfig.inmobiIds[0]);
		}
	}

	public InmobiBanner(Activity activity) {
		super(activity);
		InmobiBanner.initialize(activity);
		long id = 0L;
		try {
			id = Long.parseLong(AdConfig.inmobiIds[1]);
		} catch (Exception e) {
			AdLog.log("IM: ID is not Long type", "BannerAD");
		}
		banner = new InMobiBanner(activity, id);
		banner.setListener(new InMobiBanner.BannerAdListener() {
			@Override
			public void onAdLoadSucceeded(InMobiBanner ad) {
				loaded = true;
				AdLog.log("IM: Load Success!", "BannerAD");
				if (listener != null) {
					listener.onReceiveAd(InmobiBanner.this);
				}
			}

			@Override
			public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
				loaded = false;
				AdLog.log("IM: Load Failed!", "BannerAD");
				if (listener != null) {
					listener.onFailedToReceiveAd(InmobiBanner.this, null);
				}
			}

			@Override
			public void onUserLeftApplication(InMobiBanner ad) {
				AdConfig.leftApp = true;
			}
		});
		addView(banner);
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void loadAd() {
		// After destroy, a load does nothing.
		if (banner == null) return;
		AdLog.log("IM: Load Ad", "BannerAD");
		loaded = false;
		banner.load();
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	public void destroy(Activity activity) {
		removeAllViews();
		banner = null;
		listener = null;
		loaded = false;
	}
}
