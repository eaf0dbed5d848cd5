/*
 * Wraps a Baidu banner AdView in a RelativeLayout and reports its outcome through an AdListener2.
 * The Baidu app ID is registered once, from the constructor, before any AdView exists. Each loadAd
 * call tears down the previous AdView and builds a fresh one. The listener built for that AdView
 * sets the loaded flag, passes success or failure on to the registered listener, and marks
 * AdConfig.adClicked on a click.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class BaiduBannerView extends RelativeLayout implements AdRequest2 {

    /**
     * Shared by all instances, so setAppSid runs once even when several banners are built.
     */
    private static boolean initialized = false;
    private Activity activity = null;
    private AdView adView = null;
    private AdListener2 listener = null;
    private boolean loaded = false;

    public static void initialize(Activity activity) {
        if (!initialized) {
            initialized = true;
            AdView.setAppSid(activity, AdConfig.baiduIds[0]);
        }
    }

    public BaiduBannerView(Activity activity) {
        super(activity);
        BaiduBannerView.initialize(activity);
        this.activity = activity;
    }

    private AdViewListener createListener() {
        return new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                return;
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                // Success is signalled on show rather than on ready, so isLoaded turns true only
                // once the banner has been displayed.
                AdLog.log("BD: Load Success!", "BannerAD");
                loaded = true;
                if (listener != null) {
                    listener.onReceiveAd(BaiduBannerView.this);
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                AdConfig.adClicked = true;
            }

            @Override
            public void onAdFailed(String s) {
                AdLog.log("BD: Load Failed!:", "BannerAD");
                loaded = false;
                if (listener != null) {
                    listener.onFailedToReceiveAd(BaiduBannerView.this, null);
                }
            }

            @Override
            public void onAdSwitch() {
                return;
            }
        };
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean canShow() {
        return true;
    }

    public void loadAd() {
        AdLog.log("BD: Load Ad", "BannerAD");
        // Resets loaded, then removes and destroys the previous AdView, so only one banner lives
        // in this layout at a time.
        loaded = false;
        removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(activity, AdConfig.baiduIds[1]);
        adView.setListener(createListener());
        if (AdManager.ready) {
            // When AdManager.ready is set, the banner spans the full width and sticks to the
            // bottom; otherwise it is added with default layout parameters.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(adView, layoutParams);
        } else {
            addView(adView);
        }

    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void destroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
        }
    }
}
