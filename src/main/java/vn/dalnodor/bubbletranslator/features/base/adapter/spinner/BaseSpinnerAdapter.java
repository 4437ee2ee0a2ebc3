/*
 * Adapts a list of items to an Android spinner. Storage and updates of the item list go through a
 * lazily created GreenAdapterPresenter, which this adapter also serves as view for. Count and item
 * lookup read the presenter's list. Each row, open or closed, is newly inflated from the layout id
 * a subclass supplies and is filled by its _onViewInitialized hook. The closed view is the same
 * row with the language title text hidden. When the presenter requests an update,
 * notifyDataSetChanged redraws the spinner.
 */
package vn.dalnodor.bubbletranslator.features.base.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.component.text.BaseTextView;
import vn.dalnodor.library.open.core.adapter.GreenAdapterInteractor;
import vn.dalnodor.library.open.core.adapter.GreenAdapterPresenter;
import vn.dalnodor.library.open.core.adapter.IGreenAdapter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class BaseSpinnerAdapter<T>
        extends BaseAdapter
        implements IGreenAdapter.View<GreenAdapterPresenter, T> {

    // >>>>> Property >>>>>

    private GreenAdapterPresenter<GreenAdapterInteractor<T>, T, BaseSpinnerAdapter> mAdapterPresenter;
    /**
     * Kept for inflation and for building the presenter; it stays null until setContext runs.
     */
    private Context mContext;

    // <<<<< Property <<<<<


    // >>>>> Constructor >>>>>

    public BaseSpinnerAdapter(Context context, List<T> itemList) {
        // The context must be stored before the first _callPresenter, because the lazily built
        // presenter takes getContext(); swapped, it would receive null.
        setContext(context);

        _callPresenter()._initAdapter(itemList);
    }

    // <<<<< Constructor <<<<<


    // >>>>> Override >>>>>

    @Override
    public int getCount() {
        // The count always reflects the presenter's current list, so updates are seen after
        // notifyDataSetChanged.
        return _callPresenter()._itemList().size();
    }

    @Override
    public View getDropDownView(int itemIndex, View convertView, ViewGroup parentView) {
        // convertView is ignored, so each call inflates a new row.
        return _createDropDownView(parentView, itemIndex);
    }

    @Override
    public Object getItem(int itemIndex) {
        return _callPresenter()._itemList().get(itemIndex);
    }

    @Override
    public long getItemId(int itemIndex) {
        // Every item reports id 0, so the spinner cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int itemIndex, View convertView, ViewGroup parentView) {
        // The closed spinner shows the drop-down row with its title hidden; see _createView.
        return _createView(parentView, itemIndex);
    }

    @Override
    public GreenAdapterPresenter _callPresenter() {
        return getAdapterPresenter();
    }

    @Override
    public boolean _onError(String errorMessage) {
        return false;
    }

    @Override
    public void _onRequestUpdate(IGreenAdapter.UpdateType type) {
        // The update type is ignored; any update redraws the whole spinner.
        notifyDataSetChanged();
    }

    @Override
    public void _updateItemList(List<T> itemList) {
        // The new list goes to the presenter, which is expected to call _onRequestUpdate back.
        _callPresenter()._requestUpdateItemList(itemList);
    }

    // <<<<< Override <<<<<


    // >>>>> Method/Handler >>>>>

    protected int _onLayoutId() {
        // Default of 0 is not a layout, so a subclass must return a real layout id before rows can
        // be inflated.
        return 0;
    }

    /**
     * Hook for subclasses to bind the item at itemIndex into the freshly inflated row; by default
     * it does nothing.
     */
    protected void _onViewInitialized(int itemIndex, View itemView) {
    }

    private View _createDropDownView(ViewGroup parentView, int itemIndex) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if(GreenUtility.Validator._object(inflater)){
            // attachToRoot is false because the spinner attaches the returned row itself.
            View itemView = inflater.inflate(_onLayoutId(), parentView, false);
            if(GreenUtility.Validator._object(itemView)){
                _onViewInitialized(itemIndex, itemView);
                return itemView;
            }
        }

        // Reached when the inflater or the inflated view fails validation.
        return null;
    }

    private View _createView(ViewGroup parentView, int itemIndex) {
        View dropDownView = _createDropDownView(parentView, itemIndex);
        if(GreenUtility.Validator._object(dropDownView)) {
            // Only rows whose layout contains text_view_item_language get a view to hide; other
            // layouts are returned as inflated.
            BaseTextView titleTextView = dropDownView.findViewById(R.id.text_view_item_language);
            if (GreenUtility.Validator._object(titleTextView)) {
                titleTextView.setVisibility(View.GONE);
            }
        }
        return dropDownView;
    }

    protected Context getContext() {
        return mContext;
    }

    protected void setContext(Context context) {
        mContext = context;
    }

    /**
     * Created on first use and then reused; it takes this adapter and the current context, which
     * is why setContext must come first.
     */
    private GreenAdapterPresenter<GreenAdapterInteractor<T>, T, BaseSpinnerAdapter> getAdapterPresenter() {
        if (!GreenUtility.Validator._object(mAdapterPresenter)) {
            mAdapterPresenter = new GreenAdapterPresenter(getContext(), this);
        }

        return mAdapterPresenter;
    }

    // <<<<< Method/Handler <<<<<
}
