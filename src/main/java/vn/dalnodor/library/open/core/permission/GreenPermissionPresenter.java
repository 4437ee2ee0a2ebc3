/*
 * Requests two special permissions, drawing over other apps and screen capture, by launching
 * system screens with startActivityForResult and reporting each outcome to the view through
 * _onPermissionResult. Each request method stores its request code first, and
 * _handleOnActivityResult later matches incoming codes against these stored values, so the
 * activity must forward its onActivityResult here. A lazily created interactor builds the intents
 * that are launched. Below Android M the overlay permission is reported as granted at once, and
 * nothing is launched.
 */
package vn.dalnodor.library.open.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.provider.Settings;

import vn.dalnodor.library.open.core.GreenCoreInteractor;
import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Presenter to request the overlay and screen capture permissions
 * */
public class GreenPermissionPresenter<
        I extends GreenCoreInteractor & IGreenPermission.Interactor,
        V extends IGreenPermission.View>
            extends GreenCorePresenter<I, V>
                implements IGreenPermission.Presenter {

    //region Variable

    /**
     * Variable to keep the overlay permission request code
     * */
    private int mOverlayPermissionRequestCode;

    /**
     * Set by _requestScreenCapturePermission and matched in _handleOnActivityResult; it stays 0
     * until a screen capture request is made.
     */
    private int mScreenCapturePermissionRequestCode;

    /**
     * Variable to keep the {@link GreenPermissionInteractor} instance
     * */
    private GreenPermissionInteractor mPermissionInteractor;

    //endregion

    //region Default Event

    @Override
    public void _handleOnRequestPermissionsResult(int[] grantResults, String[] permissions, int requestCode) {

    }

    @Override
    public boolean _handleOnActivityResult(Intent $data, int $requestCode, int $resultCode) {
        // The overlay code is checked first, so if both stored codes equal 5, a result with code 5
        // goes only to the overlay handler; before any request both are 0, so a result with code 0
        // is treated as an overlay result.
        if ($requestCode == getOverlayPermissionRequestCode()) {
            _handleOnActivityResultOverlayPermission($data, $resultCode);
        }
        else if ($requestCode == getScreenCapturePermissionRequestCode()) {
            _handleOnActivityResultScreenCapturePermission($data, $resultCode);
        }
        // The base handler runs for every request code, including the two handled above, and its
        // return value is what the caller receives.
        return super._handleOnActivityResult($data, $requestCode, $resultCode);
    }

    //endregion

    public GreenPermissionPresenter(Context $context, V $view) {
        super($context, $view);
    }

    @Override
    protected I getInteractor() {
        return (I) getPermissionInteractor();
    }

    @Override
    public boolean _needRequestRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public boolean _checkOverlayPermissionGranted() {
        // Short-circuits to true below M, so Settings.canDrawOverlays, which exists only from API
        // 23, is never reached on older devices.
        return !_needRequestRuntimePermission() || Settings.canDrawOverlays(getContext());
    }

    @Override
    public void _requestPermissions(Activity $activity, String[] $permissions, int requestCode) {

    }

    @Override
    public void _requestPermission(Activity $activity, String $permission, int requestCode) {

    }

    @Override
    public void _requestOverlayPermission(Activity $activity, int $requestCode) {
        // Stored before either branch so that the immediate callback below and a later activity
        // result both report this code.
        setOverlayPermissionRequestCode($requestCode);
        // The settings screen is launched only when the device is on M or later and drawing over
        // other apps is not yet allowed; otherwise the view is told right away with null data,
        // granted true and RESULT_OK.
        if (_needRequestRuntimePermission()&& !Settings.canDrawOverlays($activity)) {
            $activity.startActivityForResult(getInteractor()._createIntentToRequestOverlayPermission(), $requestCode);
        }
        else getView()._onPermissionResult(null, true, getOverlayPermissionRequestCode(), Activity.RESULT_OK);
    }


    @Override
    public void _requestScreenCapturePermission(Activity $activity, int $requestCode) {
        setScreenCapturePermissionRequestCode($requestCode);
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // When the validator rejects the manager, no intent is launched and no _onPermissionResult
        // follows for this request.
        if (GreenUtility.Validator._object(mediaProjectionManager)) {
            $activity.startActivityForResult(
                    getInteractor()._createIntentToRequestScreenCapturePermission(mediaProjectionManager),
                    getScreenCapturePermissionRequestCode());
        }
    }

    //region Private Method

    private int getOverlayPermissionRequestCode() {
        return mOverlayPermissionRequestCode;
    }

    private void setOverlayPermissionRequestCode(int $requestCode) {
        this.mOverlayPermissionRequestCode = $requestCode;
    }


    private GreenPermissionInteractor getPermissionInteractor() {
        if (!GreenUtility.Validator._object(mPermissionInteractor)) {
            mPermissionInteractor = new GreenPermissionInteractor(getContext());
        }
        return mPermissionInteractor;
    }

    private int getScreenCapturePermissionRequestCode() {
        return mScreenCapturePermissionRequestCode;
    }

    private void setScreenCapturePermissionRequestCode(int $requestCode) {
        this.mScreenCapturePermissionRequestCode = $requestCode;
    }

    /**
     * Method to handle the overlay permission result<br>
     * on {@link #_handleOnActivityResult(Intent, int, int)}<br>
     * The granted state is read from {@link Settings#canDrawOverlays(Context)}<br>
     * when the runtime permission is needed, otherwise it is always granted
     *
     * @param $data request result data
     * @param $resultCode result code
     */
    private void _handleOnActivityResultOverlayPermission(Intent $data, int $resultCode) {
        // The granted flag comes from Settings.canDrawOverlays, not from $resultCode, so a
        // RESULT_CANCELED return still reports granted true if the user turned the permission on.
        if (_needRequestRuntimePermission()) {
            getView()._onPermissionResult($data,
                    Settings.canDrawOverlays(getContext()),
                    getOverlayPermissionRequestCode(),
                    $resultCode);
        }
        else getView()._onPermissionResult(null, true, getOverlayPermissionRequestCode(), Activity.RESULT_OK);
    }

    private void _handleOnActivityResultScreenCapturePermission(Intent $data, int $resultCode) {
        // Granted only for RESULT_OK (-1); RESULT_CANCELED (0) gives false, and the data intent is
        // passed on unchanged.
        getView()._onPermissionResult(
                $data,
                $resultCode == Activity.RESULT_OK,
                getScreenCapturePermissionRequestCode(),
                $resultCode);
    }


    //endregion
}
