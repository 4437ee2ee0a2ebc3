package vn.dalnodor.library.open.core.fragment.pager;

import android.content.Context;

import vn.dalnodor.library.open.core.fragment.IGreenFragment;

/**
 * Contract for pager fragments; Interactor and Presenter add no members beyond the base fragment
 * contract.
 */
public interface IGreenPagerFragment {

    interface Interactor extends IGreenFragment.Interactor {

    }

    interface Presenter extends IGreenFragment.Presenter {

    }

    /**
     * Pager views must also supply a name through _onFragmentName, which takes a context.
     */
    interface View<P extends Presenter>
            extends IGreenFragment.View<P> {

        /**
         * Method to get the fragment name
         *
         * @param $context the context
         * @return the fragment name
         */
        String _onFragmentName(Context $context);
    }
}
