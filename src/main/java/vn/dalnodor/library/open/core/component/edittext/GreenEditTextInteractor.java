/*
 * Edit text interactor that adds nothing beyond the component interactor, only joining the edit
 * text Interactor contract.
 */
package vn.dalnodor.library.open.core.component.edittext;

import android.content.Context;

import vn.dalnodor.library.open.core.component.GreenComponentInteractor;

public class GreenEditTextInteractor extends GreenComponentInteractor implements IGreenEditText.Interactor {

    public GreenEditTextInteractor(Context context) {
        super(context);
    }
}
