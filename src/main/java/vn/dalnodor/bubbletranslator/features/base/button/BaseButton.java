/*
 * App-level button type over GreenButton. Its three constructors mirror the standard Android view
 * constructors and forward context, attributes and default style to the library class unchanged.
 */
package vn.dalnodor.bubbletranslator.features.base.button;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.features.base.component.button.GreenButton;

public class BaseButton
    extends GreenButton {

    // >>>>> Constructor >>>>>

    public BaseButton(Context context) {
        super(context);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // <<<<< Constructor <<<<<
}
