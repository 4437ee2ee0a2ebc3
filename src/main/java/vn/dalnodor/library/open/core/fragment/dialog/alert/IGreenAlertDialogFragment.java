/*
 * Per-type alert content and widgets supplied by the view for the presenter to bind, plus
 * callbacks for button clicks and dismissal.
 */
package vn.dalnodor.library.open.core.fragment.dialog.alert;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;

import vn.dalnodor.library.open.core.fragment.dialog.IGreenDialogFragment;
import vn.dalnodor.library.open.features.base.component.button.GreenButton;
import vn.dalnodor.library.open.features.base.component.image.GreenImageView;
import vn.dalnodor.library.open.features.base.component.text.GreenTextView;

/**
 * Contract for alert dialogs: the view supplies content and widgets per alert type, and the
 * presenter binds them.
 */
public interface IGreenAlertDialogFragment {
    interface Presenter extends IGreenDialogFragment.Presenter {
        void _setUpAlertDialog(int alertType);
    }
    interface View<P extends Presenter> extends IGreenDialogFragment.View<P> {
        /**
         * Called once per _setUpAlertDialog; returning null keeps the image view's current
         * drawable.
         */
        Drawable _onAlertIcon(int alertType);
        GreenImageView _onAlertIconImageView();

        String _onAlertMessage(int alertType);
        GreenTextView _onAlertMessageTextView();

        GreenButton _onAlertNegativeButton();
        /**
         * Return a color resource id, or 0 to leave the button background unchanged.
         */
        @ColorRes int _onAlertNegativeColor(int alertType);
        ViewGroup _onAlertNegativeLayout();
        /**
         * A title that fails the presenter's string check hides the negative layout and leaves the
         * button as it was.
         */
        String _onAlertNegativeTitle(int alertType);

        GreenButton _onAlertPositiveButton();
        @ColorRes int _onAlertPositiveColor(int alertType);
        ViewGroup _onAlertPositiveLayout();
        String _onAlertPositiveTitle(int alertType);

        String _onAlertTitle(int alertType);
        GreenTextView _onAlertTitleTextView();

        /**
         * Receives the exact title string of the button that was pressed, so the two buttons need
         * different titles to be told apart.
         */
        void _onClickAlertButton(String title);

        void _onDismiss();
    }
    interface Interactor extends IGreenDialogFragment.Interactor {
    }
}
