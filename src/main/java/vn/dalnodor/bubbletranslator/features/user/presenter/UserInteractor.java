/*
 * Gives the user presenter its Firebase data access by creating one GreenFireDataPresenter on
 * demand and acting as that presenter's view. Errors reported to this interactor in its role as
 * view are not handled here: _onError returns false for every message.
 */
package vn.dalnodor.bubbletranslator.features.user.presenter;

import android.content.Context;

import vn.dalnodor.greenfire.data.presenter.GreenFireDataInteractor;
import vn.dalnodor.greenfire.data.presenter.GreenFireDataPresenter;
import vn.dalnodor.greenfire.data.presenter.IGreenFireData;
import vn.dalnodor.library.open.core.network.GreenNetworkInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class UserInteractor
        extends GreenNetworkInteractor
        implements IUser.Interactor, IGreenFireData.View {

    /* region :: Variables */
    private GreenFireDataPresenter<GreenFireDataInteractor, UserInteractor> mFireDataPresenter;
    /* endregion */

    /* region :: Constructor */
    public UserInteractor(Context context) {
        super(context);
    }
    /* endregion */

    @Override
    public boolean _onError(String message) {
        return false;
    }

    @Override
    public GreenFireDataPresenter _fireDataPresenter() {
        return getFireDataPresenter();
    }

    private GreenFireDataPresenter<GreenFireDataInteractor, UserInteractor> getFireDataPresenter() {
        // Built on the first call and cached, with this interactor passed in as the data
        // presenter's view, so every later call shares the same data presenter.
        if (!GreenUtility.Validator._object(mFireDataPresenter)) {
            mFireDataPresenter = new GreenFireDataPresenter<>(getContext(), this);
        }
        return mFireDataPresenter;
    }
}
