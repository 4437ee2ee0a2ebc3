/*
 * Subclasses the library's GreenLayout without changes; its constructors forward context,
 * attributes and the default style value to the parent unchanged.
 */
package vn.dalnodor.bubbletranslator.features.base.layout;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.features.base.layout.GreenLayout;

public class BaseLayout extends GreenLayout {

    public BaseLayout(Context context) {
        super(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
