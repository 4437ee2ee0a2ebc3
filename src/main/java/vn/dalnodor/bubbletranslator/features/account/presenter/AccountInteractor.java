/*
 * Validates input, rewrites emails in debug builds and looks up remote config for the account
 * presenter. The config JSON is read from the given GreenFireConfigPresenter, parsed with Gson and
 * cached in mConfigResponseKeeper. _loadConfig then picks the entry whose version is 1.00.
 */
package vn.dalnodor.bubbletranslator.features.account.presenter;

import android.content.Context;

import com.google.gson.Gson;

import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.config.ConfigResponse;
import vn.dalnodor.bubbletranslator.helpers.FireConfigHelper;
import vn.dalnodor.bubbletranslator.utilities.AppConfig;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.library.open.core.network.GreenNetworkInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class AccountInteractor extends GreenNetworkInteractor implements IAccount.Interactor {
    private ConfigResponse mConfigResponseKeeper;

    public AccountInteractor(Context context) {
        super(context);
    }

    @Override
    public boolean _checkConfirmPassword(String password, String confirmPassword) {
        // Both values must pass the string check and be exactly equal, so case and whitespace
        // count: "abc" against "abc " fails.
        return GreenUtility.Validator._string(password) && GreenUtility.Validator._string(confirmPassword) && password.equals(confirmPassword);
    }

    @Override
    public boolean _checkEmail(String email) {
        // This is only the non-empty string check; no format check of the address is made here.
        return GreenUtility.Validator._string(email);
    }

    @Override
    public String _handleDebugMode(String email) {
        if (AppConfig._isDebug()) {
            String debugEmail = "";
            String[] emailArr = email.split("@");
            for (int i = 0; i < emailArr.length; i++) {
                if (i == (emailArr.length - 1))
                    debugEmail += ".debug@";
                debugEmail += emailArr[i];
            }
            return debugEmail;
        }
        return email;
    }

    @Override
    public Config _loadConfig(GreenFireConfigPresenter fireConfigPresenter) {
        ConfigResponse configResponse = getConfigResponseKeeper(fireConfigPresenter);
        // No config has been loaded when the remote value is empty.
        if (!GreenUtility.Validator._object(configResponse))
            return null;
        // Returns the first entry with version 1.00; when none matches, the result is null, as
        // when there is no config.
        for (Config config : configResponse.getConfigList()) {
            if (config.getVersion() == 1.00)
                return config;
        }
        return null;
    }


    private ConfigResponse getConfigResponseKeeper(GreenFireConfigPresenter fireConfigPresenter) {
        // Parsing runs only while nothing is cached. An empty remote value is read again on the
        // next call, and a parsed response is never replaced afterwards.
        if (!GreenUtility.Validator._object(mConfigResponseKeeper)) {
            String configJson = fireConfigPresenter._string(FireConfigHelper.FC_CONFIG_JSON_KEY);
            if (GreenUtility.Validator._string(configJson))
                mConfigResponseKeeper = new Gson().fromJson(configJson, ConfigResponse.class);
        }
        return mConfigResponseKeeper;
    }
}
