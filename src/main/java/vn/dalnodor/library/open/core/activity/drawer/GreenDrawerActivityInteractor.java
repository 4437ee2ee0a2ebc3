package vn.dalnodor.library.open.core.activity.drawer;

import android.content.Context;

import vn.dalnodor.library.open.core.activity.GreenActivityInteractor;

/**
 * Interactor of an activity with a navigation drawer
 */
public class GreenDrawerActivityInteractor extends GreenActivityInteractor implements IGreenDrawerActivity.Interactor {

    public GreenDrawerActivityInteractor(Context $context) {
        super($context);
    }
}
