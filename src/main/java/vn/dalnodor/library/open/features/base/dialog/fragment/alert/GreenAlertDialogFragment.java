/*
 * An alert dialog fragment that stores a message, two button titles, two button colors and an
 * alert type set by the caller, and gives them to its presenter through the _on* hooks. onCreate
 * asks the presenter to make the dialog full screen, and onActivityCreated asks it to set up the
 * alert for the stored type. The widget hooks, the title and the icon all return null here, so
 * subclasses supply them. A click on either button and a dismiss request both close the dialog.
 * After the base class paints its background color, the presenter makes the background
 * transparent.
 */
package vn.dalnodor.library.open.features.base.dialog.fragment.alert;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import vn.dalnodor.library.open.core.fragment.dialog.alert.GreenAlertDialogFragmentInteractor;
import vn.dalnodor.library.open.core.fragment.dialog.alert.GreenAlertDialogFragmentPresenter;
import vn.dalnodor.library.open.core.fragment.dialog.alert.IGreenAlertDialogFragment;
import vn.dalnodor.library.open.features.base.component.button.GreenButton;
import vn.dalnodor.library.open.features.base.component.image.GreenImageView;
import vn.dalnodor.library.open.features.base.component.text.GreenTextView;
import vn.dalnodor.library.open.features.base.dialog.fragment.GreenDialogFragment;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenAlertDialogFragment
        extends GreenDialogFragment<IGreenAlertDialogFragment.Presenter>
        implements IGreenAlertDialogFragment.View<IGreenAlertDialogFragment.Presenter> {

    // Initializing.
    private String mAlertMessage;
    /**
     * Button titles and colors are returned by the matching _on* hooks whatever alert type is
     * passed. Colors stay 0 unless set.
     */
    private String mAlertNegative;
    private int mAlertNegativeColor;
    private String mAlertPositive;
    private int mAlertPositiveColor;
    /**
     * Read only in onActivityCreated, so setAlertType has to be called before then, and it stays 0
     * otherwise.
     */
    private int mAlertType;
    /**
     * Held apart from the base class presenter. Because _callPresenter is overridden, calls made
     * in the base class also reach this one.
     */
    private GreenAlertDialogFragmentPresenter<GreenAlertDialogFragmentInteractor, GreenAlertDialogFragment> mAlertDialogFragmentPresenter;

    // Overriding.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, before any view is created.
        _callPresenter()._makeFullScreen(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The alert is set up only after the activity exists, using the type stored at this
        // moment.
        _callPresenter()._setUpAlertDialog(getAlertType());
    }

    // Overriding => IGreenAlertDialogFragment.
    @Override
    public GreenButton _onAlertNegativeButton() {
        // Every widget hook returns null here, and subclasses that inflate an alert layout return
        // their own views.
        return null;
    }

    @Override
    public ViewGroup _onAlertNegativeLayout() {
        return null;
    }

    @Override
    public GreenButton _onAlertPositiveButton() {
        return null;
    }

    @Override
    public ViewGroup _onAlertPositiveLayout() {
        return null;
    }

    @Override
    public GreenTextView _onAlertTitleTextView() {
        return null;
    }

    @Override
    public int _onContentId() {
        return 0;
    }

    @Override
    public boolean _onError(String message) {
        // Defers to the base class, which returns false.
        return super._onError(message);
    }

    @Override
    public IGreenAlertDialogFragment.Presenter _callPresenter() {
        // Each presenter call in this class and in GreenDialogFragment goes to the alert
        // presenter, built from the activity on first use.
        return getAlertDialogFragmentPresenter();
    }

    @Override
    public Drawable _onAlertIcon(int alertType) {
        return null;
    }

    @Override
    public GreenImageView _onAlertIconImageView() {
        return null;
    }

    @Override
    public String _onAlertMessage(int alertType) {
        // The alertType argument is ignored. The same stored message is returned for every type,
        // or null if it was never set.
        return getAlertMessage();
    }

    @Override
    public GreenTextView _onAlertMessageTextView() {
        return null;
    }

    @Override
    public String _onAlertNegativeTitle(int alertType) {
        return getAlertNegative();
    }

    @Override
    public int _onAlertNegativeColor(int alertType) {
        return getAlertNegativeColor();
    }

    @Override
    public String _onAlertPositiveTitle(int alertType) {
        return getAlertPositive();
    }

    @Override
    public int _onAlertPositiveColor(int alertType) {
        return getAlertPositiveColor();
    }

    @Override
    public String _onAlertTitle(int alertType) {
        return null;
    }

    @Override
    public void _onClickAlertButton(String buttonTitle) {
        // The button title is not checked, so positive and negative clicks both just dismiss.
        dismiss();
    }

    @Override
    public void _onDismiss() {
        dismiss();
    }

    @Override
    public void _onViewInitialized(View view) {
        // The base class paints the background color first, and the transparent background is
        // applied after it.
        super._onViewInitialized(view);
        _callPresenter()._makeBackgroundTransparent(this);
    }

    // Getting.
    private GreenAlertDialogFragmentPresenter<GreenAlertDialogFragmentInteractor, GreenAlertDialogFragment> getAlertDialogFragmentPresenter() {
        // Same lazy rule as the base class: no presenter and no caching until an activity is
        // attached.
        if (!GreenUtility.Validator._object(mAlertDialogFragmentPresenter) && GreenUtility.Validator._object(getActivity()))
            mAlertDialogFragmentPresenter = new GreenAlertDialogFragmentPresenter<>(getActivity(), this);
        return mAlertDialogFragmentPresenter;
    }

    public String getAlertMessage() {
        return mAlertMessage;
    }

    public String getAlertNegative() {
        return mAlertNegative;
    }

    public int getAlertNegativeColor() {
        return mAlertNegativeColor;
    }

    public String getAlertPositive() {
        return mAlertPositive;
    }

    public int getAlertPositiveColor() {
        return mAlertPositiveColor;
    }

    public int getAlertType() {
        return mAlertType;
    }

    // Setting.
    public void setAlertMessage(String alertMessage) {
        // Plain setters with no checks. The values are read only when the presenter asks for them,
        // so set them before the dialog is shown.
        mAlertMessage = alertMessage;
    }

    public void setAlertNegative(String alertNegative) {
        mAlertNegative = alertNegative;
    }

    public void setAlertNegativeColor(int alertNegativeColor) {
        mAlertNegativeColor = alertNegativeColor;
    }

    public void setAlertPositive(String alertPositive) {
        mAlertPositive = alertPositive;
    }

    public void setAlertPositiveColor(int alertPositiveColor) {
        mAlertPositiveColor = alertPositiveColor;
    }

    public void setAlertType(int alertType) {
        mAlertType = alertType;
    }
}
