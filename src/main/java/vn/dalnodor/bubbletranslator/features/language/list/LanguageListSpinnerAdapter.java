/*
 * Binds each Language of the spinner to a row of layout_item_language. For every position it sets
 * a flag image from the stored country code and a label taken from LocaleHelper's display names
 * for the language code.
 */
package vn.dalnodor.bubbletranslator.features.language.list;

import android.content.Context;
import android.view.View;

import com.haipq.android.flagkit.FlagImageView;

import java.util.Iterator;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.adapter.spinner.BaseSpinnerAdapter;
import vn.dalnodor.bubbletranslator.features.base.component.text.BaseTextView;
import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.helpers.LocaleHelper;
import vn.dalnodor.bubbletranslator.utilities.AppUtility;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class LanguageListSpinnerAdapter extends BaseSpinnerAdapter<Language> {

    /* Constructor */

    public LanguageListSpinnerAdapter(Context context, List<Language> list) {
        super(context, list);
    }

    @Override
    protected void _onViewInitialized(int position, View view) {
        super._onViewInitialized(position, view);
        // getItem returns an untyped item, hence the cast; a null item leaves the row as the base
        // adapter set it up.
        Language data = (Language) getItem(position);
        if (GreenUtility.Validator._object(data)) {
            _setUpViewFlagImageView(data, view);
            _setUpViewText(data, view);
        }
    }

    /* UserInterface */

    private void _setUpViewFlagImageView(Language data, View view) {
        // The flag is set only when AppUtility confirms a drawable exists for the code, so a code
        // without a flag never reaches FlagImageView and the image view keeps its current content.
        if (AppUtility.Validator._checkFlagDrawable(getContext(), data.getCountryCodeKeeper())) {
            FlagImageView flagImageView = view.findViewById(R.id.flag_image_view_item_language);
            flagImageView.setCountryCode(data.getCountryCodeKeeper());
        }
    }

    private void _setUpViewText(Language data, View view) {
        BaseTextView baseTextView = view.findViewById(R.id.text_view_item_language);
        // Only the first display name is used; when LocaleHelper returns an empty list the text
        // view is left unchanged.
        Iterator<String> stringIterator = LocaleHelper._displayLanguageList(data.getLanguage()).iterator();
        if (stringIterator.hasNext()) {
            baseTextView.setText(stringIterator.next());
        }
    }

    /* Overridden Adapter */

    @Override
    protected int _onLayoutId() {
        return (R.layout.layout_item_language);
    }

}
