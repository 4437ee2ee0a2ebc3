/*
 * Interactor for the recycler component that is built from a Context and adds nothing to its
 * parent; GreenRecyclerPresenter creates one lazily and reuses it.
 */
package vn.dalnodor.library.open.core.component.recycler;

import android.content.Context;

import vn.dalnodor.library.open.core.component.GreenComponentInteractor;
import vn.dalnodor.library.open.core.component.edittext.IGreenEditText;

public class GreenRecyclerInteractor extends GreenComponentInteractor implements IGreenEditText.Interactor {
    // Constructor ------------------------------------------------------------------------------------------------
    public GreenRecyclerInteractor(Context context) {
        super(context);
    }
}
