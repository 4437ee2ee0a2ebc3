/*
 * Defines the three roles of the ad module. The view supplies the SDK id, the ad unit ids and an
 * optional test device id, and receives the status callbacks. The presenter is called by the view,
 * and the interactor holds the ad objects and decides which one to show.
 */
package vn.dalnodor.greenadsframework.presenter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import vn.dalnodor.library.open.core.IGreenCore;

public interface IGreenAd {

    interface View extends IGreenCore.View {

        /**
         * For the rewarded video, true when a reward was kept; after an interstitial, always true.
         */
        void _onAdClosed(boolean status);
        /**
         * True when at least one ad type is ready.
         */
        void _onAdLoaded(boolean status);
        /**
         * True when an ad was shown.
         */
        void _onAdOpened(boolean status);

        String _onInitializeId();
        String _onInterstitialAdId();
        String _onRewardedVideoAdId();
        /**
         * Added as a test device only when it passes the _string check.
         */
        String _onTestDeviceId();
    }

    interface Presenter extends IGreenCore.Presenter {

        void _initialize();
        void _loadAd();
        AdRequest _makeAdRequest();
        void _showAd();
    }

    interface Interactor extends IGreenCore.Interactor {

        InterstitialAd _interstitialAd();

        boolean _isHasAdLoaded();
        boolean _isHasRewardItem();
        boolean _isRewardedVideoAdOpened();

        void _keepRewardItem(RewardItem rewardItem);
        void _loadInterstitialAd(AdRequest adRequest);
        void _loadRewardedVideoAd(AdRequest adRequest, String rewardedVideoAdId);
        RewardedVideoAd _rewardedVideoAd();
        /**
         * Returns false when neither ad was loaded.
         */
        boolean _showAd();
    }
}
