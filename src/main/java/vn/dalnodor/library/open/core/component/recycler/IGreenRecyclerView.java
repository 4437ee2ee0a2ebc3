/*
 * Contract tying the recycler widget to its presenter and interactor: the view's two-argument
 * _apply hands off to the presenter's three-argument _apply, which also receives the widget to
 * configure.
 */
package vn.dalnodor.library.open.core.component.recycler;

import androidx.recyclerview.widget.RecyclerView;

import vn.dalnodor.library.open.core.component.IGreenComponent;
import vn.dalnodor.library.open.features.base.adapter.recycler.GreenRecyclerAdapter;

public interface IGreenRecyclerView {
    interface Presenter extends IGreenComponent.Presenter {
        void _apply(GreenRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager, GreenRecyclerView recyclerView);
    }
    interface View<P extends Presenter> extends IGreenComponent.View<P> {
        void _apply(GreenRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager);
    }
    interface Interactor extends IGreenComponent.Interactor {
    }
}
