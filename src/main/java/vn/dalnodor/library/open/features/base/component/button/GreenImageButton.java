/*
 * Subclass of AppCompatImageButton that adds no behaviour of its own; each constructor passes the
 * context, XML attributes and default style attribute unchanged to the superclass.
 */
package vn.dalnodor.library.open.features.base.component.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class GreenImageButton extends AppCompatImageButton {
    public GreenImageButton(Context context) {
        super(context);
    }

    public GreenImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
