/*
 * Supplies the Remote Config instance and the key naming rule to the config presenter. Keys pass
 * through _convertKey, which depends on the debug flag. The FirebaseRemoteConfig instance is
 * fetched lazily and cached for every later call.
 */
package vn.dalnodor.greenfire.config.presenter;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import vn.dalnodor.greenfire.presenter.GreenFireInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenFireConfigInteractor extends GreenFireInteractor implements IGreenFireConfig.Interactor {
    private boolean mDebug;
    private FirebaseRemoteConfig mRemoteConfig;

    public GreenFireConfigInteractor(Context context) {
        super(context);
    }

    @Override
    public String _convertKey(String key) {
        // With debug on, a key such as welcome becomes welcome_DEBUG, so debug mode reads its own
        // parameters.
        return isDebug() ? key + "_DEBUG" : key;
    }

    @Override
    public FirebaseRemoteConfig _remoteConfig() {
        return getRemoteConfig();
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    private FirebaseRemoteConfig getRemoteConfig() {
        if (!GreenUtility.Validator._object(mRemoteConfig)) {
            mRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return mRemoteConfig;
    }

    private void setRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        mRemoteConfig = remoteConfig;
    }
}
