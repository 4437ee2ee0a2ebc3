/*
 * Wraps the translations array of a translate response; GoogleTranslatePresenter raises an error
 * when Validator._list rejects this list and otherwise reads only element 0.
 */
package vn.dalnodor.bubbletranslator.features.google.translate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleTranslationList {

    /* Attributes */

    @SerializedName("translations")
    @Expose
    private List<GoogleTranslation> mTranslationList;

    /* Mutator */

    public List<GoogleTranslation> getTranslationList() {
        return mTranslationList;
    }

    public void setTranslationList(List<GoogleTranslation> translationList) {
        mTranslationList = translationList;
    }

}
