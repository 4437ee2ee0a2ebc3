/*
 * Keeps the supported-language list for one sentence presenter. It also supplies the fallback
 * language codes used when no code has been stored: a fixed English code for the source, and the
 * code LocaleHelper returns for the context as the target.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.sentence.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.helpers.LocaleHelper;
import vn.dalnodor.library.open.core.network.GreenNetworkInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class SentenceTranslatorInteractor extends GreenNetworkInteractor implements ISentenceTranslator.Interactor {
    private List<Language> mLanguageSupportList;

    public SentenceTranslatorInteractor(Context context) {
        super(context);
    }

    @Override
    public void _initLanguageSupportList(List<Language> languageSupportList) {
        setLanguageSupportList(languageSupportList);
    }

    @Override
    public List<Language> _languageSupportList() {
        return getLanguageSupportList();
    }

    @Override
    public String _targetLanguageCodeDefault() {
        return LocaleHelper._languageCodeDefault(getContext());
    }

    // -----------------------------------------------------------------
    // UTILITY METHOD(S)
    // -----------------------------------------------------------------
    private List<Language> getLanguageSupportList() {
        // A list that fails the _list check is replaced by a new empty list, so
        // _languageSupportList returns a non-null list that callers such as the presenter's index
        // lookups can iterate directly.
        if (!GreenUtility.Validator._list(mLanguageSupportList))
            mLanguageSupportList = new ArrayList<>();
        return mLanguageSupportList;
    }

    private void setLanguageSupportList(List<Language> languageSupportList) {
        this.mLanguageSupportList = languageSupportList;
    }

    @Override
    public String _sourceLanguageCodeDefault() {
        // Used as the source default only when no source code has been stored.
        return "en";
    }
}
