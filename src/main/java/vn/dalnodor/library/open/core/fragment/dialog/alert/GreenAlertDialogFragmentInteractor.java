/*
 * Interactor for alert dialog fragments, built from a Context, that adds nothing to the
 * dialog-fragment interactor it extends.
 */
package vn.dalnodor.library.open.core.fragment.dialog.alert;

import android.content.Context;

import vn.dalnodor.library.open.core.fragment.dialog.GreenDialogFragmentInteractor;

public class GreenAlertDialogFragmentInteractor extends GreenDialogFragmentInteractor implements IGreenAlertDialogFragment.Interactor {
    // Constructor ------------------------------------------------------------------------------------------------
    public GreenAlertDialogFragmentInteractor(Context context) {
        super(context);
    }
}
