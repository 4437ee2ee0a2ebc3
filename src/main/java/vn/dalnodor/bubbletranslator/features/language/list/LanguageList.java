/*
 * Holds the raw language list and derives the subset that can be shown with a flag.
 * _languageSupportList looks up a flag country code for each language and keeps only those that
 * get one.
 */
package vn.dalnodor.bubbletranslator.features.language.list;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.utilities.AppUtility;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class LanguageList {

    /* Attributes */

    private List<Language> mLanguageList;

    /* Constructor */

    public LanguageList(List<Language> languageList) {
        setLanguageList(languageList);
    }

    /* Publisher */

    public List<Language> _languageSupportList(Context context) {
        List<Language> languageSupportList = new ArrayList<>();
        for (Language language : getLanguageList()) {
            // Languages for which the lookup yields no usable code are dropped; kept ones become
            // new Language objects, leaving the originals in mLanguageList without a country code.
            String countryCode = AppUtility.Validator._flagCountryCode(context, language.getLanguage());
            if (GreenUtility.Validator._string(countryCode))
                languageSupportList.add(new Language(countryCode, language.getLanguage()));
        }
        return languageSupportList;
    }

    /* Mutator */

    public List<Language> getLanguageList() {
        // A list that fails the _list check is swapped for a new ArrayList, so the loop in
        // _languageSupportList runs zero times instead of failing.
        if (!GreenUtility.Validator._list(mLanguageList))
            mLanguageList = new ArrayList<>();
        return mLanguageList;
    }

    public void setLanguageList(List<Language> languageList) {
        mLanguageList = languageList;
    }

}
