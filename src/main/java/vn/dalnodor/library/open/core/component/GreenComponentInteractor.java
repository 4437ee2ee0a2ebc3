package vn.dalnodor.library.open.core.component;

import android.content.Context;

import vn.dalnodor.library.open.core.GreenCoreInteractor;

/**
 * Lớp này được thừa kế khi muốn tạo một Interactor cho component nào đó
 */
public class GreenComponentInteractor extends GreenCoreInteractor implements IGreenComponent.Interactor {

    /**
     * Holds no state of its own; it only passes the Context up the chain.
     */
    public GreenComponentInteractor(Context context) {
        super(context);
    }
}
