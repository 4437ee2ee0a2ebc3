package vn.dalnodor.library.open.core.component;

import vn.dalnodor.library.open.core.IGreenCore;

/**
 * Đây là một Interface cho component viết trong Library này
 */
public interface IGreenComponent {

    /**
     * Interface dùng cho View của component
     */
    interface View<P extends Presenter> extends IGreenCore.View {
        /**
         * Hàm dùng để lấy presenter của component
         *
         * @return presenter
         */
        P _callPresenter();
    }

    /**
     * Interface dùng cho Presenter của component
     */
    interface Presenter extends IGreenCore.Presenter {
    }

    /**
     * Interface dùng cho Interactor của component
     */
    interface Interactor extends IGreenCore.Interactor {
    }
}
