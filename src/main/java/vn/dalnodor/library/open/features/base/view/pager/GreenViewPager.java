/*
 * Subclasses ViewPager with only pass-through constructors, one for code and one for layout
 * inflation with attributes.
 */
package vn.dalnodor.library.open.features.base.view.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class GreenViewPager extends ViewPager {
    public GreenViewPager(@NonNull Context context) {
        super(context);
    }

    public GreenViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
