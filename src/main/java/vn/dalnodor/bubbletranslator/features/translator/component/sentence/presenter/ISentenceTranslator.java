/*
 * Contract between a sentence card and its presenter and interactor. The view receives a ready
 * query together with the source and target languages. The presenter keeps the language list and
 * the card's words, sets up the spinners and decides when to translate. The interactor stores the
 * language list and supplies fallback source and target language codes.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.sentence.presenter;

import java.util.List;

import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;
import vn.dalnodor.library.open.core.network.IGreenNetwork;

public interface ISentenceTranslator {
    interface View extends IGreenNetwork.View {
        void _onRequestTranslate(String query, Language sourceLanguage, Language targetLanguage);
    }

    interface Presenter extends IGreenNetwork.Presenter {
        void _initLanguageSupportList(List<Language> languageSupportList);

        void _initTranslatorComponentSelectedList(List<TranslatorComponent> translatorComponentList);

        void _onTranslatorComponentSelectedList(List<TranslatorComponent> translatorComponentList);

        void _requestTranslate();

        void _setUpLanguageSpinner(android.view.View view, int spinnerId, boolean showOnTop);
    }

    interface Interactor extends IGreenNetwork.Interactor {
        void _initLanguageSupportList(List<Language> languageSupportList);

        List<Language> _languageSupportList();

        String _sourceLanguageCodeDefault();

        String _targetLanguageCodeDefault();
    }
}
