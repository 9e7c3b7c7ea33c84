// A plain stand-in for Google Mobile Ads' AdListener (ads are not served here; it contacts nothing).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when the banner has loaded. */
    public void onAdLoaded() {
    }
}
