/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * InterstitialAd. loadAd with a non-empty ad unit id loads (onAdLoaded); with an empty or missing
 * unit id it fails (onAdFailedToLoad). show() on a loaded ad opens it and, as there is no ad
 * screen to look at, closes it again at once (onAdOpened, then onAdClosed); an ad shows once and
 * must be loaded again. show() on an ad that is not loaded does nothing. Every callback is posted
 * to the main looper, never run inside the call that caused it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest adRequest) {
        // A missing unit id fails through onAdFailedToLoad here, unlike the SDK, whose loadAd
        // throws IllegalStateException.
        final boolean hasUnitId = mAdUnitId != null && !mAdUnitId.trim().isEmpty();
        mMainHandler.post(() -> {
            if (hasUnitId) {
                mLoaded = true;
                if (mAdListener != null) mAdListener.onAdLoaded();
            } else {
                mLoaded = false;
                if (mAdListener != null) mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        mMainHandler.post(() -> {
            if (mAdListener != null) mAdListener.onAdOpened();
        });
        mMainHandler.post(() -> {
            if (mAdListener != null) mAdListener.onAdClosed();
        });
    }
}
