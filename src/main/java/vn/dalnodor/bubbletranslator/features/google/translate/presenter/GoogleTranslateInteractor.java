package vn.dalnodor.bubbletranslator.features.google.translate.presenter;

import android.content.Context;

import vn.dalnodor.library.open.core.network.GreenNetworkInteractor;
import vn.dalnodor.library.open.core.network.IGreenNetwork;

/**
 * Interactor of the Google translate feature, used by {@link GoogleTranslatePresenter}.
 * It extends to {@link GreenNetworkInteractor}.
 *
 */

public class GoogleTranslateInteractor extends GreenNetworkInteractor implements IGreenNetwork.Interactor {

    /* Constructor */

    public GoogleTranslateInteractor(Context context) {
        // Adds nothing to the base interactor; it exists so the presenter has a concrete
        // interactor type to return.
        super(context);
    }

}
