/*
 * A DialogFragment base that hands view inflation and background painting to a presenter, while
 * subclasses narrow the presenter type through P. The presenter is built on the first
 * _callPresenter call that finds an attached activity, and it is reused after that. onCreateView
 * asks the presenter for the view, and _onViewInitialized asks it to paint the automatic
 * background color. getContext may return a context that subclasses stored with setContextKeeper.
 * Showing the dialog uses the simple class name as its tag.
 */
package vn.dalnodor.library.open.features.base.dialog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import vn.dalnodor.library.open.core.fragment.dialog.GreenDialogFragmentInteractor;
import vn.dalnodor.library.open.core.fragment.dialog.GreenDialogFragmentPresenter;
import vn.dalnodor.library.open.core.fragment.dialog.IGreenDialogFragment;
import vn.dalnodor.library.open.features.utility.GreenColor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenDialogFragment<P extends IGreenDialogFragment.Presenter>
        extends DialogFragment
        implements IGreenDialogFragment.View<P> {

    // Initializing.
    private GreenDialogFragmentPresenter<GreenDialogFragmentInteractor, GreenDialogFragment> mDialogFragmentPresenter;
    /**
     * Null until setContextKeeper is called, so the fallback in getContext can still return null.
     */
    private Context mContextKeeper;

    // Validating: falls back to the kept context once detached.
    @Override
    public Context getContext() {
        final Context context = super.getContext();
        // The framework context is kept whenever it passes GreenUtility's object check, and only
        // otherwise is the stored one used.
        return !GreenUtility.Validator._object(context)
                ? getContextKeeper()
                : context;
    }

    // Overriding.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // _callPresenter returns null if no activity was attached when it was first asked, and
        // this call depends on it returning a presenter.
        return _callPresenter()._initView(inflater, container);
    }

    // Overriding => IGreenDialogFragment.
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
        // Unchecked cast of the base presenter to P: a subclass that picks another presenter type
        // must override _callPresenter, as GreenAlertDialogFragment does.
        return (P) getDialogFragmentPresenter();
    }

    @Override
    public void _dismiss() {
        dismiss();
    }

    @Override
    public String _onFragmentTag() {
        // Two instances of the same class share this tag.
        return getClass().getSimpleName();
    }

    @Override
    public void _onViewInitialized(View view) {
        // GreenColor.Auto goes through the getContext override above, so the stored context is
        // used when the framework one fails the check.
        _callPresenter()._makeBackgroundColor(GreenColor.Auto(getContext())._background(), this);
    }

    @Override
    public void _show(FragmentManager manager) {
        show(manager, _onFragmentTag());
    }

    // Getting.
    protected Context getContextKeeper() {
        return mContextKeeper;
    }

    private GreenDialogFragmentPresenter<GreenDialogFragmentInteractor, GreenDialogFragment> getDialogFragmentPresenter() {
        // Until an activity is attached this returns null without caching, and the next call tries
        // again.
        if (!GreenUtility.Validator._object(mDialogFragmentPresenter) && GreenUtility.Validator._object(getActivity()))
            mDialogFragmentPresenter = new GreenDialogFragmentPresenter<>(getActivity(), this);
        return mDialogFragmentPresenter;
    }

    // Setting.
    protected void setContextKeeper(Context contextKeeper) {
        mContextKeeper = contextKeeper;
    }
}
