/*
 * Presenter for base windows: it creates one BaseWindowInteractor on first use. It passes data
 * from other windows on to the view only when the request code is SHOW_TRANSLATOR_WINDOW and the
 * bundle passes the validator.
 */
package vn.dalnodor.bubbletranslator.features.window.base;

import android.content.Context;
import android.os.Bundle;

import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.library.open.core.view.GreenViewInteractor;
import vn.dalnodor.library.open.core.view.GreenViewPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

import wei.mark.standout.StandOutWindow;

public class BaseWindowPresenter<I extends GreenViewInteractor, V extends IBaseWindow.View>
        extends GreenViewPresenter<I, V>
        implements IBaseWindow.Presenter {
    private BaseWindowInteractor mBaseWindowInteractor;

    public BaseWindowPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        return (I) getBaseWindowInteractor();
    }

    @Override
    public void _handleOnReceiveData(Bundle bundle, Class<? extends StandOutWindow> fromCls, int fromId, int requestCode) {
        if (requestCode == AppConstant.RequestCode.SHOW_TRANSLATOR_WINDOW) {
            // Other request codes and rejected bundles are dropped without any callback.
            if (GreenUtility.Validator._object(bundle)) getView()._onReceiveData(bundle);
        }
    }

    //OTHERS
    private BaseWindowInteractor getBaseWindowInteractor() {
        if (!GreenUtility.Validator._object(mBaseWindowInteractor))
            mBaseWindowInteractor = new BaseWindowInteractor(getContext());
        return mBaseWindowInteractor;
    }
}
