/*
 * Gives the app its own edit-text type by subclassing the library's GreenEditText without adding
 * behaviour, so app layouts can refer to one local class.
 */
package vn.dalnodor.bubbletranslator.features.base.component.edittext;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.features.base.component.edittext.GreenEditText;

/**
 * Each constructor only forwards its arguments to the matching parent constructor.
 */
public class BaseEditText extends GreenEditText {

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
