package vn.dalnodor.library.open.core.permission;

import vn.dalnodor.library.open.features.base.object.GreenObject;

/**
 * A class to maintain the application permission state
 */
public class GreenPermission extends GreenObject {

    //region Constant

    /**
     * Constant for special overlay permission (requested by the application)<br>
     * for system alert window
     */
    public static String OVERLAY_PERMISSION = "OVERLAY_PERMISSION";

    /**
     * Constant for special media projection permission (requested by the application)<br>
     * to be used to capture screen
     */
    public static String SCREEN_CAPTURE_PERMISSION = "SCREEN_CAPTURE_PERMISSION";

    //endregion

    public interface OnPermissionGrantedListener {
        /**
         * Checks whether the permission has been set granted
         */
        boolean _onPermissionGranted(String $permission);
    }

    //region Property

    /**
     * Variable to keep permission key
     */
    private String mKey;

    /**
     * Variable to determine whether the permission is granted by the user or the system
     */
    private boolean mGranted;

    //endregion

    //region Public Method

    /**
     * Constructor of {@link GreenPermission} class
     *
     * @param $key is the permission key
     *             It can be {@link GreenPermission#OVERLAY_PERMISSION}
     *             or {@link GreenPermission#SCREEN_CAPTURE_PERMISSION}
     */
    public GreenPermission(String $key) {
        // The key is stored as given; it is not checked against the two constants, so any string
        // is accepted, including null.
        setKey($key);
    }

    /**
     * Method to get the permission granted status
     *
     * @return {@code true} if the permission is granted, otherwise {@code false}
     */
    public boolean isGranted() {
        // Defaults to false until setGranted is called; nothing in this class ever reads the
        // system state.
        return mGranted;
    }

    /**
     * Method to set the permission granted status
     *
     * @param $granted is the permission granted status to be set
     */
    public void setGranted(boolean $granted) {
        this.mGranted = $granted;
    }

    //endregion

    //region Public

    /**
     * Method to get the permission key
     *
     * @return the permission key
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Method to set the permission key
     *
     * @param $key is the permission key to be set
     */
    public void setKey(String $key) {
        this.mKey = $key;
    }

    //endregion
}
