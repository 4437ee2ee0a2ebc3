/*
 * Holds a RecyclerView row's bound item and the context it was created with, and wires click
 * listeners that report that item back to an adapter view. _onSetUpItemView stores the item, and
 * later clicks read it through getData. So a click reports whatever item was bound most recently,
 * or null if nothing has been bound yet. The row position is read with getAdapterPosition at the
 * moment of the click, not when the listener is attached.
 */
package vn.dalnodor.library.open.features.base.view.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vn.dalnodor.library.open.core.adapter.recycler.IGreenRecyclerAdapter;

public class GreenViewHolder<T> extends RecyclerView.ViewHolder implements IGreenRecyclerAdapter.ViewHolder<IGreenRecyclerAdapter.Presenter<T>, T> {
    private Context mContext;
    private T mData;

    public GreenViewHolder(Context context, View itemView) {
        super(itemView);
        setContext(context);
    }

    @Override
    public void _addOnClickItemListener(final IGreenRecyclerAdapter.View<IGreenRecyclerAdapter.Presenter<T>, T> view, final int viewId) {
        // Only the child found by viewId gets the listener, so that id must exist in the row
        // layout. The same viewId is passed back so one view callback can tell apart several
        // clickable children.
        itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view._onClickItemListener(getData(), getAdapterPosition(), viewId);
            }
        });
    }

    @Override
    public void _addOnClickItemListenerToSelf(final IGreenRecyclerAdapter.View<IGreenRecyclerAdapter.Presenter<T>, T> view, final int viewId) {
        // The listener goes on the whole row, and viewId is only echoed back to the callback. It
        // is never looked up.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view._onClickItemListener(getData(), getAdapterPosition(), viewId);
            }
        });
    }

    @Override
    public void _onSetUpItemView(T data) {
        setData(data);
    }

    public Context getContext() { return mContext; }

    public void setContext(Context context) { mContext = context; }

    public T getData() { return mData; }

    public void setData(T data) { mData = data; }
}
