/*
 * Hosts a Google Mobile Ads banner in a RelativeLayout and reports results through an AdListener2.
 * The ad unit comes from AdConfig: a bannerIndex of -1 selects the default unit, and any other
 * value indexes bannerAdUnitIds. On a load failure the listener walks bannerIndex forward through
 * the list, rebuilding the AdView for each next unit. In default mode or at the last unit it
 * retries the same unit up to three times before reporting failure. pause, resume and destroy
 * forward to the current AdView.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdView extends RelativeLayout implements AdRequest2 {

    private Activity activity = null;
    private AdView adView = null;
    private AdListener2 listener = null;
    private boolean loaded = false;
    /**
     * Shared by both retry branches of onAdFailedToLoad.
     */
    private int retryCount = 0;

    public BannerAdView(Activity activity) {
        super(activity);
        this.activity = activity;
        rebuildView();
    }

    /**
     * Throws away any previous AdView and creates one for the unit that currentAdUnitId picks now,
     * so it must run again after bannerIndex changes.
     */
    private void rebuildView() {
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
        removeAllViews();
        loaded = false;
        adView = new AdView(activity);
        adView.setAdUnitId(currentAdUnitId());
        adView.setAdSize(AdConfig.smartBanner ? AdSize.SMART_BANNER : AdSize.BANNER);
        adView.setAdListener(createAdListener());
        if (AdManager.ready) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(adView, layoutParams);
        } else {
            addView(adView);
        }
    }

    private String currentAdUnitId() {
        // Example: with three unit IDs, index 1 returns the second and index 5 is clamped to the
        // third. An empty array resets the index to -1 and falls back to the default.
        if (AdConfig.bannerIndex != -1) {
            if (AdConfig.bannerAdUnitIds.length == 0) {
                AdConfig.bannerIndex = -1;
                return AdConfig.defaultBannerAdUnitId;
            }
            if (AdConfig.bannerIndex <= AdConfig.bannerAdUnitIds.length - 1) {
                return AdConfig.bannerAdUnitIds[AdConfig.bannerIndex];
            }
            return AdConfig.bannerAdUnitIds[AdConfig.bannerAdUnitIds.length - 1];
        }
        return AdConfig.defaultBannerAdUnitId;
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                AdLog.log("AM: Load Success", "BannerAD");
                if (listener != null) {
                    listener.onReceiveAd(BannerAdView.this);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = false;
                AdLog.log("AM: Load Failed errorCode=" + errorCode, "BannerAD");
                if (AdConfig.bannerIndex == -1) {
                    // Post-increment: counts 0, 1 and 2 retry, so the fourth failure reaches the
                    // listener with the error code.
                    if (retryCount++ < 3) {
                        loadAd();
                    } else if (listener != null) {
                        listener.onFailedToReceiveAd(BannerAdView.this, new AdError2("", errorCode));
                    }
                    return;
                }
                if (AdConfig.bannerIndex >= AdConfig.bannerAdUnitIds.length - 1) {
                    if (retryCount++ < 3) {
                        loadAd();
                    } else if (listener != null) {
                        listener.onFailedToReceiveAd(BannerAdView.this, new AdError2("", errorCode));
                    }
                    return;
                } else {
                    // Not at the last unit yet: advance the index and rebuild, so the next load
                    // uses the next unit ID.
                    AdConfig.bannerIndex++;
                    rebuildView();
                    loadAd();
                }

            }

            @Override
            public void onAdClosed() {
                AdLog.log("AM: AD Closed", "BannerAD");
                if (listener != null) {
                    listener.onDismissScreen(BannerAdView.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
                AdConfig.adClicked = true;
            }
        };
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        AdLog.log("AM: Load Ad:" + currentAdUnitId(), "BannerAD");
        if (adView != null) {
            loaded = false;
            // Clears loaded before requesting; the listener sets it again on success.
            adView.loadAd(AdHelper.createAdRequest());
        } else {
            if (listener != null) {
                listener.onFailedToReceiveAd(BannerAdView.this, null);
            }
        }
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
        }
        removeAllViews();
    }
}
