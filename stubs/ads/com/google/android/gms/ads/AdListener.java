// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
package com.google.android.gms.ads;

/** Told by the stand-in AdView when its placeholder is shown. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
