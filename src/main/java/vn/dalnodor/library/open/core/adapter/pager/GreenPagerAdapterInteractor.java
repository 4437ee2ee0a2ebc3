/*
 * Restricts the adapter interactor's items to Fragment subtypes for pager adapters, keeping the
 * inherited item list storage unchanged.
 */
package vn.dalnodor.library.open.core.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import vn.dalnodor.library.open.core.adapter.GreenAdapterInteractor;

public class GreenPagerAdapterInteractor<T extends Fragment> extends GreenAdapterInteractor<T> implements IGreenPagerAdapter.Interactor<T> {

    public GreenPagerAdapterInteractor(Context context) {
        super(context);
    }
}
