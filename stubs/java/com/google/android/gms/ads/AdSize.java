// A plain stand-in for Google Mobile Ads' AdSize (ads are not served here; it contacts nothing):
// the banner size, in dp (-1 = full width).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
