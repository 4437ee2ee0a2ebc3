/*
 * Declares the contracts for the translator window feature. The interactor loads a Config through
 * a GreenFireConfigPresenter, the presenter shows or closes the window, and the view learns when
 * the window's visibility changes.
 */
package vn.dalnodor.bubbletranslator.features.translator.window.presenter;

import android.content.Context;
import android.os.Bundle;

import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.library.open.core.IGreenCore;

public interface ITranslatorWindow {

    interface Interactor extends IGreenCore.Interactor {
        Config _loadConfig(GreenFireConfigPresenter fireConfigPresenter);
    }

    interface Presenter extends IGreenCore.Presenter {
        void _show(Context context, Bundle data, boolean showOnTop);

        void _closeAll(Context context);
    }

    interface View extends IGreenCore.View {
        void _onTranslatorWindowVisibilityChanged(boolean visible);
    }

}
