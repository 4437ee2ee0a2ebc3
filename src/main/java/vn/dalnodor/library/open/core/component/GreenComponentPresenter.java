package vn.dalnodor.library.open.core.component;

import android.content.Context;

import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Lớp này được kế thừa khi muốn tạo một Presenter cho component nào đó
 *
 * @param <I> kiểu dữ liệu của Interactor
 * @param <V> kiểu dữ liệu của View
 */
public class GreenComponentPresenter<I extends GreenComponentInteractor, V extends IGreenComponent.View>
        extends GreenCorePresenter<I, V> implements IGreenComponent.Presenter {

    /**
     * Lớp dùng để lưu trữ các thông tin của Component
     */
    private GreenComponentInteractor mComponentInteractor;

    public GreenComponentPresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * Hàm dùng để trả về giá trị của Interactor được quản lý bởi Presenter
     *
     * @return giá trị của Interactor
     */
    @Override
    protected I getInteractor() {
        return (I) getComponentInteractor();
    }

    /**
     * Hàm dùng để lấy interactor
     *
     * @return giá trị của Interactor
     */
    private GreenComponentInteractor getComponentInteractor() {
        // Created lazily on first use and reused afterwards, so getContext() must be usable by
        // then.
        if (!GreenUtility.Validator._object(mComponentInteractor)) {
            mComponentInteractor = new GreenComponentInteractor(getContext());
        }
        return mComponentInteractor;
    }
}
