/*
 * Loads and shows ads in two ways: a banner placed into the view's `linear_layout_ads`, and a
 * rewarded video whose outcome is passed back to a `Listener`. Call `initRewarded` before
 * `loadRewardedVideoAd`, because `mRewardedVideoAd` stays null until `initRewarded` runs. The flag
 * `autoDisplay` and the code `operationAfterAds` are shared by the caller and the video callbacks.
 * When the flag is set, a finished load shows the video at once, and a failed load is reported. Ad
 * unit ids and the banner network are read from `PrefManager` on each call.
 */
package ir.solvonix.Utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;

public class MobileAd {
    /**
     * Used for preferences, string resources, toasts and for building the ad views.
     */
    Context context;

    public int getOperationAfterAds() {
        return operationAfterAds;
    }

    public void setOperationAfterAds(int operationAfterAds) {
        this.operationAfterAds = operationAfterAds;
    }

    /**
     * A caller-chosen code that is handed back unchanged to `Listener.onRewarded` or
     * `onRewardedVideoAdFailedToLoad`, so one instance can serve several actions.
     */
    private int operationAfterAds=0;

    public boolean isAutoDisplay() {
        return autoDisplay;
    }

    public void setAutoDisplay(boolean autoDisplay) {
        this.autoDisplay = autoDisplay;
    }

    /**
     * While true, the next successful load shows the video immediately and the next failed load is
     * reported to the user and the listener; either outcome resets it to false.
     */
    private boolean autoDisplay=false;

    private  Listener listener;

    public MobileAd(Context context) {
        this.context = context;
    }
    /**
     * The ad unit id is read from preferences each time, so a changed id takes effect on the next
     * load.
     */
    public void loadRewardedVideoAd() {
        PrefManager prefManager=new PrefManager(context);
        mRewardedVideoAd.loadAd(prefManager.getString("ADMIN_REWARDED_ADMOB_ID"),
                new AdRequest.Builder().build());
    }
    public RewardedVideoAd mRewardedVideoAd;
    /**
     * Stores the listener and attaches the callbacks to the rewarded instance returned by
     * `MobileAds`; `mRewardedVideoAd` is assigned here.
     */
    public void initRewarded(final Listener listener) {
        this.listener=listener;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (autoDisplay){
                    // Cleared before `show()` so that the reload started when the ad closes does
                    // not display a second video by itself.
                    autoDisplay=false;
                    mRewardedVideoAd.show();
                }
                Log.d("Rewarded", "onRewardedVideoAdLoaded ");
            }
            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("Rewarded", "onRewardedVideoAdOpened ");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("Rewarded", "onRewardedVideoStarted ");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Starts loading the next video as soon as one closes, so a later request can find
                // an ad ready; `autoDisplay` is false by then, so this load only preloads.
                MobileAd.this.loadRewardedVideoAd();
                Log.d("Rewarded", "onRewardedVideoAdClosed ");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Toasty.success(MobileAd.this.context, MobileAd.this.context.getString(R.string.use_content_for_free)).show();
                Log.d("Rewarded", "onRewarded ");
                // Receives whatever `operationAfterAds` holds at the moment the reward arrives,
                // not when the load began.
                listener.onRewarded(operationAfterAds);

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("Rewarded", "onRewardedVideoAdLeftApplication ");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.d("Rewarded", "onRewardedVideoAdFailedToLoad " + errorCode );
                // Only a load that a user is waiting for (autoDisplay) is reported; the reload
                // after an ad closes fails silently.
                if (!autoDisplay) return;
                autoDisplay=false;
                Toast.makeText(context, "بارگذاری تبلیغ با خطا مواجه شد", Toast.LENGTH_SHORT).show();
                // Such a failed load still shows the free-content toast and notifies the listener
                // with the same operation, so the caller can go ahead without an ad.
                Toasty.success(MobileAd.this.context, MobileAd.this.context.getString(R.string.use_content_for_free)).show();
                listener.onRewardedVideoAdFailedToLoad(operationAfterAds);
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

     /**
      * Three gates in order: the `AD_MOB_ENABLED_BANNER` resource must equal "true", the user must
      * not be subscribed, and the stored banner type picks the network. With "BOTH", the stored
      * `Banner_Ads_display` flips on every call: "FACEBOOK" leads to an AdMob banner and stores
      * "ADMOB", and any other value, including none yet, leads to a Facebook banner and stores
      * "FACEBOOK".
      */
     public void showAdsBanner(final View view) {
        if (context.getString(R.string.AD_MOB_ENABLED_BANNER).equals("true")) {
            if (!Utils.checkSUBSCRIBED(context)) {
                PrefManager prefManager = new PrefManager(context);

                if (prefManager.getString("ADMIN_BANNER_TYPE").equals("FACEBOOK")) {
                    showFbBanner(view);
                }
                if (prefManager.getString("ADMIN_BANNER_TYPE").equals("ADMOB")) {
                    showAdmobBanner(view);
                }
                if (prefManager.getString("ADMIN_BANNER_TYPE").equals("BOTH")) {
                    if (prefManager.getString("Banner_Ads_display").equals("FACEBOOK")) {
                        prefManager.setString("Banner_Ads_display", "ADMOB");
                        showAdmobBanner(view);
                    } else {
                        prefManager.setString("Banner_Ads_display", "FACEBOOK");

                        showFbBanner(view);
                    }
                }
            }
        }
    }

    private void showAdmobBanner(View view) {
        PrefManager prefManager_ = new PrefManager(context);

        // The passed view must contain a `LinearLayout` with id `linear_layout_ads`; each call
        // adds one more ad view to it.
        LinearLayout linearLayout_ads = view.findViewById(R.id.linear_layout_ads);
        final AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(prefManager_.getString("ADMIN_BANNER_ADMOB_ID"));
        mAdView.loadAd(new AdRequest.Builder().build());
        linearLayout_ads.addView(mAdView);
        // The listener is attached after `loadAd` and `addView`; its only effect is to set the
        // banner `VISIBLE` when an ad arrives.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showFbBanner(View view) {
        PrefManager prefManager_ = new PrefManager(context);

        LinearLayout linearLayout_ads = view.findViewById(R.id.linear_layout_ads);
        // A 90-dp-high Facebook banner is added to the layout before it loads, and no listener is
        // attached.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, prefManager_.getString("ADMIN_BANNER_FACEBOOK_ID")
                , com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        linearLayout_ads.addView(adView);
        adView.loadAd();
    }
    /**
     * Both callbacks receive the `operationAfterAds` value, letting the caller continue the same
     * action whether the video paid out or failed to load.
     */
    public interface Listener {
        public void onRewarded(int operation);
        public void onRewardedVideoAdFailedToLoad(int operation);

    }

}
