/*
 * Presenter base for fragments: it gives its parent a fragment interactor that it creates on first
 * request and keeps. Dialog and alert presenters extend it and override getInteractor with their
 * own cached interactor.
 */
package vn.dalnodor.library.open.core.fragment;

import android.content.Context;

import vn.dalnodor.library.open.core.view.GreenViewPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenFragmentPresenter<I extends GreenFragmentInteractor, V extends IGreenFragment.View> extends GreenViewPresenter<I, V> implements IGreenFragment.Presenter {
    // Constructor -------------------------------------------------------------------------------------------------
    public GreenFragmentPresenter(Context context, V view) {
        super(context, view);
    }

    // Override Methods --------------------------------------------------------------------------------------------
    @Override
    protected I getInteractor() {
        // Unchecked cast of the single cached interactor to I.
        return (I) getFragmentInteractor();
    }

    // Methods -------------------------------------------------------------------------------------------------
    private GreenFragmentInteractor mFragmentInteractor;
    private GreenFragmentInteractor getFragmentInteractor() {
        // Created with the presenter's context only when the validator check on the field fails;
        // afterwards the same object is returned.
        if (!GreenUtility.Validator._object(mFragmentInteractor)) {
            mFragmentInteractor = new GreenFragmentInteractor(getContext());
        }
        return mFragmentInteractor;
    }
}
