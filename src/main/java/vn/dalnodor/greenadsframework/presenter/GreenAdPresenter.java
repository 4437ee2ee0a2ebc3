/*
 * Drives the ad flow between a view and a GreenAdInteractor. The view supplies the ids and
 * receives status callbacks; the interactor owns the ad objects. _initialize must run first. It
 * initializes MobileAds with the view's id, attaches the listeners, sets the interstitial unit id,
 * and starts loading both ads. SDK callbacks from both ads feed three handlers that report load,
 * open and close to the view. Every close triggers a new load.
 */
package vn.dalnodor.greenadsframework.presenter;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenAdPresenter<I extends GreenAdInteractor, V extends IGreenAd.View> extends GreenCorePresenter<I, V> implements IGreenAd.Presenter, RewardedVideoAdListener {

    /**
     * Single listener for the interstitial, built on first use.
     */
    private AdListener mAdListener;
    /**
     * Built once and reused for every load, so the view's test device id is read only the first
     * time.
     */
    private AdRequest mAdRequest;
    /**
     * Created on first getInteractor call and then reused.
     */
    private GreenAdInteractor mGreenAdInteractor;

    //+--- INIT
    //
    public GreenAdPresenter(Context context, V view) {
        super(context, view);
    }
    //
    //---+



    //+--- INTERFACE LISTENER
    //
    @Override
    protected I getInteractor() {
        return (I) getGreenAdInteractor();
    }
    //
    //---+



    //+--- IMPLEMENT LISTENER
    //
    @Override
    public void _initialize() {
        // Runs before _setUp, which starts the first loads.
        MobileAds.initialize(getContext(), getView()._onInitializeId());
        this._setUp();
    }

    @Override
    public void _loadAd() {
        // After the first call, both loads share the same cached request.
        getInteractor()._loadInterstitialAd(this._makeAdRequest());
        getInteractor()._loadRewardedVideoAd(this._makeAdRequest(), getView()._onRewardedVideoAdId());
    }

    @Override
    public AdRequest _makeAdRequest() {
        if (GreenUtility.Validator._object(mAdRequest)) return mAdRequest;
        else {
            GreenUtility.Notifier._log("_makeAdRequest called");

            AdRequest.Builder builder = new AdRequest.Builder();
            String testDeviceId = getView()._onTestDeviceId();

            // A test device is added only when the id passes the _string check.
            if (GreenUtility.Validator._string(testDeviceId)) builder.addTestDevice(testDeviceId);
            mAdRequest = builder.build();

            return mAdRequest;
        }
    }

    @Override
    public void _onDestroy() {
        super._onDestroy();
        // The rewarded video ad outlives this presenter, so it must not keep it as its listener.
        getInteractor()._rewardedVideoAd().setRewardedVideoAdListener(null);
    }

    @Override
    public void _showAd() {
        // The result is false when no ad was loaded, and the view is told so. For an interstitial,
        // onAdOpened also reports true later.
        boolean isAdShown = getInteractor()._showAd();
        _handleOnAdOpened(isAdShown);
    }
    //
    //---+



    //+--- LISTENER
    //
    private AdListener getAdListener() {
        if (GreenUtility.Validator._object(mAdListener)) return mAdListener;
        else {
            mAdListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    _handleOnAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failure also goes through the load handler. The view hears false only if
                    // neither ad type is ready.
                    _handleOnAdLoaded();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    _handleOnAdOpened(true);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    _handleOnAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            };

            return mAdListener;
        }
    }
    //
    //---+



    //+--- GETTER/SETTER
    //
    private GreenAdInteractor getGreenAdInteractor() {
        if (GreenUtility.Validator._object(mGreenAdInteractor)) return mGreenAdInteractor;
        else {
            mGreenAdInteractor = new GreenAdInteractor(getContext());
            return mGreenAdInteractor;
        }
    }
    //
    //---+



    //+--- PRIVATE
    //
    private void _handleOnAdClosed() {
        // After the rewarded video, the status tells whether onRewarded kept a reward. After an
        // interstitial, the status is always true.
        if (getInteractor()._isRewardedVideoAdOpened()) getView()._onAdClosed(getInteractor()._isHasRewardItem());
        else getView()._onAdClosed(true);

        // Reloads both ads; any ad still loaded is skipped by the interactor.
        this._loadAd();
    }

    private void _handleOnAdLoaded() {
        // Reports the overall state, not just the ad whose callback fired. For example, if the
        // interstitial fails while the rewarded video is loaded, the view gets true.
        if (getInteractor()._isHasAdLoaded()) getView()._onAdLoaded(true);
        else getView()._onAdLoaded(false);
    }

    private void _handleOnAdOpened(boolean status) {
        getView()._onAdOpened(status);
    }

    /**
     * Listeners and ids must be in place before _loadAd, so the load callbacks reach this
     * presenter.
     */
    private void _setUp() {
        this._setUpInterstitialAd();
        this._setUpRewardedVideoAd();
        this._loadAd();
    }

    private void _setUpInterstitialAd() {
        getInteractor()._interstitialAd().setAdUnitId(getView()._onInterstitialAdId());
        getInteractor()._interstitialAd().setAdListener(getAdListener());
    }

    private void _setUpRewardedVideoAd() {
        // This presenter is the listener until _onDestroy clears it.
        getInteractor()._rewardedVideoAd().setRewardedVideoAdListener(this);
    }
    //
    //---+



    //+--- SESSION GENERATE
    //
    //+--- Session: RewardedVideoAdListener
    //
    @Override
    public void onRewardedVideoAdLoaded() {
        _handleOnAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        _handleOnAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Stored so the close handler can report whether the video paid out.
        getInteractor()._keepRewardItem(rewardItem);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Reported through the same handler as a successful load.
        _handleOnAdLoaded();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    //
    //---+
    //
    //---+
}
