/*
 * Fragment-level contract; beyond the view contract, its only addition is that a view must supply
 * its fragment tag string.
 */
package vn.dalnodor.library.open.core.fragment;

import vn.dalnodor.library.open.core.view.IGreenView;

public interface IGreenFragment {
    interface Presenter extends IGreenView.Presenter {
    }
    interface View<P extends Presenter> extends IGreenView.View<P> {
        String _onFragmentTag();
    }
    interface Interactor extends IGreenView.Interactor {
    }
}
