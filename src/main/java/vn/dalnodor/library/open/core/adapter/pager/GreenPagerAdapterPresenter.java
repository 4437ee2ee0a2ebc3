/*
 * Presenter for pager adapters whose items are fragments. A pager interactor, held in this class,
 * serves all inherited item list calls. It adds a lookup that finds a fragment in the item list by
 * its exact class.
 */
package vn.dalnodor.library.open.core.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import vn.dalnodor.library.open.core.adapter.GreenAdapterPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenPagerAdapterPresenter<I extends GreenPagerAdapterInteractor<T>, T extends Fragment, V extends IGreenPagerAdapter.View> extends GreenAdapterPresenter<I, T, V> implements IGreenPagerAdapter.Presenter<T> {

    /**
     * Lớp dùng để lưu trữ các thông tin của Component
     */
    private GreenPagerAdapterInteractor<T> mPagerAdapterInteractor;

    public GreenPagerAdapterPresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * Because the base presenter reaches its interactor through this method, the inherited
     * _itemList, _initAdapter and _requestUpdateItemList all use the pager interactor held here.
     */
    @Override
    protected I getInteractor() {
        return (I) getPagerAdapterInteractor();
    }

    @Override
    public T _fragmentOf(Class<?> fragmentClass) {
        // Linear scan in list order. The first fragment whose runtime class equals fragmentClass
        // wins, so a subclass never matches and a later duplicate is never seen.
        for (T fragment: _itemList()) {
            if (fragment.getClass() == fragmentClass) {
                return fragment;
            }
        }
        // Reached on an empty list or when no class matches, so callers must handle null.
        return null;
    }

    /**
     * Hàm dùng để lấy interactor
     *
     * @return giá trị của Interactor
     */
    private GreenPagerAdapterInteractor<T> getPagerAdapterInteractor() {
        // Kept in the field once built, so repeated calls reach one interactor and the same item
        // list.
        if (!GreenUtility.Validator._object(mPagerAdapterInteractor)) {
            mPagerAdapterInteractor = new GreenPagerAdapterInteractor<>(getContext());
        }
        return mPagerAdapterInteractor;
    }
}
