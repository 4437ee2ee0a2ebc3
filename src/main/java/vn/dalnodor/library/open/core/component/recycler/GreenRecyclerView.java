/*
 * RecyclerView subclass that passes the setup of its adapter and layout manager to a presenter,
 * which it creates the first time it is needed with itself as the target view. The three
 * constructors only pass through to RecyclerView, so the widget can be built from code or inflated
 * from XML with or without a default style attribute. Errors reported through _onError are all
 * declined.
 */
package vn.dalnodor.library.open.core.component.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import vn.dalnodor.library.open.features.base.adapter.recycler.GreenRecyclerAdapter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenRecyclerView extends RecyclerView implements IGreenRecyclerView.View<GreenRecyclerPresenter> {
    public GreenRecyclerView(Context context) {
        super(context);
    }

    public GreenRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void _apply(GreenRecyclerAdapter adapter, LayoutManager layoutManager) {
        // Passing this lets the presenter call the RecyclerView setters on this exact widget.
        _callPresenter()._apply(adapter, layoutManager, this);
    }

    // Override Methods -------------------------------------------------------------------------------------------
    @Override
    public GreenRecyclerPresenter _callPresenter() {
        return getRecyclerPresenter();
    }

    // Override Methods - Comman Interfaces -----------------------------------------------------------------------
    @Override
    public boolean _onError(String error) {
        // Returns false for every error string and takes no other action.
        return false;
    }

    // Methods -------------------------------------------------------------------------------------------------
    private GreenRecyclerPresenter<GreenRecyclerInteractor, GreenRecyclerView> mRecyclerPresenter;
    private GreenRecyclerPresenter<GreenRecyclerInteractor, GreenRecyclerView> getRecyclerPresenter() {
        // Made on first demand rather than in a constructor, using this view's context and this
        // instance, so every later _callPresenter and _apply reaches the same presenter.
        if (!GreenUtility.Validator._object(mRecyclerPresenter)) {
            mRecyclerPresenter = new GreenRecyclerPresenter<>(getContext(), this);
        }
        return mRecyclerPresenter;
    }
}
