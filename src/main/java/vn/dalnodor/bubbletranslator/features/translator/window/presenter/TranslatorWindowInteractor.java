/*
 * Minimal interactor for the translator window that only passes its Context up to
 * GreenCoreInteractor.
 */
package vn.dalnodor.bubbletranslator.features.translator.window.presenter;

import android.content.Context;

import vn.dalnodor.library.open.core.GreenCoreInteractor;

public class TranslatorWindowInteractor extends GreenCoreInteractor {

    public TranslatorWindowInteractor(Context context) {
        super(context);
    }
}
