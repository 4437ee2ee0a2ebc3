/*
 * One supported language entry from the translation service, with its code read from the
 * "language" key.
 */
package vn.dalnodor.bubbletranslator.features.google.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleLanguage {
    private String mCountryCode;
    @SerializedName("language") @Expose private String mLanguage;


    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

}
