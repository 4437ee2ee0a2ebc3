/*
 * Checks the order in which GreenAdPresenter reports ad loads to its view: the interstitial load
 * is reported first as a failure (false), and the rewarded video that loads after it is then
 * reported as a success (true).
 */
package vn.dalnodor.greenadsframework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.dalnodor.bubbletranslator.AppTestSupport;
import vn.dalnodor.greenadsframework.presenter.GreenAdInteractor;
import vn.dalnodor.greenadsframework.presenter.GreenAdPresenter;
import vn.dalnodor.greenadsframework.presenter.IGreenAd;

/**
 * The ad presenter's load reports, with the AdMob stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenAdPresenterTest {

    @Test
    public void viewLearnsOfARewardedVideoThatLoadsAfterTheInterstitialFailed() {
        List<Boolean> loaded = new ArrayList<>();
        // The view records only _onAdLoaded statuses; the other callbacks do nothing and errors
        // are declined.
        new GreenAdPresenter<GreenAdInteractor, IGreenAd.View>(RuntimeEnvironment.getApplication(), new IGreenAd.View() {
            @Override
            public void _onAdClosed(boolean status) {
            }

            @Override
            public void _onAdLoaded(boolean status) {
                loaded.add(status);
            }

            @Override
            public void _onAdOpened(boolean status) {
            }

            @Override
            public String _onInitializeId() {
                return "ca-app-pub-test/app";
            }

            @Override
            public String _onInterstitialAdId() {
                return "";
            }

            @Override
            public String _onRewardedVideoAdId() {
                return "ca-app-pub-test/rewarded-video";
            }

            @Override
            public String _onTestDeviceId() {
                return "";
            }

            @Override
            public boolean _onError(String message) {
                return false;
            }
        })._initialize();
        // Load results come through posted callbacks, so the looper must idle before the list is
        // read.
        AppTestSupport.idle();
        // Two reports in this order: the failed interstitial, then the loaded rewarded video.
        assertEquals(Arrays.asList(false, true), loaded);
    }
}
