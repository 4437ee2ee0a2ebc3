package vn.dalnodor.library.open.core.permission;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.provider.Settings;

import vn.dalnodor.library.open.core.GreenCoreInteractor;

/**
 * Interactor to create the intents that request the overlay and screen capture permissions
 */
public class GreenPermissionInteractor extends GreenCoreInteractor implements IGreenPermission.Interactor {

    public GreenPermissionInteractor(Context $context) {
        super($context);
    }

    @Override
    public Intent _createIntentToRequestOverlayPermission() {
        // The settings screen of this package, where the user allows drawing over other apps
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getContext().getPackageName()));
    }

    @Override
    public Intent _createIntentToRequestScreenCapturePermission(MediaProjectionManager $mediaProjectionManager) {
        // The system's screen-capture consent screen, started for a result; the result data is
        // what a MediaProjection is later obtained from.
        return $mediaProjectionManager.createScreenCaptureIntent();
    }
}
