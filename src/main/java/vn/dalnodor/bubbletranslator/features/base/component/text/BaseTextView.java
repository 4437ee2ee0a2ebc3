/*
 * Subclasses the library's GreenTextView with no added behaviour; every constructor passes its
 * context, attributes and default style attribute straight to the parent.
 */
package vn.dalnodor.bubbletranslator.features.base.component.text;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.features.base.component.text.GreenTextView;

public class BaseTextView extends GreenTextView {

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
