// Stand-in for the Baidu Mobads SDK's AdView: a banner view that requests its ad when made; with a
// placement id it reports ready and shown, without one failed (posted).
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdView extends FrameLayout {

    private AdViewListener listener = null;

    // The stand-in serves every app, so the app sid only names it.
    public static void setAppSid(Context context, String appSid) {
    }

    public AdView(Context context, String adPlaceId) {
        super(context);
        final boolean fill = !TextUtils.isEmpty(adPlaceId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdReady(AdView.this);
                    listener.onAdShow(new JSONObject());
                } else {
                    listener.onAdFailed("No fill");
                }
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    // A destroyed view reports nothing more.
    public void destroy() {
        listener = null;
    }
}
