/*
 * Contracts for recycler adapters. The View creates item views and receives clicks, a ViewHolder
 * fills its item view and attaches click handlers, and the Presenter stores the
 * OnClickItemListener. Clicks carry the item value, its position and a view id.
 */
package vn.dalnodor.library.open.core.adapter.recycler;

import android.view.ViewGroup;

import java.util.List;

import vn.dalnodor.library.open.core.adapter.IGreenAdapter;

public interface IGreenRecyclerAdapter {

    interface View<P extends Presenter<T>, T> extends IGreenAdapter.View<P, T> {

        android.view.View _onCreateViewHolder(ViewGroup parent, int viewType);

        int _onViewHolderId();

        /**
         * Takes the same three arguments as OnClickItemListener._onClickItem, so the value,
         * position and id can be passed on unchanged.
         */
        void _onClickItemListener(T value, int position, int id);
        
        void _setOnClickItemListener(OnClickItemListener<T> onClickItemListener);

        List<T> _itemList();
    }

    /**
     * A ViewHolder fills its item view from a value and wires clicks on the view with a given id
     * back to the View.
     */
    interface ViewHolder<P extends Presenter<T>, T>  {

        void _onSetUpItemView(T value);

        void _addOnClickItemListenerToSelf(View<P, T> view, int viewId);

        void _addOnClickItemListener(View<P, T> view, int viewId);
    }

    interface Presenter<T> extends IGreenAdapter.Presenter<T> {

        OnClickItemListener<T> _onClickItemListener();

        /**
         * GreenRecyclerAdapterPresenter only stores this listener; it stays null until set.
         */
        void _setOnClickItemListener(OnClickItemListener<T> onClickItemListener);
    }

    interface Interactor<T> extends IGreenAdapter.Interactor<T> {}

    interface OnClickItemListener<T> {
        void _onClickItem(T value, int position, int id);
    }
}
