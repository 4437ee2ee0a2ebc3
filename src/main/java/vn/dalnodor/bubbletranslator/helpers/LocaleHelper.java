package vn.dalnodor.bubbletranslator.helpers;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Lazy cache of the system locale list used to look up countries and language names by language
 * code.
 */
public class LocaleHelper {
    private static volatile LocaleHelper mInstance;

    private List<Locale> mLocaleList;

    private LocaleHelper() {
    }

    /**
     * Private: only the static helpers here reach the instance.
     */
    private static LocaleHelper getInstance() {
        if (mInstance == null) {
            synchronized (LocaleHelper.class) {
                if (mInstance == null) {
                    mInstance = new LocaleHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * <p>Get the country code of the default Locale.</p>
     *
     * @param context However you like to get it.
     * @return the country code.
     */
    public static String _countryCodeDefault(Context context) {
        return _localeDefault(context).getCountry();
    }

    /**
     * <p>Get the country codes with the language code.</p>
     *
     * @param languageCode The Language code.
     * @return the list of country codes.
     */
    public static List<String> _countryCodeList(String languageCode) {
        List<String> countryCodeList = new ArrayList<>();
        for (Locale locale : getInstance().getLocaleList()) {
            // Locales with no country are skipped, so a language with only a bare locale yields an
            // empty list.
            if (locale.getLanguage().equals(languageCode) && GreenUtility.Validator._string(locale.getCountry()))
                countryCodeList.add(locale.getCountry());
        }
        return countryCodeList;
    }

    /**
     * <p>Get the display language names with the language code.</p>
     *
     * @param languageCode The Language code.
     * @return the list of language name.
     */
    public static List<String> _displayLanguageList(String languageCode) {
        List<String> displayLanguageList = new ArrayList<>();
        for (Locale locale : getInstance().getLocaleList()) {
            // Names can repeat, one per matching locale, since no deduplication is done.
            if (locale.getLanguage().equals(languageCode)
                    && GreenUtility.Validator._string(locale.getDisplayLanguage()))
                displayLanguageList.add(locale.getDisplayLanguage());
        }
        return displayLanguageList;
    }

    /**
     * <p>Get the language code of the default Locale.</p>
     *
     * @param context However you like to get it.
     * @return the language code.
     */
    public static String _languageCodeDefault(Context context) {
        return _localeDefault(context).getLanguage();
    }

    /**
     * <p>Get the Locale of the phone.</p>
     *
     * @param context However you like to get it.
     * @return the Locale or null.
     */
    public static Locale _localeDefault(Context context) {
        // From API 24 the first entry of the locale list is the user's primary choice; older APIs
        // expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return context.getResources().getConfiguration().getLocales().get(0);
        else return context.getResources().getConfiguration().locale;
    }

    //OTHERS
    private List<Locale> getLocaleList() {
        // An empty cached list also triggers a reload, not only null.
        if (!GreenUtility.Validator._list(mLocaleList))
            mLocaleList = new ArrayList<>(Arrays.asList(Locale.getAvailableLocales()));
        return mLocaleList;
    }
}
