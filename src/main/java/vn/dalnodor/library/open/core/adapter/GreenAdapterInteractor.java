package vn.dalnodor.library.open.core.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.library.open.core.component.GreenComponentInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Lớp này được thừa kế khi muốn tạo một Interactor cho component nào đó có sử dụng Adapter bên trong
 *
 * @param <T> kiểu dữ liệu của item
 */
public class GreenAdapterInteractor<T> extends GreenComponentInteractor implements IGreenAdapter.Interactor<T> {

    /**
     * Danh sách các item trong Adapter hay còn gọi là Item List
     */
    private List<T> mItemList;

    public GreenAdapterInteractor(Context context) {
        super(context);
    }

    /**
     * Hàm dùng để khởi tạo item list
     *
     * @param itemList danh sách item truyền vào
     */
    @Override
    public void _initItemList(List<T> itemList) {
        // The list is kept by reference, not copied; later changes made through _itemList() also
        // reach the caller's list while it is still the stored one.
        setItemList(itemList);
    }

    /**
     * Hàm dùng để lấy danh sách item của adapter
     *
     * @return item list
     */
    @Override
    public List<T> _itemList() {
        return getItemList();
    }

    /**
     * Hàm dùng để lấy item list
     *
     * @return item list
     */
    private List<T> getItemList() {
        // GreenUtility.Validator._list decides when the list is replaced, so a fresh ArrayList may
        // stand in for whatever was stored, including a list passed to _initItemList. Callers must
        // not assume the returned list is the one they passed in.
        if (!GreenUtility.Validator._list(mItemList)) {
            mItemList = new ArrayList<>();
        }
        return mItemList;
    }

    /**
     * Hàm dùng để thiết lập item list
     *
     * @param itemList item list
     */
    private void setItemList(List<T> itemList) {
        mItemList = itemList;
    }
}
