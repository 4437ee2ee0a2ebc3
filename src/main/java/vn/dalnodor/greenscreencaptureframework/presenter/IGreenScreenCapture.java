package vn.dalnodor.greenscreencaptureframework.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import vn.dalnodor.library.open.core.IGreenCore;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;

/**
 * <h1>IGreenScreenCapture</h1>
 */
public interface IGreenScreenCapture {

    //================================================================================
    //Nested <Interface> Interactor
    //================================================================================
    interface Interactor extends IGreenCore.Interactor {

        /**
         * Takes the media projection out of the screen-capture consent result, stopping any
         * earlier one; returns whether a projection was obtained.
         */
        boolean _initialize(Intent data, int resultCode);

        /**
         * True while a media projection is held and has not been stopped.
         */
        boolean _initialized();

        /**
         * Mirrors the screen into an image reader, waits for one frame and hands the listener the
         * part of it inside rect, with true; or null and false when no frame came within
         * timeoutSeconds or the capture could not be made.
         */
        void _capture(Rect rect, long timeoutSeconds, OnGreenBaseResponseListener<Bitmap, Boolean> listener);

        /**
         * Drops a capture in progress, releases the virtual display and stops the projection.
         */
        void _release();

    }

    //================================================================================
    //Nested <Interface> Presenter
    //================================================================================
    interface Presenter extends IGreenCore.Presenter {

        /**
         * Starts the capture session from the consent result of
         * MediaProjectionManager.createScreenCaptureIntent(); reports an unknown error when no
         * projection could be obtained.
         */
        void _initialize(Intent data, int resultCode);

        /**
         * @return True when a capture session is ready, so _capture can run.
         */
        boolean _initialized();

        /**
         * Captures the part of the screen the view calculates from rect; the bitmap goes to the
         * view's _onCaptureSuccess, a failure or a timeout to the unknown-error path.
         */
        void _capture(Rect rect);

    }

    //================================================================================
    //Nested <Interface> View
    //================================================================================
    interface View extends IGreenCore.View {

        /**
         * @return Seconds to wait for a frame before the capture is reported as failed.
         */
        long _onCaptureTimeoutSeconds();

        /**
         * @param rect A copy of the rect passed to _capture, in screen pixels; it may be changed
         *             and returned.
         * @return The screen area to capture; it is clamped to the screen.
         */
        Rect _onCalculateCaptureRect(Rect rect);

        /**
         * @param bitmap The captured screen area.
         */
        void _onCaptureSuccess(Bitmap bitmap);

    }
}
