/*
 * Contracts for pager adapters whose items are fragments. The View finds a fragment by class, and
 * the Presenter resolves one from its item list.
 */
package vn.dalnodor.library.open.core.adapter.pager;

import androidx.fragment.app.Fragment;

import vn.dalnodor.library.open.core.adapter.IGreenAdapter;

public interface IGreenPagerAdapter {

    interface View<P extends Presenter<T>, T extends Fragment> extends IGreenAdapter.View<P, T> {
        T _findFragment(Class<?> fragmentClass);
    }

    interface Presenter<T extends Fragment> extends IGreenAdapter.Presenter<T> {
        /**
         * GreenPagerAdapterPresenter compares exact runtime classes and returns null when none
         * match.
         */
        T _fragmentOf(Class<?> fragmentClass);
    }

    interface Interactor<T extends Fragment> extends IGreenAdapter.Interactor<T> {}
}
