/*
 * Base activity for the app's screens. It shows each error message as a short toast and then
 * returns the library's own error result. Once the root view is initialized, it paints the window
 * background with the background color that GreenColor resolves for the context.
 */
package vn.dalnodor.bubbletranslator.features.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import vn.dalnodor.library.open.core.activity.IGreenActivity;
import vn.dalnodor.library.open.features.base.activity.GreenActivity;
import vn.dalnodor.library.open.features.utility.GreenColor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class BaseActivity<P extends IGreenActivity.Presenter>
        extends GreenActivity<P> {

    // >>>>> Override >>>>>

    @Override
    public boolean _onError(String errorMessage) {
        // The toast appears before the library handler runs, so the user sees the message whatever
        // super returns.
        GreenUtility.Notifier._shortToast(getBaseContext(), errorMessage);
        return super._onError(errorMessage);
    }

    @Override
    public void _onViewInitialized(View rootView) {
        // This override does not call super._onViewInitialized; only the background setup runs
        // here.
        _setUpViewBackgroundColor();
    }

    // <<<<< Override <<<<<


    // >>>>> Method/Handler >>>>>

    private void _setUpViewBackgroundColor() {
        Window window = getWindow();
        // The whole window gets a ColorDrawable, so areas not covered by the layout share the same
        // color.
        window.setBackgroundDrawable(new ColorDrawable(GreenColor.Auto(getBaseContext())._background()));
    }

    // <<<<< Method/Handler <<<<<
}
