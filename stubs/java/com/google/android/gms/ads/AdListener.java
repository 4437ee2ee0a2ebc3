/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * AdListener, the callbacks of an InterstitialAd. Every method is an empty hook, so a caller's
 * override may call super.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
