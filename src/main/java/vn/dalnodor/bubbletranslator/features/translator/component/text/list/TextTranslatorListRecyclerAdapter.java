/*
 * Adapter for the text list of translator components, where tapping a row toggles that component's
 * selected flag. Each bound holder registers this adapter as its click listener under the row
 * layout id. The click handler checks that id, rebuilds the item list with the toggled entry and
 * reports it to the optional selection listener. It then hands the list back to the presenter so
 * the rows redraw with the new bold state.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.text.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.adapter.recycler.BaseRecyclerAdapter;
import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;
import vn.dalnodor.bubbletranslator.features.translator.component.text.TextTranslatorViewHolder;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class TextTranslatorListRecyclerAdapter extends BaseRecyclerAdapter<TranslatorComponent, TextTranslatorViewHolder> {
    private OnGreenBaseResponseListener<List<TranslatorComponent>, Boolean> mTranslatorComponentSelectedListener;

    public TextTranslatorListRecyclerAdapter(@NonNull Context context, @NonNull List<TranslatorComponent> itemList) {
        super(context, itemList);
    }

    @NonNull
    @Override
    public TextTranslatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextTranslatorViewHolder(getContext(), _onCreateViewHolder(parent, viewType));
    }

    @Override
    public void _onClickItemListener(TranslatorComponent data, int position, int viewId) {
        // Clicks are handled only when their id is the row layout id that _setUpViewHolder
        // registered, so any other id causes no toggle.
        if (viewId == _onViewHolderId()) {
            super._onClickItemListener(data, position, viewId);
            _updateTranslatorComponentList(position);
        }
    }

    @Override
    protected void _setUpViewHolder(@NonNull TextTranslatorViewHolder holder, @NonNull TranslatorComponent item) {
        super._setUpViewHolder(holder, item);
        // Registration happens on every bind, and it uses the same id that _onClickItemListener
        // compares against.
        holder._addOnClickItemListenerToSelf(this, _onViewHolderId());
    }

    /*
        Custom public method
     */
    public OnGreenBaseResponseListener<List<TranslatorComponent>, Boolean> getTranslatorComponentSelectedListener() {
        return mTranslatorComponentSelectedListener;
    }

    public void setTranslatorComponentSelectedListener(OnGreenBaseResponseListener<List<TranslatorComponent>, Boolean> mTranslatorComponentSelectedListener) {
        this.mTranslatorComponentSelectedListener = mTranslatorComponentSelectedListener;
    }

    /*
        Custom private method
     */
    private void _updateTranslatorComponentList(int position) {
        List<TranslatorComponent> result = new ArrayList<>();
        List<TranslatorComponent> translatorComponentList = _callPresenter()._itemList();
        for (int i = 0; i < translatorComponentList.size(); i++) {
            TranslatorComponent translatorComponent = translatorComponentList.get(i);
            if (i == position) {
                translatorComponent.setSelected(!translatorComponent.isSelected());
            }
            result.add(translatorComponent);
        }
        // The listener is optional and receives the new list before the presenter update; its
        // boolean is the validator's verdict on that list.
        if (GreenUtility.Validator._object(getTranslatorComponentSelectedListener())) {
            getTranslatorComponentSelectedListener()._onResponse(result, GreenUtility.Validator._list(result));
        }
        _callPresenter()._requestUpdateItemList(result);
    }

    @Override
    public int _onViewHolderId() {
        return R.layout.layout_item_translator_text;
    }
}
