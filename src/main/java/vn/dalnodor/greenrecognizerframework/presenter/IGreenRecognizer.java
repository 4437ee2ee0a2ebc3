/*
 * Ties the recognizer presenter, interactor and view together: a caller hands a Bitmap to the
 * presenter, the interactor performs the detection, and the view receives the text blocks with a
 * found flag.
 */
package vn.dalnodor.greenrecognizerframework.presenter;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import vn.dalnodor.library.open.core.IGreenCore;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;

/**
 * <h1>IGreenRecognizer</h1>
 */
public interface IGreenRecognizer {

    //================================================================================
    //Nested <Interface> Interactor
    //================================================================================
    interface Interactor extends IGreenCore.Interactor {

        /**
         * Exposes the underlying Vision TextRecognizer.
         */
        TextRecognizer _recognizer();

        /**
         * Tells whether the recognizer can run on the device now; the presenter checks it before
         * detecting.
         */
        boolean _isOperational();

        /**
         * Reports the detected blocks, and whether any were found, through the listener.
         */
        void _detect(Bitmap bitmap, OnGreenBaseResponseListener<SparseArray<TextBlock>, Boolean> listener);

    }

    //================================================================================
    //Nested <Interface> Presenter
    //================================================================================
    interface Presenter extends IGreenCore.Presenter {

        /**
         * Starts detection on the bitmap; failed preconditions go to the generic error path rather
         * than to the view.
         */
        void _detect(Bitmap bitmap);

    }

    //================================================================================
    //Nested <Interface> View
    //================================================================================
    interface View extends IGreenCore.View {

        /**
         * status is false when detection found no text blocks.
         */
        void _onRecognizerResponse(SparseArray<TextBlock> array, boolean status);

    }
}
