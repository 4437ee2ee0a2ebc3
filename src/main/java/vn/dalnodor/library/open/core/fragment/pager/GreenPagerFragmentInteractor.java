/*
 * Pager-fragment interactor that adds no members of its own and only hands the context to the
 * fragment interactor base.
 */
package vn.dalnodor.library.open.core.fragment.pager;

import android.content.Context;

import vn.dalnodor.library.open.core.fragment.GreenFragmentInteractor;

public class GreenPagerFragmentInteractor extends GreenFragmentInteractor
        implements IGreenPagerFragment.Interactor {

    public GreenPagerFragmentInteractor(Context $context) {
        super($context);
    }
}
