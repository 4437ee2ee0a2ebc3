/*
 * Binds one TranslatorComponent to a list row. The row's text view shows the component's value, in
 * bold when the component is selected and in the default face otherwise, so rebinding after a
 * selection change updates only the weight.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.component.text.BaseTextView;
import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;
import vn.dalnodor.library.open.features.base.view.holder.GreenViewHolder;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class TextTranslatorViewHolder extends GreenViewHolder<TranslatorComponent> {
    public TextTranslatorViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void _onSetUpItemView(TranslatorComponent item) {
        super._onSetUpItemView(item);
        _setUpItemViewText(item);
    }

    /*
        Set up item component
     */
    private void _setUpItemViewText(TranslatorComponent item) {
        BaseTextView txtTranslatorComponentText = itemView.findViewById(R.id.text_view_item_text_window_translator);
        // The text view is looked up in the row on every bind, and if the layout has no such view
        // the row is left unchanged.
        if (GreenUtility.Validator._object(txtTranslatorComponentText)) {
            txtTranslatorComponentText.setText(item._value());
            txtTranslatorComponentText.setTypeface(item.isSelected()
                    ? Typeface.DEFAULT_BOLD
                    : Typeface.DEFAULT);
        }
    }
}
