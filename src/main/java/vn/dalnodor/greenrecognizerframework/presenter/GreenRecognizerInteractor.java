/*
 * Runs on-device text recognition with the Play services Vision TextRecognizer. One recognizer is
 * built lazily from the context and shared by the operational check, the accessor and detection.
 * Detection wraps a Bitmap in a Frame, runs the recognizer on the calling thread and reports the
 * text blocks with a flag saying whether any were found.
 */
package vn.dalnodor.greenrecognizerframework.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import vn.dalnodor.library.open.core.GreenCoreInteractor;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * <h1>GreenRecognizerInteractor</h1>
 */
public class GreenRecognizerInteractor extends GreenCoreInteractor implements IGreenRecognizer.Interactor {

    //================================================================================
    //Properties
    //================================================================================
    private TextRecognizer mTextRecognizer;

    //================================================================================
    //<Override> IMPLEMENTATION
    //================================================================================

    public GreenRecognizerInteractor(Context context) {
        super(context);
    }

    @Override
    public boolean _isOperational() {
        // isOperational reports whether the recognizer's dependencies are available on the device
        // yet.
        return getTextRecognizer().isOperational();
    }

    @Override
    public TextRecognizer _recognizer() {
        return getTextRecognizer();
    }

    @Override
    public void _detect(Bitmap bitmap, OnGreenBaseResponseListener<SparseArray<TextBlock>, Boolean> listener) {
        // The listener is called before this method returns. The flag is true only for a result
        // that passes the object check and has a non-zero size: three blocks give (array, true),
        // and an empty array gives (array, false).
        SparseArray<TextBlock> array = getTextRecognizer().detect(_createFrame(bitmap));
        listener._onResponse(array, (GreenUtility.Validator._object(array) && !GreenUtility.Validator._zero(array.size())));
    }

    //================================================================================
    //<Private> IMPLEMENTATION
    //================================================================================

    private TextRecognizer getTextRecognizer() {
        // Built when the validator rejects the cached field, then reused by every caller.
        if (!GreenUtility.Validator._object(mTextRecognizer)) {
            mTextRecognizer = new TextRecognizer.Builder(getContext()).build();
        }
        return mTextRecognizer;
    }

    private Frame _createFrame(Bitmap bitmap) {
        return new Frame.Builder().setBitmap(bitmap).build();
    }
}
