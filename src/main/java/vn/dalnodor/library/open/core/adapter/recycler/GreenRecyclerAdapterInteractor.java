package vn.dalnodor.library.open.core.adapter.recycler;

import android.content.Context;

import vn.dalnodor.library.open.core.adapter.GreenAdapterInteractor;

/**
 * Lớp này được thừa kế khi muốn tạo một Interactor cho component nào đó có sử dụng RecyclerView Adapter bên trong
 *
 * @param <T> kiểu dữ liệu của item
 */
public class GreenRecyclerAdapterInteractor<T> extends GreenAdapterInteractor<T> implements IGreenRecyclerAdapter.Interactor<T> {

    /**
     * Adds no behaviour; it exists so recycler presenters get an interactor of the recycler
     * Interactor type.
     */
    public GreenRecyclerAdapterInteractor(Context context) {
        super(context);
    }
}
