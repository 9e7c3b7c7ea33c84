// A plain stand-in for Google Mobile Ads' AdRequest (ads are not served here; it contacts nothing).
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
