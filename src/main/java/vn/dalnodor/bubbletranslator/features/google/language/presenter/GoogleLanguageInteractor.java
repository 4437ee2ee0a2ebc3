/*
 * Fetches the languages the translation service supports and reports them to a listener as a list
 * plus a success flag. Each request first looks up the API key in a JSON config string read
 * through a remote-config presenter. The presenter and the parsed config are both created lazily
 * and cached in fields. A missing response, body, data or list is reported as an empty list with
 * false.
 */
package vn.dalnodor.bubbletranslator.features.google.language.presenter;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.config.ConfigResponse;
import vn.dalnodor.bubbletranslator.features.google.GoogleDataResponse;
import vn.dalnodor.bubbletranslator.features.google.language.GoogleLanguage;
import vn.dalnodor.bubbletranslator.features.google.language.GoogleLanguageList;
import vn.dalnodor.bubbletranslator.helpers.FireConfigHelper;
import vn.dalnodor.bubbletranslator.helpers.RetrofitCallbackHelper;
import vn.dalnodor.bubbletranslator.networks.router.AppRouter;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigInteractor;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.greenfire.config.presenter.IGreenFireConfig;
import vn.dalnodor.library.open.core.GreenCoreInteractor;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GoogleLanguageInteractor extends GreenCoreInteractor implements IGoogleLanguage.Interactor, IGreenFireConfig.View {

    /**
     * Filled by the first call that finds a non-empty JSON string and reused after that, so later
     * remote-config changes are not re-read by this instance.
     */
    private ConfigResponse mConfigResponseKeeper;
    /**
     * Created with this interactor as its view, so the remote-config callbacks below land here.
     */
    private GreenFireConfigPresenter<GreenFireConfigInteractor, GoogleLanguageInteractor> mGreenFireConfigPresenter;

    public GoogleLanguageInteractor(Context context) {
        super(context);
    }


    @Override
    public void _requestLanguageSupportList(final OnGreenBaseResponseListener<List<GoogleLanguage>, Boolean> onResponseListener) {
        // The key is looked up anew for each request, and when none is configured an empty string
        // is sent.
        AppRouter._googleTranslationService()._languageList(_loadAPIKey()).enqueue(new RetrofitCallbackHelper<GoogleDataResponse<GoogleLanguageList>>() {
            @Override
            public void _onResponse(Call<GoogleDataResponse<GoogleLanguageList>> call, Response<GoogleDataResponse<GoogleLanguageList>> response, Throwable throwable) {
                if (GreenUtility.Validator._object(response) && GreenUtility.Validator._object(response.body())) {
                    _handleOnLanguageSupportListResponse(response.body(),onResponseListener);
                } else {
                    // A missing response or body becomes an empty list with false, and throwable
                    // is not inspected.
                    onResponseListener._onResponse(new ArrayList<GoogleLanguage>(),false);
                }
            }
        });
    }

    private String _loadAPIKey() {
        Config config = _loadConfig();
        // The config, its key block and the key string must each pass the validators, or the
        // request goes out with an empty key.
        if (GreenUtility.Validator._object(config) && GreenUtility.Validator._object(config.getKey()) && GreenUtility.Validator._string(config.getKey().getTranslationAPIKey())) {
            return config.getKey().getTranslationAPIKey();
        }
        return "";
    }

    private Config _loadConfig() {
        ConfigResponse configResponse = getConfigResponseKeeper(getGreenFireConfigPresenter());
        // No stored config yet
        if (!GreenUtility.Validator._object(configResponse) || !GreenUtility.Validator._list(configResponse.getConfigList())) {
            return null;
        }
        for (Config config : configResponse.getConfigList()) {
            // Picks the first entry whose version equals exactly 1.0, ignores all others, and
            // returns null if none match.
            if (config.getVersion() == 1.0) {
                return config;
            }
        }
        return null;
    }

    private ConfigResponse getConfigResponseKeeper(GreenFireConfigPresenter greenFireConfigPresenter) {
        // Reads and parses only while nothing is cached, and an empty or missing JSON string
        // leaves the field null, so the next call tries again.
        if (!GreenUtility.Validator._object(mConfigResponseKeeper)) {
            String configJSON = greenFireConfigPresenter._string(FireConfigHelper.FC_CONFIG_JSON_KEY);
            if (GreenUtility.Validator._string(configJSON)) {
                // Gson throws JsonSyntaxException here if the stored string is malformed JSON.
                mConfigResponseKeeper = new Gson().fromJson(configJSON, ConfigResponse.class);
            }
        }
        return mConfigResponseKeeper;
    }

    private GreenFireConfigPresenter<GreenFireConfigInteractor, GoogleLanguageInteractor> getGreenFireConfigPresenter() {
        if (!GreenUtility.Validator._object(mGreenFireConfigPresenter)) {
            mGreenFireConfigPresenter =  new GreenFireConfigPresenter<>(getContext(),GoogleLanguageInteractor.this);
        }
        return mGreenFireConfigPresenter;
    }

    private void _handleOnLanguageSupportListResponse(GoogleDataResponse<GoogleLanguageList> response, OnGreenBaseResponseListener<List<GoogleLanguage>, Boolean> onResponseListener) {
        // Success needs both the data object and its language list to pass the validators, and the
        // list is passed on as the same reference.
        if (GreenUtility.Validator._object(response.getData()) && GreenUtility.Validator._list(response.getData().getLanguageList())) {
            onResponseListener._onResponse(response.getData().getLanguageList(),true);
        } else {
            onResponseListener._onResponse(new ArrayList<GoogleLanguage>(),false);
        }
    }


    // GreenFireConfig.View

    @Override
    public void _onFetchResponse() {

    }

    /**
     * The remote-config callbacks are empty because the config string is read directly in
     * getConfigResponseKeeper, not on fetch events.
     */
    @Override
    public void _onActivateFetched() {

    }

    @Override
    public boolean _onError(String message) {
        return false;
    }

}
