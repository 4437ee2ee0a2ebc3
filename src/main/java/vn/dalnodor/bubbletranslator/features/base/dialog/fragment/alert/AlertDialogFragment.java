/*
 * Builds the app's alert dialogs of three kinds, error, notification and success, on top of
 * GreenAlertDialogFragment. Static factories create an instance, store the message and the kind as
 * an enum ordinal, and set the button labels. The overridden _onAlert hooks turn that ordinal back
 * into an icon, a title and button colours, and look up each widget by id in
 * R.layout.layout_dialog_alert, falling back to the superclass result when the view or context is
 * absent. Clicks go to the superclass handler first and then to an optional response listener.
 */
package vn.dalnodor.bubbletranslator.features.base.dialog.fragment.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.library.open.features.base.component.button.GreenButton;
import vn.dalnodor.library.open.features.base.component.image.GreenImageView;
import vn.dalnodor.library.open.features.base.component.text.GreenTextView;
import vn.dalnodor.library.open.features.base.dialog.fragment.alert.GreenAlertDialogFragment;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class AlertDialogFragment extends GreenAlertDialogFragment {

    /**
     * Optional receiver of button clicks; when null, clicks are handled only by the superclass.
     */
    private OnGreenBaseResponseListener<String, Boolean> mOnResponseListener;

    /**
     * Stores the type as its ordinal, which _onAlertIcon and _onAlertTitle decode with
     * AlertType.values(); for example SUCCESS is stored as 2 and read back as SUCCESS.
     */
    public static AlertDialogFragment newInstance(String alertMessage, AlertType alertType) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setAlertMessage(alertMessage);
        alertDialogFragment.setAlertType(alertType.ordinal());
        return alertDialogFragment;
    }

    /**
     * Error alert with a single positive button labelled from R.string.ok; no negative label is
     * set.
     */
    public static AlertDialogFragment _alertError(Context context, String alertMessage) {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(alertMessage, AlertType.ERROR);
        alertDialogFragment.setAlertPositive(context.getString(R.string.ok));
        return alertDialogFragment;
    }

    public static AlertDialogFragment _alertNotification(Context context, String alertMessage) {
        AlertDialogFragment notificationDialogFragment = AlertDialogFragment.newInstance(alertMessage, AlertType.NOTIFICATION);
        notificationDialogFragment.setAlertPositive(context.getString(R.string.ok));
        return notificationDialogFragment;
    }

    public static AlertDialogFragment _alertSuccess(Context context, String alertMessage) {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(alertMessage, AlertType.SUCCESS);
        alertDialogFragment.setAlertPositive(context.getString(R.string.ok));
        return alertDialogFragment;
    }

    /**
     * Same notification type as _alertNotification but with both an OK and a Cancel label, giving
     * the user a choice that is reported through the listener.
     */
    public static AlertDialogFragment _confirmNotification(Context context, String alertMessage) {
        AlertDialogFragment notificationDialogFragment = AlertDialogFragment.newInstance(alertMessage, AlertType.NOTIFICATION);
        notificationDialogFragment.setAlertPositive(context.getString(R.string.ok));
        notificationDialogFragment.setAlertNegative(context.getString(R.string.cancel));
        return notificationDialogFragment;
    }

    @Override
    public Drawable _onAlertIcon(int alertType) {
        // Stays 0 when no case matches; the zero check below then defers to the superclass instead
        // of loading resource 0.
        int iconId = 0;
        // An int outside 0 to 2 makes this array lookup throw ArrayIndexOutOfBoundsException;
        // ordinals produced by newInstance stay within range.
        switch (AlertType.values()[alertType]) {
            case NOTIFICATION:
                iconId = R.drawable.ic_notifications_black_48dp;
                break;
            case SUCCESS:
                iconId = R.drawable.ic_check_circle_black_48dp;
                break;
            case ERROR:
                iconId = R.drawable.ic_error_black_48dp;
                break;
        }
        // Without an attached context getDrawable cannot run, so a detached fragment also gets the
        // superclass icon.
        if (GreenUtility.Validator._object(getContext()) && !GreenUtility.Validator._zero(iconId)) {
            return ContextCompat.getDrawable(getContext(), iconId);
        }
        return super._onAlertIcon(alertType);
    }

    @Override
    public GreenImageView _onAlertIconImageView() {
        // getView() is null before the view is created and after it is destroyed, and then the
        // superclass lookup is used; the same guard protects each widget lookup below.
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.image_view_icon_dialog_alert);
        }
        return super._onAlertIconImageView();
    }

    @Override
    public GreenButton _onAlertNegativeButton() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.button_negative_dialog_alert);
        }
        return super._onAlertNegativeButton();
    }

    @Override
    public int _onAlertNegativeColor(int alertType) {
        // Keeps the superclass value unless it is 0, then substitutes the resource id
        // R.color.colorAccent.
        int negativeColor = super._onAlertNegativeColor(alertType);
        if (GreenUtility.Validator._zero(negativeColor)) {
            return R.color.colorAccent;
        }
        return negativeColor;
    }

    @Override
    public ViewGroup _onAlertNegativeLayout() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.layout_negative_dialog_alert);
        }
        return super._onAlertNegativeLayout();
    }

    @Override
    public GreenTextView _onAlertMessageTextView() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.text_view_message_dialog_alert);
        }
        return super._onAlertMessageTextView();
    }

    @Override
    public GreenButton _onAlertPositiveButton() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.button_positive_dialog_alert);
        }
        return super._onAlertPositiveButton();
    }

    @Override
    public int _onAlertPositiveColor(int alertType) {
        // Same zero fallback as the negative colour, but with colorPrimary.
        int positiveColor = super._onAlertPositiveColor(alertType);
        if (GreenUtility.Validator._zero(positiveColor)) {
            return R.color.colorPrimary;
        }
        return positiveColor;
    }

    @Override
    public ViewGroup _onAlertPositiveLayout() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.layout_positive_dialog_alert);
        }
        return super._onAlertPositiveLayout();
    }

    @Override
    public String _onAlertTitle(int alertType) {
        // Maps the stored ordinal to a title string resource; the default branch only falls
        // through to the superclass title.
        switch (AlertType.values()[alertType]) {
            case NOTIFICATION:
                return getString(R.string.alert_title_notification);
            case SUCCESS:
                return getString(R.string.alert_title_success);
            case ERROR:
                return getString(R.string.alert_title_error);
            default:
                break;
        }
        return super._onAlertTitle(alertType);
    }

    @Override
    public GreenTextView _onAlertTitleTextView() {
        if (GreenUtility.Validator._object(getView())) {
            return getView().findViewById(R.id.text_view_title_dialog_alert);
        }
        return super._onAlertTitleTextView();
    }

    @Override
    public void _onClickAlertButton(String alertButton) {
        // The superclass runs first, then the listener receives the clicked button's identifier
        // and always true, so only the button string tells callers which choice was made.
        super._onClickAlertButton(alertButton);
        if (GreenUtility.Validator._object(getOnResponseListener())) {
            getOnResponseListener()._onResponse(alertButton, true);
        }
    }

    public OnGreenBaseResponseListener<String, Boolean> getOnResponseListener() {
        return mOnResponseListener;
    }

    public void setOnResponseListener(OnGreenBaseResponseListener<String, Boolean> onResponseListener) {
        mOnResponseListener = onResponseListener;
    }

    /**
     * Layout inflated for the dialog; every view id looked up above must exist in it or
     * findViewById returns null.
     */
    @Override
    public int _onContentId() {
        return R.layout.layout_dialog_alert;
    }

    /**
     * Order matters: ordinals are stored by newInstance and decoded by index, so reordering or
     * inserting values changes which icon and title a dialog shows.
     */
    enum AlertType {
        ERROR,
        NOTIFICATION,
        SUCCESS
    }
}
