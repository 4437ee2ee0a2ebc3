/*
 * A page fragment for pagers that hands inflation to a pager presenter built from its context on
 * first use. It overrides _callPresenter, so GreenFragment's own presenter is never made through
 * it. The fragment name and the tag are both the simple class name, so instances of one class are
 * told apart by neither.
 */
package vn.dalnodor.library.open.features.base.fragment.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.dalnodor.library.open.core.fragment.pager.GreenPagerFragmentInteractor;
import vn.dalnodor.library.open.core.fragment.pager.GreenPagerFragmentPresenter;
import vn.dalnodor.library.open.core.fragment.pager.IGreenPagerFragment;
import vn.dalnodor.library.open.features.base.fragment.GreenFragment;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenPagerFragment
        extends GreenFragment<IGreenPagerFragment.Presenter>
        implements IGreenPagerFragment.View<IGreenPagerFragment.Presenter> {

    // Initializing.
    private GreenPagerFragmentPresenter<GreenPagerFragmentInteractor, GreenPagerFragment> mPagerFragmentPresenter;

    // Overriding.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the pager presenter's three-argument _initView with false, not the two-argument
        // call in GreenFragment.
        return _callPresenter()._initView(inflater, container, false);
    }

    // Overriding => IGreenPagerFragment.
    @Override
    public int _onContentId() {
        return 0;
    }

    @Override
    public boolean _onError(String message) {
        return false;
    }

    @Override
    public IGreenPagerFragment.Presenter _callPresenter() {
        // Returns the pager presenter, so presenter calls made in GreenFragment also reach it.
        return getPagerFragmentPresenter();
    }

    @Override
    public String _onFragmentName(Context context) {
        // The context is not used, and the name is the same as the tag.
        return getClass().getSimpleName();
    }

    @Override
    public String _onFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void _onViewInitialized(View view) {
    }

    // Getting.
    private GreenPagerFragmentPresenter<GreenPagerFragmentInteractor, GreenPagerFragment> getPagerFragmentPresenter() {
        // Same lazy rule as GreenFragment: nothing is created while getContext is null, and a
        // later call retries.
        if (!GreenUtility.Validator._object(mPagerFragmentPresenter) && GreenUtility.Validator._object(getContext()))
            mPagerFragmentPresenter = new GreenPagerFragmentPresenter<>(getContext(), this);
        return mPagerFragmentPresenter;
    }
}
