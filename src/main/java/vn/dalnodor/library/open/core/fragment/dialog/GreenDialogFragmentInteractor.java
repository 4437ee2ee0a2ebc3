/*
 * Interactor for dialog fragments, built from a Context, that adds nothing to the fragment
 * interactor it extends.
 */
package vn.dalnodor.library.open.core.fragment.dialog;

import android.content.Context;

import vn.dalnodor.library.open.core.fragment.GreenFragmentInteractor;

public class GreenDialogFragmentInteractor extends GreenFragmentInteractor implements IGreenDialogFragment.Interactor {
    // Constructor ------------------------------------------------------------------------------------------------
    public GreenDialogFragmentInteractor(Context context) {
        super(context);
    }
}
