/*
 * App-level image button over GreenImageButton. The three standard view constructors forward their
 * context, attribute set and default style attribute unchanged, so it can be used from code or
 * from layout XML.
 */
package vn.dalnodor.bubbletranslator.features.base.button;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.features.base.component.button.GreenImageButton;

public class BaseImageButton
    extends GreenImageButton {

    // >>>>> Constructor >>>>>

    public BaseImageButton(Context context) {
        super(context);
    }

    public BaseImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // <<<<< Constructor <<<<<
}
