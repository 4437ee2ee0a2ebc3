/*
 * Binds one GreenPermission to a list row: a granted-marker image that is visible only for granted
 * permissions, plus an icon and a localized name chosen by the permission key. Each row widget is
 * looked up by id and skipped if the layout lacks it. Only the overlay and screen-capture keys
 * have their own icon and name.
 */
package vn.dalnodor.bubbletranslator.features.permission;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.component.image.BaseImageView;
import vn.dalnodor.bubbletranslator.features.base.component.text.BaseTextView;
import vn.dalnodor.library.open.core.permission.GreenPermission;
import vn.dalnodor.library.open.features.base.view.holder.GreenViewHolder;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class PermissionViewHolder extends GreenViewHolder<GreenPermission> {
    public PermissionViewHolder(Context context, View view) {
        super(context, view);
    }

    /**
     * Runs the base binding first, then sets the three row parts separately, so a layout that
     * lacks one of the ids still gets the other two.
     */
    @Override
    public void _onSetUpItemView(GreenPermission permission) {
        super._onSetUpItemView(permission);
        _setUpItemViewGrantedPermission(permission);
        _setUpItemViewIconPermission(permission);
        _setUpItemViewNamePermission(permission);

    }

    /**
     * GONE rather than INVISIBLE, so a row for an ungranted permission keeps no space for the
     * marker.
     */
    private void _setUpItemViewGrantedPermission(GreenPermission permission) {
        BaseImageView imageViewGrantedPermission = itemView.findViewById(R.id.image_view_granted_item_permission);
        if (GreenUtility.Validator._object(imageViewGrantedPermission)) {
            imageViewGrantedPermission.setVisibility(permission.isGranted() ? View.VISIBLE : View.GONE);
        }

    }

    private void _setUpItemViewIconPermission(GreenPermission permission) {
        BaseImageView imageViewIconPermission = itemView.findViewById(R.id.image_view_icon_item_permission);
        if (GreenUtility.Validator._object(imageViewIconPermission)) {
            imageViewIconPermission.setImageDrawable(ContextCompat.getDrawable(getContext(), _iconOfPermissionKey(permission)));
        }
    }

    private void _setUpItemViewNamePermission(GreenPermission permission) {
        BaseTextView textViewNamePermission = itemView.findViewById(R.id.text_view_name_item_permission);
        if (GreenUtility.Validator._object(textViewNamePermission)) {
            textViewNamePermission.setText(_nameOfPermissionKey(permission));
        }
    }

    /**
     * Unknown keys, and any key while no context is available, get the generic android drawable.
     */
    private int _iconOfPermissionKey(GreenPermission permission) {
        if (GreenUtility.Validator._object(getContext())) {
            if (permission.getKey().equals(GreenPermission.OVERLAY_PERMISSION)) {
                return R.drawable.ic_draw_overlay_24dp;

            } else if (permission.getKey().equals(GreenPermission.SCREEN_CAPTURE_PERMISSION)) {
                return R.drawable.ic_screen_capture_24dp;
            }
        }
        return R.drawable.ic_android_black_24dp;
    }

    /**
     * Returns the not-found string for unknown keys and an empty string when no context is
     * available, so setText always receives a non-null value.
     */
    private String _nameOfPermissionKey(GreenPermission permission) {
        if (GreenUtility.Validator._object(getContext())) {
            if (permission.getKey().equals(GreenPermission.OVERLAY_PERMISSION)) {
                return getContext().getString(R.string.permission_overlay);
            } else if (permission.getKey().equals(GreenPermission.SCREEN_CAPTURE_PERMISSION)) {
                return getContext().getString(R.string.permission_screen_capture);
            } else {
                return getContext().getString(R.string.permission_not_found);
            }
        } else {
            return "";
        }
    }
}
