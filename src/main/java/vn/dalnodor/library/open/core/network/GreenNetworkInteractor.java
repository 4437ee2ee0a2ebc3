/*
 * Network interactor with no members of its own; it only passes the context to the core interactor
 * base.
 */
package vn.dalnodor.library.open.core.network;

import android.content.Context;

import vn.dalnodor.library.open.core.GreenCoreInteractor;

public class GreenNetworkInteractor extends GreenCoreInteractor
        implements IGreenNetwork.Interactor {

    public GreenNetworkInteractor(Context $context) {
        super($context);
    }
}
