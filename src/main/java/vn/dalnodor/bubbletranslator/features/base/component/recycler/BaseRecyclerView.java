/*
 * Subclasses the library's GreenRecyclerView with nothing added; the constructors forward straight
 * to the parent, and the two-argument one is the form the layout inflater calls when this class
 * appears in XML.
 */
package vn.dalnodor.bubbletranslator.features.base.component.recycler;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.core.component.recycler.GreenRecyclerView;

public class BaseRecyclerView extends GreenRecyclerView {

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
