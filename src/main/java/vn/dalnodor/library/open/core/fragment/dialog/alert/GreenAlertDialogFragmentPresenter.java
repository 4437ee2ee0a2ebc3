/*
 * _setUpAlertDialog runs five private steps in a fixed order: icon, message, negative button,
 * positive button, then title. Each step asks the view for content keyed by the alert type and for
 * the widget to write it into. The two buttons share one helper, which sets the background color,
 * the click callback and the label, and also shows or hides the button's container layout. A click
 * reports the button's title back to the view, so the view tells the buttons apart by their
 * labels. Widgets are fetched from the view on every call and never cached here.
 */
package vn.dalnodor.library.open.core.fragment.dialog.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import vn.dalnodor.library.open.core.fragment.dialog.GreenDialogFragmentPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Presenter that fills an alert dialog's icon, message, two buttons and title from values the view
 * supplies for a given alert type.
 */
public class GreenAlertDialogFragmentPresenter<I extends GreenAlertDialogFragmentInteractor, V extends IGreenAlertDialogFragment.View> extends GreenDialogFragmentPresenter<I, V> implements IGreenAlertDialogFragment.Presenter {
    // Constructor -------------------------------------------------------------------------------------------------
    public GreenAlertDialogFragmentPresenter(Context context, V view) {
        super(context, view);
    }

    // Override Methods --------------------------------------------------------------------------------------------
    @Override
    protected I getInteractor() {
        return (I) getAlertDialogFragmentInteractor();
    }

    // Override Methods - Comman Interfaces -----------------------------------------------------------------------
    @Override
    public void _setUpAlertDialog(int alertType) { // Setup Components Customize Action
        // Each part asks the view for its own value using the same alert type; a part with no value
        // or no target widget keeps its current state.
        _setUpAlertDialogIcon(alertType);
        _setUpAlertDialogMessage(alertType);
        _setUpAlertDialogNegative(alertType);
        _setUpAlertDialogPositive(alertType);
        _setUpAlertDialogTitle(alertType);
    }

    // Methods -------------------------------------------------------------------------------------------------
    private GreenAlertDialogFragmentInteractor mAlertDialogFragmentInteractor;
    private GreenAlertDialogFragmentInteractor getAlertDialogFragmentInteractor() {
        // Created with the presenter's context the first time the validator check on the field
        // fails, then kept.
        if (!GreenUtility.Validator._object(mAlertDialogFragmentInteractor)) {
            mAlertDialogFragmentInteractor = new GreenAlertDialogFragmentInteractor(getContext());
        }
        return mAlertDialogFragmentInteractor;
    }

    /**
     * Example: title "OK", colorRes 0, and both widgets present: the background is left alone, the
     * label becomes "OK", a click reports "OK", and the layout is VISIBLE. When the title fails
     * the string check, the button is not touched, but the layout is still set to GONE.
     */
    private void _handleSetUpAlertDialogButton(AppCompatButton alertButton, @ColorRes int colorRes, ViewGroup alertLayout, String title) {
        if (GreenUtility.Validator._string(title) && GreenUtility.Validator._object(alertButton)) {
            // The background changes only when colorRes fails the zero check; a nonzero id must
            // name a real color resource, or ContextCompat.getColor throws.
            if (!GreenUtility.Validator._zero(colorRes)) { alertButton.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes)); } // Setup Button Background View
            alertButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // title is captured when the listener is created, so later label changes on
                    // the button do not change what the view receives.
                    getView()._onClickAlertButton(title);
                }
            });
            alertButton.setText(title);
        }
        // Visibility is set whenever the layout exists, even if the button is missing, so the row
        // is hidden or shown by the title alone.
        if (GreenUtility.Validator._object(alertLayout)) {
            alertLayout.setVisibility(GreenUtility.Validator._string(title) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    private void _setUpAlertDialogIcon(int alertType) {
        // When the view returns no drawable for this type, the image view keeps its current image.
        Drawable icon = getView()._onAlertIcon(alertType);
        // _onAlertIconImageView is called twice, so the view must return the same widget each time
        // for the check to cover the one that gets the drawable.
        if (GreenUtility.Validator._object(icon) && GreenUtility.Validator._object(getView()._onAlertIconImageView())) { getView()._onAlertIconImageView().setImageDrawable(icon); } // Setup Header View - Icon View
    }
    private void _setUpAlertDialogMessage(int alertType) {
        String message = getView()._onAlertMessage(alertType);
        if (GreenUtility.Validator._string(message) && GreenUtility.Validator._object(getView()._onAlertMessageTextView())) { getView()._onAlertMessageTextView().setText(message); } // Setup Body View - Message View
    }
    private void _setUpAlertDialogNegative(int alertType) {
        // The button and its layout are chosen without the alert type; only the color and the
        // title depend on it.
        AppCompatButton alertButton = getView()._onAlertNegativeButton();
        int colorRes = getView()._onAlertNegativeColor(alertType);
        ViewGroup alertLayout = getView()._onAlertNegativeLayout();
        String title = getView()._onAlertNegativeTitle(alertType);
        _handleSetUpAlertDialogButton(alertButton, colorRes, alertLayout, title);
    }
    private void _setUpAlertDialogPositive(int alertType) {
        // Same steps as the negative button, using the view's positive-side widgets, color and
        // title.
        AppCompatButton alertButton = getView()._onAlertPositiveButton();
        int colorRes = getView()._onAlertPositiveColor(alertType);
        ViewGroup alertLayout = getView()._onAlertPositiveLayout();
        String title = getView()._onAlertPositiveTitle(alertType);
        _handleSetUpAlertDialogButton(alertButton, colorRes, alertLayout, title);
    }
    private void _setUpAlertDialogTitle(int alertType) {
        // A title that fails the string check leaves the title view's current text in place.
        String title = getView()._onAlertTitle(alertType);
        if (GreenUtility.Validator._string(title) && GreenUtility.Validator._object(getView()._onAlertTitleTextView())) { getView()._onAlertTitleTextView().setText(title); } // Setup Header View - Title View
    }
}
