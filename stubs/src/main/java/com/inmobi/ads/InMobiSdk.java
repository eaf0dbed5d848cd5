// Stand-in for the InMobi SDK's InMobiSdk: the SDK start, which the stand-in ads do not need.
package com.inmobi.ads;

import android.content.Context;

public class InMobiSdk {

    public static void init(Context context, String accountId) {
    }
}
