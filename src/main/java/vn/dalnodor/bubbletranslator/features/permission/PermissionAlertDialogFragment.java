/*
 * Shows a permission-request dialog that lists the given permission keys in a recycler list;
 * tapping a row starts the matching system request through the supplied presenter. The static
 * factories fill the permission list and set the button labels before any view exists. When the
 * view is initialized, the lazily created adapter is built from that list and attached to the
 * recycler. Pressing the accept button requests the first permission not yet granted. The host
 * reports results through _updatePermissionGranted, which rebuilds the rows, notifies the
 * all-granted listener and closes the dialog soon after every permission is granted.
 */
package vn.dalnodor.bubbletranslator.features.permission;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.component.recycler.BaseRecyclerView;
import vn.dalnodor.bubbletranslator.features.main.presenter.MainPresenter;
import vn.dalnodor.bubbletranslator.features.permission.list.PermissionListRecyclerAdapter;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.library.open.core.adapter.recycler.IGreenRecyclerAdapter;
import vn.dalnodor.library.open.core.permission.GreenPermission;
import vn.dalnodor.library.open.core.permission.GreenPermissionInteractor;
import vn.dalnodor.library.open.core.permission.GreenPermissionPresenter;
import vn.dalnodor.library.open.features.base.component.button.GreenButton;
import vn.dalnodor.library.open.features.base.component.image.GreenImageView;
import vn.dalnodor.library.open.features.base.component.text.GreenTextView;
import vn.dalnodor.library.open.features.base.dialog.fragment.alert.GreenAlertDialogFragment;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseReturnListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class PermissionAlertDialogFragment extends GreenAlertDialogFragment {

    /**
     * Notified by _handleCountAllPermissionGranted with the list and whether every entry is
     * granted; while it is null, nobody is notified and the dialog never closes itself.
     */
    private OnGreenBaseResponseListener<List<GreenPermission>, Boolean> mOnAllPermissionGrantedListener;
    /**
     * Filled by newInstance with one entry per key, in argument order; the adapter is created from
     * this list, so its first rows follow that order.
     */
    private List<GreenPermission> mPermissionList;
    private PermissionListRecyclerAdapter mPermissionListRecyclerAdapter;
    /**
     * Performs the overlay and screen-capture requests; _handleOnClickItem uses it directly, so it
     * must be set, as newInstance does, before a row or the accept button is tapped.
     */
    private GreenPermissionPresenter<GreenPermissionInteractor, MainPresenter> mPermissionPresenterKeeper;

    /**
     * Clears any existing entries and adds one GreenPermission per key, so two keys give two rows.
     * The positive button is labelled skip and the negative one accept, and accept is the label
     * that _onClickAlertButton matches to start automatic requests.
     */
    public static PermissionAlertDialogFragment newInstance(Context context, GreenPermissionPresenter presenter, String... permissionKeys) {
        PermissionAlertDialogFragment dialogFragment = new PermissionAlertDialogFragment();
        dialogFragment.setAlertPositive(context.getString(R.string.skip));
        dialogFragment.setAlertNegative(context.getString(R.string.accept));
        dialogFragment.setContextKeeper(context);
        dialogFragment.getPermissionList().clear();
        for (String permissionKey : permissionKeys) {
            GreenPermission greenPermission = new GreenPermission(permissionKey);
            dialogFragment.getPermissionList().add(greenPermission);
        }
        dialogFragment.setPermissionPresenterKeeper(presenter);
        return dialogFragment;
    }

    /**
     * Lists overlay before screen capture, so the accept button asks for overlay first and moves
     * on to screen capture only once overlay is marked granted.
     */
    public static PermissionAlertDialogFragment _acceptShowBubble(Context context, GreenPermissionPresenter presenter) {
        PermissionAlertDialogFragment dialogFragment = newInstance(context, presenter, GreenPermission.OVERLAY_PERMISSION, GreenPermission.SCREEN_CAPTURE_PERMISSION);
        dialogFragment.setAlertMessage(context.getString(R.string.message_accept_show_bubble));
        return dialogFragment;
    }

    /**
     * Uses the verified-user drawable whenever a context is attached; the superclass icon is used
     * only while the fragment is detached.
     */
    @Override
    public Drawable _onAlertIcon(int alertType) {
        if (GreenUtility.Validator._object(getContext())) {
            return ContextCompat.getDrawable(getContext(), R.drawable.ic_verified_user_black_36dp);
        }
        return super._onAlertIcon(alertType);
    }

    /**
     * Like the other view lookups below, returns the widget from this dialog's own layout once the
     * view exists, and the superclass default before it is created or after it is destroyed.
     */
    @Override
    public GreenImageView _onAlertIconImageView() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.image_view_icon_dialog_alert_permission);

        }
        return super._onAlertIconImageView();
    }

    @Override
    public GreenButton _onAlertNegativeButton() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.button_negative_dialog_alert_permission);

        }
        return super._onAlertNegativeButton();
    }

    @Override
    public ViewGroup _onAlertNegativeLayout() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.layout_negative_dialog_alert_permission);

        }
        return super._onAlertNegativeLayout();
    }

    @Override
    public GreenTextView _onAlertMessageTextView() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.text_view_message_dialog_alert_permission);

        }
        return super._onAlertMessageTextView();
    }

    @Override
    public GreenButton _onAlertPositiveButton() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.button_positive_dialog_alert_permission);

        }
        return super._onAlertPositiveButton();
    }

    @Override
    public ViewGroup _onAlertPositiveLayout() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.layout_positive_dialog_alert_permission);

        }
        return super._onAlertPositiveLayout();
    }

    @Override
    public String _onAlertTitle(int alertType) {
        return getString(R.string.we_need_access);
    }

    @Override
    public GreenTextView _onAlertTitleTextView() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.text_view_title_dialog_alert_permission);

        }
        return super._onAlertTitleTextView();
    }

    /**
     * Returns color resource ids: the negative (accept) button gets the primary color and the
     * positive (skip) button gets the accent color.
     */
    @Override
    public int _onAlertNegativeColor(int alertType) {
        return R.color.colorPrimary;
    }

    @Override
    public int _onAlertPositiveColor(int alertType) {
        return R.color.colorAccent;
    }

    @Override
    public int _onContentId() {
        return R.layout.layout_dialog_alert_permission;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // NOT CALL SUPER
    }

    /**
     * The superclass handling runs first. A tag equal to the accept label string then requests the
     * first permission that is not yet granted; any other tag gets only the superclass behaviour.
     */
    @Override
    public void _onClickAlertButton(String buttonTag) {
        super._onClickAlertButton(buttonTag);
        // AUTO REQUEST PERMISSION WHEN CLICK TAKE ALL PERMISSION
        if (GreenUtility.Validator._string(buttonTag, getString(R.string.accept))) {
            _autoRequestPermission();
        }
    }

    /**
     * The adapter is first touched here, so it is built with the context the fragment has at view
     * time rather than at newInstance time.
     */
    @Override
    public void _onViewInitialized(View view) {
        super._onViewInitialized(view);
        _setUpAlertDialogRecyclerView(view);
    }

    /**
     * Starts at most one request per press, because the loop stops at the first entry whose
     * isGranted is false. With overlay granted and screen capture not, screen capture is
     * requested; with both granted, nothing happens.
     */
    private void _autoRequestPermission() {
        List<GreenPermission> permissionList = getPermissionListRecyclerAdapter()._itemList();
        GreenPermission firstPermissionNotGranted = null;
        for (GreenPermission permission : permissionList) {
            if (!permission.isGranted()) {
                // PERMISSION NOT GRANTED
                firstPermissionNotGranted = permission;
                break;
            }
        }


        //AUTO REQUEST PERMISSION
        if (GreenUtility.Validator._object(firstPermissionNotGranted)) {

            // -1 for the position and the view id marks a request that came from the button rather
            // than from a tapped row. _handleOnClickItem ignores them.
            _handleOnClickItem(firstPermissionNotGranted, -1, -1);
        }
    }

    public OnGreenBaseResponseListener<List<GreenPermission>, Boolean> getOnAllPermissionGrantedListener() {
        return mOnAllPermissionGrantedListener;
    }

    public void setOnAllPermissionGrantedListener(OnGreenBaseResponseListener<List<GreenPermission>, Boolean> onAllPermissionGrantedListener) {
        mOnAllPermissionGrantedListener = onAllPermissionGrantedListener;
    }

    /**
     * Replaces the field with a new empty ArrayList whenever the validator rejects it, so callers
     * get a usable list instead of the rejected value.
     */
    private List<GreenPermission> getPermissionList() {
        if (!GreenUtility.Validator._list(mPermissionList)) {
            mPermissionList = new ArrayList<>();
        }
        return mPermissionList;
    }

    /**
     * Built once, on first use, from the current context and permission list; later calls reuse
     * it. Row taps go to the same handler as the accept button.
     */
    private PermissionListRecyclerAdapter getPermissionListRecyclerAdapter() {
        if (!GreenUtility.Validator._object(mPermissionListRecyclerAdapter)) {
            mPermissionListRecyclerAdapter = new PermissionListRecyclerAdapter(getContext(), getPermissionList());
            mPermissionListRecyclerAdapter._setOnClickItemListener(new IGreenRecyclerAdapter.OnClickItemListener<GreenPermission>() {
                @Override
                public void _onClickItem(GreenPermission permission, int position, int viewId) {
                    _handleOnClickItem(permission, position, viewId);
                }
            });
        }
        return mPermissionListRecyclerAdapter;
    }

    private GreenPermissionPresenter<GreenPermissionInteractor, MainPresenter> getPermissionPresenterKeeper() {
        return mPermissionPresenterKeeper;
    }

    private void setPermissionPresenterKeeper(GreenPermissionPresenter<GreenPermissionInteractor, MainPresenter> permissionPresenterKeeper) {
        mPermissionPresenterKeeper = permissionPresenterKeeper;
    }

    /**
     * Does nothing for entries already granted or while the fragment has no activity. Overlay and
     * screen-capture keys each go to their own presenter request with a separate request code; any
     * other key is ignored, and position and viewId are not read.
     */
    private void _handleOnClickItem(GreenPermission permission, int position, int viewId) {
        if (!permission.isGranted() && GreenUtility.Validator._object(getActivity())) {
            if (permission.getKey().equals(GreenPermission.OVERLAY_PERMISSION)) {
                getPermissionPresenterKeeper()._requestOverlayPermission(getActivity(), AppConstant.RequestCode.OVERLAY_PERMISSION);

            } else if (permission.getKey().equals(GreenPermission.SCREEN_CAPTURE_PERMISSION)) {
                getPermissionPresenterKeeper()._requestScreenCapturePermission(getActivity(), AppConstant.RequestCode.SCREEN_CAPTURE_PERMISSION);
            }
        }
    }

    /**
     * True only when the listener exists, at least one permission is granted and the count equals
     * the list size. Two permissions with one granted gives 1 != 2, so the listener receives
     * false; with both granted it receives true and a dismissal is posted 500 ms later. With zero
     * granted or no listener, nobody is notified and false is returned.
     */
    private boolean _handleCountAllPermissionGranted(int permissionGrantedCount, List<GreenPermission> permissionList) {
        boolean allPermissionGranted;

        if (GreenUtility.Validator._object(getOnAllPermissionGrantedListener()) && !GreenUtility.Validator._zero(permissionGrantedCount)) {
            allPermissionGranted = permissionGrantedCount == permissionList.size();
            if (allPermissionGranted) {
                // AUTO CLOSE DIALOG IF ALL PERMISSION GRANTED
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _onDismiss();
                    }
                }, 500);
            }
            getOnAllPermissionGrantedListener()._onResponse(permissionList, allPermissionGranted);
        } else {
            allPermissionGranted = false;
        }

        return allPermissionGranted;
    }

    /**
     * LinearLayoutManager(Context) lays the rows out vertically.
     */
    private void _setUpAlertDialogRecyclerView(View view) {

        BaseRecyclerView recyclerView = view.findViewById(R.id.recycler_view_permission_dialog_alert_permission);
        recyclerView._apply(getPermissionListRecyclerAdapter(), new LinearLayoutManager(getContext()));
    }

    /**
     * Asks the callback once per row whether that permission is granted, passing it a new
     * GreenPermission with the same key rather than the row item. The copies and the count keep
     * row order, and the count is checked against the current rows. The rows are replaced with the
     * copies only when not every permission is granted; when all are granted, the rows stay as
     * they are and the dialog closes instead.
     */
    public void _updatePermissionGranted(final OnGreenBaseReturnListener<GreenPermission, Boolean> permissionGrantedListener) {
        int permissionGrantedCount = 0;
        List<GreenPermission> permissionList = getPermissionListRecyclerAdapter()._itemList();
        List<GreenPermission> permissionListResult = new ArrayList<>();
        for (GreenPermission greenPermission : permissionList) {
            GreenPermission newGreenPermission = new GreenPermission(greenPermission.getKey());
            boolean granted = permissionGrantedListener._onReturn(newGreenPermission);
            if (granted) {
                permissionGrantedCount++;
            }
            newGreenPermission.setGranted(granted);
            permissionListResult.add(newGreenPermission);
        }
        boolean allPermissionGranted = _handleCountAllPermissionGranted(permissionGrantedCount, permissionList);

        if (!allPermissionGranted) {
            getPermissionListRecyclerAdapter()._updateItemList(permissionListResult);
        }

    }


}
