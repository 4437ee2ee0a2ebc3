/*
 * App-level recycler adapter that passes the context and item list straight to
 * GreenRecyclerAdapter. It keeps the generic item and view-holder types, where each holder is
 * bound to the same item type T.
 */
package vn.dalnodor.bubbletranslator.features.base.adapter.recycler;

import android.content.Context;

import java.util.List;

import vn.dalnodor.library.open.features.base.adapter.recycler.GreenRecyclerAdapter;
import vn.dalnodor.library.open.features.base.view.holder.GreenViewHolder;

public class BaseRecyclerAdapter<T, VH extends GreenViewHolder<T>>
    extends GreenRecyclerAdapter<T, VH> {

    // >>>>> Constructor >>>>>

    public BaseRecyclerAdapter(Context context, List<T> itemList) {
        super(context, itemList);
    }

    // <<<<< Constructor <<<<<
}
