/*
 * Presenter for the recycler widget: it binds an adapter and a layout manager to whichever
 * GreenRecyclerView is passed to it, and it gives its parent class an interactor that it creates
 * on demand. The widget's own _apply passes itself in, so the presenter never needs to look up its
 * view to bind it.
 */
package vn.dalnodor.library.open.core.component.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import vn.dalnodor.library.open.core.component.GreenComponentPresenter;
import vn.dalnodor.library.open.features.base.adapter.recycler.GreenRecyclerAdapter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenRecyclerPresenter<I extends GreenRecyclerInteractor, V extends IGreenRecyclerView.View> extends GreenComponentPresenter<I, V> implements IGreenRecyclerView.Presenter {
    // Constructor ------------------------------------------------------------------------------------------------
    public GreenRecyclerPresenter(Context context, V view) {
        super(context, view);
    }

    // Override Methods -------------------------------------------------------------------------------------------
    @Override
    protected I getInteractor() {
        return (I) getRecyclerInteractor();
    }

    // Override Methods - Comman Interfaces -----------------------------------------------------------------------
    @Override
    public void _apply(GreenRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager, GreenRecyclerView recyclerView) {
        // The recyclerView argument, not the presenter's stored view, is the one configured, so
        // the caller picks the widget that gets bound.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    // Methods ----------------------------------------------------------------------------------------------------
    private GreenRecyclerInteractor mRecyclerInteractor;
    private GreenRecyclerInteractor getRecyclerInteractor() {
        // Built with the presenter's context the first time the validator check on the field
        // fails, then reused on later calls.
        if (!GreenUtility.Validator._object(mRecyclerInteractor)) {
            mRecyclerInteractor = new GreenRecyclerInteractor(getContext());
        }
        return mRecyclerInteractor;
    }
}
