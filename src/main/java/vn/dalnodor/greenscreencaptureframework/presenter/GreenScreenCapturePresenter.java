package vn.dalnodor.greenscreencaptureframework.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * <h1>GreenScreenCapturePresenter</h1>
 */
public class GreenScreenCapturePresenter<I extends GreenScreenCaptureInteractor, V extends IGreenScreenCapture.View>
        extends GreenCorePresenter<I, V>
        implements IGreenScreenCapture.Presenter {

    //================================================================================
    //Properties
    //================================================================================
    private GreenScreenCaptureInteractor mScreenCaptureInteractor;

    //================================================================================
    //<Override> IMPLEMENTATION
    //================================================================================

    public GreenScreenCapturePresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        return (I) getScreenCaptureInteractor();
    }

    @Override
    public void _initialize(Intent data, int resultCode) {
        // Only called with a granted consent, so a missing projection is an error worth telling.
        if (!getInteractor()._initialize(data, resultCode)) {
            _handleUnknownError(null);
        }
    }

    @Override
    public boolean _initialized() {
        return getInteractor()._initialized();
    }

    @Override
    public void _capture(Rect rect) {
        // No session (never granted, or stopped by the system) and no rect both end on the
        // unknown-error path, with no reason.
        if (!_initialized() || !GreenUtility.Validator._object(rect)) {
            _handleUnknownError(null);
            return;
        }
        // The view gets a copy, so it may change it without touching the caller's rect.
        Rect captureRect = getView()._onCalculateCaptureRect(new Rect(rect));
        if (!GreenUtility.Validator._object(captureRect)) {
            _handleUnknownError(null);
            return;
        }
        getInteractor()._capture(captureRect, getView()._onCaptureTimeoutSeconds(), new OnGreenBaseResponseListener<Bitmap, Boolean>() {
            @Override
            public void _onResponse(Bitmap bitmap, Boolean success) {
                // Called later on the main looper, once a frame came or the timeout passed.
                if (GreenUtility.Validator._object(success) && success && GreenUtility.Validator._object(bitmap)) {
                    /* Response to View */
                    getView()._onCaptureSuccess(bitmap);
                } else {
                    _handleUnknownError(null);
                }
            }
        });
    }

    //================================================================================
    //<Private> IMPLEMENTATION
    //================================================================================

    private GreenScreenCaptureInteractor getScreenCaptureInteractor() {
        if (!GreenUtility.Validator._object(mScreenCaptureInteractor)) {
            // Built once per presenter; it holds the projection between captures.
            mScreenCaptureInteractor = new GreenScreenCaptureInteractor(getContext());
        }
        return mScreenCaptureInteractor;
    }
}
