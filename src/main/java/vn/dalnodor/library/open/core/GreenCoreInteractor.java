package vn.dalnodor.library.open.core;

import android.content.Context;

/**
 * Base interactor: keeps the context its work needs
 */
public class GreenCoreInteractor implements IGreenCore.Interactor {

    // Variable
    private Context mContext;

    public GreenCoreInteractor(Context $context) {
        mContext = $context;
    }

    protected Context getContext() {
        return mContext;
    }
}
