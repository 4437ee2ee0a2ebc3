/*
 * Interactor for base windows; it adds nothing to GreenViewInteractor beyond passing the context.
 */
package vn.dalnodor.bubbletranslator.features.window.base;

import android.content.Context;

import vn.dalnodor.library.open.core.view.GreenViewInteractor;

public class BaseWindowInteractor extends GreenViewInteractor implements IBaseWindow.Interactor {
    public BaseWindowInteractor(Context context) {
        super(context);
    }
}
