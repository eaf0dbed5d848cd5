// Stand-in for the GDT SDK's ADSize: the banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
