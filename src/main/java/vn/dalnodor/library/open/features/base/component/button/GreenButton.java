/*
 * Subclass of AppCompatButton that adds no behaviour; each of its three constructors passes the
 * context, XML attributes and default style straight to the superclass.
 */
package vn.dalnodor.library.open.features.base.component.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class GreenButton extends AppCompatButton {
    public GreenButton(Context context) {
        super(context);
    }

    public GreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
