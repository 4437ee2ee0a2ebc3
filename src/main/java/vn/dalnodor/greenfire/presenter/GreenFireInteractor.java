/*
 * Adds no behaviour of its own. It forwards the context to GreenCoreInteractor and types the class
 * as an IGreenFire.Interactor, which GreenFirePresenter creates lazily and GreenFireDataInteractor
 * extends.
 */
package vn.dalnodor.greenfire.presenter;

import android.content.Context;

import vn.dalnodor.library.open.core.GreenCoreInteractor;

/**
 * <h1>GreenFireInteractor</h1>
 */
public class GreenFireInteractor extends GreenCoreInteractor implements IGreenFire.Interactor {

    //================================================================================
    //<Override> IMPLEMENTATION
    //================================================================================

    public GreenFireInteractor(Context context) {
        super(context);
    }
}
