/*
 * Contract for the language-list feature: the presenter's _loadLanguageSupportList asks the
 * interactor, whose listener gets the list and a success flag, and the view receives the final
 * list.
 */
package vn.dalnodor.bubbletranslator.features.google.language.presenter;

import java.util.List;

import vn.dalnodor.bubbletranslator.features.google.language.GoogleLanguage;
import vn.dalnodor.library.open.core.network.IGreenNetwork;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;

public interface IGoogleLanguage {

    interface View extends IGreenNetwork.View {

        void _onLanguageSupportListResponse(List<GoogleLanguage> googleLanguageList);

    }

    interface Interactor extends IGreenNetwork.Interactor {

        void _requestLanguageSupportList(OnGreenBaseResponseListener<List<GoogleLanguage>, Boolean> onResponseListener);

    }

    interface Presenter extends IGreenNetwork.Presenter {

        void _loadLanguageSupportList();

    }

}
