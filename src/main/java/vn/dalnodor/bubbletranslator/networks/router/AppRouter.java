/*
 * Builds one Retrofit client, caches it, and hands out the translation service bound to it. The
 * base URL comes from the system property named below when it is set, and from the built-in
 * default otherwise. The cached client is reused only when it passes GreenUtility's checks against
 * the requested URL. In any other case a new client is built and replaces the cache.
 */
package vn.dalnodor.bubbletranslator.networks.router;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.dalnodor.bubbletranslator.networks.service.GoogleService;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class AppRouter {

    /**
     * Name of the JVM system property that overrides the translation base URL.
     */
    public static final String GOOGLE_TRANSLATION_URL_PROPERTY = "bubbletranslator.google.api.url";
    /**
     * Default base URL, used when the property above is unset.
     */
    private static String GOOGLE_TRANSLATION_URL = "https://translation.googleapis.com";

    /**
     * Shared by every service this class creates; replaced whenever getRetrofit builds a new
     * client.
     */
    private static Retrofit mRetrofit;

    //+--- ROUTER
    //
    private static Retrofit getRetrofit(String baseUrl) {
        // Reuse needs both checks to pass: the cached client must pass _object, and its base URL
        // string must pass _string against the requested URL.
        if (GreenUtility.Validator._object(mRetrofit) && GreenUtility.Validator._string(mRetrofit.baseUrl().toString(), baseUrl)) return mRetrofit;
        else {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return mRetrofit;
        }
    }
    //
    //---+



    //+--- SERVICE
    //
    public static GoogleService _googleTranslationService() {
        // The property is read on every call, so a changed value is picked up the next time a
        // service is requested.
        return AppRouter.getRetrofit(System.getProperty(AppRouter.GOOGLE_TRANSLATION_URL_PROPERTY, AppRouter.GOOGLE_TRANSLATION_URL)).create(GoogleService.class);
    }
    //
    //---+
}
