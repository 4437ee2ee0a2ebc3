/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * MobileAds, the SDK entry point. initialize has nothing to set up; getRewardedVideoAdInstance
 * hands out a new stand-in RewardedVideoAd.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }

    /**
     * A new instance per call (the caller keeps its own), so no ad state is shared between
     * callers or carried from one test to the next.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
