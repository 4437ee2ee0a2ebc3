/*
 * Pager-fragment presenter whose only addition is a pager interactor for its base class, built on
 * demand and then reused; the context and view pass unchanged to the fragment presenter base.
 */
package vn.dalnodor.library.open.core.fragment.pager;

import android.content.Context;

import vn.dalnodor.library.open.core.fragment.GreenFragmentPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenPagerFragmentPresenter<
        I extends GreenPagerFragmentInteractor, V extends IGreenPagerFragment.View>
        extends GreenFragmentPresenter<I, V>
                implements IGreenPagerFragment.Presenter {

    private GreenPagerFragmentInteractor mPagerFragmentInteractor;

    public GreenPagerFragmentPresenter(Context $context, V $view) {
        super($context, $view);
    }

    @Override
    protected I getInteractor() {
        return (I) getPagerFragmentInteractor();
    }

    private GreenPagerFragmentInteractor getPagerFragmentInteractor() {
        // Builds the interactor when the validator rejects the field, as on first use, and returns
        // that same instance on later calls.
        if (!GreenUtility.Validator._object(mPagerFragmentInteractor)) {
            mPagerFragmentInteractor = new GreenPagerFragmentInteractor(getContext());
        }

        return mPagerFragmentInteractor;
    }
}
