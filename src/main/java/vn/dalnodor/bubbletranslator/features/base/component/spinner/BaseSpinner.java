/*
 * Subclasses AppCompatSpinner without adding behaviour, exposing each of the parent's constructor
 * forms so the spinner can be built in code or inflated from XML.
 */
package vn.dalnodor.bubbletranslator.features.base.component.spinner;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class BaseSpinner extends AppCompatSpinner {

    public BaseSpinner(Context context) {
        super(context);
    }

    /**
     * The mode argument is passed through to AppCompatSpinner, which uses it to choose between
     * dialog and dropdown presentation.
     */
    public BaseSpinner(Context context, int mode) {
        super(context, mode);
    }

    public BaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * popupTheme is forwarded untouched; the parent uses it when inflating the dropdown popup.
     */
    public BaseSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }
}
