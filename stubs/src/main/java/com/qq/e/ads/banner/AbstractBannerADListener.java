// Stand-in for the GDT SDK's AbstractBannerADListener: the callbacks of a banner; an app overrides
// the ones it needs beyond the fill and the no-fill.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();

    public void onADLeftApplication() {
    }
}
