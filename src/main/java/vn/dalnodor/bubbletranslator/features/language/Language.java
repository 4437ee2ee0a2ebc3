/*
 * Pairs a language code, read from the JSON key language, with a country code used to pick a flag;
 * the country code has no SerializedName and is filled in by LanguageList when it builds the
 * supported list.
 */
package vn.dalnodor.bubbletranslator.features.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    /* Attributes */

    private String mCountryCodeKeeper;
    @SerializedName("language")
    @Expose
    private String mLanguage;

    /* Constructor */

    public Language() {

    }

    public Language(String countryCode, String language) {
        setCountryCodeKeeper(countryCode);
        setLanguage(language);
    }

    /* Mutator */

    public String getCountryCodeKeeper() {
        return mCountryCodeKeeper;
    }

    public void setCountryCodeKeeper(String countryCodeKeeper) {
        mCountryCodeKeeper = countryCodeKeeper;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

}
