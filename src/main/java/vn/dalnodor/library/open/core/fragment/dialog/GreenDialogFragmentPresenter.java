/*
 * Presenter for dialog fragments. It restyles whatever DialogFragment is passed in on each call,
 * and it wires a view found by id so that a click dismisses the dialog through the view. A
 * transparent background is only a background-color call that uses the platform's transparent
 * color. _makeFullScreen only records a style and theme, and DialogFragment applies those when it
 * creates its dialog, so the call has to come before that point. The background methods work on
 * the existing dialog window, so they do nothing until that dialog exists.
 */
package vn.dalnodor.library.open.core.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import vn.dalnodor.library.open.core.fragment.GreenFragmentPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenDialogFragmentPresenter<I extends GreenDialogFragmentInteractor, V extends IGreenDialogFragment.View> extends GreenFragmentPresenter<I, V> implements IGreenDialogFragment.Presenter {
    // Constructor -------------------------------------------------------------------------------------------------
    public GreenDialogFragmentPresenter(Context context, V view) {
        super(context, view);
    }

    // Override Methods --------------------------------------------------------------------------------------------
    @Override
    protected I getInteractor() {
        return (I) getDialogFragmentInteractor();
    }

    // Override Methods - Comman Interfaces -----------------------------------------------------------------------
    @Override
    public void _makeBackgroundColor(@ColorInt int colorBackground, DialogFragment dialogFragment) {
        Dialog dialog = dialogFragment.getDialog();
        // getDialog returns null before the dialog is created or after it is gone, and a dialog
        // may have no window, so the color is applied only when both are present.
        if (GreenUtility.Validator._object(dialog) && GreenUtility.Validator._object(dialog.getWindow())) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(colorBackground));
        }
    }
    @Override
    public void _makeFullScreen(DialogFragment dialogFragment) {
        // STYLE_NO_FRAME draws no frame around the content, and the platform Material light theme
        // without an action bar fills the screen.
        int style = DialogFragment.STYLE_NO_FRAME, theme = android.R.style.Theme_Material_Light_NoActionBar_Fullscreen;
        dialogFragment.setStyle(style, theme);
    }

    @Override
    public void _makeBackgroundTransparent(DialogFragment dialogFragment) {
        // The color comes from the platform's android.R.color.transparent resource, resolved
        // through ContextCompat against the presenter's context.
        @ColorInt int colorBackground = ContextCompat.getColor(getContext(), android.R.color.transparent);
        _makeBackgroundColor(colorBackground, dialogFragment);
    }
    @Override
    public android.view.View _setUpViewDismissListener(int viewId) {
        // _findView is inherited; when nothing matches the id, no listener is set and the result
        // is returned as is so the caller can check it.
        android.view.View view = _findView(viewId);
        if (GreenUtility.Validator._object(view)) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // getView() is looked up at click time, and the view decides how to dismiss.
                    getView()._dismiss();
                }
            });
        }
        return view;
    }

    // Methods -------------------------------------------------------------------------------------------------
    private GreenDialogFragmentInteractor mDialogFragmentInteractor;
    private GreenDialogFragmentInteractor getDialogFragmentInteractor() {
        // Lazily created with the presenter's context and reused on later calls.
        if (!GreenUtility.Validator._object(mDialogFragmentInteractor)) {
            mDialogFragmentInteractor = new GreenDialogFragmentInteractor(getContext());
        }
        return mDialogFragmentInteractor;
    }
}
