package vn.dalnodor.bubbletranslator.features.google.translate.presenter;

import vn.dalnodor.bubbletranslator.features.google.translate.GoogleTranslation;
import vn.dalnodor.library.open.core.network.IGreenNetwork;

/**
 * Contract of the Google translate feature: view, presenter and interactor.
 * Each of them extends the matching interface of {@link IGreenNetwork}.
 *
 */

public interface IGoogleTranslate {

    /**
     * Views receive only the first translation of each request.
     */
    interface View extends IGreenNetwork.View {

        void _onTranslationResponse(GoogleTranslation googleTranslation);

    }

    interface Presenter extends IGreenNetwork.Presenter {

        /**
         * The language arguments are passed to the service unchanged.
         */
        void _translation(String word, String sourceLanguage, String targetLanguage);

    }

    interface Interactor extends IGreenNetwork.Interactor {

    }

}
