// A plain stand-in for Facebook Audience Network's banner AdView (ads are not served here; it
// contacts nothing): a box of the banner's height that shows the label "Ad" once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setMinHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        setText("Ad" + (placementId == null || placementId.isEmpty() ? "" : " · " + placementId));
    }
}
