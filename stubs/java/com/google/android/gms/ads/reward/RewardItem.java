// A plain stand-in for Google Mobile Ads' RewardItem (ads are not served here; it contacts nothing).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
