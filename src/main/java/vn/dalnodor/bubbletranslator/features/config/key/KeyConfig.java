/*
 * Carries the translation API key read from the config JSON's "translation_api_key" entry, which
 * GoogleLanguageInteractor sends with each language-list request.
 */
package vn.dalnodor.bubbletranslator.features.config.key;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyConfig {
    @SerializedName("translation_api_key") @Expose private String mTranslationAPIKey;


    public String getTranslationAPIKey() {
        return mTranslationAPIKey;
    }

    public void setTranslationAPIKey(String mTranslationAPIKey) {
        this.mTranslationAPIKey = mTranslationAPIKey;
    }
}
