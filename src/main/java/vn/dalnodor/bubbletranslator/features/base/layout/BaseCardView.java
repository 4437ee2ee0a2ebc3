/*
 * Subclasses AndroidX CardView with no added behaviour; the three constructors pass context, XML
 * attributes and default style attribute straight to CardView.
 */
package vn.dalnodor.bubbletranslator.features.base.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class BaseCardView extends CardView {

    public BaseCardView(Context context) {
        super(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
