/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * RewardedVideoAd. loadAd with a non-empty ad unit id loads (onRewardedVideoAdLoaded); an empty
 * or missing unit id fails (onRewardedVideoAdFailedToLoad). show() on a loaded ad plays a video
 * that is not there: opened, started, completed, rewarded (a RewardItem), then closed; the ad is
 * used up and must be loaded again. show() on an ad that is not loaded does nothing. Every
 * callback is posted to the main looper, one after the other.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        final boolean hasUnitId = adUnitId != null && !adUnitId.trim().isEmpty();
        mMainHandler.post(() -> {
            mLoaded = hasUnitId;
            if (mListener == null) return;
            if (hasUnitId) mListener.onRewardedVideoAdLoaded();
            else mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        final RewardItem reward = new RewardItem() {
        };
        post(() -> mListener.onRewardedVideoAdOpened());
        post(() -> mListener.onRewardedVideoStarted());
        post(() -> mListener.onRewardedVideoCompleted());
        post(() -> mListener.onRewarded(reward));
        post(() -> mListener.onRewardedVideoAdClosed());
    }

    private void post(Runnable callback) {
        mMainHandler.post(() -> {
            if (mListener != null) callback.run();
        });
    }
}
