/*
 * Translates one word through Google's translation service and reports the outcome to the view.
 * _translation builds the API key from remote config: _loadAPIKey asks _loadConfig, which gets a
 * ConfigResponse that getConfigResponseKeeper parses once from a GreenFireConfigPresenter string
 * and then keeps. The callback hands the response to _handleOnGoogleTranslationResponse, which
 * either passes the first translation to the view or reports a localized error. The interactor,
 * the config presenter and the parsed config are each created on first use and reused.
 */
package vn.dalnodor.bubbletranslator.features.google.translate.presenter;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.config.ConfigResponse;
import vn.dalnodor.bubbletranslator.features.google.GoogleDataResponse;
import vn.dalnodor.bubbletranslator.features.google.translate.GoogleTranslation;
import vn.dalnodor.bubbletranslator.features.google.translate.GoogleTranslationList;
import vn.dalnodor.bubbletranslator.helpers.FireConfigHelper;
import vn.dalnodor.bubbletranslator.helpers.RetrofitCallbackHelper;
import vn.dalnodor.bubbletranslator.networks.router.AppRouter;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigInteractor;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.greenfire.config.presenter.IGreenFireConfig;
import vn.dalnodor.library.open.core.network.GreenNetworkPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Presenter of the Google translate feature, which reports translation results to {@link IGoogleTranslate.View}.
 * It extends to {@link GreenNetworkPresenter} and implemented {@link IGoogleTranslate.Presenter}.
 *
 */

public class GoogleTranslatePresenter<I extends GoogleTranslateInteractor, V extends IGoogleTranslate.View> extends GreenNetworkPresenter<I, V> implements IGoogleTranslate.Presenter, IGreenFireConfig.View {

    /* Attributes */

    private ConfigResponse mConfigResponseKeeper;
    /**
     * Created on the first call of getGoogleTranslateInteractor and reused, so getInteractor
     * returns the same instance each time.
     */
    private GoogleTranslateInteractor mGoogleTranslateInteractor;
    private GreenFireConfigPresenter<GreenFireConfigInteractor, GoogleTranslatePresenter> mGreenFireConfigPresenter;

    /* Constructor */

    public GoogleTranslatePresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        return (I) getGoogleTranslateInteractor();
    }

    @Override
    public void _onActivateFetched() {

    }

    @Override
    public void _onFetchResponse() {

    }

    @Override
    public boolean _onError(String message) {
        return false;
    }

    private void _handleOnGoogleTranslationResponse(Response<GoogleDataResponse<GoogleTranslationList>> response) {
        // The checks run left to right and stop at the first failure, so each getter is called
        // only on a value that passed the check before it; any failure, including a translation
        // list rejected by _list, ends in the same translate error message.
        if (!GreenUtility.Validator._object(response) || !GreenUtility.Validator._object(response.body()) || !GreenUtility.Validator._object(response.body().getData()) || !GreenUtility.Validator._list(response.body().getData().getTranslationList())) {
            _handleUnknownError(getContext().getString(R.string.message_translate_error));
        } else {
            // Only element 0 is read because _translation always sends exactly one word.
            getView()._onTranslationResponse(response.body().getData().getTranslationList().get(0));
        }
    }

    private Config _loadConfig() {
        ConfigResponse configResponse = getConfigResponseKeeper(getGreenFireConfigPresenter());
        // No remote config has been parsed yet
        if (!GreenUtility.Validator._object(configResponse)) return null;
        for (Config config : configResponse.getConfigList()) {
            // Picks the first config whose version equals 1.0 exactly; with versions 2.0 then 1.0
            // the second is returned, and with none equal to 1.0 the method returns null.
            if (config.getVersion() == 1.0) return config;
        }
        return null;
    }

    private String _loadAPIKey() {
        Config config = _loadConfig();
        if (GreenUtility.Validator._object(config) && GreenUtility.Validator._object(config.getKey()) && GreenUtility.Validator._string(config.getKey().getTranslationAPIKey()))
            return config.getKey().getTranslationAPIKey();
        // Falls back to an empty string rather than null when no config, key object or non-empty
        // key is found.
        return "";
    }

    /* Accessor */

    private ConfigResponse getConfigResponseKeeper(GreenFireConfigPresenter greenFireConfigPresenter) {
        // Parsing runs only while nothing is cached; if the config string fails the check the
        // field stays null, so a later call tries again and can pick up values the remote config
        // fetched since.
        if (!GreenUtility.Validator._object(mConfigResponseKeeper)) {
            String _configJSON = greenFireConfigPresenter._string(FireConfigHelper.FC_CONFIG_JSON_KEY);
            if (GreenUtility.Validator._string(_configJSON)) {
                mConfigResponseKeeper = new Gson().fromJson(_configJSON, ConfigResponse.class);
            }
        }
        return mConfigResponseKeeper;
    }

    private GoogleTranslateInteractor getGoogleTranslateInteractor() {
        if (!GreenUtility.Validator._object(mGoogleTranslateInteractor))
            mGoogleTranslateInteractor = new GoogleTranslateInteractor(getContext());
        return mGoogleTranslateInteractor;
    }

    private GreenFireConfigPresenter<GreenFireConfigInteractor, GoogleTranslatePresenter> getGreenFireConfigPresenter() {
        if (!GreenUtility.Validator._object(mGreenFireConfigPresenter))
            mGreenFireConfigPresenter = new GreenFireConfigPresenter<>(getContext(), this);
        return mGreenFireConfigPresenter;
    }

    /* Overridden Presenter */

    @Override
    public void _translation(String word, String sourceLanguage, String targetLanguage) {
        // The word goes to the service as a one-element list, and the key is re-read on each call
        // even though the parsed config is cached.
        AppRouter._googleTranslationService()._translation(_loadAPIKey(), Collections.singletonList(word), sourceLanguage, targetLanguage).enqueue(new RetrofitCallbackHelper<GoogleDataResponse<GoogleTranslationList>>() {
            @Override
            public void _onResponse(Call<GoogleDataResponse<GoogleTranslationList>> call, Response<GoogleDataResponse<GoogleTranslationList>> response, Throwable t) {
                _handleOnGoogleTranslationResponse(response);
            }
        });
    }

}
