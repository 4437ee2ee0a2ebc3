package vn.dalnodor.library.open.core.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.library.open.core.component.GreenComponentPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Lớp này được kế thừa khi muốn tạo một Presenter cho component nào đó có sử dụng Adapter bên trong
 *
 * @param <I> kiểu dữ liệu của Interactor
 * @param <T> kiểu dữ liệu của item
 * @param <V> kiểu dữ liệu của View
 */
public class GreenAdapterPresenter<I extends GreenAdapterInteractor<T>, T, V extends IGreenAdapter.View>
        extends GreenComponentPresenter<I, V> implements IGreenAdapter.Presenter<T> {

    /**
     * Lớp dùng để lưu trữ các thông tin của Component
     */
    private GreenAdapterInteractor<T> mAdapterInteractor;

    public GreenAdapterPresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * Hàm dùng để trả về giá trị của Interactor được quản lý bởi Presenter
     *
     * @return giá trị của Interactor
     */
    @Override
    protected I getInteractor() {
        return (I) getAdapterInteractor();
    }

    /**
     * Hàm dùng để lấy danh sách item trong Adapter hay còn gọi là item list
     *
     * @return item list
     */
    @Override
    public List<T> _itemList() {
        return getInteractor()._itemList();
    }

    /**
     * Hàm dùng để khởi tạo Adapter
     *
     * @param itemList danh sách các giá trị của item
     */
    @Override
    public void _initAdapter(List<T> itemList) {
        getInteractor()._initItemList(itemList);
    }

    /**
     * Hàm dùng để yêu cầu thay đổi danh sách item của Adapter
     *
     * @param itemList item list mới
     */
    @Override
    public void _requestUpdateItemList(List<T> itemList) {
        // Clear comes before addAll, so the same list object keeps its identity for anyone holding
        // it. The new items are copied first, so that itemList may be that same object.
        List<T> newItemList = new ArrayList<>(itemList);
        getInteractor()._itemList().clear();
        getInteractor()._itemList().addAll(newItemList);
        // The View is told only after the list has changed, so it redraws from the final contents;
        // any other order would show stale items.
        getView()._onRequestUpdate(IGreenAdapter.UpdateType.NOTIFY_DATA_SET_CHANGED);
    }

    /**
     * Hàm dùng để lấy interactor
     *
     * @return giá trị của Interactor
     */
    private GreenAdapterInteractor<T> getAdapterInteractor() {
        // The interactor is created on first use and then reused, so every call in this presenter
        // shares one item list.
        if (!GreenUtility.Validator._object(mAdapterInteractor)) {
            mAdapterInteractor = new GreenAdapterInteractor<>(getContext());
        }
        return mAdapterInteractor;
    }
}
