/*
 * Subclass of the bubbles library's BubbleLayout that forwards each of the three standard view
 * constructors to its parent and adds no behavior of its own.
 */
package vn.dalnodor.greenbubbleframework.features.base.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.txusballesteros.bubbles.BubbleLayout;

public class BaseBubbleLayout extends BubbleLayout {

	public BaseBubbleLayout(Context context) {
		super(context);
	}
	
	public BaseBubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
