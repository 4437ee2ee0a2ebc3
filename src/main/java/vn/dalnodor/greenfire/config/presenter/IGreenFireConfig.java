/*
 * Declares the Remote Config contracts. The presenter offers typed lookups and fetching, the
 * interactor supplies key conversion and the instance, and the view hears fetch outcomes.
 */
package vn.dalnodor.greenfire.config.presenter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import vn.dalnodor.greenfire.presenter.IGreenFire;

public interface IGreenFireConfig {
    interface View extends IGreenFire.View {
        void _onActivateFetched();

        void _onFetchResponse();
    }

    interface Presenter extends IGreenFire.Presenter {
        double _double(String key);

        void _fetch();

        long _long(String key);

        String _string(String key);
    }

    interface Interactor extends IGreenFire.Interactor {
        String _convertKey(String key);

        FirebaseRemoteConfig _remoteConfig();
    }
}
