/*
 * Drives the translator window through static calls on TranslatorWindow and relays the window's
 * visibility to the view. Showing first closes every TranslatorWindow. It then sets the on-top
 * flag, opens window 0 and sends it the caller's Bundle under the SHOW_TRANSLATOR_WINDOW request
 * code. A visibility listener is registered at the end of showing and cleared on closing. The
 * interactor is built on first need and then reused.
 */
package vn.dalnodor.bubbletranslator.features.translator.window.presenter;

import android.content.Context;
import android.os.Bundle;

import vn.dalnodor.bubbletranslator.features.translator.window.TranslatorWindow;
import vn.dalnodor.bubbletranslator.features.window.base.BaseWindow;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class TranslatorWindowPresenter<I extends TranslatorWindowInteractor, V extends ITranslatorWindow.View>
        extends GreenCorePresenter<I, V>
        implements ITranslatorWindow.Presenter {

    /**
     * Cached interactor, filled by getTranslatorWindowInteractor the first time it is needed.
     */
    private TranslatorWindowInteractor mTranslatorWindowInteractor;

    public TranslatorWindowPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        // Unchecked cast of the cached TranslatorWindowInteractor to the type parameter I.
        return (I) getTranslatorWindowInteractor();
    }

    @Override
    public void _closeAll(Context context) {
        TranslatorWindow.closeAll(context, TranslatorWindow.class);
        // Clearing the listener after closing means the view stops hearing about this window's
        // visibility.
        _setUpTranslatorWindowVisibilityResponseListener(false);
    }

    @Override
    public void _show(Context context, Bundle data, boolean showOnTop) {
        // Closing first removes earlier windows of this class and the earlier listener before the
        // new window opens.
        _closeAll(context);
        // The flag is set before show is called, so it is already in place when window 0 is
        // created.
        TranslatorWindow.setShowOnTop(showOnTop);
        TranslatorWindow.show(context, TranslatorWindow.class, 0);
        // Sends the Bundle to window 0 tagged with SHOW_TRANSLATOR_WINDOW, naming TranslatorWindow
        // and id 0 as the sender.
        TranslatorWindow.sendData(context, TranslatorWindow.class, 0, AppConstant.RequestCode.SHOW_TRANSLATOR_WINDOW,
                data, TranslatorWindow.class, 0);
        // The listener is registered only after the window is opened and has been given its data.
        _setUpTranslatorWindowVisibilityResponseListener(true);
    }

    private TranslatorWindowInteractor getTranslatorWindowInteractor() {
        if (!GreenUtility.Validator._object(mTranslatorWindowInteractor)) {
            mTranslatorWindowInteractor = new TranslatorWindowInteractor(getContext());
        }
        return mTranslatorWindowInteractor;
    }

    private void _setUpTranslatorWindowVisibilityResponseListener(boolean setOrRemove) {
        if (setOrRemove) {
            TranslatorWindow.setOnVisibilityResponseListener(new OnGreenBaseResponseListener<BaseWindow, Boolean>() {
                @Override
                public void _onResponse(BaseWindow source, Boolean visible) {
                    // A visibility value the validator rejects is dropped rather than forwarded to
                    // the view.
                    if (GreenUtility.Validator._object(visible)) {
                        getView()._onTranslatorWindowVisibilityChanged(visible);
                    }
                }
            });
        } else {
            TranslatorWindow.setOnVisibilityResponseListener(null);
        }
    }
}
