/*
 * Drives one sentence card. It fills both language spinners from one shared adapter and picks each
 * spinner's starting language from the stored choice or the interactor's fallback. A spinner
 * selection stores the chosen Language, persists its code through GreenStorage and calls
 * _requestTranslate. That method calls the view's _onRequestTranslate only after both source and
 * target are set. The card's words are copied in by _initTranslatorComponentSelectedList and
 * replaced whenever the view reports a new selection; the interactor and spinner adapter are
 * created lazily.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.sentence.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.features.language.list.LanguageListSpinnerAdapter;
import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.library.open.core.network.GreenNetworkPresenter;
import vn.dalnodor.library.open.features.utility.GreenStorage;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class SentenceTranslatorPresenter<I extends SentenceTranslatorInteractor, V extends ISentenceTranslator.View> extends GreenNetworkPresenter<I, V> implements AdapterView.OnItemSelectedListener, ISentenceTranslator.Presenter {
    /**
     * One adapter serves both spinners, so both show the same list.
     */
    private LanguageListSpinnerAdapter mLanguageListSpinnerAdapter;
    private SentenceTranslatorInteractor mSentenceTranslatorInteractor;
    /**
     * Null until the source spinner reports a selection; _requestTranslate checks this field and
     * the target field.
     */
    private Language mSourceLanguageSelected;
    private Language mTargetLanguageSelected;
    /**
     * The presenter's own copy of the card's words, unselected ones included;
     * _handleRequestTranslate filters it.
     */
    private List<TranslatorComponent> mTranslatorComponentSelectedList;

    public SentenceTranslatorPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        return (I) getSentenceTranslatorInteractor();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener; the handler tells them apart by the id of parent.
        _handleOnLanguageItemSelected(parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    @Override
    public void _initLanguageSupportList(List<Language> languageSupportList) {
        // The same list goes to the interactor for index lookups and to the spinner adapter for
        // display, so a spinner position can be read back from the interactor's list.
        getInteractor()._initLanguageSupportList(languageSupportList);
        getLanguageListSpinnerAdapter()._updateItemList(languageSupportList);
    }

    @Override
    public void _initTranslatorComponentSelectedList(List<TranslatorComponent> translatorComponentList) {
        // Clearing and copying keeps this list apart from the caller's list object. The elements
        // themselves are shared, so selection flags changed on them stay visible here.
        getTranslatorComponentSelectedList().clear();
        getTranslatorComponentSelectedList().addAll(translatorComponentList);
    }

    @Override
    public void _onTranslatorComponentSelectedList(List<TranslatorComponent> translatorComponentList) {
        _initTranslatorComponentSelectedList(translatorComponentList);
        _requestTranslate();
    }

    @Override
    public void _requestTranslate() {
        // Does nothing until both spinners have reported a selection; after that, every call
        // builds and sends a query.
        if (GreenUtility.Validator._object(getSourceLanguageSelected())
                && GreenUtility.Validator._object(getTargetLanguageSelected()))
            _handleRequestTranslate();
    }

    @Override
    public void _setUpLanguageSpinner(View view, int spinnerId, boolean showOnTop) {
        Spinner spinner = view.findViewById(spinnerId);
        if (GreenUtility.Validator._object(spinner)) {
            // The switch only picks which stored code or fallback sets the spinner's starting
            // position; the popup setup below applies to both spinners.
            spinner.setAdapter(getLanguageListSpinnerAdapter());
            switch (spinnerId) {
                case R.id.spinner_source_item_sentence_window_translator: {
                    String languageCodeDefault = _calculateSourceLanguageCodeDefault();
                    _calculateLanguageSpinnerDefault(languageCodeDefault, spinner);
                    break;
                }
                case R.id.spinner_target_item_sentence_window_translator: {
                    String languageCodeDefault = _calculateTargetLanguageCodeDefault();
                    _calculateLanguageSpinnerDefault(languageCodeDefault, spinner);
                    break;
                }
                default:
            }
            _calculateLanguageSpinnerPopup(spinner, showOnTop);
        }
    }

    // -----------------------------------------------------------------
    // UTILITY METHOD(S)
    // -----------------------------------------------------------------
    private Language _findLanguageSelected(View view, int spinnerId) {
        Spinner spinner = view.findViewById(spinnerId);
        // A missing spinner reads as position 0. This requires the interactor's list to be
        // non-empty and in the adapter's order; both are filled from _initLanguageSupportList.
        int index = GreenUtility.Validator._object(spinner) ? spinner.getSelectedItemPosition() : 0;
        List<Language> languageList = getInteractor()._languageSupportList();
        return languageList.get(index);
    }

    private String _translatorComponentListToQuery(List<TranslatorComponent> componentList) {
        // Skips null components and joins the rest with single spaces. For example, the values
        // How, are, you give "How are you", and an empty list gives an empty string.
        String query = "";
        for (TranslatorComponent component : componentList) {
            if (GreenUtility.Validator._object(component)) {
                if (GreenUtility.Validator._string(query))
                    query += " ";
                query += component._value();
            }
        }
        return query;
    }

    private void _calculateLanguageSpinnerDefault(String languageCodeDefault, Spinner spinner) {
        // The listener is removed while the default position is set and reattached afterwards. The
        // selected-language fields are filled only through onItemSelected.
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(_calculateLanguageSpinnerDefaultIndex(languageCodeDefault));
        spinner.setOnItemSelectedListener(this);
    }

    private int _calculateLanguageSpinnerDefaultIndex(String languageCodeDefault) {
        List<Language> languageList = getInteractor()._languageSupportList();
        // Returns the first language whose code equals the default, or 0 when none matches. For
        // example, with codes A, B, C and default B the result is 1.
        for (int i = 0; i < languageList.size(); i++) {
            Language language = languageList.get(i);
            if (language.getLanguage().equals(languageCodeDefault))
                return i;
        }
        return 0;
    }

    private void _calculateLanguageSpinnerPopup(Spinner spinner, boolean showOnTop) {
        // The popup height is 75 percent of the screen height; for example, 2000 px gives 1500 px.
        int height = (int) (GreenUtility.Calculator._screenHeight(getContext()) * 0.75);
        try {
            // The dropdown height is set through Spinner's private mPopup field, read by
            // reflection and cast to ListPopupWindow. If any of the caught failures occurs, the
            // popup keeps its default height.
            Field field = Spinner.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            ((ListPopupWindow) field.get(spinner)).setHeight(height);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException ignore) {
        }
        // With showOnTop false the popup is shifted up by its own height, for example -1500 px;
        // with true its offset stays 0.
        spinner.setDropDownVerticalOffset(showOnTop ? 0 : -height);
    }

    private String _calculateSourceLanguageCodeDefault() {
        String sourceLanguageCodeDefault = GreenStorage._getString(getContext(), AppConstant.Key.Storage.SOURCE_LANGUAGE_CODE_SELECTED);
        // A stored code from an earlier selection wins; otherwise the interactor's fixed source
        // default is used.
        return GreenUtility.Validator._string(sourceLanguageCodeDefault) ? sourceLanguageCodeDefault : getInteractor()._sourceLanguageCodeDefault();
    }

    private String _calculateTargetLanguageCodeDefault() {
        String targetLanguageCodeDefault = GreenStorage._getString(getContext(), AppConstant.Key.Storage.TARGET_LANGUAGE_CODE_SELECTED);
        // A stored code wins; otherwise the interactor's locale-based target default is used.
        return GreenUtility.Validator._string(targetLanguageCodeDefault) ? targetLanguageCodeDefault : getInteractor()._targetLanguageCodeDefault();
    }

    private LanguageListSpinnerAdapter getLanguageListSpinnerAdapter() {
        if (!GreenUtility.Validator._object(mLanguageListSpinnerAdapter))
            mLanguageListSpinnerAdapter = new LanguageListSpinnerAdapter(getContext(), new ArrayList<>());
        return mLanguageListSpinnerAdapter;
    }

    private SentenceTranslatorInteractor getSentenceTranslatorInteractor() {
        if (!GreenUtility.Validator._object(mSentenceTranslatorInteractor))
            mSentenceTranslatorInteractor = new SentenceTranslatorInteractor(getContext());
        return mSentenceTranslatorInteractor;
    }

    private Language getSourceLanguageSelected() {
        return mSourceLanguageSelected;
    }

    private void setSourceLanguageSelected(Language sourceLanguageSelected) {
        this.mSourceLanguageSelected = sourceLanguageSelected;
    }

    private Language getTargetLanguageSelected() {
        return mTargetLanguageSelected;
    }

    private void setTargetLanguageSelected(Language targetLanguageSelected) {
        this.mTargetLanguageSelected = targetLanguageSelected;
    }

    /**
     * A list failing the _list check is replaced by a new ArrayList, so callers get a non-null,
     * mutable list.
     */
    private List<TranslatorComponent> getTranslatorComponentSelectedList() {
        if (!GreenUtility.Validator._list(mTranslatorComponentSelectedList))
            mTranslatorComponentSelectedList = new ArrayList<>();
        return mTranslatorComponentSelectedList;
    }

    private void _handleOnLanguageItemSelected(AdapterView<?> parent, View view, int position, long id) {
        _updateLanguageSelected(parent);
        _requestTranslate();
    }

    /**
     * If any word is marked selected, only the selected words are translated, in list order; if
     * none is, the whole card is. For example, words A, B, C with A and C selected give "A C", and
     * with none selected give "A B C".
     */
    private void _handleRequestTranslate() {
        List<TranslatorComponent> selectedTranslatorComponentList = new ArrayList<>();
        for (TranslatorComponent component : getTranslatorComponentSelectedList()) {
            if (component.isSelected())
                selectedTranslatorComponentList.add(component);
        }
        String query = GreenUtility.Validator._list(selectedTranslatorComponentList) ? _translatorComponentListToQuery(selectedTranslatorComponentList) : _translatorComponentListToQuery(getTranslatorComponentSelectedList());
        getView()._onRequestTranslate(query, getSourceLanguageSelected(), getTargetLanguageSelected());
    }

    private void _handleSourceLanguageSelected(Language sourceLanguageSelected) {
        setSourceLanguageSelected(sourceLanguageSelected);
        // Persisting the code makes the next source spinner setup, in any card, start on this
        // language.
        GreenStorage._storage(getContext(), AppConstant.Key.Storage.SOURCE_LANGUAGE_CODE_SELECTED, sourceLanguageSelected.getLanguage());
    }

    private void _handleTargetLanguageSelected(Language targetLanguageSelected) {
        setTargetLanguageSelected(targetLanguageSelected);
        GreenStorage._storage(getContext(), AppConstant.Key.Storage.TARGET_LANGUAGE_CODE_SELECTED, targetLanguageSelected.getLanguage());
    }

    private void _updateLanguageSelected(View view) {
        // view here is the spinner itself, the AdapterView from onItemSelected. Its parent is
        // searched for the spinner by id to read the current position, and any id other than the
        // two spinners is ignored.
        switch (view.getId()) {
            case R.id.spinner_source_item_sentence_window_translator: {
                Language language = _findLanguageSelected((View) view.getParent(), R.id.spinner_source_item_sentence_window_translator);
                _handleSourceLanguageSelected(language);
                break;
            }
            case R.id.spinner_target_item_sentence_window_translator: {
                Language language = _findLanguageSelected((View) view.getParent(), R.id.spinner_target_item_sentence_window_translator);
                _handleTargetLanguageSelected(language);
                break;
            }
            default:
        }
    }
}
