/*
 * Declares two Retrofit endpoints of the Google Cloud Translation v2 API: one lists supported
 * languages, the other translates text. Each call carries the API key as the "key" query
 * parameter. Each element of the text list becomes its own repeated "q" parameter. Both calls
 * return the parsed data wrapped in GoogleDataResponse.
 */
package vn.dalnodor.bubbletranslator.networks.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import vn.dalnodor.bubbletranslator.features.google.GoogleDataResponse;
import vn.dalnodor.bubbletranslator.features.google.language.GoogleLanguageList;
import vn.dalnodor.bubbletranslator.features.google.translate.GoogleTranslationList;

/**
 * The paths begin with "/", so Retrofit resolves them from the host root and drops any path in the
 * base URL. The POST sends all arguments in the query string and has no body.
 */
public interface GoogleService {

    //+--- GET
    //
    @GET("/language/translate/v2/languages")
    Call<GoogleDataResponse<GoogleLanguageList>> _languageList(@Query("key") String key);
    //
    //---+



    //+--- POST
    //
    @POST("/language/translate/v2")
    Call<GoogleDataResponse<GoogleTranslationList>> _translation(@Query("key") String key,
                                                                 @Query("q") List<String> text,
                                                                 @Query("source") String source,
                                                                 @Query("target") String target);
    //
    //---+
}
