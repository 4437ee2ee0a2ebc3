/*
 * Binds one sentence card of the translator window: a target text view showing the query, source
 * and target language spinners, a flexbox row of word chips, and a translated text view. The
 * card's SentenceTranslatorPresenter owns the language list, the spinner defaults and the word
 * selection. Once both languages are known it calls back _onRequestTranslate with a query. The
 * holder then asks its GoogleTranslatePresenter to translate, and shows the result through
 * _onTranslationResponse or an error through _onError. Both presenters and the chip adapter are
 * created lazily on first use and kept for the life of the holder.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.sentence;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.component.recycler.BaseRecyclerView;
import vn.dalnodor.bubbletranslator.features.base.component.text.BaseTextView;
import vn.dalnodor.bubbletranslator.features.google.translate.GoogleTranslation;
import vn.dalnodor.bubbletranslator.features.google.translate.presenter.GoogleTranslateInteractor;
import vn.dalnodor.bubbletranslator.features.google.translate.presenter.GoogleTranslatePresenter;
import vn.dalnodor.bubbletranslator.features.google.translate.presenter.IGoogleTranslate;
import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;
import vn.dalnodor.bubbletranslator.features.translator.component.sentence.presenter.ISentenceTranslator;
import vn.dalnodor.bubbletranslator.features.translator.component.sentence.presenter.SentenceTranslatorInteractor;
import vn.dalnodor.bubbletranslator.features.translator.component.sentence.presenter.SentenceTranslatorPresenter;
import vn.dalnodor.bubbletranslator.features.translator.component.text.list.TextTranslatorListRecyclerAdapter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.base.view.holder.GreenViewHolder;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class SentenceTranslatorViewHolder extends GreenViewHolder<TranslatorComponent> implements IGoogleTranslate.View, ISentenceTranslator.View {
    private GoogleTranslatePresenter<GoogleTranslateInteractor, SentenceTranslatorViewHolder> mGoogleTranslatePresenter;
    private SentenceTranslatorPresenter<SentenceTranslatorInteractor, SentenceTranslatorViewHolder> mSentenceTranslatorPresenter;
    private TextTranslatorListRecyclerAdapter mTextTranslatorListRecyclerAdapter;
    /**
     * Passed to the presenter each time a spinner is set up; it decides whether the language popup
     * opens at the spinner or is shifted up by its own height.
     */
    private boolean mShowOnTop;

    /**
     * The language list reaches the presenter before any binding, because the spinner setup and
     * default-index lookup in _onSetUpItemView read it.
     */
    public SentenceTranslatorViewHolder(Context context, View view, List<Language> languageSupportList, boolean showOnTop) {
        super(context, view);
        getSentenceTranslatorPresenter()._initLanguageSupportList(languageSupportList);
        setShowOnTop(showOnTop);
    }

    @Override
    public void _onRequestStart(String requestId) {
        // do nothing
    }

    @Override
    public void _onRequestEnd(String requestId) {
        // do nothing
    }

    /**
     * Only the translate-error message is shown, in red, in the translated text view; other
     * messages are not displayed here. Returns false for every message.
     */
    @Override
    public boolean _onError(String message) {
        if (message.equals(getContext().getString(R.string.message_translate_error)))
            _updateItemViewTranslatedTextView(R.color.colorRedLight, message);
        return false;
    }

    /**
     * Called by the sentence presenter. The language codes go to the translation request, and the
     * query also replaces the target text, so the card shows exactly the words being translated.
     */
    @Override
    public void _onRequestTranslate(String query, Language sourceLanguage, Language targetLanguage) {
        getGoogleTranslatePresenter()._translation(query, sourceLanguage.getLanguage(), targetLanguage.getLanguage());

        _updateItemViewTargetTextView(query);
    }

    /**
     * Order matters here. The spinners are set up and the word list is copied into the presenter
     * before _requestTranslate runs. That call builds its query from the copied list and
     * translates only once both languages have been chosen.
     */
    @Override
    public void _onSetUpItemView(TranslatorComponent data) {
        super._onSetUpItemView(data);

        _setUpItemViewContent(data);
        _setUpItemViewSourceSpinner(data);
        _setUpItemViewTargetTextView(data);
        _setUpItemViewTargetSpinner(data);
        _setUpItemViewTextRecyclerView(data);
        _setUpItemViewTextRecyclerViewListener(data);

        getSentenceTranslatorPresenter()._requestTranslate();
    }

    @Override
    public void _onTranslationResponse(GoogleTranslation response) {
        _updateItemViewTranslatedTextView(R.color.colorAccent, response.getTranslatedText());
    }

    // -----------------------------------------------------------------
    // UTILITY METHOD(S)
    // -----------------------------------------------------------------
    private GoogleTranslatePresenter<GoogleTranslateInteractor, SentenceTranslatorViewHolder> getGoogleTranslatePresenter() {
        // Created once per holder with this holder as its view, so translation responses come back
        // to _onTranslationResponse.
        if (!GreenUtility.Validator._object(mGoogleTranslatePresenter)) {
            mGoogleTranslatePresenter = new GoogleTranslatePresenter<>(getContext(), this);
        }
        return mGoogleTranslatePresenter;
    }

    private boolean isShowOnTop() {
        return mShowOnTop;
    }

    private void setShowOnTop(boolean showOnTop) {
        this.mShowOnTop = showOnTop;
    }

    private SentenceTranslatorPresenter<SentenceTranslatorInteractor, SentenceTranslatorViewHolder> getSentenceTranslatorPresenter() {
        if (!GreenUtility.Validator._object(mSentenceTranslatorPresenter)) {
            mSentenceTranslatorPresenter = new SentenceTranslatorPresenter<>(getContext(), this);
        }
        return mSentenceTranslatorPresenter;
    }

    private TextTranslatorListRecyclerAdapter getTextTranslatorListRecyclerAdapter() {
        if (!GreenUtility.Validator._object(mTextTranslatorListRecyclerAdapter)) {
            // Starts empty; _setUpItemViewTextRecyclerView fills it with the card's words on every
            // bind.
            mTextTranslatorListRecyclerAdapter = new TextTranslatorListRecyclerAdapter(getContext(), new ArrayList<>());
        }
        return mTextTranslatorListRecyclerAdapter;
    }

    /**
     * The card width is 90 percent of the screen width, whatever the data; for example, a 1080 px
     * screen gives 972 px.
     */
    private void _setUpItemViewContent(TranslatorComponent data) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = (int) (GreenUtility.Calculator._screenWidth(getContext()) * 0.9);
        itemView.setLayoutParams(layoutParams);
    }

    private void _setUpItemViewSourceSpinner(TranslatorComponent data) {
        getSentenceTranslatorPresenter()._setUpLanguageSpinner(itemView, R.id.spinner_source_item_sentence_window_translator, isShowOnTop());
    }

    private void _setUpItemViewTargetTextView(TranslatorComponent data) {
        BaseTextView textView = itemView.findViewById(R.id.text_view_target_item_sentence_window_translator);
        textView.setText(data._value());
    }

    private void _setUpItemViewTargetSpinner(TranslatorComponent data) {
        getSentenceTranslatorPresenter()._setUpLanguageSpinner(itemView, R.id.spinner_target_item_sentence_window_translator, isShowOnTop());
    }

    /**
     * Chips wrap left to right in rows through the flexbox manager. The same component list goes
     * to the presenter, which builds the query from it, and to the chip adapter, which displays it
     * and handles selection.
     */
    private void _setUpItemViewTextRecyclerView(TranslatorComponent data) {
        BaseRecyclerView recyclerView = itemView.findViewById(R.id.recycler_view_text_item_sentence_window_translator);
        if (GreenUtility.Validator._object(recyclerView)) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerView._apply(getTextTranslatorListRecyclerAdapter(), layoutManager);
        }
        getSentenceTranslatorPresenter()._initTranslatorComponentSelectedList(data._componentList());
        getTextTranslatorListRecyclerAdapter()._updateItemList(data._componentList());
    }

    private void _setUpItemViewTextRecyclerViewListener(TranslatorComponent data) {
        // The adapter reports the current word list with a flag. When the flag is false nothing is
        // forwarded, and the previous translation stays on the card.
        getTextTranslatorListRecyclerAdapter().setTranslatorComponentSelectedListener(new OnGreenBaseResponseListener<List<TranslatorComponent>, Boolean>() {
            @Override
            public void _onResponse(List<TranslatorComponent> translatorComponentList, Boolean notEmpty) {
                // The list holds every word of the card, so both selecting and deselecting a word
                // update the presenter's copy and retranslate.
                if (notEmpty) {
                    getSentenceTranslatorPresenter()._onTranslatorComponentSelectedList(translatorComponentList);
                }
            }
        });
    }

    /**
     * A query that fails the _string check is replaced by the card's own text from getData; a
     * missing view is left alone.
     */
    private void _updateItemViewTargetTextView(String query) {
        BaseTextView targetTextView = itemView.findViewById(R.id.text_view_target_item_sentence_window_translator);
        if (GreenUtility.Validator._object(targetTextView)) {
            if (GreenUtility.Validator._string(query))
                targetTextView.setText(query);
            else
                targetTextView.setText(getData()._value());
        }
    }

    /**
     * A missing view or a message that fails the _string check leaves the view unchanged. A
     * colorId of 0 sets the text but keeps the current color.
     */
    private void _updateItemViewTranslatedTextView(int colorId, String message) {
        BaseTextView translatedTextView = itemView.findViewById(R.id.text_view_translated_item_sentence_window_translator);
        if (GreenUtility.Validator._object(translatedTextView) && GreenUtility.Validator._string(message)) {
            translatedTextView.setText(message);
            if (!GreenUtility.Validator._zero(colorId))
                translatedTextView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
    }
}
