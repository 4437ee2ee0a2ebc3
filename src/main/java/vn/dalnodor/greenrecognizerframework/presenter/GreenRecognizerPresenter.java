/*
 * Takes a Bitmap, checks it and the recognizer, and has the lazily created
 * GreenRecognizerInteractor run text detection, passing the blocks and the found flag to the view.
 * When the bitmap fails the check or the recognizer is not operational, the generic unknown-error
 * path runs instead and the view gets no recognizer response.
 */
package vn.dalnodor.greenrecognizerframework.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;

import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * <h1>GreenRecognizerPresenter</h1>
 */
public class GreenRecognizerPresenter<I extends GreenRecognizerInteractor, V extends IGreenRecognizer.View>
        extends GreenCorePresenter<I, V>
        implements IGreenRecognizer.Presenter {

    //================================================================================
    //Properties
    //================================================================================
    private GreenRecognizerInteractor mRecognizerInteractor;

    //================================================================================
    //<Override> IMPLEMENTATION
    //================================================================================

    public GreenRecognizerPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        // Returns the lazily created recognizer interactor through an unchecked cast to I.
        return (I) getRecognizerInteractor();
    }

    @Override
    public void _detect(Bitmap bitmap) {
        // The order of the checks matters. A bitmap that fails its check short-circuits to the
        // else branch without touching the interactor, so no recognizer is built for it.
        if (GreenUtility.Validator._object(bitmap) && getInteractor()._isOperational()) {
            getInteractor()._detect(bitmap, new OnGreenBaseResponseListener<SparseArray<TextBlock>, Boolean>() {
                @Override
                public void _onResponse(SparseArray<TextBlock> array, Boolean result) {
                    // The view is told only when the flag passes the object check. An empty
                    // detection still reaches the view, carrying false.
                    if (GreenUtility.Validator._object(result)) {
                        /* Response to View */
                        getView()._onRecognizerResponse(array, result);
                    }
                }
            });
        } else {
            _handleUnknownError(null);
        }
    }

    //================================================================================
    //<Private> IMPLEMENTATION
    //================================================================================

    private GreenRecognizerInteractor getRecognizerInteractor() {
        // Created with the presenter's context on first demand, then kept for later detections.
        if (!GreenUtility.Validator._object(mRecognizerInteractor)) {
            mRecognizerInteractor = new GreenRecognizerInteractor(getContext());
        }
        return mRecognizerInteractor;
    }
}
