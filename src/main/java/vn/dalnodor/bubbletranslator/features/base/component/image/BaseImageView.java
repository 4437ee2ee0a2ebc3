/*
 * Subclasses the library's GreenImageView without adding behaviour; each of its three constructors
 * only passes its arguments to the matching parent constructor, so both code and XML creation
 * work.
 */
package vn.dalnodor.bubbletranslator.features.base.component.image;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalnodor.library.open.features.base.component.image.GreenImageView;

public class BaseImageView extends GreenImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
