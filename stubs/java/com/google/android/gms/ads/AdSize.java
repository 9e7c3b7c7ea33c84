// A plain stand-in for Google Mobile Ads' AdSize (ads are not served here; it contacts nothing):
// the banner height, in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
