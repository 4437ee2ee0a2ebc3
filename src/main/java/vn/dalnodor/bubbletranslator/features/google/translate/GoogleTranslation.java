/*
 * Model of one translation result that Gson fills from the JSON keys translatedText and
 * detectedSourceLanguage; GoogleTranslatePresenter hands the first of these to the view.
 */
package vn.dalnodor.bubbletranslator.features.google.translate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleTranslation {

    /* Attributes */

    @SerializedName("translatedText")
    @Expose
    private String mTranslatedText;
    /**
     * Gson leaves this null when the response JSON has no detectedSourceLanguage key.
     */
    @SerializedName("detectedSourceLanguage")
    @Expose
    private String mDetectedSourceLanguage;

    /* Mutator */

    public String getDetectedSourceLanguage() {
        return mDetectedSourceLanguage;
    }

    public void setDetectedSourceLanguage(String detectedSourceLanguage) {
        mDetectedSourceLanguage = detectedSourceLanguage;
    }

    public String getTranslatedText() {
        return mTranslatedText;
    }

    public void setTranslatedText(String translatedText) {
        mTranslatedText = translatedText;
    }

}
