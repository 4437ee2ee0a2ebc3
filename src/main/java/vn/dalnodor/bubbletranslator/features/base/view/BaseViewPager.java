/*
 * Subclasses the library's GreenViewPager with no added behaviour, offering only the code and
 * XML-inflation constructors, both forwarding to the parent.
 */
package vn.dalnodor.bubbletranslator.features.base.view;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.features.base.view.pager.GreenViewPager;

public class BaseViewPager extends GreenViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
