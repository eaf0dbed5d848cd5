// Stand-in for the Facebook Audience Network SDK's NativeAd: a load with a placement id fills the
// texts and the image URLs (files of the stubs.server setting); a click on the registered view
// reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class NativeAd implements Ad {

    public static class Image {

        private final String url;

        private Image(String name) {
            url = System.getProperty("stubs.server", "") + "/files/" + name;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String placementId;
    private AdListener adListener = null;
    private View registeredView = null;
    private String title = null;
    private String body = null;
    private String callToAction = null;
    private Image icon = null;
    private Image coverImage = null;
    private Image choicesIcon = null;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (adListener != null) {
                        adListener.onError(NativeAd.this, new AdError(AdError.NO_FILL_CODE, "No fill"));
                    }
                    return;
                }
                title = "Sponsored";
                body = "An ad for placement " + placementId;
                callToAction = "Install Now";
                icon = new Image("native_icon.png");
                coverImage = new Image("native_cover.png");
                choicesIcon = new Image("native_choices.png");
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public Image getAdChoicesIcon() {
        return choicesIcon;
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
