/*
 * Interactor for fragments, built from a Context, that adds nothing to the view-level interactor
 * it extends.
 */
package vn.dalnodor.library.open.core.fragment;

import android.content.Context;

import vn.dalnodor.library.open.core.view.GreenViewInteractor;

public class GreenFragmentInteractor extends GreenViewInteractor implements IGreenFragment.Interactor {
    // Constructor ------------------------------------------------------------------------------------------------
    public GreenFragmentInteractor(Context context) {
        super(context);
    }
}
