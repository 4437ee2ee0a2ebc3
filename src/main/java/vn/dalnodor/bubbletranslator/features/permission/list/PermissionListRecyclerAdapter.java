/*
 * Binds a list of GreenPermission items to rows inflated from the permission item layout, and
 * passes a row click to the base adapter only when the click comes from the whole row.
 * _setUpViewHolder registers this adapter as the click listener on the row's own view, using the
 * layout id as the container id. _onClickItemListener compares against that same id, so the two
 * must stay in step.
 */
package vn.dalnodor.bubbletranslator.features.permission.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.adapter.recycler.BaseRecyclerAdapter;
import vn.dalnodor.bubbletranslator.features.permission.PermissionViewHolder;
import vn.dalnodor.library.open.core.permission.GreenPermission;

public class PermissionListRecyclerAdapter extends BaseRecyclerAdapter<GreenPermission, PermissionViewHolder> {

    public PermissionListRecyclerAdapter(Context context, List<GreenPermission> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermissionViewHolder(getContext(), _onCreateViewHolder(parent, viewType));
    }

    @Override
    public void _onClickItemListener(GreenPermission data, int position, int containerViewId) {
        // The layout id doubles as the container id that _setUpViewHolder registers, so clicks
        // tagged with any other id are dropped here.
        if (containerViewId == _onViewHolderId())
            super._onClickItemListener(data, position, containerViewId);
    }

    @Override
    protected void _setUpViewHolder(PermissionViewHolder viewHolder, GreenPermission data) {
        super._setUpViewHolder(viewHolder, data);
        viewHolder._addOnClickItemListenerToSelf(this, _onViewHolderId());
    }

    @Override
    public int _onViewHolderId() {
        return R.layout.layout_item_permission;
    }
}
