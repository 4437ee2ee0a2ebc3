package vn.dalnodor.library.open.core.permission;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import vn.dalnodor.library.open.core.IGreenCore;

/**
 * Interface to define the contract for the application permission functionalities<br>
 * The interface also affects to {@link GreenPermissionInteractor}<br>
 * {@link GreenPermissionPresenter} classes<br>
 * <br>
 * For simplicity we create two separated request methods to overlay and<br>
 * screen capture permission
 *
 * @see GreenPermissionInteractor
 * @see GreenPermissionPresenter
 * @see GreenPermission
 */
public interface IGreenPermission {

    /**
     * Interface to define a contract for the application permission functionalities<br>
     * Use by {@link GreenPermissionInteractor}
     */
    interface Interactor extends IGreenCore.Interactor {

        /**
         * Method to create an {@link Intent} to request the overlay permission<br>
         * and retrieve a result in the activity initiate the intent
         *
         * @return An intent to request the overlay permission
         */
        Intent _createIntentToRequestOverlayPermission();

        /**
         * Method to create an {@link Intent}<br>
         * To request for the screen capture permission<br>
         *
         * @return intent to request the permission
         */
        Intent _createIntentToRequestScreenCapturePermission(MediaProjectionManager
                                                                     $mediaProjectionManager);
    }


    /**
     * Interface to define a contract for communication with {@link GreenPermissionPresenter}
     *
     * @see GreenPermissionPresenter
     * @see GreenPermissionInteractor
     */
    interface Presenter extends IGreenCore.Presenter {

        /**
         * Method to handle the event<br>
         * after retrieve the runtime permission state by user<br>
         * Invoke this method from<br>
         * {@link Activity#onRequestPermissionsResult(int, String[], int[])}
         *
         * @param $grantResults is the set of permission results
         * @param $permissions is the set of requested permission keys
         * @param $requestCode is the request code
         */
        void _handleOnRequestPermissionsResult(int[] $grantResults, String[] $permissions,
                                              int $requestCode);

        /**
         * Method to investigate that whether<br>
         * The runtime permission is needed<br>
         * This method will compare the sdk version<br>
         * If the current version is before {@link android.os.Build.VERSION_CODES#M},<br>
         * Then no need to request a runtime permission
         *
         * @return {@code true} if the runtime request permission is needed to be done
         * <br> otherwise {@code false}
         */
        boolean _needRequestRuntimePermission();

        /**
         * Method to check whether the overlay<br>
         * Permission is granted for the "special permission"
         *
         * @return {@code true} if the overlay permission granted
         * otherwise {@code false}
         */
        boolean _checkOverlayPermissionGranted();

        /**
         * Method to request multiple permissions
         *
         * @param $permissions is the set of permission ids<br>
         *                     that will be requested
         * @param $requestCode is the request code for the callback to handle the request result
         */
        void _requestPermissions(Activity $activity, String[] $permissions, int $requestCode);

        /**
         * Method to request a runtime permission
         *
         * @param $activity    is the activity that requests the permission
         * @param $permission  is the permission id
         * @param $requestCode is the request code for the callback to handle the request result
         */
        void _requestPermission(Activity $activity, String $permission, int $requestCode);

        /**
         * Method to request the overlay permission to the user<br>
         * Below {@link android.os.Build.VERSION_CODES#M} the permission is reported as granted
         *
         * @param $activity       will get a result when the overlay permission state set by the user
         * @param $requestCode    is the request code for results on {@link Activity#onActivityResult(int, int, Intent)}
         *                        method
         * @see GreenPermissionPresenter#_handleOnActivityResult(Intent, int, int)
         */
        void _requestOverlayPermission(Activity $activity, int $requestCode);

        /**
         * Method to request the projection permission
         * for the screen capture permission<br>
         * this permission will give you an access
         * to capture the screen
         *
         * @param $activity    will get a result for the projection permission granted by user or system
         * @param $requestCode is the request code for results on {@link Activity#onActivityResult(int, int, Intent)}
         * @see GreenPermissionPresenter#_handleOnActivityResult(Intent, int, int)
         */
        void _requestScreenCapturePermission(Activity $activity, int $requestCode);
    }

    /**
     * Interface to define a contract for communication with {@link GreenPermissionPresenter}
     *
     * @see GreenPermissionPresenter
     */
    interface View extends IGreenCore.View {


        /**
         * Method to get the permission request result
         *
         * @param $resultData  is the result data, may be {@code null}
         * @param $granted     is whether the permission is granted
         * @param $requestCode is the request code of the permission request
         * @param $resultCode  is the activity result code
         */
        void _onPermissionResult(Intent $resultData, Boolean $granted, int $requestCode, int $resultCode);
    }
}
