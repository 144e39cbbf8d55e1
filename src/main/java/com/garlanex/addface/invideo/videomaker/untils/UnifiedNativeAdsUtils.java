/*
 * Keeps one shared instance, made on the first getInstance call, where the context argument is not
 * used. Each setBannerAds call puts a freshly made banner into the frame in place of whatever the
 * frame held.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into a screen's ad frame.
 */
public class UnifiedNativeAdsUtils {
    private static UnifiedNativeAdsUtils instance;
    public static UnifiedNativeAdsUtils getInstance(Context context) {
        if (instance == null) instance = new UnifiedNativeAdsUtils();
        return instance;
    }

    public void setBannerAds(FrameLayout frameAds, String adUnitId, AdSize adSize) {
        AdView adView = new AdView(frameAds.getContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        // Clearing the frame first means calling this again on the same frame leaves one banner,
        // not a stack of them.
        frameAds.removeAllViews();
        frameAds.addView(adView);
        // The load starts after the view is in the frame, with a default request that has no
        // extras.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
