/*
 * Checks that GoogleLanguagePresenter first loads the supported language list over the network and
 * later answers from memory. A local TranslationServer is started, and its base URL is set under
 * AppRouter's translation URL property. Remote config is fetched and activated, and a View
 * collects every list it is handed. The first load is awaited with idleUntil because its answer
 * comes from another thread. With the server stopped, a second load must answer at once with an
 * equal list.
 */
package vn.dalnodor.bubbletranslator.features.google;

import static org.junit.Assert.assertEquals;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import vn.dalnodor.bubbletranslator.AppTestSupport;
import vn.dalnodor.bubbletranslator.features.google.language.GoogleLanguage;
import vn.dalnodor.bubbletranslator.features.google.language.presenter.GoogleLanguagePresenter;
import vn.dalnodor.bubbletranslator.features.google.language.presenter.IGoogleLanguage;
import vn.dalnodor.bubbletranslator.networks.router.AppRouter;
import vn.dalnodor.stubs.translate.TranslationServer;

/**
 * Job 15: the supported language codes from the translation API, then from the presenter's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLanguagePresenterTest {

    @Test
    public void loadsTheLanguageCodesThenAnswersFromItsCache() throws Exception {
        TranslationServer server = TranslationServer.start();
        System.setProperty(AppRouter.GOOGLE_TRANSLATION_URL_PROPERTY, server.baseUrl());
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activateFetched();
        List<List<GoogleLanguage>> answers = new ArrayList<>();
        GoogleLanguagePresenter<?, ?> presenter = new GoogleLanguagePresenter<>(RuntimeEnvironment.getApplication(),
                new IGoogleLanguage.View() {
                    @Override
                    public void _onLanguageSupportListResponse(List<GoogleLanguage> languages) {
                        answers.add(languages);
                    }

                    @Override
                    public void _onRequestStart(String request) {
                    }

                    @Override
                    public void _onRequestEnd(String request) {
                    }

                    @Override
                    public boolean _onError(String message) {
                        return false;
                    }
                });

        presenter._loadLanguageSupportList();
        // Waits up to ten seconds for the first list to arrive from the network thread.
        AppTestSupport.idleUntil(() -> !answers.isEmpty());
        List<String> codes = answers.get(0).stream().map(GoogleLanguage::getLanguage).collect(Collectors.toList());
        // The list is expected to hold every code in Locale.getISOLanguages, in that order, so the
        // presenter must keep both the codes and their order.
        assertEquals(Arrays.asList(Locale.getISOLanguages()), codes);

        // With the server stopped no request can succeed. An answer that arrives without idling
        // can only come from the presenter's cache.
        server.stop();
        presenter._loadLanguageSupportList();
        // Exactly two answers: the cached one is delivered inside the _loadLanguageSupportList
        // call itself.
        assertEquals(2, answers.size());
        assertEquals(answers.get(0), answers.get(1));
    }
}
