/*
 * FragmentPagerAdapter whose fragment list lives in a lazily created GreenPagerAdapterPresenter.
 * The count, the items and the page titles are all read from the presenter's _itemList. New lists
 * go in through _updateItemList to the presenter's _requestUpdateItemList. _onRequestUpdate is the
 * hook that turns an update request into a pager refresh. The context is stored first because the
 * presenter is built from it.
 */
package vn.dalnodor.library.open.features.base.adapter.pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import vn.dalnodor.library.open.core.adapter.IGreenAdapter;
import vn.dalnodor.library.open.core.adapter.pager.GreenPagerAdapterInteractor;
import vn.dalnodor.library.open.core.adapter.pager.GreenPagerAdapterPresenter;
import vn.dalnodor.library.open.core.adapter.pager.IGreenPagerAdapter;
import vn.dalnodor.library.open.core.fragment.pager.IGreenPagerFragment;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenPagerAdapter extends FragmentPagerAdapter implements IGreenPagerAdapter.View<IGreenPagerAdapter.Presenter<Fragment>, Fragment> {
    //  var
    private Context mContext;

    //  obj
    private GreenPagerAdapterPresenter<GreenPagerAdapterInteractor<Fragment>, Fragment, GreenPagerAdapter> mPagerAdapterPresenter;

    public GreenPagerAdapter(Context context, List<Fragment> itemList, FragmentManager fragmentManager) {
        super(fragmentManager);
        // Order matters: the presenter is created inside _callPresenter using getContext(), so
        // setting the context afterwards would build the presenter with a null context.
        setContext(context);
        _callPresenter()._initAdapter(itemList);
    }

    @Override
    public int getCount() {
        return _callPresenter()._itemList().size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position must lie within 0 to getCount() - 1. Both values come from the same presenter
        // list.
        return _callPresenter()._itemList().get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = _callPresenter()._itemList().get(position);
        // A fragment that implements IGreenPagerFragment.View names its own page using the stored
        // context. Any other fragment gets its class's simple name, so a class HomeFragment shows
        // as "HomeFragment".
        if (GreenUtility.Validator._object(fragment) && fragment instanceof IGreenPagerFragment.View) {
            return ((IGreenPagerFragment.View) fragment)._onFragmentName(getContext());
        } else {
            return fragment.getClass().getSimpleName();
        }
    }

    @Override
    public IGreenPagerAdapter.Presenter<Fragment> _callPresenter() {
        return getPagerAdapterPresenter();
    }

    @Override
    public Fragment _findFragment(Class<?> clazz) {
        return _callPresenter()._fragmentOf(clazz);
    }

    @Override
    public void _onRequestUpdate(IGreenAdapter.UpdateType updateType) {
        // Only NOTIFY_DATA_SET_CHANGED triggers a refresh; every other update type is ignored.
        switch (updateType) {
            case NOTIFY_DATA_SET_CHANGED:
                GreenPagerAdapter.this.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void _updateItemList(List<Fragment> itemList) {
        _callPresenter()._requestUpdateItemList(itemList);
    }

    //  get var
    private Context getContext() {
        return mContext;
    }

    private void setContext(Context context) {
        mContext = context;
    }

    //  get obj
    private GreenPagerAdapterPresenter<GreenPagerAdapterInteractor<Fragment>, Fragment, GreenPagerAdapter> getPagerAdapterPresenter() {
        // The presenter is created on first access and reused afterwards, so the list given to the
        // constructor stays with that one instance.
        if (!GreenUtility.Validator._object(mPagerAdapterPresenter)) {
            mPagerAdapterPresenter = new GreenPagerAdapterPresenter<>(getContext(), this);
        }
        return mPagerAdapterPresenter;
    }

    @Override
    public boolean _onError(String msg) {
        return false;
    }
}
