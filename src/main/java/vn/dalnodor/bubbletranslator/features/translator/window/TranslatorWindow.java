/*
 * Shows text recognized in a screenshot as a full-screen overlay window, using a top or bottom
 * layout chosen by a static flag. The incoming bundle carries image bytes, a JSON bubble rect and
 * a JSON language list. The bytes are decoded and sent to text recognition, and its callback turns
 * the blocks into per-line components, fills a horizontal sentence list, deducts one bubble and
 * scrolls to the line nearest the bubble center. Ad unit ids come from a remote config JSON that
 * is parsed on demand, and a banner is placed in the ad container. Presenters and the adapter are
 * created lazily, and touching the content closes the windows.
 */
package vn.dalnodor.bubbletranslator.features.translator.window;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.component.recycler.BaseRecyclerView;
import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.config.ConfigResponse;
import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.features.language.list.LanguageList;
import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;
import vn.dalnodor.bubbletranslator.features.translator.component.sentence.list.SentenceTranslatorListRecyclerAdapter;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.bubbletranslator.features.user.presenter.IUser;
import vn.dalnodor.bubbletranslator.features.user.presenter.UserInteractor;
import vn.dalnodor.bubbletranslator.features.user.presenter.UserPresenter;
import vn.dalnodor.bubbletranslator.features.window.base.BaseWindow;
import vn.dalnodor.bubbletranslator.helpers.FireConfigHelper;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.bubbletranslator.utilities.AppUtility;
import vn.dalnodor.greenadsframework.presenter.GreenAdInteractor;
import vn.dalnodor.greenadsframework.presenter.GreenAdPresenter;
import vn.dalnodor.greenadsframework.presenter.IGreenAd;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigInteractor;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.greenfire.config.presenter.IGreenFireConfig;
import vn.dalnodor.greenrecognizerframework.presenter.GreenRecognizerInteractor;
import vn.dalnodor.greenrecognizerframework.presenter.GreenRecognizerPresenter;
import vn.dalnodor.greenrecognizerframework.presenter.IGreenRecognizer;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class TranslatorWindow extends BaseWindow
        implements IGreenAd.View,
        IGreenFireConfig.View,
        IGreenRecognizer.View,
        IUser.View {
    /**
     * Static, so every window instance shares one value; it picks the layout here and is also
     * passed to the sentence adapter together with the language list.
     */
    private static boolean mShowOnTop = false;
    private SentenceTranslatorListRecyclerAdapter mSentenceTranslatorListRecyclerAdapter;
    private Config mConfigKeeper;
    private ConfigResponse mConfigResponseKeeper;
    private Bundle mDataKeeper;
    private GreenAdPresenter<GreenAdInteractor, TranslatorWindow> mAdPresenter;
    private GreenFireConfigPresenter<GreenFireConfigInteractor, TranslatorWindow> mFireConfigPresenter;
    private GreenRecognizerPresenter<GreenRecognizerInteractor, TranslatorWindow> mRecognizerPresenter;
    private List<Language> mLanguageSupportListKeeper;
    private UserPresenter<UserInteractor, TranslatorWindow> mUserPresenter;

    @Override
    public int _onContentId() {
        // Takes the flag's value at the moment the base window asks for the content id, so a later
        // change only affects windows built afterwards.
        return isShowOnTop() ? R.layout.layout_window_translator_on_top : R.layout.layout_window_translator_on_bottom;
    }

    @Override
    public int _onCalculateHeight() {
        // Width and height match the screen and the origin is (0, 0), so the window covers the
        // whole display and a touch anywhere on the content closes it.
        return GreenUtility.Calculator._screenHeight(getBaseContext());
    }

    @Override
    public int _onCalculateWidth() {
        return GreenUtility.Calculator._screenWidth(getBaseContext());
    }

    @Override
    public int _onCalculateX() {
        return 0;
    }

    @Override
    public int _onCalculateY() {
        return 0;
    }

    @Override
    public String _onInitializeId() {
        // An empty string is returned while no matching remote config is available; the
        // interstitial, rewarded and banner ids follow the same rule.
        return GreenUtility.Validator._object(getConfigKeeper()) ? getConfigKeeper()._adId() : "";
    }

    @Override
    public String _onInterstitialAdId() {
        return GreenUtility.Validator._object(getConfigKeeper()) ? getConfigKeeper()._interstitialId() : "";
    }

    @Override
    public String _onTestDeviceId() {
        return "46E8789DD4977426A8D5E981F7B0AE9A";
    }

    @Override
    public void _onReceiveData(Bundle data) {
        super._onReceiveData(data);
        // The bundle starts both text recognition and the language list load once the base
        // handling has run.
        _handleOnReceiveData(data);
    }

    @Override
    public void _onAdLoaded(boolean success) {

    }

    @Override
    public void _onAdClosed(boolean success) {

    }

    @Override
    public void _onAdOpened(boolean success) {

    }

    @Override
    public void _onRecognizerResponse(SparseArray<TextBlock> result, boolean success) {
        // Entry point after _detect. A failed recognition, or one that yields no valid component,
        // closes all windows, while a usable result fills the list, charges one bubble and
        // scrolls.
        if (success) {
            List<TranslatorComponent> translatorComponentList = _createTranslatorComponentList(result);
            if (GreenUtility.Validator._list(translatorComponentList)) {
                // The list is replaced before scrolling so that the nearest index exists in the
                // adapter when smoothScrollToPosition runs.
                getSentenceTranslatorListRecyclerAdapter()._updateItemList(translatorComponentList);
                // One bubble is deducted per successful recognition that produced at least one
                // component, not per component.
                getUserPresenter()._minusBubble(1);
                _scrollToTranslatorComponent(_findTranslatorComponentNearest(translatorComponentList));
                return;
            }
        }
        closeAll();
    }

    @Override
    public String _onRewardedVideoAdId() {
        return GreenUtility.Validator._object(getConfigKeeper()) ? getConfigKeeper()._rewardedVideoId() : "";
    }

    @Override
    public void _onViewInitialized(View view) {
        super._onViewInitialized(view);
        _setUpViewAdLayout(view);
        _setUpViewContent(view);
        _setUpViewSentenceRecyclerView(view);
    }

    @Override
    public void _onFetchResponse() {

    }

    @Override
    public void _onActivateFetched() {

    }

    @Override
    public void _onGetFreeResult(long serverTimestamp, long lastGetFree) {

    }

    @Override
    public void _onCurrentUserResult(UserNode data) {

    }

    @Override
    public void _onCreateUserSuccess(UserNode data) {

    }

    @Override
    public void _onUpdateUserSuccess(UserNode data) {

    }

    @Override
    public void _onRequestStart(String requestId) {

    }

    @Override
    public void _onRequestEnd(String requestId) {

    }

    /*
        Custom private method
     */
    private int _findTranslatorComponentNearest(List<TranslatorComponent> translatorComponentList) {
        // Get bubble rect
        String json = getDataKeeper().getString(AppConstant.Key.Bundle.BUBBLE_RECT_DATA);
        Rect bubbleRect = new Gson().fromJson(json, Rect.class);
        if (GreenUtility.Validator._object(bubbleRect)) {
            Point screenPoint = new Point(bubbleRect.centerX(), bubbleRect.centerY());
            int nearestIndex = 0;
            // Minus one is "no distance yet", so a component at distance zero stays the nearest.
            double distanceResult = -1;
            for (int i = 0; i < translatorComponentList.size(); i++) {
                TranslatorComponent translatorComponent = translatorComponentList.get(i);
                if (GreenUtility.Validator._object(translatorComponent)) {
                    double distance = AppUtility.Calculator._distance(translatorComponent.getBoundingBox(), screenPoint);
                    if (distanceResult < 0 || distance < distanceResult) {
                        distanceResult = distance;
                        nearestIndex = i;
                    }
                }
            }
            return nearestIndex;
        }
        return 0;
    }

    /**
     * Returns the first entry whose version equals 1.0. It returns null when the response is
     * missing or no entry matches, and in that case getConfigKeeper tries again on its next call.
     */
    private Config _loadConfig(GreenFireConfigPresenter<GreenFireConfigInteractor, TranslatorWindow> fireConfigPresenter) {
        ConfigResponse configResponse = getConfigResponseKeeper(fireConfigPresenter);
        if (!GreenUtility.Validator._object(configResponse)) {
            return null;
        }
        List<Config> configList = configResponse.getConfigList();
        for (Config config : configList) {
            if (config.getVersion() == 1.0) {
                return config;
            }
        }
        return null;
    }

    /**
     * The recycler is looked up in the current content view on each call, and nothing scrolls when
     * there is no content view.
     */
    private void _scrollToTranslatorComponent(int position) {
        View contentView = getBaseWindowPresenter()._contentView();
        if (GreenUtility.Validator._object(contentView)) {
            BaseRecyclerView recyclerViewSentenceWindowTranslator =
                    contentView.findViewById(R.id.recycler_view_sentence_window_translator);
            recyclerViewSentenceWindowTranslator.smoothScrollToPosition(position);
        }
    }

    /**
     * Flattens recognition into one component per Text component of each block, in block order,
     * and every line carries its block's bounding box and language rather than its own. Two blocks
     * with three lines and one line give up to four components, fewer when _valid() rejects some
     * of them.
     */
    private List<TranslatorComponent> _createTranslatorComponentList(SparseArray<TextBlock> textBlocks) {
        List<TranslatorComponent> result = new ArrayList<>();
        for (TextBlock textBlock : _createTextBlockList(textBlocks)) {
            if (GreenUtility.Validator._object(textBlock) && GreenUtility.Validator._list(textBlock.getComponents())) {
                for (Text text : textBlock.getComponents()) {
                    TranslatorComponent translatorComponent =
                            new TranslatorComponent(textBlock.getBoundingBox(), textBlock.getLanguage(), text);
                    if (translatorComponent._valid()) {
                        result.add(translatorComponent);
                    }
                }
            }
        }
        return result;
    }

    private List<TextBlock> _createTextBlockList(SparseArray<TextBlock> textBlocks) {
        List<TextBlock> result = new ArrayList<>();
        // Reads by index with valueAt, so every block is kept whatever its key.
        for (int i = 0; i < textBlocks.size(); i++) {
            result.add(textBlocks.valueAt(i));
        }
        return result;
    }

    public static boolean isShowOnTop() {
        return mShowOnTop;
    }

    public static void setShowOnTop(boolean showOnTop) {
        mShowOnTop = showOnTop;
    }

    /**
     * Presenters are created on first use with this window as their view, so their callbacks come
     * back to the interface methods above.
     */
    private GreenAdPresenter<GreenAdInteractor, TranslatorWindow> getAdPresenter() {
        if (!GreenUtility.Validator._object(mAdPresenter)) {
            mAdPresenter = new GreenAdPresenter<>(getBaseContext(), this);
        }
        return mAdPresenter;
    }

    /**
     * Lazy, but a null result is not cached, so every call re-reads and re-parses the remote
     * config until a matching entry is found.
     */
    private Config getConfigKeeper() {
        if (!GreenUtility.Validator._object(mConfigKeeper)) {
            mConfigKeeper = _loadConfig(getFireConfigPresenter());
        }
        return mConfigKeeper;
    }

    /**
     * The parsed response is cached only when the remote JSON string passes the validator;
     * otherwise the next call fetches the string again. The presenter is supplied by the caller
     * rather than read from the field.
     */
    private ConfigResponse getConfigResponseKeeper(GreenFireConfigPresenter<GreenFireConfigInteractor, TranslatorWindow> fireConfigPresenter) {
        if (!GreenUtility.Validator._object(mConfigResponseKeeper)) {
            String json = fireConfigPresenter._string(FireConfigHelper.FC_CONFIG_JSON_KEY);
            if (GreenUtility.Validator._string(json)) {
                mConfigResponseKeeper = new Gson().fromJson(json, ConfigResponse.class);
            }
        }
        return mConfigResponseKeeper;
    }

    private Bundle getDataKeeper() {
        return mDataKeeper;
    }

    private void setDataKeeper(Bundle dataKeeper) {
        this.mDataKeeper = dataKeeper;
    }

    private GreenFireConfigPresenter<GreenFireConfigInteractor, TranslatorWindow> getFireConfigPresenter() {
        if (!GreenUtility.Validator._object(mFireConfigPresenter)) {
            mFireConfigPresenter = new GreenFireConfigPresenter<>(getBaseContext(), this);
        }
        return mFireConfigPresenter;
    }

    /**
     * When the validator rejects the held list, a new empty ArrayList takes its place and is
     * returned.
     */
    private List<Language> getLanguageSupportListKeeper() {
        if (!GreenUtility.Validator._list(mLanguageSupportListKeeper)) {
            mLanguageSupportListKeeper = new ArrayList<>();
        }
        return mLanguageSupportListKeeper;
    }

    private void setLanguageSupportListKeeper(List<Language> languageSupportListKeeper) {
        this.mLanguageSupportListKeeper = languageSupportListKeeper;
    }

    private GreenRecognizerPresenter<GreenRecognizerInteractor, TranslatorWindow> getRecognizerPresenter() {
        if (!GreenUtility.Validator._object(mRecognizerPresenter)) {
            mRecognizerPresenter = new GreenRecognizerPresenter<>(getBaseContext(), this);
        }
        return mRecognizerPresenter;
    }

    /**
     * Starts with an empty list and is shared by the recycler setup, the language list load and
     * the recognition result, so whichever of them runs first creates it.
     */
    private SentenceTranslatorListRecyclerAdapter getSentenceTranslatorListRecyclerAdapter() {
        if (!GreenUtility.Validator._object(mSentenceTranslatorListRecyclerAdapter)) {
            mSentenceTranslatorListRecyclerAdapter =
                    new SentenceTranslatorListRecyclerAdapter(getBaseContext(), new ArrayList<TranslatorComponent>());
        }
        return mSentenceTranslatorListRecyclerAdapter;
    }

    private UserPresenter<UserInteractor, TranslatorWindow> getUserPresenter() {
        if (!GreenUtility.Validator._object(mUserPresenter)) {
            mUserPresenter = new UserPresenter<>(getBaseContext(), this);
        }
        return mUserPresenter;
    }

    /**
     * The bundle is stored first because both handlers, and later _findTranslatorComponentNearest,
     * read it through getDataKeeper.
     */
    private void _handleOnReceiveData(Bundle data) {
        setDataKeeper(data);
        _handleOnReceiveBitmap();
        _handleOnReceiveLanguageList();
    }

    /**
     * Decodes the screenshot bytes into a bitmap and starts text detection, whose result arrives
     * in _onRecognizerResponse. Missing bytes, zero-length bytes or a failed decode start nothing,
     * so the window stays open with an empty list.
     */
    private void _handleOnReceiveBitmap() {
        if (GreenUtility.Validator._object(getDataKeeper())) {
            byte[] byteArray = getDataKeeper().getByteArray(AppConstant.Key.Bundle.BYTE_ARRAY_DATA);
            if (GreenUtility.Validator._object(byteArray) && !GreenUtility.Validator._zero(byteArray.length)) {
                Bitmap bitmap = GreenUtility.Creator._bitmap(byteArray);
                if (GreenUtility.Validator._object(bitmap)) {
                    getRecognizerPresenter()._detect(bitmap);
                }
            }
        }
    }

    /**
     * Keeps the supported languages for this context and passes them to the sentence adapter
     * together with the top or bottom flag. A missing or empty JSON string, or one that parses to
     * nothing, leaves the adapter as it was.
     */
    private void _handleOnReceiveLanguageList() {
        if (GreenUtility.Validator._object(getDataKeeper())) {
            String json = getDataKeeper().getString(AppConstant.Key.Bundle.LANGUAGE_LIST_DATA);
            if (GreenUtility.Validator._string(json)) {
                LanguageList languageList = new Gson().fromJson(json, LanguageList.class);
                if (GreenUtility.Validator._object(languageList)) {
                    setLanguageSupportListKeeper(languageList._languageSupportList(getBaseContext()));
                    getSentenceTranslatorListRecyclerAdapter()._updateLanguageSupportList(getLanguageSupportListKeeper(), isShowOnTop());
                }
            }
        }
    }

    /**
     * Builds a new banner each time and clears the container before adding it, so afterwards the
     * container holds only this banner.
     */
    private void _setUpViewAdLayout(View view) {
        ViewGroup layoutAdWindowTranslator = view.findViewById(R.id.layout_ad_window_translator);
        if (GreenUtility.Validator._object(layoutAdWindowTranslator)) {
            AdView adView = new AdView(getBaseContext());
            adView.setAdSize(AdSize.BANNER);
            // Without a config there is no ad unit id, so the banner is added but never loaded.
            if (GreenUtility.Validator._object(getConfigKeeper())) {
                adView.setAdUnitId(getConfigKeeper()._bannerId());
                AdRequest adRequest = getAdPresenter()._makeAdRequest();
                adView.loadAd(adRequest);
            }
            layoutAdWindowTranslator.removeAllViews();
            layoutAdWindowTranslator.addView(adView);
        }
    }

    private void _setUpViewContent(View view) {
        // Any touch on the root content view closes all windows. Returning false leaves the event
        // unconsumed, so the view's own touch handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeAll();
                return false;
            }
        });
    }

    private void _setUpViewSentenceRecyclerView(View view) {
        BaseRecyclerView recyclerViewSentenceWindowTranslator =
                view.findViewById(R.id.recycler_view_sentence_window_translator);
        // The layout is horizontal and not reversed, so the sentences scroll sideways in
        // recognition order and the scroll index matches the list index.
        recyclerViewSentenceWindowTranslator._apply(
                getSentenceTranslatorListRecyclerAdapter(),
                new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false)
        );
    }
}
