package vn.dalnodor.library.open.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.dalnodor.library.R;
import vn.dalnodor.library.open.core.component.GreenComponentInteractor;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Holds the most recently inflated or assigned content view for the view presenter.
 */
public class GreenViewInteractor extends GreenComponentInteractor
        implements IGreenView.Interactor {

    private View mContentViewKeeper;

    public GreenViewInteractor(Context $context) {
        super($context);
    }

    @Override
    public View _contentViewKeeper() {
        return getContentViewKeeper();
    }

    @Override
    public void _handleObtainStyledAttributes(AttributeSet $attributes,
                                              int[] $styleable,
                                              OnGreenBaseResponseListener<TypedArray, String>
                                                      $responseListener) {
        if (GreenUtility.Validator._object($attributes)) {
            // Passing zero for both defStyleAttr and defStyleRes means only the XML attributes and
            // the theme supply values.
            TypedArray typedArray = getContext().obtainStyledAttributes($attributes, $styleable, 0, 0);
            // The TypedArray is recycled once the listener returns, so the listener must not keep
            // it or read it later.
            try {
                // Return the responder
                $responseListener._onResponse(typedArray, null);
            }
            finally {
                // Recycle the allocated memory
                typedArray.recycle();
            }
        }
        else $responseListener._onResponse(null, getContext().getString(R.string.gb_unknown_error));
    }

    @Override
    public View _inflateView(int $contentViewID, LayoutInflater $layoutInflater, ViewGroup $parent, Boolean $attachToRoot) {
        // Reset the component content to make sure the previous content view
        // get cleared before proceeding the current operation
        setContentViewKeeper(null);

        // A zero layout id leaves the keeper null, and null is returned.
        if (!GreenUtility.Validator._zero($contentViewID)) {
            // A null $attachToRoot falls back to inflate(id, parent), which attaches whenever a
            // parent is given.
            if (GreenUtility.Validator._object($attachToRoot)) {
                // This method will tell the inflater to specify whether
                // the inflated resource should be attached to the root view provided here
                setContentViewKeeper($layoutInflater.inflate($contentViewID, $parent, $attachToRoot));
            } else {
                // Default inflation: the resource is attached when a parent is given
                setContentViewKeeper($layoutInflater.inflate($contentViewID, $parent));
            }
        }

        return getContentViewKeeper();
    }

    @Override
    public void _setContentViewKeeper(View $contentView) {
        setContentViewKeeper($contentView);
    }

    private View getContentViewKeeper() {
        return mContentViewKeeper;
    }

    private void setContentViewKeeper(View $contentViewKeeper) {
        this.mContentViewKeeper = $contentViewKeeper;
    }
}
