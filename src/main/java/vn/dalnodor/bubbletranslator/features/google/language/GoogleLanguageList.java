/*
 * Payload of the language-list response: the array under "languages", parsed into GoogleLanguage
 * entries, which stays null when the key is absent.
 */
package vn.dalnodor.bubbletranslator.features.google.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleLanguageList {
    @SerializedName("languages") @Expose private List<GoogleLanguage> mLanguageList;


    public List<GoogleLanguage> getLanguageList() {
        return mLanguageList;
    }

    public void setLanguageList(List<GoogleLanguage> mLanguageList) {
        this.mLanguageList = mLanguageList;
    }

}
