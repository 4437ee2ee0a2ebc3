/*
 * Serves the supported-language list to its view and keeps the first successful result in memory,
 * so later loads skip the network. The interactor is built lazily on first use. A failed request
 * leaves the view without a callback.
 */
package vn.dalnodor.bubbletranslator.features.google.language.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.features.google.language.GoogleLanguage;
import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GoogleLanguagePresenter<I extends GoogleLanguageInteractor, V extends IGoogleLanguage.View> extends GreenCorePresenter<I, V> implements IGoogleLanguage.Presenter {

    private GoogleLanguageInteractor mGoogleLanguageInteractor;
    private List<GoogleLanguage> mGoogleLanguageList;

    public GoogleLanguagePresenter(Context context, V view) {
        super(context, view);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected I getInteractor() {
        return (I) getGoogleLanguageInteractor();
    }

    @Override
    public void _loadLanguageSupportList() {
        // A list cached from an earlier success is served without a network call.
        if (GreenUtility.Validator._list(getGoogleLanguageList())) {
            getView()._onLanguageSupportListResponse(getGoogleLanguageList());
        } else {
            getInteractor()._requestLanguageSupportList(new OnGreenBaseResponseListener<List<GoogleLanguage>, Boolean>() {
                @Override
                public void _onResponse(List<GoogleLanguage> googleLanguages, Boolean success) {
                    // On failure nothing reaches the view and nothing is cached, so the next call
                    // requests again, and a null success counts as failure.
                    if (GreenUtility.Validator._object(success) && success) {
                        setGoogleLanguageList(googleLanguages);
                        getView()._onLanguageSupportListResponse(getGoogleLanguageList());
                    }
                }
            });
        }
    }

    /* Getter & Setter */
    private GoogleLanguageInteractor getGoogleLanguageInteractor() {
        if (!GreenUtility.Validator._object(mGoogleLanguageInteractor)) {
            mGoogleLanguageInteractor = new GoogleLanguageInteractor(getContext());
        }
        return mGoogleLanguageInteractor;
    }

    private List<GoogleLanguage> getGoogleLanguageList() {
        if (GreenUtility.Validator._list(mGoogleLanguageList)) {
            return mGoogleLanguageList;
        }
        // Returns a fresh empty list rather than null when nothing valid is cached.
        return new ArrayList<>();
    }

    private void setGoogleLanguageList(List<GoogleLanguage> googleLanguageList) {
        mGoogleLanguageList = googleLanguageList;
    }

}
