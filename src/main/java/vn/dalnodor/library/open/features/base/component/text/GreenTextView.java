/*
 * Subclass of AppCompatTextView that adds no behaviour; each of its three constructors passes the
 * context, XML attributes and default style attribute to the superclass.
 */
package vn.dalnodor.library.open.features.base.component.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GreenTextView extends AppCompatTextView {
    public GreenTextView(Context context) {
        super(context);
    }

    public GreenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
