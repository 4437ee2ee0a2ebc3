/*
 * Subclass of AppCompatImageView that adds no behaviour; each of its three constructors passes the
 * context, XML attributes and default style attribute to the superclass.
 */
package vn.dalnodor.library.open.features.base.component.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GreenImageView extends AppCompatImageView {
    public GreenImageView(Context context) {
        super(context);
    }

    public GreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
