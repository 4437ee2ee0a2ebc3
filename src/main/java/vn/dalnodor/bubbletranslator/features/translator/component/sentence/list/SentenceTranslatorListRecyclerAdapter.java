/*
 * RecyclerView adapter that lists sentence cards. It builds each SentenceTranslatorViewHolder with
 * the adapter's current language list and showOnTop flag. _updateLanguageSupportList replaces both
 * values and requests a full rebind, so holders created afterwards receive the new values in their
 * constructors. Clicks reach the base adapter only when tagged with the sentence layout id, which
 * each holder registers for its own root view.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.sentence.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.adapter.recycler.BaseRecyclerAdapter;
import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;
import vn.dalnodor.bubbletranslator.features.translator.component.sentence.SentenceTranslatorViewHolder;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class SentenceTranslatorListRecyclerAdapter extends BaseRecyclerAdapter<TranslatorComponent, SentenceTranslatorViewHolder> {
    private List<Language> mLanguageSupportListKeeper;
    private boolean mShowOnTop;

    public SentenceTranslatorListRecyclerAdapter(Context context, List<TranslatorComponent> componentList) {
        super(context, componentList);
    }

    @Override
    public SentenceTranslatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Language data and showOnTop are handed to a holder only here, when it is created.
        View itemView = _onCreateViewHolder(parent, viewType);
        List<Language> languageSupportList = getLanguageSupportListKeeper();
        boolean showOnTop = isShowOnTop();
        return new SentenceTranslatorViewHolder(getContext(), itemView, languageSupportList, showOnTop);
    }

    @Override
    public void _onClickItemListener(TranslatorComponent data, int position, int viewHolderId) {
        // Clicks carrying any other id are dropped.
        if (viewHolderId == _onViewHolderId())
            super._onClickItemListener(data, position, viewHolderId);
    }

    @Override
    protected void _setUpViewHolder(SentenceTranslatorViewHolder holder, TranslatorComponent data) {
        super._setUpViewHolder(holder, data);
        // The holder's root view reports clicks to this adapter tagged with the layout id, which
        // _onClickItemListener checks.
        holder._addOnClickItemListenerToSelf(this, _onViewHolderId());
    }

    // -----------------------------------------------------------------
    // UTILITY METHOD(S)
    // -----------------------------------------------------------------
    private List<Language> getLanguageSupportListKeeper() {
        // A stored list that fails the _list check is replaced by a new empty list, so holders
        // receive a non-null list.
        if (!GreenUtility.Validator._list(mLanguageSupportListKeeper))
            mLanguageSupportListKeeper = new ArrayList<>();
        return mLanguageSupportListKeeper;
    }

    private void setLanguageSupportListKeeper(List<Language> languageSupportListKeeper) {
        this.mLanguageSupportListKeeper = languageSupportListKeeper;
    }

    private boolean isShowOnTop() {
        return mShowOnTop;
    }

    private void setShowOnTop(boolean showOnTop) {
        this.mShowOnTop = showOnTop;
    }

    /**
     * Until this is called, new holders get an empty language list and showOnTop false.
     */
    public void _updateLanguageSupportList(List<Language> languageSupportList, boolean showOnTop) {
        setLanguageSupportListKeeper(languageSupportList);
        setShowOnTop(showOnTop);
        notifyDataSetChanged();
    }

    @Override
    public int _onViewHolderId() {
        return R.layout.layout_item_translator_sentence;
    }
}
