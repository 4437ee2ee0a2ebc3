package vn.dalnodor.library.open.core.adapter.recycler;

import android.content.Context;

import vn.dalnodor.library.open.core.adapter.GreenAdapterPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Lớp này được thừa kế khi muốn tạo một Presenter cho component nào đó có sử dụng RecyclerView Adapter bên trong
 *
 * @param <I> kiểu dữ liệu của Interactor
 * @param <T> kiểu dữ liệu của item
 * @param <V> kiểu dữ liệu của View
 */
public class GreenRecyclerAdapterPresenter<I extends GreenRecyclerAdapterInteractor<T>, T, V extends IGreenRecyclerAdapter.View>
        extends GreenAdapterPresenter<I, T, V> implements IGreenRecyclerAdapter.Presenter<T> {

    /**
     * Lớp dùng để lưu trữ các thông tin của Component
     */
    private GreenRecyclerAdapterInteractor<T> mRecyclerAdapterInteractor;

    /**
     * Đối tượng xử lí sự kiện khi người dùng click vào một ViewHolder
     */
    private IGreenRecyclerAdapter.OnClickItemListener<T> mOnClickItemListener;

    public GreenRecyclerAdapterPresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * Hàm dùng để trả về giá trị của Interactor được quản lý bởi Presenter
     *
     * @return giá trị của Interactor
     */
    @Override
    protected I getInteractor() {
        return (I) getRecyclerAdapterInteractor();
    }

    /**
     * Hàm dùng để lấy đối tượng xử lí sự kiện khi người dùng click vào ViewHolder
     *
     * @return đối tượng xử lí sự kiện khi người dùng click vào một ViewHolder
     */
    @Override
    public IGreenRecyclerAdapter.OnClickItemListener<T> _onClickItemListener() {
        // May return null until _setOnClickItemListener is called, because no default listener is
        // ever assigned.
        return getOnClickItemListener();
    }

    /**
     * Hàm dùng để thiết lập đối tượng xử lí sự kiện khi người dùng click vào ViewHolder
     *
     * @param listener đối tượng xử lí sự kiện khi người dùng click vào một ViewHolder
     */
    @Override
    public void _setOnClickItemListener(IGreenRecyclerAdapter.OnClickItemListener<T> listener) {
        // Replaces any earlier listener; passing null clears it, and later reads then return null.
        setOnClickItemListener(listener);
    }

    /**
     * Hàm dùng để lấy interactor
     *
     * @return giá trị của Interactor
     */
    private GreenRecyclerAdapterInteractor<T> getRecyclerAdapterInteractor() {
        // Built on first access and reused, so this presenter and its base class methods share one
        // item list.
        if (!GreenUtility.Validator._object(mRecyclerAdapterInteractor)) {
            mRecyclerAdapterInteractor = new GreenRecyclerAdapterInteractor<>(getContext());
        }
        return mRecyclerAdapterInteractor;
    }

    /**
     * Hàm dùng để lấy đối tượng xử lí sự kiện khi người dùng click vào ViewHolder
     *
    * @return đối tượng xử lí sự kiện khi người dùng click vào một ViewHolder
     */
    private IGreenRecyclerAdapter.OnClickItemListener<T> getOnClickItemListener() {
        return mOnClickItemListener;
    }

    /**
     * Hàm dùng để thiết lập đối tượng xử lí sự kiện khi người dùng click vào ViewHolder
     *
     * @param onClickItemListener đối tượng xử lí sự kiện khi người dùng click vào một ViewHolder
     */
    private void setOnClickItemListener(IGreenRecyclerAdapter.OnClickItemListener<T> onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }
}
