/*
 * Generic RecyclerView adapter base whose item list, click listener and update handling are kept
 * in a lazily created GreenRecyclerAdapterPresenter. The item count and binding both read the
 * presenter's list. Binding fetches the item at the position and, when it is a valid object, hands
 * it through _setUpViewHolder to the holder's _onSetUpItemView. Clicks are forwarded to the
 * listener registered with the presenter, if there is one. Subclasses supply the row layout
 * through _onViewHolderId, which _onCreateViewHolder inflates.
 */
package vn.dalnodor.library.open.features.base.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.dalnodor.library.open.core.adapter.IGreenAdapter;
import vn.dalnodor.library.open.core.adapter.recycler.GreenRecyclerAdapterInteractor;
import vn.dalnodor.library.open.core.adapter.recycler.GreenRecyclerAdapterPresenter;
import vn.dalnodor.library.open.core.adapter.recycler.IGreenRecyclerAdapter;
import vn.dalnodor.library.open.features.base.view.holder.GreenViewHolder;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenRecyclerAdapter<T, VH extends GreenViewHolder<T>> extends RecyclerView.Adapter<VH> implements IGreenRecyclerAdapter.View<IGreenRecyclerAdapter.Presenter<T>, T> {
    //  var
    private Context mContext;

    //  obj
    private GreenRecyclerAdapterPresenter<GreenRecyclerAdapterInteractor<T>, T, GreenRecyclerAdapter<T, VH>> mRecyclerAdapterPresenter;

    public GreenRecyclerAdapter(Context context, List<T> itemList) {
        // The context must be set before the first _callPresenter, because the presenter is
        // created from getContext().
        setContext(context);
        _callPresenter()._initAdapter(itemList);
    }

    @Override
    public int getItemCount() {
        return _itemList().size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Binding is skipped when Validator._list rejects the list or Validator._object rejects
        // the item. A recycled holder then keeps whatever it showed before.
        if (GreenUtility.Validator._list(_callPresenter()._itemList())) {
            T object = _callPresenter()._itemList().get(position);
            if (GreenUtility.Validator._object(object)) {
                _setUpViewHolder(holder, object);
            }
        }
    }

    @Override
    public IGreenRecyclerAdapter.Presenter<T> _callPresenter() {
        return getRecyclerAdapterPresenter();
    }

    @Override
    public List<T> _itemList() {
        return _callPresenter()._itemList();
    }

    @Override
    public void _onClickItemListener(T item, int position, int viewId) {
        // When no listener has been registered, a click does nothing.
        if (GreenUtility.Validator._object(_callPresenter()._onClickItemListener())) {
            _callPresenter()._onClickItemListener()._onClickItem(item, position, viewId);
        }
    }

    @Override
    public int _onViewHolderId() {
        // Defaults to 0; subclasses return the layout resource that _onCreateViewHolder inflates.
        return 0;
    }

    @Override
    public View _onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // but RecyclerView adds the view itself. It uses the parent's context, not the stored one.
        return LayoutInflater.from(parent.getContext()).inflate(_onViewHolderId(), parent, false);
    }

    @Override
    public void _onRequestUpdate(IGreenAdapter.UpdateType updateType) {
        // Only NOTIFY_DATA_SET_CHANGED refreshes the list; other update types fall through
        // unchanged.
        switch (updateType) {
            case NOTIFY_DATA_SET_CHANGED:
                GreenRecyclerAdapter.this.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void _setOnClickItemListener(IGreenRecyclerAdapter.OnClickItemListener<T> onClickItemListener) {
        _callPresenter()._setOnClickItemListener(onClickItemListener);
    }

    @Override
    public void _updateItemList(List<T> itemList) {
        _callPresenter()._requestUpdateItemList(itemList);
    }

    //  get obj
    private GreenRecyclerAdapterPresenter<GreenRecyclerAdapterInteractor<T>, T, GreenRecyclerAdapter<T, VH>> getRecyclerAdapterPresenter() {
        // Created on first use with the stored context and this adapter, then reused for every
        // later call.
        if (!GreenUtility.Validator._object(mRecyclerAdapterPresenter)) {
            mRecyclerAdapterPresenter = new GreenRecyclerAdapterPresenter<>(getContext(), this);
        }
        return mRecyclerAdapterPresenter;
    }

    //  get var
    protected Context getContext() {
        return mContext;
    }

    protected void setContext(Context context) {
        mContext = context;
    }

    /**
     * Override point for custom binding; by default the holder binds itself from the item.
     */
    protected void _setUpViewHolder(VH holder, T object) {
        holder._onSetUpItemView(object);
    }

    @Override
    public boolean _onError(String msg) {
        return false;
    }
}
