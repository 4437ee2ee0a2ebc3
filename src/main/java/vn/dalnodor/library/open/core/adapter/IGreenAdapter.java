package vn.dalnodor.library.open.core.adapter;

import java.util.List;

import vn.dalnodor.library.open.core.component.IGreenComponent;

/**
 * Đây là một Interface cho Adapter của Green Library
 */
public interface IGreenAdapter {

    /**
     * Interface dùng cho View của Adapter
     * @param <P> kiểu dữ liệu của Presenter
     * @param <T> kiểu dữ liệu của item
     */
    interface View<P extends Presenter, T> extends IGreenComponent.View<P> {
        /**
         * Hàm dùng để yêu cầu cập nhật danh sách các item của Adapter
         *
         * @param itemList danh sách các item
         */
        void _updateItemList(List<T> itemList);

        /**
         * Hàm dùng để yêu cầu Adapter phải thay đổi với cách nào đó
         *
         * @param updateType cách thay đổi của Adapter
         */
        void _onRequestUpdate(UpdateType updateType);
    }

    /**
     * Interface dùng cho Presenter của Adapter
     * @param <T> kiểu dữ liệu của item
     */
    interface Presenter<T> extends IGreenComponent.Presenter {
        /**
         * Hàm dùng để lấy danh sách các item của Adapter hay còn gọi là Item List
         *
         * @return danh sách các item
         */
        List<T> _itemList();

        /**
         * Hàm dùng để khởi tạo danh sách các item cho Adapter
         *
         * @param itemList danh sách các item
         */
        void _initAdapter(List<T> itemList);

        /**
         * Hàm dùng để yêu cầu cập nhật các item trong Adapter
         *
         * @param itemList item list mới được cập nhật
         */
        void _requestUpdateItemList(List<T> itemList);
    }

    /**
     * Interface dùng cho Interactor của Adapter
     * @param <T> kiểu dữ liệu của item
     */
    interface Interactor<T> extends IGreenComponent.Interactor {
        /**
         * Hàm dùng để khởi tạo danh sách các item cho Adapter
         *
         * @param itemList item list được truyền vào
         */
        void _initItemList(List<T> itemList);

        /**
         * Hàm dùng để lấy item list hiện có trong Adapter
         *
         * @return item list
         */
        List<T> _itemList();
    }

    /**
     * Enum dùng để mô tả kiểu thay đổi khác nhau của Update Type
     */
    enum UpdateType {
        /**
         * Thay đổi giống như {@code notifyDataSetChanged()}
         */
        NOTIFY_DATA_SET_CHANGED,

        /**
         * Thay đổi giống như {@code notifyItemChanged(int)}
         */
        NOTIFY_ITEM_CHANGED,

        /**
         * Thay đổi giống như {@code notifyItemRemoved(int)}
         */
        NOTIFY_ITEM_DELETED,

        /**
         * Thay đổi giống như {@code notifyItemInserted(int)}
         */
        NOTIFY_ITEM_INSERTED,

        /**
         * Thay đổi giống như {@code notifyItemRangeChanged(int, int)}
         */
        NOTIFY_ITEM_RANGE_CHANGED,

        /**
         * Thay đổi giống như {@code notifyItemRangeRemoved(int, int)}
         */
        NOTIFY_ITEM_RANGE_DELETED,

        /**
         * Thay đổi giống như {@code notifyItemRangeInserted(int, int)}
         */
        NOTIFY_ITEM_RANGE_INSERTED
    }
}
