/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here). It has no ad to
 * give, so it stays an empty view in the ad frame.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
