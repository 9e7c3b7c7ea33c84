// A plain stand-in for Facebook Audience Network's AdSize (ads are not served here; it contacts
// nothing): the banner height in dp.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
