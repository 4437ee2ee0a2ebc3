/*
 * A Fragment base that hands view inflation to a presenter built from its context the first time
 * one is available. Subclasses set P and override _callPresenter when they use another presenter
 * type. _onViewInitialized does nothing here, and the tag is the simple class name.
 */
package vn.dalnodor.library.open.features.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vn.dalnodor.library.open.core.fragment.GreenFragmentInteractor;
import vn.dalnodor.library.open.core.fragment.GreenFragmentPresenter;
import vn.dalnodor.library.open.core.fragment.IGreenFragment;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenFragment<P extends IGreenFragment.Presenter>
        extends Fragment
        implements IGreenFragment.View<P> {

    /**
     * Built lazily by getFragmentPresenter and kept for the fragment's lifetime.
     */
    private GreenFragmentPresenter<GreenFragmentInteractor, GreenFragment> mFragmentPresenter;

    // Overriding.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs a context when the presenter is first requested, otherwise _callPresenter returns
        // null.
        return _callPresenter()._initView(inflater, container);
    }

    // Overriding => IGreenFragment.
    @Override
    public int _onContentId() {
        return 0;
    }

    @Override
    public boolean _onError(String message) {
        return false;
    }

    @Override
    public P _callPresenter() {
        // Unchecked cast: P must match GreenFragmentPresenter unless a subclass overrides this
        // method.
        return (P) getFragmentPresenter();
    }

    @Override
    public void _onViewInitialized(View view) {
    }

    @Override
    public String _onFragmentTag() {
        return getClass().getSimpleName();
    }

    // Getting.
    private GreenFragmentPresenter<GreenFragmentInteractor, GreenFragment> getFragmentPresenter() {
        // Returns null and caches nothing while getContext is null.
        if (!GreenUtility.Validator._object(mFragmentPresenter) && GreenUtility.Validator._object(getContext()))
            mFragmentPresenter = new GreenFragmentPresenter<>(getContext(), this);
        return mFragmentPresenter;
    }
}
