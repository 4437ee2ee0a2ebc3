/*
 * Owns one interstitial ad and one rewarded video ad, each created on first access, and decides
 * which to show. A flag records whether the last ad shown was the rewarded video. A kept reward
 * item records whether that video paid out, so the presenter can report the outcome on close.
 * Showing prefers the rewarded video unless it was the last one shown. Otherwise it falls back to
 * the interstitial, then to the rewarded video, and reports false when neither is loaded.
 */
package vn.dalnodor.greenadsframework.presenter;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import vn.dalnodor.library.open.core.GreenCoreInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenAdInteractor extends GreenCoreInteractor implements IGreenAd.Interactor {

    /**
     * Created by getInterstitialAd; the presenter sets its ad unit id and listener.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Reward delivered during the current rewarded video. It is cleared at the start of every
     * _showAd, so an earlier reward never counts for the next ad.
     */
    private RewardItem mRewardItemKeeper;
    /**
     * Obtained from MobileAds.getRewardedVideoAdInstance on first access.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set when the rewarded video is shown and reset by the next show decision. The presenter
     * reads it on close to decide whether a reward matters.
     */
    private boolean mRewardedVideoAdOpened;

    //+--- INIT
    //
    public GreenAdInteractor(Context context) {
        super(context);
    }
    //
    //---+



    //+--- INTERFACE LISTENER
    //
    @Override
    public InterstitialAd _interstitialAd() {
        return getInterstitialAd();
    }

    @Override
    public boolean _isHasAdLoaded() {
        // True when either ad is ready. It also creates either ad object that does not exist yet.
        return getInterstitialAd().isLoaded() || getRewardedVideoAd().isLoaded();
    }

    @Override
    public boolean _isHasRewardItem() {
        return GreenUtility.Validator._object(getRewardItemKeeper());
    }

    @Override
    public boolean _isRewardedVideoAdOpened() {
        return isRewardedVideoAdOpened();
    }
    //
    //---+



    //+--- IMPLEMENT LISTENER
    //
    @Override
    public void _keepRewardItem(RewardItem rewardItem) {
        setRewardItemKeeper(rewardItem);
    }

    @Override
    public void _loadInterstitialAd(AdRequest adRequest) {
        // Skips loading when an ad is already ready.
        if (getInterstitialAd().isLoaded()) return;
        else getInterstitialAd().loadAd(adRequest);
    }

    @Override
    public void _loadRewardedVideoAd(AdRequest adRequest, String rewardedVideoAdId) {
        if (getRewardedVideoAd().isLoaded()) return;
        else getRewardedVideoAd().loadAd(rewardedVideoAdId, adRequest);
    }

    @Override
    public RewardedVideoAd _rewardedVideoAd() {
        return getRewardedVideoAd();
    }

    @Override
    public boolean _showAd() {
        // Must come before the show decision; otherwise a reward from an earlier video could be
        // reported for this ad.
        this.setRewardItemKeeper(null);

        // Trace: the last ad was the rewarded video and both ads are loaded, so this returns false
        // and the interstitial shows. On the next call the flag is false, so the rewarded video
        // shows.
        if (this._calculateShowRewardedVideoAd()) return true;
        else {
            if (getInterstitialAd().isLoaded()) _showInterstitialAd();
            else if (getRewardedVideoAd().isLoaded()) _showRewardedVideoAd();
            else return false;
        }

        return true;
    }

    // Shows the rewarded video unless it was the last ad opened, so both ad types alternate
    private boolean _calculateShowRewardedVideoAd() {
        boolean isShowRewardedVideoAd;

        isShowRewardedVideoAd = !isRewardedVideoAdOpened() && getRewardedVideoAd().isLoaded();
        // Reset even when nothing is shown, so after an interstitial the flag reads false.
        setRewardedVideoAdOpened(false);
        if (isShowRewardedVideoAd) _showRewardedVideoAd();

        return isShowRewardedVideoAd;
    }
    //
    //---+



    //+--- GETTER/SETTER
    //
    private InterstitialAd getInterstitialAd() {
        // Creates the ad when the field fails the _object check, then keeps it for later calls.
        if (GreenUtility.Validator._object(mInterstitialAd)) return mInterstitialAd;
        else {
            mInterstitialAd = new InterstitialAd(getContext());
            return mInterstitialAd;
        }
    }

    private RewardItem getRewardItemKeeper() {
        return mRewardItemKeeper;
    }

    private void setRewardItemKeeper(RewardItem rewardItemKeeper) {
        this.mRewardItemKeeper = rewardItemKeeper;
    }

    private RewardedVideoAd getRewardedVideoAd() {
        if (GreenUtility.Validator._object(mRewardedVideoAd)) return mRewardedVideoAd;
        else {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.getContext());
            return mRewardedVideoAd;
        }
    }

    private boolean isRewardedVideoAdOpened() {
        return mRewardedVideoAdOpened;
    }

    private void setRewardedVideoAdOpened(boolean rewardedVideoAdOpened) {
        this.mRewardedVideoAdOpened = rewardedVideoAdOpened;
    }
    //
    //---+



    //+--- PRIVATE
    //
    private void _showInterstitialAd() {
        getInterstitialAd().show();
    }

    private void _showRewardedVideoAd() {
        getRewardedVideoAd().show();
        // Set after showing, so the close handler knows the closed ad was the rewarded video.
        setRewardedVideoAdOpened(true);
    }
    //
    //---+
}
