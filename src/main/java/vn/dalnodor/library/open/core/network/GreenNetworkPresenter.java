/*
 * Network presenter that gives its core presenter base a network interactor, created on first
 * request and cached; the context and view pass unchanged to the base.
 */
package vn.dalnodor.library.open.core.network;

import android.content.Context;

import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenNetworkPresenter<
        I extends GreenNetworkInteractor, V extends IGreenNetwork.View>
            extends GreenCorePresenter<I, V>
                implements IGreenNetwork.Presenter {

    private GreenNetworkInteractor mNetworkInteractor;

    public GreenNetworkPresenter(Context $context, V $view) {
        super($context, $view);
    }

    @Override
    protected I getInteractor() {
        return (I) getNetworkInteractor();
    }

    private GreenNetworkInteractor getNetworkInteractor() {
        // Creates the interactor only when the validator rejects the field, so repeated
        // getInteractor calls share one instance.
        if (!GreenUtility.Validator._object(mNetworkInteractor)) {
            mNetworkInteractor = new GreenNetworkInteractor(getContext());
        }

        return mNetworkInteractor;
    }
}
