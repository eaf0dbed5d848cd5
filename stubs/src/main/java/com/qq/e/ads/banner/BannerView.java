// Stand-in for the GDT SDK's BannerView: a banner view whose load fills when it has an app id and
// a placement id (reported on the main looper).
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    private static final int NO_FILL = 501;

    private final boolean hasIds;
    private AbstractBannerADListener listener = null;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        hasIds = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    // The stand-in serves one ad per loadAD and rotates none, whatever the interval.
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (hasIds) {
                    listener.onADReceiv();
                } else {
                    listener.onNoAD(NO_FILL);
                }
            }
        });
    }

    // A destroyed view reports nothing more.
    public void destroy() {
        listener = null;
    }
}
