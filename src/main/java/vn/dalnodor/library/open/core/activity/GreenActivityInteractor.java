package vn.dalnodor.library.open.core.activity;

import android.content.Context;

import vn.dalnodor.library.open.core.view.GreenViewInteractor;

/**
 * Interactor of the activities; it keeps the content view like {@link GreenViewInteractor}
 */
public class GreenActivityInteractor extends GreenViewInteractor implements IGreenActivity.Interactor {

    public GreenActivityInteractor(Context $context) {
        super($context);
    }
}
