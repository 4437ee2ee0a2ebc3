/*
 * Coordinates the main screen of a floating translation bubble. It builds one helper presenter
 * each for ads, the bubble overlay, remote config, permissions, screen capture, the translator
 * window and the user record, lazily on first use, and passes itself as the view of each so their
 * callbacks land here. The cached user's bubble count gates showing the bubble. Dragging the
 * bubble captures the screen, and a successful capture closes the bubble and opens the translator
 * window over the bitmap. Rewarded ads, the timed free grant and purchases all add bubbles through
 * the user presenter, and config is loaded once through the interactor and cached.
 */
package vn.dalnodor.bubbletranslator.features.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.config.rewarded.free.FreeRewardedConfig;
import vn.dalnodor.bubbletranslator.features.language.list.LanguageList;
import vn.dalnodor.bubbletranslator.features.permission.PermissionAlertDialogFragment;
import vn.dalnodor.bubbletranslator.features.purchase.listener.OnProductPurchasedListener;
import vn.dalnodor.bubbletranslator.features.purchase.product.Product;
import vn.dalnodor.bubbletranslator.features.translator.window.presenter.ITranslatorWindow;
import vn.dalnodor.bubbletranslator.features.translator.window.presenter.TranslatorWindowInteractor;
import vn.dalnodor.bubbletranslator.features.translator.window.presenter.TranslatorWindowPresenter;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.bubbletranslator.features.user.presenter.IUser;
import vn.dalnodor.bubbletranslator.features.user.presenter.UserInteractor;
import vn.dalnodor.bubbletranslator.features.user.presenter.UserPresenter;
import vn.dalnodor.bubbletranslator.helpers.BillingHelper;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.greenadsframework.presenter.GreenAdInteractor;
import vn.dalnodor.greenadsframework.presenter.GreenAdPresenter;
import vn.dalnodor.greenadsframework.presenter.IGreenAd;
import vn.dalnodor.greenbubbleframework.features.presenter.GreenBubbleInteractor;
import vn.dalnodor.greenbubbleframework.features.presenter.GreenBubblePresenter;
import vn.dalnodor.greenbubbleframework.features.presenter.IGreenBubble;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigInteractor;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.greenfire.config.presenter.IGreenFireConfig;
import vn.dalnodor.greenscreencaptureframework.presenter.GreenScreenCaptureInteractor;
import vn.dalnodor.greenscreencaptureframework.presenter.GreenScreenCapturePresenter;
import vn.dalnodor.greenscreencaptureframework.presenter.IGreenScreenCapture;
import vn.dalnodor.library.open.core.network.GreenNetworkPresenter;
import vn.dalnodor.library.open.core.permission.GreenPermission;
import vn.dalnodor.library.open.core.permission.GreenPermissionInteractor;
import vn.dalnodor.library.open.core.permission.GreenPermissionPresenter;
import vn.dalnodor.library.open.core.permission.IGreenPermission;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseReturnListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class MainPresenter<I extends MainInteractor, V extends IMain.View> extends GreenNetworkPresenter<I, V>
        implements IMain.Presenter, IGreenAd.View, IGreenBubble.View, IGreenFireConfig.View, IGreenPermission.View,
        IGreenScreenCapture.View, ITranslatorWindow.View, IUser.View {
    /**
     * Each helper field stays null until its getter first runs, so code should go through the
     * getters rather than read the fields.
     */
    private GreenAdPresenter<GreenAdInteractor, MainPresenter> mAdPresenter;
    private GreenBubblePresenter<GreenBubbleInteractor, MainPresenter> mBubblePresenter;
    /**
     * Filled once by getConfigKeeper and never reset here, so later remote-config fetches do not
     * replace it.
     */
    private Config mConfigKeeper;
    private GreenFireConfigPresenter<GreenFireConfigInteractor, MainPresenter> mFireConfigPresenter;
    private MainInteractor mMainInteractor;
    private PermissionAlertDialogFragment mPermissionAlertDialogFragmentKeeper;
    private GreenPermissionPresenter<GreenPermissionInteractor, MainPresenter> mPermissionPresenter;
    private GreenScreenCapturePresenter<GreenScreenCaptureInteractor, MainPresenter> mScreenCapturePresenter;
    private TranslatorWindowPresenter<TranslatorWindowInteractor, MainPresenter> mTranslatorWindowPresenter;
    /**
     * Last user delivered to _onCurrentUserResult; null until then, which _checkBubbleExist treats
     * as having no bubbles.
     */
    private UserNode mUserKeeper;
    private UserPresenter<UserInteractor, MainPresenter> mUserPresenter;

    public MainPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        // Returns the single MainInteractor built by getMainInteractor, cast to the type
        // parameter.
        return (I) getMainInteractor();
    }

    @Override
    public void _getFree() {
        // Sends the cached user's last free-grant time, or 0 when no user has been delivered yet.
        if (GreenUtility.Validator._object(getUserKeeper())) {
            getUserPresenter()._getFree(getUserKeeper().getLastGetFree());
        } else {
            getUserPresenter()._getFree(0);
        }
    }

    @Override
    public boolean _handleOnActivityResult(Intent intent, int requestCode, int responseCode) {
        // Billing sees the result first; because of the short-circuit or, the permission presenter
        // only gets it when billing returns false.
        return BillingHelper._handleActivityResult(getContext(), intent, requestCode, responseCode)
                || getPermissionPresenter()._handleOnActivityResult(intent, requestCode, responseCode);
    }

    @Override
    public void _initialize() {
        // Only billing, ads and the bubble overlay are set up here; the other helper presenters
        // are built later, when first used.
        BillingHelper._initialize(getContext());
        getAdPresenter()._initialize();
        getBubblePresenter()._initialize();
    }

    @Override
    public void _listenCurrentUser() {
        getUserPresenter()._listenCurrentUser();
    }

    /**
     * Nothing is done here, so an activated remote config does not replace the Config already
     * cached in mConfigKeeper.
     */
    @Override
    public void _onActivateFetched() {

    }

    @Override
    public void _onAdClosed(boolean success) {
        // A completed rewarded ad adds the configured ad amount and passes false, so the user's
        // last free-grant time is left as it was.
        if (success) {
            _handleAddBubble(getConfigKeeper().getRewarded().getAds(), false);
        } else {
            _onError(getContext().getString(R.string.message_unknown_error));
        }
    }

    @Override
    public void _onAdLoaded(boolean success) {
        if (!success) {
            _onError(getContext().getString(R.string.message_unknown_error));
        }
    }

    @Override
    public void _onAdOpened(boolean success) {
        if (!success) {
            _onError(getContext().getString(R.string.message_unknown_error));
        }
    }

    @Override
    public int _onBubbleLayoutId() {
        return R.layout.layout_bubble;
    }

    @Override
    public void _onBubbleMove(Point endPoint, boolean hasMoved, Point startPoint, float thresholdMoved) {
        // Only a real drag triggers a capture of the area around the bubble; any move, dragged or
        // not, closes all open translator windows.
        if (hasMoved) {
            getScreenCapturePresenter()._capture(getBubblePresenter()._bubbleRect());
        }
        getTranslatorWindowPresenter()._closeAll(getContext());
    }

    @Override
    public float _onBubbleThresholdMoved() {
        // The dimension resource is converted to whole pixels before being returned as a float.
        return getContext().getResources().getDimensionPixelSize(R.dimen.bubble_threshold_moved);
    }

    @Override
    public long _onCaptureTimeoutSeconds() {
        return 5;
    }

    @Override
    public Rect _onCalculateCaptureRect(Rect rect) {
        // Mutates and returns the same Rect, keeping top and bottom but spanning the full screen
        // width; for example (120,300,220,400) on a 1080-pixel-wide screen becomes
        // (0,300,1080,400).
        rect.left = 0;
        rect.right = GreenUtility.Calculator._screenWidth(getContext());
        return rect;
    }

    @Override
    public void _onCaptureSuccess(Bitmap bitmap) {
        // The bubble is closed before the window opens, but its rect and top state are still read
        // afterwards to build the window bundle and pick the last argument, which is true when the
        // bubble is not on top.
        getBubblePresenter()._closeBubble();
        getTranslatorWindowPresenter()._show(getContext(),
                getInteractor()._createTranslatorWindowBundle(
                        bitmap,
                        getBubblePresenter()._bubbleRect(),
                        new LanguageList(getConfigKeeper().getLanguageList())),
                !getBubblePresenter()._isBubbleOnTop());
    }

    @Override
    public void _onCreateUserSuccess(UserNode user) {

    }

    @Override
    public void _onCurrentUserResult(UserNode user) {
        // The user is cached before the check so _checkBubbleExist sees the new count; with no
        // bubbles left it toasts and closes the bubble, and the view is told about the user either
        // way.
        setUserKeeper(user);
        if (!_checkBubbleExist()) {
            getBubblePresenter()._closeBubble();
        }
        getView()._onCurrentUserResult(user);
    }

    @Override
    public void _onDestroy() {
        // The base class is torn down first, then the ad, bubble and remote-config presenters.
        super._onDestroy();
        getAdPresenter()._onDestroy();
        getBubblePresenter()._onDestroy();
        getFireConfigPresenter()._onDestroy();
    }

    @Override
    public boolean _onError(String message) {
        return getView()._onError(message);
    }

    @Override
    public void _onFetchResponse() {

    }

    @Override
    public void _onGetFreeResult(long firebaseTimeStamp, long lastGetFree) {
        _handleOnGetFreeResponse(firebaseTimeStamp, lastGetFree);
    }

    @Override
    public String _onInitializeId() {
        // Reading any ad id may trigger the one-time config load through getConfigKeeper.
        return getConfigKeeper()._adId();
    }

    @Override
    public String _onInterstitialAdId() {
        return getConfigKeeper()._interstitialId();
    }

    @Override
    public void _onPermissionResult(Intent intent, Boolean granted, int requestCode, int resultCode) {
        // A null or false grant is ignored. A granted screen-capture request with a non-null
        // intent first initializes capture with the result code, and every grant then refreshes
        // the permission dialog or, with no dialog, tries to show the bubble.
        if (GreenUtility.Validator._object(granted)) {
            if (granted) {
                if (requestCode == AppConstant.RequestCode.SCREEN_CAPTURE_PERMISSION) {
                    if (GreenUtility.Validator._object(intent)) {
                        getScreenCapturePresenter()._initialize(intent, resultCode);
                    }
                }
                _updatePermissionGranted();
            }
        }
    }

    @Override
    public void _onRequestEnd(String requestId) {
        getView()._onRequestEnd(requestId);
    }

    @Override
    public void _onRequestStart(String requestId) {
        getView()._onRequestStart(requestId);
    }

    @Override
    public String _onRewardedVideoAdId() {
        return getConfigKeeper()._rewardedVideoId();
    }

    @Override
    public boolean _onShouldStickToWall() {
        return false;
    }

    @Override
    public String _onTestDeviceId() {
        return "46E8789DD4977426A8D5E981F7B0AE9A";
    }

    @Override
    public void _onTranslatorWindowVisibilityChanged(boolean show) {
        // Because of the short-circuit, the out-of-bubbles toast from _checkBubbleExist only
        // appears when the window is being shown, not when it hides.
        if (show && _checkBubbleExist()) {
            getBubblePresenter()._showBubble(GreenUtility.Calculator._statusBarHeight(getContext()));
        }
    }

    @Override
    public void _onUpdateUserSuccess(UserNode user) {
        // After any user update, a count of zero or less closes the bubble and toasts; this uses
        // the cached user, which this callback does not replace.
        if (!_checkBubbleExist()) {
            getBubblePresenter()._closeBubble();
        }
    }

    @Override
    public void _purchase(String productId, Activity activity) {
        // The listener's second value is forwarded as the product id: on success it is matched
        // against configured products, on failure it is shown as the error toast.
        BillingHelper._purchase(getContext(), productId, activity, new OnProductPurchasedListener() {
            @Override
            public void _onProductPurchased(boolean success, String message) {
                _handleOnProductPurchased(success, message);
            }
        });
    }

    @Override
    public void _requestConfigRewarded() {
        // A null config, which can happen only if loading returned null, is reported through
        // _handleUnknownError with no message.
        Config config = getConfigKeeper();
        if (GreenUtility.Validator._object(config)) {
            getView()._onConfigRewardedResult(config.getRewarded());
        } else {
            _handleUnknownError(null);
        }
    }

    @Override
    public void _requestProductList() {
        Config config = getConfigKeeper();
        if (GreenUtility.Validator._object(config)) {
            getView()._onProductListResult(config.getProductList());
        } else {
            _handleUnknownError(null);
        }
    }

    @Override
    public void _showAd() {
        getAdPresenter()._showAd();
    }

    @Override
    public void _showBubble(AppCompatActivity activity) {
        // The checks run in order: bubbles left, overlay permission, capture initialized. A
        // missing capture asks for capture permission, whose answer returns through
        // _onPermissionResult; a missing overlay opens the permission dialog.
        if (_checkBubbleExist()) {
            if (getPermissionPresenter()._checkOverlayPermissionGranted()) {
                if (getScreenCapturePresenter()._initialized()) {
                    getBubblePresenter()._showBubble();
                } else {
                    getPermissionPresenter()._requestScreenCapturePermission(activity,
                            AppConstant.RequestCode.SCREEN_CAPTURE_PERMISSION);
                }
            } else {
                _requestAcceptShowBubble(activity);
            }
        }
    }

    private boolean _checkBubbleExist() {
        // A missing user, or a count of zero or less, counts as no bubbles, and every false result
        // shows the out-of-bubbles toast, so callers toast indirectly.
        boolean exist = GreenUtility.Validator._object(getUserKeeper())
                && getUserKeeper().getBubble() > 0.0;
        if (!exist) {
            GreenUtility.Notifier._longToast(getContext(), getContext().getString(R.string.message_out_of_bubbles));
        }
        return exist;
    }

    /**
     * Built on first call with this presenter as its view; later calls return the same instance,
     * and the other presenter getters below follow the same pattern.
     */
    private GreenAdPresenter<GreenAdInteractor, MainPresenter> getAdPresenter() {
        if (!GreenUtility.Validator._object(mAdPresenter)) {
            mAdPresenter = new GreenAdPresenter<>(getContext(), this);
        }
        return mAdPresenter;
    }

    private GreenBubblePresenter<GreenBubbleInteractor, MainPresenter> getBubblePresenter() {
        if (!GreenUtility.Validator._object(mBubblePresenter)) {
            mBubblePresenter = new GreenBubblePresenter<>(getContext(), this);
        }
        return mBubblePresenter;
    }

    private Config getConfigKeeper() {
        if (!GreenUtility.Validator._object(mConfigKeeper)) {
            // Loaded through the interactor with the remote-config presenter; if the load returns
            // null, the next call tries again.
            mConfigKeeper = getInteractor()._loadConfig(getFireConfigPresenter());
        }
        return mConfigKeeper;
    }

    private GreenFireConfigPresenter<GreenFireConfigInteractor, MainPresenter> getFireConfigPresenter() {
        if (!GreenUtility.Validator._object(mFireConfigPresenter)) {
            mFireConfigPresenter = new GreenFireConfigPresenter<>(getContext(), this);
        }
        return mFireConfigPresenter;
    }

    private MainInteractor getMainInteractor() {
        if (!GreenUtility.Validator._object(mMainInteractor)) {
            mMainInteractor = new MainInteractor(getContext());
        }
        return mMainInteractor;
    }

    /**
     * Kept so _updatePermissionGranted can refresh the dialog's state; it is replaced each time
     * _requestAcceptShowBubble runs and never cleared here.
     */
    private PermissionAlertDialogFragment getPermissionAlertDialogFragmentKeeper() {
        return mPermissionAlertDialogFragmentKeeper;
    }

    private void setPermissionAlertDialogFragmentKeeper(PermissionAlertDialogFragment permissionAlertDialogFragmentKeeper) {
        mPermissionAlertDialogFragmentKeeper = permissionAlertDialogFragmentKeeper;
    }

    private GreenPermissionPresenter<GreenPermissionInteractor, MainPresenter> getPermissionPresenter() {
        if (!GreenUtility.Validator._object(mPermissionPresenter)) {
            mPermissionPresenter = new GreenPermissionPresenter<>(getContext(), this);
        }
        return mPermissionPresenter;
    }

    private GreenScreenCapturePresenter<GreenScreenCaptureInteractor, MainPresenter> getScreenCapturePresenter() {
        if (!GreenUtility.Validator._object(mScreenCapturePresenter)) {
            mScreenCapturePresenter = new GreenScreenCapturePresenter<>(getContext(), this);
        }
        return mScreenCapturePresenter;
    }

    private TranslatorWindowPresenter<TranslatorWindowInteractor, MainPresenter> getTranslatorWindowPresenter() {
        if (!GreenUtility.Validator._object(mTranslatorWindowPresenter)) {
            mTranslatorWindowPresenter = new TranslatorWindowPresenter<>(getContext(), this);
        }
        return mTranslatorWindowPresenter;
    }

    private UserNode getUserKeeper() {
        return mUserKeeper;
    }

    private void setUserKeeper(UserNode userKeeper) {
        mUserKeeper = userKeeper;
    }

    private UserPresenter<UserInteractor, MainPresenter> getUserPresenter() {
        if (!GreenUtility.Validator._object(mUserPresenter)) {
            mUserPresenter = new UserPresenter<>(getContext(), this);
        }
        return mUserPresenter;
    }

    private void _handleAddBubble(int addedBubble, boolean updateLastGetFree) {
        // The toast formats the added amount into its message, whether or not the user update
        // later succeeds.
        getUserPresenter()._addBubble(addedBubble, updateLastGetFree);
        GreenUtility.Notifier._longToast(getContext(),
                getContext().getString(R.string.message_received_bubble, addedBubble));
    }

    private void _handleOnGetFreeResponse(long firebaseTimeStamp, long lastGetFree) {
        // toMinutes truncates, so 119,999 ms counts as 1 minute. With a limit of 120 and 45
        // minutes passed, timeLeft is 75 and the toast shows 1 hour 15 minutes; with 100 minutes
        // passed, it shows 20 minutes.
        long passedMinutes = TimeUnit.MILLISECONDS.toMinutes(firebaseTimeStamp - lastGetFree);
        FreeRewardedConfig freeConfig = getConfigKeeper().getRewarded().getFree();
        if (passedMinutes >= freeConfig.getLimitMinute()) {
            // True marks this as a free grant so the user presenter also updates the last
            // free-grant time.
            _handleAddBubble(freeConfig.getValue(), true);
        } else {
            long timeLeft = freeConfig.getLimitMinute() - passedMinutes;
            if (timeLeft >= 60) {
                long hours = timeLeft / 60;
                long minutes = timeLeft % 60;
                GreenUtility.Notifier._shortToast(getContext(),
                        getContext().getString(R.string.message_wait_hour_get_free, hours, minutes));
            } else {
                GreenUtility.Notifier._shortToast(getContext(),
                        getContext().getString(R.string.message_wait_minute_get_free, timeLeft));
            }
        }
    }

    private void _handleOnProductPurchased(boolean success, String productId) {
        if (success) {
            _handleOnProductPurchasedSuccess(productId);
        } else {
            // A failure message is toasted as-is when GreenUtility.Validator._string accepts it;
            // otherwise the generic unknown-error text is shown.
            if (GreenUtility.Validator._string(productId)) {
                GreenUtility.Notifier._shortToast(getContext(), productId);
            } else {
                GreenUtility.Notifier._shortToast(getContext(), getContext().getString(R.string.message_unknown_error));
            }
        }
    }

    private void _handleOnProductPurchasedSuccess(String productId) {
        // The purchase is consumed before the product lookup; if no configured product matches,
        // nothing is added.
        BillingHelper._consumePurchase(getContext(), productId);
        List<Product> list = getConfigKeeper().getProductList();
        for (Product genericProduct : list) {
            // Stops at the first product whose id passes the two-argument _string check against
            // the purchased id.
            if (GreenUtility.Validator._string(genericProduct.getProductId(), productId)) {
                // A no-argument Handler binds to the current thread's Looper, so the bubbles are
                // added in a later message on that thread, after the billing callback has
                // returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        _handleAddBubble(genericProduct._calculateTotal(), false);
                    }
                });
                break;
            }
        }
    }

    private void _requestAcceptShowBubble(final AppCompatActivity activity) {
        // A fresh dialog is created and stored on every call; when it reports all permissions
        // granted, _showBubble runs again and rechecks every gate, so an overlay grant can lead
        // straight on to the screen-capture request.
        setPermissionAlertDialogFragmentKeeper(PermissionAlertDialogFragment._acceptShowBubble(getContext(), getPermissionPresenter()));
        getPermissionAlertDialogFragmentKeeper().setOnAllPermissionGrantedListener(new OnGreenBaseResponseListener<List<GreenPermission>, Boolean>() {
            @Override
            public void _onResponse(List<GreenPermission> list, Boolean granted) {
                if (GreenUtility.Validator._object(granted)) {
                    if (granted) {
                        _showBubble(activity);
                    }
                }
            }
        });
        // Refreshing right after showing makes the dialog reflect permissions that are already
        // granted.
        getPermissionAlertDialogFragmentKeeper()._show(activity.getSupportFragmentManager());
        _updatePermissionGranted();
    }

    private void _updatePermissionGranted() {
        // With a dialog, each listed permission is checked: overlay against the permission
        // presenter, screen capture against whether capture is initialized, and any other key
        // reports false.
        if (GreenUtility.Validator._object(getPermissionAlertDialogFragmentKeeper())) {
            getPermissionAlertDialogFragmentKeeper()._updatePermissionGranted(new OnGreenBaseReturnListener<GreenPermission, Boolean>() {
                @Override
                public Boolean _onReturn(GreenPermission data) {
                    if (data.getKey().equals(GreenPermission.OVERLAY_PERMISSION)) {
                        return getPermissionPresenter()._checkOverlayPermissionGranted();
                    } else if (data.getKey().equals(GreenPermission.SCREEN_CAPTURE_PERMISSION)) {
                        return getScreenCapturePresenter()._initialized();
                    }
                    return false;
                }
            });
        } else {
            // Without a dialog, the bubble shows only when all three gates pass; _checkBubbleExist
            // is checked last, so its toast appears only once both permissions are in place.
            if (getPermissionPresenter()._checkOverlayPermissionGranted()
                    && getScreenCapturePresenter()._initialized()
                    && _checkBubbleExist()) {
                getBubblePresenter()._showBubble();
            }
        }
    }
}
