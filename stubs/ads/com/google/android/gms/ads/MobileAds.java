// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

/** The SDK's start-up; the stand-in has nothing to start. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
